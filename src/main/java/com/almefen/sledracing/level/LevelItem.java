package com.almefen.sledracing.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.level.itempool.ItemSprite;
import com.almefen.sledracing.level.itempool.ItemSpriteManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * A pooled pickup, either fuel or a coin, that pairs a Box2D body with a pooled sprite. Its
 * lifecycle runs createAsFuel or createAsCoin, then collected(true), then onUpdate floats or flags
 * it. A later onUpdate calls disableItem, after which the item can be created again.
 */
public class LevelItem {
	
	private static final short LEVEL_FIXTURE_CATEGORY = 0x0004;
	/**
	 * 11 is 0x0001 | 0x0002 | 0x0008. It leaves out the item category 0x0004, so two level items
	 * never collide with each other.
	 */
	private static final short LEVEL_FIXTURE_BITMASK = 11;
	/**
	 * World pixels per second. Over the 1500 ms lifetime a rising coin climbs about 175 * 1.5 =
	 * 262.5 pixels.
	 */
	private static final float ITEM_FLOATING_MOVEMENT_SPEED = 175;
	private static final float ITEM_FLOATING_LIFETIME = 1500;

	private boolean mIsActive = false;
	private boolean mMarkedForRemoval = false;
	private boolean mCollected;
	

	// View items
	private Scene mGameWorldScene;

	// Physics items
	private PhysicsWorld mPhysicsWorld;

	// Resource items
	private ItemSprite mItemSprite;
	private ItemSpriteManager mItemSpriteManager;

	// Info items
	public int itemValue;
	private Body mItemBody;

	/**
	 * Milliseconds of float time left after collection. It counts down from
	 * ITEM_FLOATING_LIFETIME.
	 */
	public float mCollectedTimer;

	/**
	 * World-space pixels of the item centre. The physics body sits at these values divided by 32.
	 */
	private float mWorldXPositon;
	private float mWorldYPositon;
	
	public boolean isFuel;
	public boolean raiseWhenDead;
	
	/****************************************************************************************
		Public functions
	****************************************************************************************/
	public float xPosition() { return mWorldXPositon; }
	public float yPosition() { return mWorldYPositon; }
	
	public boolean isActive() { return mIsActive; }
	
	public boolean markedForRemoval() { return mMarkedForRemoval; }
	public void markForRemoval() { mMarkedForRemoval = true; }
	
	public boolean collected() { return mCollected; }
	/**
	 * Every call, including collected(false), refills the float timer to the full lifetime.
	 */
	public void collected(boolean pNewValue) { mCollected = pNewValue;  mCollectedTimer = ITEM_FLOATING_LIFETIME;}
	
	/****************************************************************************************
		Event functions
	****************************************************************************************/
	public void onCreateResources(	ScreenManager pScreenManager,
									PhysicsWorld pPhysicsWorld,
									ItemSpriteManager pItemSpriteManager	){
		
		// Store the object references
		mPhysicsWorld = pPhysicsWorld;
		mItemSpriteManager = pItemSpriteManager;
	}
	
	public void onCreateScene(Scene pWorldScene){
		mGameWorldScene = pWorldScene;
	}

	/**
	 * pDelta is in seconds. A removal flag takes precedence, so the update after an item is
	 * flagged disables it. Since disableItem clears both flags, later updates do nothing until the
	 * item is created again. On the first collected frame the body is destroyed and its reference
	 * cleared, so it is never destroyed twice. At 60 fps the timer drops about 16.7 ms per frame,
	 * so a coin rises for about 90 frames. Fuel is flagged on its first collected frame.
	 */
	public void onUpdate(float pDelta) {
		
		// If the object needs to be removed....
		if(mMarkedForRemoval){
			
			// Disable the object
			disableItem();
			
		}else
		
		// If the item has been collected...
		if(mCollected){
			
			// If we have a body..
			if(mItemBody != null){
				
				// Remove the body from the physics world
				mPhysicsWorld.destroyBody(mItemBody);
				
				// Empty the body reference
				mItemBody = null;
			}
			
			// Update the floating counter
			mCollectedTimer -= (pDelta * 1000);
			
			// If this item floats to the top...
			if(raiseWhenDead){
				
				// If this item is still alive...
				if(mCollectedTimer > 0){
					
					// Move this object up on the screen
					mWorldYPositon -= (ITEM_FLOATING_MOVEMENT_SPEED * pDelta);
				}else{
					
					// Mark this object for removal
					mMarkedForRemoval = true;
				}
				
			}else{
				
				// Mark this object for removal
				mMarkedForRemoval = true;
			}
			
			// Update the sprite
			if(mItemSprite != null && mItemSprite.sprite != null){

				// Set the position
				mItemSprite.sprite.setPosition(mWorldXPositon - (mItemSprite.sprite.getWidth() * 0.5f), mWorldYPositon - (mItemSprite.sprite.getHeight() * 0.5f));
			}
		}
	}
	
	/****************************************************************************************
		Initialize objects
	****************************************************************************************/
	public void enableItem(){
		
		// No longer marked for removal
		mMarkedForRemoval = false;
	}
	
	/****************************************************************************************
		De-initialize objects
	****************************************************************************************/
	public void disableItem(){
		
		// Destroy the current body
		if(mItemBody != null){
			mPhysicsWorld.destroyBody(mItemBody);
		}
		

		// Empty the body reference
		mItemBody = null;
		
		// If there was a sprite used ..
		if(mItemSprite != null){
			
			// Disable the sprite
			mItemSprite.disable();
		}

		// raiseWhenDead and the sprite reference are left as they are, since each create call sets
		// them again.
		isFuel = false;
		itemValue = 0;
		mIsActive = false;
		mMarkedForRemoval = false;
		mCollected = false;		
	}
	
	/****************************************************************************************
		Create objects

		NOTE:	pPosX and pPosY are in WORLD SPACE coordinates

	****************************************************************************************/
	
	// Create fuel object
	public void createAsFuel(float pPosX, float pPosY){
		
		// If no scene has been given through onCreateScene, or no fuel sprite is free, nothing is
		// created and the item stays inactive.
		if(mGameWorldScene != null){
			
			// Grab a fuel sprite...
			mItemSprite = mItemSpriteManager.mFuelSprites.getNextFreeItemSprite();
			
			// Make sure we have a sprite...
			if(mItemSprite != null){
				
				// Store the positions
				mWorldXPositon = pPosX;
				mWorldYPositon = pPosY;
				
				// Create our circle shape
				// 		Fuel
				CircleShape lNewCircleShape = new CircleShape();
				lNewCircleShape.setPosition(new Vector2(0,0));
				// At 32 pixels per meter, 0.78125 m is a 25-pixel radius.
				lNewCircleShape.setRadius(0.78125f);		
			
				// Create a new fixture definition
				FixtureDef lNewFixture = new FixtureDef();
				lNewFixture.shape = lNewCircleShape;
				lNewFixture.filter.categoryBits = LEVEL_FIXTURE_CATEGORY;
				lNewFixture.filter.maskBits = LEVEL_FIXTURE_BITMASK;
				
				// Create a new body definition (pixels to meters)
				BodyDef lNewBodyDef = new BodyDef();
				// Pixels to meters at 32 per meter, e.g. x = 640 becomes 20 m.
				lNewBodyDef.position.set((mWorldXPositon / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), (mWorldYPositon / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
				
				// A reused item may still hold a body from its last use. Destroying it first keeps
				// only one body per item in the world.
				if(mItemBody != null){
					
					// Destroy our old world object
					mPhysicsWorld.destroyBody(mItemBody);
				}
				
				// Create a new physics body
				mItemBody = mPhysicsWorld.createBody(lNewBodyDef);
				// The body carries this item as user data, so code that only sees the body can
				// reach the item.
				mItemBody.setUserData(this);
				
				mItemBody.createFixture(lNewFixture);
				lNewCircleShape.dispose();
				
				// We are fuel!
				isFuel = true;
				raiseWhenDead = false;
				// The sprite is then offset by half its size so its centre sits on the world
				// point, e.g. a 40-pixel-wide sprite at x = 100 starts at x = 80.
				mIsActive = true;
				
				// Get our sprite reference
				Sprite lItemSprite = mItemSprite.sprite;
				
				// Enable this sprite
				mItemSprite.enable();
				
				// Position the sprite
				lItemSprite.setPosition(mWorldXPositon - (mItemSprite.sprite.getWidth() * 0.5f), mWorldYPositon - (mItemSprite.sprite.getHeight() * 0.5f));
				
				// Make this sprite visible
				lItemSprite.setVisible(true);
				
				// Attach this sprite to our game scene
				mGameWorldScene.attachChild(mItemSprite.sprite);
			}
		}
	}
	
	// Create Coin object
	public float createAsCoin(float pStackValue, float pPosX, float pPosY){
		// Spawns one coin worth the largest denomination not above pStackValue and returns what is
		// left. For example, 1234 gives a 1000 coin and returns 234, and a call with 234 gives 200
		// and returns 34. Without a scene, 0 is returned, so the whole stack counts as spent.
		float lRemainingValue = 0;
		
		if(mGameWorldScene != null){
				
				// Store the positions
				mWorldXPositon = pPosX;
				mWorldYPositon = pPosY;
				
				// Create our circle shape
				// 		Coin
				CircleShape lNewCircleShape = new CircleShape();
				lNewCircleShape.setPosition(new Vector2(0,0));
				// At 32 pixels per meter, 0.625 m is a 20-pixel radius.
				lNewCircleShape.setRadius(0.625f);		
			
				// Create a new fixture definition
				FixtureDef lNewFixture = new FixtureDef();
				lNewFixture.shape = lNewCircleShape;
				lNewFixture.filter.categoryBits = LEVEL_FIXTURE_CATEGORY;
				lNewFixture.filter.maskBits = LEVEL_FIXTURE_BITMASK;
				
				// Create a new body definition (pixels to meters)
				BodyDef lNewBodyDef = new BodyDef();
				lNewBodyDef.position.set((mWorldXPositon / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), (mWorldYPositon / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
				
				// Coins float up when collected
				raiseWhenDead = true;
				
				// Calculate our coin amount
				if(pStackValue >= 5000){
					itemValue = 5000;
					lRemainingValue = pStackValue - 5000;
					
					mItemSprite = mItemSpriteManager.mCoin5000Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 1000){
					itemValue = 1000;
					lRemainingValue = pStackValue - 1000;
					
					mItemSprite = mItemSpriteManager.mCoin1000Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 500){
					itemValue = 500;
					lRemainingValue = pStackValue - 500;
					
					mItemSprite = mItemSpriteManager.mCoin500Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 200){
					itemValue = 200;
					lRemainingValue = pStackValue - 200;
					
					mItemSprite = mItemSpriteManager.mCoin200Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 100){
					itemValue = 100;
					lRemainingValue = pStackValue - 100;
					
					mItemSprite = mItemSpriteManager.mCoin100Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 50){
					itemValue = 50;
					lRemainingValue = pStackValue - 50;
					
					mItemSprite = mItemSpriteManager.mCoin50Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 20){
					itemValue = 20;
					lRemainingValue = pStackValue - 20;
					
					mItemSprite = mItemSpriteManager.mCoin20Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 10){
					itemValue = 10;
					lRemainingValue = pStackValue - 10;
					
					mItemSprite = mItemSpriteManager.mCoin10Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 5){
					itemValue = 5;
					lRemainingValue = pStackValue - 5;
					
					mItemSprite = mItemSpriteManager.mCoin5Sprites.getNextFreeItemSprite();
					
				}else if(pStackValue >= 2){
					itemValue = 2;
					lRemainingValue = pStackValue - 2;
					
					mItemSprite = mItemSpriteManager.mCoin2Sprites.getNextFreeItemSprite();
					
				}else{
					// Anything below 2, including fractions, zero and negative values, becomes a 1
					// coin. The remainder can therefore go negative: 0.5 returns -0.5.
					itemValue = 1;
					lRemainingValue = pStackValue - 1;
					
					mItemSprite = mItemSpriteManager.mCoin1Sprites.getNextFreeItemSprite();
					
				}

				// Without a free sprite for the denomination, no body is made and the full stack
				// comes back unspent.
				if(mItemSprite == null){
					itemValue = 0;
					lRemainingValue = pStackValue;
				}else{
					
					// Create a new physics body
					mItemBody = mPhysicsWorld.createBody(lNewBodyDef);
					mItemBody.createFixture(lNewFixture);
					mItemBody.setUserData(this);
					
					mIsActive = true;
					
					// Get our sprite reference
					Sprite lItemSprite = mItemSprite.sprite;
					
					// Enable this sprite
					mItemSprite.enable();
					
					// Position the sprite
					lItemSprite.setPosition(mWorldXPositon - (mItemSprite.sprite.getWidth() * 0.5f), mWorldYPositon - (mItemSprite.sprite.getHeight() * 0.5f));
					
					// Make this sprite visible
					lItemSprite.setVisible(true);
			
					// Attach this sprite to our game scene
					mGameWorldScene.attachChild(mItemSprite.sprite);
				}
				lNewCircleShape.dispose();
		}
		

		return lRemainingValue;
	}
}

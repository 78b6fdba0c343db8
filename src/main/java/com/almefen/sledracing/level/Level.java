package com.almefen.sledracing.level;

import android.content.Context;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.ruselibrary.util.CatmullRomSpline;
import com.almefen.sledracing.GameOptions;
import com.almefen.sledracing.level.itempool.ItemSpriteManager;
import com.almefen.sledracing.level.props.PropPhysicsObject;
import com.almefen.sledracing.level.props.xml.PropPhysicsXMLLoader;
import com.almefen.sledracing.noise.FastNoise;
import com.almefen.sledracing.screenmanager.screens.GameWorld;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.debug.Debug.DebugLevel;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * 
 * @file Level.java
 * @desc Manages and creates the terrain and objects.
 */
public class Level {
	// - Defines -----------------------------------------------------------------

	public static enum LevelParts {
		VEHICLE, GROUND, WALL, BRIDGE
	}

	public static enum ItemTypes {
		// Fuel and coins
		fuel, coin1, coin2, coin5, coin10, coin20, coin50, coin100, coin200, coin500, coin1000, coin2000, coin5000,
	}

	// Item Settings //
	private static final int ITEM_POOL_SIZE = 32; // Item pool size.
	private static final int ITEM_DISTANCE_APART = 70; // For coins.

	// World Generation Settings //
	private static final float STRT_POS_X = -800.0f; // Starting position of the height map generator.
	private static final float SEG_LEN = 130.0f; // Length of a segment in pixels.
	private static final float BRIDGE_MAX_TOL_DEG = 25.0f; // Maximum angle of spawning bridge.
	private static final float BRIDGES_DISTANCE_BETWEEN = 18000.0f; // Distance between bridges.
	private static final float WORLD_REMOVAL_DISTANCE = 1050.0f; // Distance to clear up bodies...

	// Slope Algorithm Settings //
	private static final float TOL_MAX = 25.0f; // Max tolerance of the angle between two segments.
	private static final float SEG_DIV = 4.0f; // If each segment exceeds tolerance then divide in 4.
	private static final float SEG_BUFFER = 350.0f; // Amount of infront of camera to render segments.
	private static final int SEG_CNT_MAX = 65; // Max number of segments at any point of time.
	private static final int SEG_POOL_SIZE = 64; // Number of pooled level segments.

	/**
	 * Level fixtures collide with categories 1, 2 and 3 (mask 0b1110 = 14) but not category 0,
	 * their own category, so ground and wall ignore each other.
	 */
	private static final short LEVEL_FIXTURE_BITMASK = 1 << 3 | 1 << 2 | 1 << 1;

	private static final short LEVEL_FIXTURE_CATEGORY = 1 << 0;

	// - Member Variables --------------------------------------------------------
	private Vector2 mHillVertices[] = new Vector2[4]; // Array to hold ground coordinates.
	private float[] mVerticesX = new float[4];
	private float[] mVerticesY = new float[4];
	private float mHeightMapPointer = STRT_POS_X; // Keeps track on segments created.
	private float mHeightGrad;
	private float mHeightGradMax = 30.0f;
	private float mStagingAreaLength = 0;
	private float mCumalativeDipAmount;

	// Height Point Queue
	private LevelHeightPoint[] mHeightPoints; // Height points.
	private int mHeightPointsHead;
	private int mHeightPointsTail;

	// Level Definition
	private LevelDefinition mLevelDefinition;

	// Managers
	private ItemSpriteManager mItemSpriteManager;
	private ArrayList<LevelSegment> mWorldBodyPool; // Pool of created segments.
	private ArrayList<LevelSegment> mWorldBodies; // References to the segments in use.
	private ArrayList<LevelSegment> mWorldBodiesToUpdate; // A temporary queue to avoid looping through all world objects
															// (Optimisation).

	// Items (Fuel / Coins )
	private ArrayList<LevelItem> mItems;
	private ArrayList<LevelItem> mItemsToUpdate; // Temporary queue to avoid looping through all items (Optimisation).
	private ArrayList<LevelItem> mItemPool;

	// Temporary Vector (Optimisation)
	private Vector2 mTempVector;

	// Objects
	private PropPhysicsObject mCheckpointObject;

	// Scene Entities
	private Entity mScene0;
	private Entity mScene1;
	private Entity mScene2;

	// Level Texture Bitmaps
	private BitmapTextureAtlas mGroundFillerBitmap;
	private TextureRegion mGroundFillerTextureRegion;
	private BitmapTextureAtlas mGroundDirtBitmap;

	// World
	private PhysicsWorld mPhysicsWorld;

	// Camera
	private FollowCamera mCamera;

	// Dynamic Sprite Batch (Used for drawing the ground segments);
	private SpriteBatch mDynamicSpriteBatch;

	// Temp body and fixture def - Prevents new body space being allocated.
	private BodyDef mBodyDef;
	private FixtureDef mNewFixture;

	// Stacking
	private boolean mHasFuel;
	private int mStackValue;
	private float mNextItemPositionX;
	private float mNextStackDistance;
	private int mNextFuelIn;

	// Bridges
	private Bridge mBridge;
	private float mBridgeDistance;

	// Wall of awesome
	private Body mWallBody;
	private float mWallXPosition;

	// - Constructor -------------------------------------------------------------
	public Level() {
		int i;
		for (i = 0; i < 4; i++) {
			mHillVertices[i] = new Vector2();
		}

		// One ring slot per queued point. Each LevelHeightPoint keeps its slot index for
		// addPoint's return value.
		mHeightPoints = new LevelHeightPoint[SEG_CNT_MAX];
		for (i = 0; i < SEG_CNT_MAX; i++) {
			mHeightPoints[i] = new LevelHeightPoint(i);
		}

		mItemSpriteManager = new ItemSpriteManager();

		// World
		mWorldBodyPool = new ArrayList<LevelSegment>(SEG_POOL_SIZE);
		mWorldBodies = new ArrayList<LevelSegment>();
		mWorldBodiesToUpdate = new ArrayList<LevelSegment>();

		// Items/Coins
		mItems = new ArrayList<LevelItem>();
		mItemsToUpdate = new ArrayList<LevelItem>();
		mItemPool = new ArrayList<LevelItem>();

		// Temp Vector
		mTempVector = new Vector2();

		// Temp body and fixture def.
		mBodyDef = new BodyDef();
		mNewFixture = new FixtureDef();

		// Bridges
		mBridge = new Bridge(720.0f);
		mBridgeDistance = BRIDGES_DISTANCE_BETWEEN;
	}

	// - Accessors ---------------------------------------------------------------
	public LevelDefinition getLevelDefinition() {
		return mLevelDefinition;
	}

	public LevelDefinition levelDefinition() {
		return mLevelDefinition;
	}

	// - Add Height Point (Level::addPoint)
	// Helper method to add a new item at the head of the height points ring buffer.
	// Returns -1 if the ring buffer is full (cannot add), otherwise the index of
	// the new head.
	private int addPoint(float pX, float pY, float pA, boolean pIsLong) {
		int lRet;

		// A ready slot at the head means the tail has not consumed it yet, so all SEG_CNT_MAX
		// slots are queued and the point is dropped.
		if (mHeightPoints[mHeightPointsHead].ready == true) {
			Debug.log(DebugLevel.INFO, "Level : Cannot add segment (pool full");
			lRet = -1;
		} else {
			// Copy the data over.
			mHeightPoints[mHeightPointsHead].ready = true;
			mHeightPoints[mHeightPointsHead].x = pX;
			mHeightPoints[mHeightPointsHead].y = pY;
			mHeightPoints[mHeightPointsHead].angle = pA;
			mHeightPoints[mHeightPointsHead].heightGend = true;
			mHeightPoints[mHeightPointsHead].isLong = pIsLong;

			mHeightPointsHead++;

			// Rollover!
			if (mHeightPointsHead > (SEG_CNT_MAX - 1)) {
				mHeightPointsHead = 0;
			}

			// This is the index of the slot the next call will write, not the slot just filled.
			lRet = mHeightPoints[mHeightPointsHead].index;
		}

		return lRet;
	}

	// - Get First (Level::getFirst)
	// Returns the height point at the tail pos.
	private LevelHeightPoint getFirst() {
		return mHeightPoints[mHeightPointsTail];
	}

	// - Remove First (Level::removeFirst)
	// Helper method to remove the tail.
	// Attempts to modify then tail position.
	private void removeFirst() {
		// Check to see if we're the same index at the head.
		if (mHeightPointsHead != mHeightPointsTail) {
			// Take a reference to the first item.
			LevelHeightPoint lRet = mHeightPoints[mHeightPointsTail];

			// Set it to be not ready for processing.
			lRet.ready = false;
			// Clearing heightGend as well lets generateHeightMap compute fresh x and y for this
			// slot when the head reaches it again. The tail only advances while it differs from
			// the head, so it never passes the head.
			lRet.heightGend = false;

			// Now, increase the mHeightPointsTail to point to the next Queue item (first
			// now).
			mHeightPointsTail++;

			// Roll over.
			if (mHeightPointsTail > (SEG_CNT_MAX - 1)) {
				mHeightPointsTail = 0;
			}
		}
	}

	// - Get Second (Level::getSecond)
	private LevelHeightPoint getSecond() {
		int lSecondPos = mHeightPointsTail + 1;

		if (lSecondPos > (SEG_CNT_MAX - 1)) {
			lSecondPos = 0;
		}

		return mHeightPoints[lSecondPos];
	}

	// - Get Head (Level::getHead)
	// Returns the item at the head pos.
	private LevelHeightPoint getHead() {
		return mHeightPoints[mHeightPointsHead];
	}

	// - Get Head Prev (Level::getHeadPrev)
	// Returns the item before the head pos.
	private LevelHeightPoint getHeadPrev() {
		// Get index.
		int lPrevIndex = mHeightPointsHead - 1;

		// Undserflow check.
		if (lPrevIndex < 0) {
			// A head of 0 wraps back to slot 64.
			lPrevIndex = SEG_CNT_MAX - 1;
		}

		return mHeightPoints[lPrevIndex];
	}

	// - Get Next (Level::getHeadNext)
	// Returns the item after the head pos.
	private LevelHeightPoint getHeadNext() {
		// Get index.
		int lCurrentIndex = mHeightPointsHead + 1;

		// Overflow check.
		if (lCurrentIndex > (SEG_CNT_MAX - 1)) {
			// Wraps at SEG_CNT_MAX, so with the head at 64 this returns slot 0 and getHeadNextNext
			// returns slot 1.
			lCurrentIndex = 0;
		}

		return mHeightPoints[lCurrentIndex];
	}

	// - Get Next Next (Level::getHeadNextNext)
	private LevelHeightPoint getHeadNextNext() {
		// Get index.
		int lCurrentIndex = mHeightPointsHead + 1;

		// Overflow check.
		if (lCurrentIndex > (SEG_CNT_MAX - 1)) {
			lCurrentIndex = 0;
		}

		// Advance one more
		lCurrentIndex++;

		// Recheck
		if (lCurrentIndex > (SEG_CNT_MAX - 1)) {
			lCurrentIndex = 0;
		}

		return mHeightPoints[lCurrentIndex];
	}

	public void setBridgesEnabled(boolean pValue) {
		mBridge.enabled(pValue);
	}

	// - Setup Wall of Awesome (Level::setupWallOfAwesome)
	private void setupWallOfAwesome(float pXPos) {

		// Without a physics world no wall is built, and updateWallOfAwesome then does nothing.
		if (mPhysicsWorld != null) {

			// Defs
			BodyDef wallBodyDef = new BodyDef();
			FixtureDef wallFixtureDef = new FixtureDef();
			Vector2[] wallVertices = new Vector2[4];

			// Loop and init
			for (int i = 0; i < 4; i++) {
				wallVertices[i] = new Vector2();
			}

			// Setup wall verticies.
			wallVertices[0].x = (pXPos - 50.0f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			// Vertices are already in physics units. A y range of ±312.5 makes the wall 625 units
			// (20000 px) tall.
			wallVertices[0].y = 312.5f;

			wallVertices[1].x = (pXPos - 50.0f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			wallVertices[1].y = -312.5f;

			wallVertices[2].x = (pXPos + 50.0f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			wallVertices[2].y = -312.5f;

			wallVertices[3].x = (pXPos + 50.0f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			wallVertices[3].y = 312.5f;

			// Setup wall def.
			wallBodyDef.type = BodyDef.BodyType.KinematicBody;

			// Setup wall fixture.
			PolygonShape lNewPoly = new PolygonShape();
			lNewPoly.set(wallVertices);

			// Setup fixture def.
			wallFixtureDef.shape = lNewPoly;
			wallFixtureDef.density = 1.0f;
			wallFixtureDef.friction = 1.0f;
			wallFixtureDef.restitution = 0.2f;
			wallFixtureDef.filter.categoryBits = LEVEL_FIXTURE_CATEGORY;
			wallFixtureDef.filter.maskBits = LEVEL_FIXTURE_BITMASK;

			mWallBody = mPhysicsWorld.createBody(wallBodyDef);
			mWallBody.createFixture(wallFixtureDef);
			lNewPoly.dispose();
			mWallBody.setUserData(LevelParts.WALL);
		}
	}

	// - Update Wall of Awesome (Level::updateWallOfAwesome)
	private void updateWallOfAwesome(float pXPos) {
		if (mWallBody != null) {

			// The wall trails 997.5 px behind the camera's right edge, converted to physics units.
			float lWallTargetX = (pXPos - 997.5f) * (1.0f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

			// The wall only ever moves forward. mWallXPosition starts at 0, so the wall stays put
			// until the camera edge passes 997.5 px.
			if (mWallXPosition < lWallTargetX) {
				mWallXPosition = (lWallTargetX);
				// setTransform moves the body origin only. The fixture keeps the x offset given to
				// setupWallOfAwesome, so the wall's centre is this origin plus pXPos / 32.
				mWallBody.setTransform(lWallTargetX, 0.0f, mWallBody.getAngle());
			}
		}
	}

	// - On Create Resources (Level::onCreateResources)
	public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
		onCreateResources(pScreenManager, pGameWorld.mPhysicsWorld);
	}

	public void onCreateResources(ScreenManager pScreenManager, PhysicsWorld pPhysicsWorld) {
		onCreateResources(pScreenManager, pPhysicsWorld, ((GameOptions) pScreenManager.gameOptions()).levelDefinition);
	}

	public void onCreateResources(ScreenManager pScreenManager, PhysicsWorld pPhysicsWorld,
			LevelDefinition pLevelDefinition) {
		// Engine
		Engine lEngine = pScreenManager.engine();
		Context lContext = pScreenManager.context();

		mLevelDefinition = pLevelDefinition;

		// Bridge Generator
		mBridge.enabled(mLevelDefinition.bridgesEnabled);
		mBridge.onCreateResources(pScreenManager, pPhysicsWorld, mLevelDefinition);

		// Camera
		mCamera = (FollowCamera) (lEngine.getCamera());

		// Set world
		mPhysicsWorld = pPhysicsWorld;

		// Get the sprite sheet.
		TexturePackTextureRegionLibrary lLevelTextureLibrary = TextureManager.textureManager().gameTextureManager
				.getTextureLibrary(pLevelDefinition.spriteSheetName);

		TexturePackTextureRegionLibrary lPropTextureLibrary = TextureManager.textureManager().gameTextureManager
				.getTextureLibrary("PropTextures");

		mStagingAreaLength = mLevelDefinition.stagingAreaLength;
								
		// Generate and store the 256x256 ground filler.
		mGroundFillerBitmap = new BitmapTextureAtlas(lEngine.getTextureManager(), 256, 256, new TextureOptions(
				GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_REPEAT, GLES20.GL_REPEAT, false));

		// The filler atlas uses GL_REPEAT so it tiles along the ground. Its 256x256 size is a
		// power of two, which OpenGL ES 2.0 requires for repeat wrapping.
		mGroundFillerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGroundFillerBitmap,
				lContext.getAssets(), mLevelDefinition.groudFillerSpriteFilename, 0, 0);

		// Dirt bitmap.
		mGroundDirtBitmap = new BitmapTextureAtlas(lEngine.getTextureManager(), 64, 64, new TextureOptions(
				GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_REPEAT, GLES20.GL_REPEAT, false));

		// Load textures and libraries required.
		lEngine.getTextureManager().loadTexture(mGroundFillerBitmap);
		lEngine.getTextureManager().loadTexture(mGroundDirtBitmap);

		// Create the item sprite manager.
		mItemSpriteManager.onCreateResources(pScreenManager);

		// Init all pools

		int i = 0;
		// World bodies
		for (i = 0; i < SEG_POOL_SIZE; i++) {
			LevelSegment lNewSegment = new LevelSegment();
			lNewSegment.onCreateResources(pScreenManager, lLevelTextureLibrary, mGroundFillerTextureRegion);
			mWorldBodyPool.add(lNewSegment);
		}

		// Item pool
		for (i = 0; i < ITEM_POOL_SIZE; i++) {
			LevelItem lNewItem = new LevelItem();
			lNewItem.onCreateResources(pScreenManager, pPhysicsWorld, mItemSpriteManager);
			mItemPool.add(lNewItem);
		}

		// This must run after mPhysicsWorld is assigned above, or the wall is skipped.
		setupWallOfAwesome(-787.5f);

		// Setup Item Stacking
		mStackValue = pLevelDefinition.stashStartValue;
		mNextStackDistance = pLevelDefinition.stashFirstDistance;
		mNextFuelIn = mLevelDefinition.stashFuelEvery;

		// Setup Dynamic Sprite Batch.
		mDynamicSpriteBatch = new DynamicSpriteBatch(TextureManager.textureManager().gameTextureManager
				.getTexture(mLevelDefinition.spriteSheetName), ((SEG_POOL_SIZE * 2) + 1),
				lEngine.getVertexBufferObjectManager()) {
			@Override
			protected boolean onUpdateSpriteBatch() {
				// Check if there are elements to be processed.
				int lSize = mWorldBodiesToUpdate.size();

				// Draws one sprite per segment in mWorldBodiesToUpdate, the list rebuilt in
				// onUpdate. Batch capacity is 2 * 64 + 1 = 129.
				for (int i = 0; i < lSize; i++) {
					if (mWorldBodiesToUpdate.get(i).mIsLong) {
						draw(mWorldBodiesToUpdate.get(i).mGroundSpriteBottomLong);
					} else {
						draw(mWorldBodiesToUpdate.get(i).mGroundSpriteBottom);
					}

				}
				return true;
			}
		};

		// Load checkpoint
		PropPhysicsXMLLoader lPropPhysicsLoader = new PropPhysicsXMLLoader();
		mCheckpointObject = lPropPhysicsLoader.loadPropPhyiscsFromAsset(pScreenManager.context(), "pobjects/flag.xml");
		mCheckpointObject.onLoadResources(pScreenManager, mPhysicsWorld, lPropTextureLibrary);

		// Place checkpoint
		float lGroundPosY = getHeightAt(50.0f, true);
		// getHeightAt reads mLevelDefinition and the bridge, so the checkpoint can only be placed
		// after both are set up above.
		mCheckpointObject.moveObject(50.0f, lGroundPosY);
	}

	// - On Create Scene (Level::onCreateScene)
	public void onCreateScene(Scene pScene) {
		mScene0 = new Entity();
		mScene1 = new Entity();
		mScene2 = new Entity();

		// Layers draw in attach order, so mScene0, which holds the bridge, is drawn first and
		// mScene2, which holds the ground batch, is drawn last.
		pScene.attachChild(mScene0);
		pScene.attachChild(mScene1);
		pScene.attachChild(mScene2);

		// Attach Items.
		mItemSpriteManager.onCreateScene(pScene);

		// Bridges onscene.
		mBridge.onCreateScene(mScene0);

		// Items.
		for (int i = 0; i < ITEM_POOL_SIZE; i++) {
			mItemPool.get(i).onCreateScene(pScene);
		}

		// Attach other textures.
		mScene2.attachChild(mDynamicSpriteBatch);

		mCheckpointObject.onLoadScene(pScene);
	}

	// - On Update (Level::onUpdate)
	public void onUpdate(GameTime pGameTime, float pCameraMaxX) {

		float lDelta = pGameTime.elapseGameTime() / 1000.0f;

		if (mBridge.enabled()) {
			if (mBridge.bridgeActive()) {
				mBridge.onUpdate(pGameTime, pCameraMaxX);

				// Handle when bridge finishes coming through...
				final float lTrailingEdge = pCameraMaxX - mCamera.getWidth() - 1470.0f;

				// The bridge is destroyed once its end lies 1470 px behind the camera's left edge.
				if (lTrailingEdge > mBridge.bridgeEndX()) {
					mBridge.destroyedBridge();
				}

			}

			// The candidate span starts at the generation front, SEG_BUFFER past the camera edge,
			// and is tested before generateHeightMap runs this frame.
			if (mBridgeDistance <= pCameraMaxX + SEG_BUFFER) {
				float lStartHeight = getHeightAt(pCameraMaxX + SEG_BUFFER, true) + 20.0f;
				float lEndHeight = getHeightAt(pCameraMaxX + SEG_BUFFER + mBridge.bridgeLength(), true) + 20.0f;

				// This is the slope across the span. Example: a 300 px height change over 720 px
				// is atan(0.417) ≈ 22.6°, under the 25° limit.
				float lAng = (float) Math
						.atan((lEndHeight - lStartHeight)
								/ (pCameraMaxX + SEG_BUFFER + mBridge.bridgeLength() - (pCameraMaxX + SEG_BUFFER)));

				if (Math.abs((float) Math.toDegrees(lAng)) < BRIDGE_MAX_TOL_DEG) {

					mBridge.startBridge(pCameraMaxX + SEG_BUFFER, pCameraMaxX + SEG_BUFFER + mBridge.bridgeLength(),
							lStartHeight, lEndHeight);
					// The next attempt comes 18000 px further on, while a rejected attempt retries
					// after 9000 px.
					mBridgeDistance = pCameraMaxX + SEG_BUFFER + BRIDGES_DISTANCE_BETWEEN;

				} else {
					// Angle too steep, try again after half the distance.
					mBridgeDistance = pCameraMaxX + SEG_BUFFER + (BRIDGES_DISTANCE_BETWEEN * 0.5f);
				}

			}
		}

		generateHeightMap(pCameraMaxX);

		// Create bodies at location.
		createTerrain(pCameraMaxX);

		// Update the "wall"
		updateWallOfAwesome(pCameraMaxX);

		// Loop through world bodies to update. //
		mWorldBodiesToUpdate.clear();

		int lCount = mWorldBodies.size();
		int i;

		for (i = 0; i < lCount; i++) {
			if (!mWorldBodies.get(i).isFree()) {
				mWorldBodiesToUpdate.add(mWorldBodies.get(i));
			}
		}

		// Loop through elements and destroy the physics body.
		lCount = mWorldBodiesToUpdate.size();

		// Iterating the snapshot lets segments be removed from mWorldBodies without skipping
		// entries.
		for (i = 0; i < lCount; i++) {
			LevelSegment lBodySegment = mWorldBodiesToUpdate.get(i);

			final float lTrailingEdge = pCameraMaxX - mCamera.getWidth();
			final float lX = lBodySegment.worldXPositon;

			// A segment is freed once it lies 1050 px behind the camera's left edge; items below
			// use the same rule.
			if (lX < (lTrailingEdge - WORLD_REMOVAL_DISTANCE)) {

				if (lBodySegment.groundBody != null) {
					mPhysicsWorld.destroyBody(lBodySegment.groundBody);
				}

				lBodySegment.disableSegment();
				mWorldBodies.remove(lBodySegment);
			}
		}

		// Item update. //
		mItemsToUpdate.clear();

		lCount = mItems.size();
		LevelItem lItem;

		for (i = 0; i < lCount; i++) {
			mItemsToUpdate.add(mItems.get(i));
		}

		lCount = mItemsToUpdate.size();
		for (i = 0; i < lCount; i++) {

			lItem = mItemsToUpdate.get(i);

			if (lItem.isActive()) {
				lItem.onUpdate(lDelta);

				final float lTrailingEdge = pCameraMaxX - mCamera.getWidth();
				final float lX = lItem.xPosition();

				if (lX < (lTrailingEdge - WORLD_REMOVAL_DISTANCE)) {
					lItem.disableItem();
					mItems.remove(lItem);
				}

				// Items that deactivate themselves during onUpdate are dropped from mItems as
				// well.
				if (!lItem.isActive()) {
					mItems.remove(lItem);
				}
			}
		}

		// Populate items once the camera passes the next stack distance.
		if (pCameraMaxX >= mNextStackDistance) {
			// At most one stack is placed per frame. Each later stack is worth stashIncreaseValue
			// more and is due stashDistanceBetween further on.
			updateItems();

			mStackValue += mLevelDefinition.stashIncreaseValue;
			mNextStackDistance += mLevelDefinition.stashDistanceBetween;
		}
	}

	/**
	 * Linear blend clamped at both ends: start while timeSinceStart <= 0 and target from duration
	 * on. Example: lerp(10, 20, 4, 1) = 12.5.
	 */
	public static float lerp(float start, float target, float duration, float timeSinceStart) {
		float retVal = start;

		if (timeSinceStart > 0 && timeSinceStart < duration) {
			float difference = target - start;
			float percent = timeSinceStart / duration;
			retVal = start + difference * percent;
		} else if (timeSinceStart >= duration) {
			// Assign max value
			retVal = target;
		}

		return retVal;
	}

	// - Get Height At (Level::getHeightAt)
	private float getHeightAt(float pPositionX, boolean pIsTerrain) {

		// Stage and intensity increasing functionality
		float lPosX = pPositionX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

		int lStage = 1;

		if (mLevelDefinition.stageDistances != -1) {
			// Stages count from 1 in physics units (pixels / 32). Example: x = 3200 px gives 100,
			// and with stageDistances 40 that is stage (int)(2.5) + 1 = 3.
			lStage = (int) (lPosX / mLevelDefinition.stageDistances) + 1;
		}

		// Both samples below use the same noise input and differ only in amplitude. Across a stage
		// the hills therefore grow from (stage + 1) to (stage + 2) times heightMultiplerPerStage
		// without changing shape.
		float lHeightMulPrev = mLevelDefinition.heightMultiplerPerStage * (lStage + 1);
		float lHeightMulNext = mLevelDefinition.heightMultiplerPerStage * (lStage + 2);

		// Override if harder every stage disabled.
		if (!mLevelDefinition.harderEachStage) {
			lHeightMulPrev = 1.0f;
			lHeightMulNext = 1.0f;
		}

		float lHeightPrevValue = (-FastNoise.noise((pPositionX / mLevelDefinition.noiseInputCoeffient), 100.34f,
				mLevelDefinition.numberOfOctaves)) * lHeightMulPrev * mLevelDefinition.noiseOutputCoEfficient
				+ mLevelDefinition.landHeightOffset;

		float lHeightNextValue = (-FastNoise.noise((pPositionX / mLevelDefinition.noiseInputCoeffient), 100.34f,
				mLevelDefinition.numberOfOctaves)) * lHeightMulNext * mLevelDefinition.noiseOutputCoEfficient
				+ mLevelDefinition.landHeightOffset;

		float lTotalDistance = mLevelDefinition.stageDistances;
		float lCurrentPosition = lPosX % mLevelDefinition.stageDistances;

		// The blend factor is the position inside the current stage. When stageDistances is -1 the
		// remainder is never below -1, so lerp always returns the next-stage value.
		float lLerpedValue = lerp(lHeightPrevValue, lHeightNextValue, lTotalDistance, lCurrentPosition);

		// Small modification to the bridges.
		if (mBridge.enabled() && pIsTerrain) {
			if (pPositionX > mBridge.bridgeStartX() && pPositionX < mBridge.bridgeEndX()) {
				if (pPositionX <= mBridge.bridgeStartX() + (mBridge.bridgeLength() * 0.5f)) {
					// Carves a V-shaped dip under the bridge span, zero at both ends and deepest
					// at the middle. Here startX - x is negative, so y grows, and larger y lies
					// lower because the ground polygon extends towards larger y. Over a 720 px
					// span the middle sits 360 * 1.1 = 396 px below the noise height.
					lLerpedValue = lLerpedValue - ((mBridge.bridgeStartX() - pPositionX) * 1.1f);
				} else {
					lLerpedValue = lLerpedValue + ((mBridge.bridgeEndX() - pPositionX) * 1.1f);
				}

			}
		}

		// Height gradient...
		Random lRandom = new Random();

		mHeightGrad = mHeightGrad + lRandom.nextFloat();

		if (mHeightGrad > mHeightGradMax) {
			mHeightGrad = mHeightGradMax;
		}

		// Acceleration
		mCumalativeDipAmount = (lPosX - (mStagingAreaLength / mLevelDefinition.stageDistances))
				* mLevelDefinition.accAmount;

		// The dip term is linear in distance and zero at stagingAreaLength / stageDistances
		// physics units. The whole track drifts by accAmount per 32 px.
		return mCumalativeDipAmount + lLerpedValue;
	}

	// - Create Terrain
	private void createTerrain(float pCamMaxX) {
		// Check if the first node and second exist already.
		while (getFirst().ready && getSecond().ready) {
			// Each segment spans two consecutive queued points. When the segment pool is empty,
			// the points stay queued and are built on a later frame after old segments are freed.
			if (createSegment(getFirst().x, getSecond().x, getFirst().y, getSecond().y, getFirst().isLong)) {
				// we succeeded, so lets remove it off the height point queue
				removeFirst();
			} else {
				break;
			}
		}
	}

	// - Generate Height Map
	private void generateHeightMap(float pCameraMaxX) {
		// Check to see if the buffer is full (We only render a set number of segments
		// ahead of the visible screen aera).
		while (mHeightMapPointer < (pCameraMaxX + SEG_BUFFER)) {
			// Get four points to calulate the height!!!.
			LevelHeightPoint lLHPLast = getHeadPrev();
			// Four consecutive slots around the head feed the slope test and the spline. The head
			// slot is the point being emitted, and the two after it are lookahead slots that are
			// computed once and then reused through heightGend.
			LevelHeightPoint lLHPCurrent = getHead();
			LevelHeightPoint lLHPNext = getHeadNext();
			LevelHeightPoint lLHPNextNext = getHeadNextNext();

			// Height values
			if (lLHPCurrent.heightGend == false) {
				lLHPCurrent.x = mHeightMapPointer;
				lLHPCurrent.y = getHeightAt(mHeightMapPointer, true);
			}

			if (lLHPNext.heightGend == false) {
				lLHPNext.x = mHeightMapPointer + SEG_LEN;
				// Height;
				lLHPNext.y = getHeightAt(lLHPNext.x, true);

				lLHPNext.heightGend = true;
			}

			if (lLHPNextNext.heightGend == false) {
				lLHPNextNext.x = mHeightMapPointer + SEG_LEN + SEG_LEN;
				lLHPNextNext.y = getHeightAt(lLHPNextNext.x, true);
			}

			// Calculate the slope angle
			float lSegAngle0 = (float) Math
					.atan((lLHPCurrent.y - (lLHPNext.y)) / (lLHPCurrent.x - (lLHPNext.x)));

			// Difference between last and this segment.
			float lDiff0 = Math.abs(lLHPLast.angle - lSegAngle0);

			// Neighbouring x values always differ by -SEG_LEN, so these atan slopes never divide
			// by zero.
			float lSegAngle1 = (float) Math.atan((lLHPNext.y - (lLHPNextNext.y)) / (lLHPNext.x - (lLHPNextNext.x)));

			// Difference between this and next segment.
			float lDiff1 = Math.abs(lSegAngle0 - lSegAngle1);

			// Angle is greater than desired max angle.
			// Now perform curvey stuff.
			if (lDiff0 > (float) Math.toRadians(TOL_MAX) || lDiff1 > (float) Math.toRadians(TOL_MAX)) {

				// We gon use cubic splines.
				CatmullRomSpline lCatmul = new CatmullRomSpline(lLHPLast.y, lLHPCurrent.y, lLHPNext.y, lLHPNextNext.y);

				// Create quarter segments.
				float lTmpLen = (SEG_LEN / SEG_DIV);

				// A Catmull-Rom spline passes through lLHPCurrent.y at t = 0 and lLHPNext.y at t =
				// 1, so the quarter points meet their neighbours without a step. Only t = 0, 0.25,
				// 0.5 and 0.75 are emitted here, and the t = 1 point comes from the next pass.
				float lTMPPosition = mHeightMapPointer;
				float lTMPHeight = lCatmul.q(0);
				// create segment 1
				addPoint(lTMPPosition, lTMPHeight, lSegAngle0, false);	// Keep the height as the base segment.

				lLHPCurrent.isLong = false;		// Segment is now not long.
												// Create the other 3.
				float lTMPNPosition;
				float lTMPNHeight;
				float lTmpAngle1;

				// A split pass uses four ring slots instead of one, overwriting the lookahead
				// slots with the quarter points.
				for (int i = 1; i < SEG_DIV; i++) {

					// Quarter spacing is 130 / 4 = 32.5 px, so a split pass still covers exactly
					// SEG_LEN.
					lTMPNPosition = mHeightMapPointer + (i * lTmpLen);
					lTMPNHeight = lCatmul.q(i * (1.0f / SEG_DIV));

					lTmpAngle1 = (float) Math
							.atan((lTMPHeight - (lTMPNHeight)) / (lTMPPosition - (lTMPNPosition)));

					addPoint(lTMPNPosition, lTMPNHeight, lTmpAngle1, false);

					lTMPPosition = lTMPNPosition;
					lTMPHeight = lTMPNHeight;
				}
			} else {
				// Add the Point to the Queue.
				addPoint(lLHPCurrent.x, lLHPCurrent.y, lSegAngle0, true);
			}

			// Each pass advances SEG_LEN whether or not it was split. Generation stops once the
			// pointer is SEG_BUFFER (350 px) past the camera's right edge.
			mHeightMapPointer += SEG_LEN;
		}
	}

	// - Create Segment
	private boolean createSegment(float pMinX, float pMaxX, float pMinY, float pMaxY, boolean pIsLong) {
		// Create a new segment object.
		LevelSegment lNextFreeSegment;

		// Returns false, leaving the height points queued, when every pooled segment is in use.
		lNextFreeSegment = nextFreeSegment();

		if (lNextFreeSegment != null) {
			lNextFreeSegment.worldXPositon = pMinX;

			// Set up the vertices (in physics world coords).
			mHillVertices[0].x = pMinX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			// Physics coordinates are pixels / 32. The polygon reaches 1200 px below the surface
			// to give the ground solid depth, while the drawn quad reaches only 1000 px.
			mHillVertices[0].y = (pMinY + 1200.0f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

			mHillVertices[1].x = pMinX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			mHillVertices[1].y = (pMinY + 1.0f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

			mHillVertices[2].x = pMaxX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			mHillVertices[2].y = pMaxY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

			mHillVertices[3].x = pMaxX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			mHillVertices[3].y = (pMaxY + 1200.0f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

			// Share vertices with rendering aspect. (X global)
			mVerticesX[3] = pMinX;
			mVerticesX[0] = pMinX;
			mVerticesX[1] = (pMaxX);
			mVerticesX[2] = (pMaxX);

			mVerticesY[3] = pMinY + 1000.0f;
			mVerticesY[0] = pMinY + 0.90f;
			mVerticesY[1] = pMaxY;
			mVerticesY[2] = pMaxY + 1000.0f;

			// Set the body position (slightly off centre).
			float lCentroidX = (pMaxX - pMinX) * 0.5f;
			float lCentroidY = (300.0f - pMinY) * 0.5f;

			// Setup the body definition.
			if (mBodyDef == null) {
				mBodyDef = new BodyDef();
			}

			mBodyDef.position.set(lCentroidX, lCentroidY);

			for (int h = 0; h < mHillVertices.length; h++) {
				mHillVertices[h].sub(lCentroidX, lCentroidY);
			}

			// Setup the shape.
			PolygonShape lNewPoly = new PolygonShape();
			lNewPoly.set(mHillVertices);

			// Setup the body fixture.
			if (mNewFixture == null) {
				mNewFixture = new FixtureDef();
			}

			mNewFixture.shape = lNewPoly;
			mNewFixture.density = mLevelDefinition.groundDensity;
			mNewFixture.friction = mLevelDefinition.groundFriction;
			mNewFixture.restitution = mLevelDefinition.groundRestitution;
			mNewFixture.filter.categoryBits = LEVEL_FIXTURE_CATEGORY;
			mNewFixture.filter.maskBits = LEVEL_FIXTURE_BITMASK;

			// Create the body
			lNextFreeSegment.groundBody = mPhysicsWorld.createBody(mBodyDef);
			lNextFreeSegment.groundBody.createFixture(mNewFixture);
			lNewPoly.dispose();

			lNextFreeSegment.groundBody.setUserData(LevelParts.GROUND);

			// Generate the angle and the length.
			mTempVector.x = pMaxX - pMinX;
			mTempVector.y = pMaxY - pMinY;
			// These are the angle and length of the surface edge. Example: dx 130 and dy 30 give
			// atan(30 / 130) ≈ 13° and a length of about 133.4 px.
			float lAngle = (float) Math.atan((mTempVector.y) / (mTempVector.x));
			float lLength = mTempVector.len();

			// Tell the segment to enable itself, it will assign the texture to a bitmap
			// based on the given mGround points.
			lNextFreeSegment.enableSegment(mScene1, mScene2, pMinX, pMinY, mVerticesX, mVerticesY, lAngle, lLength,
					pIsLong, mLevelDefinition.groundDecalsEnabled);

			// Now add it to the mWorldBodies;
			mWorldBodies.add(lNextFreeSegment);
		} else {
			Debug.log(DebugLevel.INFO, "LEVEL : Segment pool full!");
			return false;
		}
		
		return true;
	}

	// - Update Items
	private void updateItems() {
		// Start to place entities / items at the farest edge of the camera.
		mNextItemPositionX = mCamera.getXMax();

		// Items start at the camera's right edge, so a new stack appears just off screen.
		LevelItem lItem;

		if (mHasFuel && mNextFuelIn <= 0) {
			lItem = nextFreeItem();

			if (lItem == null) {
				Debug.log(DebugLevel.INFO, "Level : Item pool full!  Cannot add fuel.");
				return;
			}

			// pIsTerrain false ignores the bridge dip, so items follow the raw ground height, 70
			// px above it.
			float lHeight = getHeightAt(mNextItemPositionX, false) - 70.0f;

			// Reset next fuel...
			mNextFuelIn = mLevelDefinition.stashFuelEvery;

			// Fx
			lItem.createAsFuel(mNextItemPositionX, lHeight);

			// Add it to items.
			mItems.add(lItem);

			// Next space to add.
			mNextItemPositionX += ITEM_DISTANCE_APART * 2;
		}

		// This counts down on every stack, whether or not fuel was placed.
		mNextFuelIn--;

		float lStackValue = mStackValue;
		while (lStackValue > 0.0f) {
			lItem = nextFreeItem();

			if (lItem == null) {
				Debug.log(DebugLevel.INFO, "Level : Item pool full!  - cannot add coins");
				break;
			}

			float lHeight = getHeightAt(mNextItemPositionX, false) - 70.0f;

			float lOldStackValue = lStackValue;
			// createAsCoin returns the value still left to place. Only an item that took some of
			// it is kept, and coins are spaced 70 px apart while fuel leaves a 140 px gap.
			lStackValue = lItem.createAsCoin(lStackValue, mNextItemPositionX, lHeight);

			if (lOldStackValue != lStackValue) {
				mItems.add(lItem);
				// Next space to add.
				mNextItemPositionX += ITEM_DISTANCE_APART;
			} else {
				break;
			}
		}
	}

	// - Next Free Item
	public LevelItem nextFreeItem() {
		// Returns null until onCreateResources fills the pool, and whenever all 32 items are
		// active.
		if (mItemPool == null || mItemPool.size() == 0) {
			return null;
		}

		// Check to see if we can find an object thats not active.
		for (int i = 0; i < ITEM_POOL_SIZE; i++) {
			if (mItemPool.get(i) != null) {
				if (!mItemPool.get(i).isActive()) {
					return mItemPool.get(i);
				}
			}
		}

		return null;
	}

	// - Next Free Body
	public LevelSegment nextFreeSegment() {
		// Returns null until onCreateResources fills the pool, and whenever all 64 segments are in
		// use.
		if (mWorldBodyPool == null || mWorldBodyPool.size() == 0) {
			return null;
		}

		// Check to see if we can find an object thats not active.
		for (int i = 0; i < SEG_POOL_SIZE; i++) {
			if (mWorldBodyPool.get(i).isFree()) {
				return mWorldBodyPool.get(i);
			}
		}

		return null;
	}

}

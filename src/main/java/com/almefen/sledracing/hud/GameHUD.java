/*
 * Builds and drives the in-race heads-up display. It holds lean button sprites, top and centre
 * panels, coin and clock icons, and distance, next-stage, coin and timer readouts. It also holds a
 * floating "+N" coin pickup label, a new-record badge and two end-of-round stats.
 * onCreateResources must run first, since it stores the GameWorld and the ScreenManager's menu HUD
 * scene that every attach, detach and update step uses; onCreateScene then wires the readouts into
 * that scene, and addToSceneGraph or onScreenGainedFocus put the pieces on screen. Each frame
 * onUpdate pulls the distance from the world's session stats, the coin total from the player
 * profile and the time from the public stageTimer field, fades the pickup label and mirrors the
 * controller's bottom buttons on the lean sprites. startScreenshotAction strips the gameplay
 * elements and shows the distance and coin stats, and finishScreenshotAction hides them again
 * without reattaching anything.
 */
package com.almefen.sledracing.hud;

import android.util.Log;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.hud.intdisplay.HUDIntDisplay;
import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.hud.timer.HUDTimer;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.screens.CounterStat;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.session.SessionStats;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Every element is attached to the scene stored in mGameHUD, not to this HUD instance; no method
 * here attaches a child to this object itself.
 */
public class GameHUD extends HUD 
{
	private final static String TAG = "GameHUD";
	
///LEAN CONTROLS///////////////////////
	private Sprite mLeanRightUp;
	private Sprite mLeanRightDown;
	private Sprite mLeanLeftUp;
	private Sprite mLeanLeftDown;
/////////////////////////////////////////
	private Sprite mHUDPanelSpriteLeft;
	private Sprite mHUDPanelSpriteRight;
	private Sprite mHUDPanelSpriteCenter;
	private Sprite mSpriteCrashed;
	/**
	 * Running clock for the new-record pulse; only its cosine is used, so it grows without any
	 * reset.
	 */
	protected float mPulseTime;
	
	private Sprite mStageClockSprite;
	/**
	 * Written from outside; onUpdate passes it to the HUD timer every frame, so the readout shows
	 * whatever value was last stored here.
	 */
	public float stageTimer;
	
	private IGameHudListener mHUDListener;
	
	/**
	 * The stored value lasts only until the next onUpdate, which overwrites mCurrentDistance from
	 * the world's session stats before displaying it.
	 */
	public void setCurrentDistance(int pNewValue)
	{
		mCurrentDistance = pNewValue;
	}
	
	public IGameHudListener hudListener()
	{
		return mHUDListener;
	}
	public void hudListener(IGameHudListener pNewListener)
	{
		mHUDListener = pNewListener;
	}
	
	/**
	 * Lifetime of the pickup label in elapsed-time units. It also sets the coin scale decay rate:
	 * at 1.1 per 1000 units, falling from 2.0 to 1.0 takes about 909 units.
	 */
	private static final float COIN_TEXT_TIMER_MAX = 1000; //1 second
	private float mCoinTextScaleMod = 1.0f;
	/**
	 * Fades from 1 to 0 at one unit per 1000 elapsed units; with a delta of 16 the label is fully
	 * transparent after 63 updates.
	 */
	private float mCoinTextAlphaMod;
	private float mDistanceTextScaleMod = 1.0f;
    private Sprite mNewRecordMiniSprite;
    private boolean mRecordSetThisRound = false;
	
	private PlayerProfile mPlayerProfile;
	
	private HUDTimer mHUDTimer;
	private HUDIntDisplay mDistanceTextDisplay;
	private HUDIntDisplay mCheckpointTextDisplay;
	private HUDIntDisplay mCoinTextDisplay;
	
	private HUD mGameHUD;
	private Sprite mCoinSprite;
	
	private int mCurrentDistance;
	
    private Text mCoinsAddedText;
    private Text mCoinsAddedTextShadow;
    /**
     * Counts down from COIN_TEXT_TIMER_MAX on every update, even while nothing is shown; only
     * mShowingAddedCoinsDisplay decides whether expiry hides the label.
     */
    private float mCoinsAddedTextTimer;
    private boolean mShowingAddedCoinsDisplay;
    /**
     * Running total of coins picked up since the label last expired, shown as "+N".
     */
    private int mAmountToAdd;
    
    private CounterStat mDistanceStat;
    private CounterStat mCoinsStat;
    
    private Text mSessionCoinsText;
    private Text mSessionCoinsTextShadow;
    
    private GameWorld mGameWorld;
    
	/**
	 * Only the readouts and stats are made here. mCurrentDistance is still its default 0 when
	 * handed to the distance stat, and every sprite and text stays null until onCreateResources.
	 */
	public GameHUD()
	{
		mHUDTimer = new HUDTimer();
		mHUDTimer.scale = 0.65f;
		mDistanceTextDisplay = new HUDIntDisplay(5, 'm');
		mCheckpointTextDisplay = new HUDIntDisplay(5, 'm');
		mCoinTextDisplay = new HUDIntDisplay(8);
		
		mDistanceStat = new CounterStat("Distance: ", mCurrentDistance, 0, 0);
		mCoinsStat = new CounterStat("Coins: ", 0, 0, 0);
	}
	
    /**
     * pGameWorld must already hold its session stats, because the current distance is read from it
     * here. The activity behind the ScreenManager context must be a RuseActivity whose profile is
     * a PlayerProfile, or the casts throw ClassCastException.
     */
    public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) 
    {
        final Engine lEngine = pScreenManager.engine();
        mGameWorld = pGameWorld;
        
        mGameHUD = pScreenManager.menuHUDScene();
        mPlayerProfile = (PlayerProfile)((RuseActivity)pScreenManager.context()).playerProfile();
        
        final TexturePackTextureRegionLibrary lCoreTextureLib = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
        final TexturePackTextureRegionLibrary lHUDTextureLib = TextureManager.textureManager().gameTextureManager.getTextureLibrary("HUDTextures");
        final TextureRegion lPanelLeftRegion = lHUDTextureLib.get("texHUDPanelLeft.png");
        final TextureRegion lPanelRightRegion = lHUDTextureLib.get("texHUDPanelRight.png");
        final TextureRegion lPanelCenterRegion = lHUDTextureLib.get("texHUDPanelCenter.png");
        
        ///GAMEPLAY_CONTROLLER///////////////////////
	    final TextureRegion lLeanLeftUpRegion = lHUDTextureLib.get("texBrakeUp.png");
	    final TextureRegion lLeanLeftDownRegion = lHUDTextureLib.get("texBrakeDown.png");
	    final TextureRegion lLeanRightUpRegion = lHUDTextureLib.get("texGasUp.png");
	    final TextureRegion lLeanRightDownRegion = lHUDTextureLib.get("texGasDown.png");
	    
	    // Margin from both the bottom and the side edges: the left buttons sit at x = 32, y =
	    // CAMERA_HEIGHT - height - 32, and the right pair mirror this with x = CAMERA_WIDTH -
	    // width - 32.
	    final float lBottomOffset = 32f;
	    
	    mLeanLeftUp = new Sprite(lBottomOffset, ConstantsTable.CAMERA_HEIGHT - lLeanLeftUpRegion.getHeight() - lBottomOffset,
	    		lLeanLeftUpRegion, lEngine.getVertexBufferObjectManager());
	    
	    mLeanLeftDown = new Sprite(lBottomOffset, ConstantsTable.CAMERA_HEIGHT - lLeanLeftDownRegion.getHeight() - lBottomOffset,
	    		lLeanLeftDownRegion, lEngine.getVertexBufferObjectManager());
	    // Each lean control is an up and a down sprite at the same spot; only one of a pair is
	    // visible at a time, and onUpdate swaps them from the controller state.
	    mLeanLeftDown.setVisible(false);
	    
	    // The up sprite's x is computed from the down region's width, so both right sprites share
	    // one left edge as long as the two regions are equally wide.
	    mLeanRightUp = new Sprite(ConstantsTable.CAMERA_WIDTH - lLeanRightDownRegion.getWidth() - lBottomOffset , 
	    		ConstantsTable.CAMERA_HEIGHT - lLeanRightUpRegion.getHeight() - lBottomOffset,
	    		lLeanRightUpRegion, lEngine.getVertexBufferObjectManager());
	    
	    mLeanRightDown = new Sprite(ConstantsTable.CAMERA_WIDTH - lLeanRightDownRegion.getWidth() -lBottomOffset  , 
	    		ConstantsTable.CAMERA_HEIGHT - lLeanRightDownRegion.getHeight() - lBottomOffset,
	    		lLeanRightDownRegion, lEngine.getVertexBufferObjectManager());
	    mLeanRightDown.setVisible(false);
	    
	    ////////////////////////////////////////////////
	    
        mHUDPanelSpriteLeft = new Sprite(0, 11, lPanelLeftRegion, lEngine.getVertexBufferObjectManager());
        mHUDPanelSpriteRight = new Sprite(ConstantsTable.CAMERA_WIDTH - lPanelRightRegion.getWidth(), 11, lPanelRightRegion, lEngine.getVertexBufferObjectManager());
        // Centred horizontally with x = CAMERA_WIDTH/2 - width/2, so a 200-wide region on an
        // 800-wide camera lands at x = 300.
        mHUDPanelSpriteCenter = new Sprite((ConstantsTable.CAMERA_WIDTH*0.5f) - (lPanelCenterRegion.getWidth()*0.5f), 390, lPanelCenterRegion, lEngine.getVertexBufferObjectManager());
        
        // Created hidden and tilted; startScreenshotAction leaves it attached and
        // finishScreenshotAction hides it.
        mSpriteCrashed = new Sprite(105f, 280f , lHUDTextureLib.get("texCrashedText.png"), lEngine.getVertexBufferObjectManager());
        mSpriteCrashed.setVisible(false);
        mSpriteCrashed.setRotation(-6.0f);
        mCurrentDistance = 0;

        // Small tilted badge, hidden until setNewRecordDisplay(true); onUpdate then pulses its
        // scale and holds it at (210, 387).
        mNewRecordMiniSprite = new Sprite(215, 395, lHUDTextureLib.get("texNewRecord.png"), lEngine.getVertexBufferObjectManager());
        mNewRecordMiniSprite.setScale(0.35f);
        mNewRecordMiniSprite.setVisible(false);
        mNewRecordMiniSprite.setRotation(6.0f);
    	
        //Coin logo/button
        mCoinSprite = new Sprite(2, 8, lCoreTextureLib.get(CoreTextures.TEXICONCOIN_ID), lEngine.getVertexBufferObjectManager());
        // The constructor position is replaced at once, and the icon is forced to 54 by 54
        // whatever the region's own size.
        mCoinSprite.setPosition(2, 12);
        mCoinSprite.setWidth(64-10);
        mCoinSprite.setHeight(64-10);
        
        
        mStageClockSprite = new Sprite(2, 8, lHUDTextureLib.get("texClockIcon.png"), lEngine.getVertexBufferObjectManager());
        // Right-aligned in a 64-wide slot with a 2-pixel margin, x = CAMERA_WIDTH - 66, and drawn
        // 54 wide like the coin icon.
        mStageClockSprite.setPosition(ConstantsTable.CAMERA_WIDTH-64-2, 12);
        mStageClockSprite.setWidth(64-10);
        mStageClockSprite.setHeight(64-10);
        
        //Added coins Text
        mCoinsAddedText = new Text(470, 5, pScreenManager.fontLarge(), "0123456789", lEngine.getVertexBufferObjectManager());
        mCoinsAddedText.setColor(1.0f, 1.0f, 1.0f);
        mCoinsAddedText.setVisible(false);
        
        // Black shadow drawn under the white label; addCoinsToHUD later places it two pixels right
        // of and below the label.
        mCoinsAddedTextShadow = new Text(470 - 68, 7, pScreenManager.fontLarge(), "0123456789", lEngine.getVertexBufferObjectManager());
        mCoinsAddedTextShadow.setColor(0f, 0f, 0f);
        mCoinsAddedTextShadow.setVisible(false);
    	
    	// Read from the world's session stats, which is why pGameWorld must be ready before this
    	// call.
    	mCurrentDistance = mGameWorld.mSessionStats.distanceCurrent();
        //Session Coins to display after round ends
    	mSessionCoinsTextShadow = new Text(61, 10, pScreenManager.fontNormal(), "01234567890123456c", lEngine.getVertexBufferObjectManager());
    	mSessionCoinsTextShadow.setColor(0f, 0f, 0f);
    	mSessionCoinsTextShadow.setVisible(false);
    	
        mSessionCoinsText = new Text(59, 8, pScreenManager.fontNormal(), "01234567890123456c", lEngine.getVertexBufferObjectManager());
    	mSessionCoinsText.setColor(1, 1, 1);
    	mSessionCoinsText.setVisible(false);
        
        // The timer gets the same ScreenManager and world and is then placed at (510, 9).
        mHUDTimer.onCreateResources(pScreenManager,pGameWorld);
        mHUDTimer.setPosition(510, 9);
        
        mDistanceTextDisplay.scale = 0.49f;
        mDistanceTextDisplay.mAlignment = HUDIntDisplay.Alignment.Right;
        mDistanceTextDisplay.onCreateResources(pScreenManager);
        mDistanceTextDisplay.setPosition(200, 380);
        
        mCheckpointTextDisplay.scale =0.49f;
        mCheckpointTextDisplay.mAlignment = HUDIntDisplay.Alignment.Left;
        mCheckpointTextDisplay.onCreateResources(pScreenManager);
        mCheckpointTextDisplay.setPosition(370, 380);
        
        mCoinTextDisplay.scale = 0.49f;
        mCoinTextDisplay.onCreateResources(pScreenManager);
        mCoinTextDisplay.setPosition(40,0);
        
        // 245/255 and 12/255 give about 0.96, 0.05, 0.05 in the 0-to-1 range used for colours.
        // Both stats share this colour, and it is set before they build their resources.
        mDistanceStat.r = 245 / 255f;
        mDistanceStat.g = 12 / 255f;
        mDistanceStat.b = 12 / 255f;
        
        mCoinsStat.r = 245 / 255f;
        mCoinsStat.g = 12 / 255f;
        mCoinsStat.b = 12 / 255f;
        
        mDistanceStat.onCreateResources(pScreenManager);
        mDistanceStat.setVisible(false);
        mCoinsStat.onCreateResources(pScreenManager);
        mCoinsStat.setVisible(false);
    }
    
    /**
     * Must follow onCreateResources, because it hands mGameHUD, set there, to the readouts instead
     * of the pHUDScene argument.
     */
    public void onCreateScene(Scene pHUDScene, Scene pWorldScene) 
    {
        mHUDTimer.onCreateScene(mGameHUD, pWorldScene);
        mDistanceTextDisplay.onCreateScene(mGameHUD, pWorldScene);
        mCheckpointTextDisplay.onCreateScene(mGameHUD, pWorldScene);
        mCoinTextDisplay.onCreateScene(mGameHUD, pWorldScene);
        
        // The stats join a scene only through addToSceneGraph and stay hidden until
        // startScreenshotAction.
        mDistanceStat.onCreateScene();
        mCoinsStat.onCreateScene();
    }

    /**
     * Assumes onCreateResources has run: mGameWorld and its session stats are used here before any
     * null check.
     */
    public void onUpdate(InputState pInputState, GameTime pGameTime) 
    {
    	
    	final float pDelta = pGameTime.elapseGameTime();
    	
    	mCurrentDistance = mGameWorld.mSessionStats.distanceCurrent();
    	mDistanceTextDisplay.setValue(mCurrentDistance);
    	mDistanceTextDisplay.onUpdate(pDelta);
    	// The second readout shows the distance to the next stage rather than the distance
    	// covered.
    	mCheckpointTextDisplay.setValue(mGameWorld.mSessionStats.distanceNextStage());
    	mCheckpointTextDisplay.onUpdate(pDelta);
    	
    	// The stats go back to centre-screen rows 100 and 160 every frame, so if updates keep
    	// running after startScreenshotAction they override its bottom-row positions.
    	if(mDistanceStat != null){
    		mDistanceStat.setPosition(ConstantsTable.CAMERA_WIDTH*0.5f + 9, 100);
    	}
    	if(mCoinsStat != null){
    		mCoinsStat.setPosition(ConstantsTable.CAMERA_WIDTH*0.5f + 9, 160);
    	}
    	
    	//If showing newCoins
    	mCoinsAddedTextTimer -= pDelta;
    	// The timer keeps falling below zero while idle, so the flag gates this reset. On expiry
    	// the total restarts at 0, so the next pickup shows only its own amount.
    	if(mShowingAddedCoinsDisplay && mCoinsAddedTextTimer < 0)
    	{
    		mAmountToAdd = 0;
    		mCoinsAddedTextShadow.setVisible(false);
    		mCoinsAddedText.setVisible(false);
    		mShowingAddedCoinsDisplay = false;
    	}

		// Eases back to 1 at 1.1 per 1000 elapsed units and clamps there; with a delta of 16 it
		// drops 0.0176 per update.
		if(mCoinTextScaleMod > 1.0f) {
			mCoinTextScaleMod -= (pDelta/COIN_TEXT_TIMER_MAX)*1.1f;
			if(mCoinTextScaleMod < 1.0f) {
				mCoinTextScaleMod = 1.0f;
			}
		}
		//Alpha for new coins text modifier
		if(mCoinTextAlphaMod > 0.0f) {
			
			// Same one-per-1000 rate as the label lifetime, so the fade and the hide timer finish
			// close together.
			mCoinTextAlphaMod -= (pDelta/1000);
			if(mCoinTextAlphaMod < 0.0f) {
				mCoinTextAlphaMod = 0.0f;
			}
		}
		
		mCoinTextDisplay.setValue(mPlayerProfile.coins());
		mCoinTextDisplay.onUpdate(pDelta);
    	
    	// Alpha is capped at 1, and label and shadow always fade together.
    	mCoinsAddedTextShadow.setAlpha(mCoinTextAlphaMod < 1.0f ? mCoinTextAlphaMod : 1.0f);
    	mCoinsAddedText.setAlpha(mCoinTextAlphaMod < 1.0f ? mCoinTextAlphaMod : 1.0f);
    	//Distance text mod
    	if(mDistanceTextScaleMod > 1.0f) {
			// Falls by the raw delta rather than a per-1000 rate, so a value of 1.5 with a delta
			// of 16 clamps to 1 in a single update.
			mDistanceTextScaleMod -= (1.0f*pDelta);
			if(mDistanceTextScaleMod < 1.0f) {
				mDistanceTextScaleMod = 1.0f;
			}
    	}
    	
        mPulseTime += pDelta;
        
        //Pulse the new record
        if(mRecordSetThisRound)
        {
	        // While the badge is active the pulse clock also receives the elapsed time here, so it
	        // advances by twice the frame delta.
	        mPulseTime += pGameTime.elapseGameTime();
	        // cos(t/500)/10 lies between -0.1 and 0.1, so the badge scale swings between 0.25 and
	        // 0.45. One full swing takes 2π·500, about 3142 units of mPulseTime, and at t = 0 the
	        // scale is 0.45.
	        float lScaleMode = (float)(Math.cos(mPulseTime/500.0f)/10.0f);
	        mNewRecordMiniSprite.setScale(0.35f + (lScaleMode));
	        mNewRecordMiniSprite.setPosition(210, 387);
        }
        
        if (mGameWorld != null) 
        {
	        // A pressed button shows the down sprite and a released one shows the up sprite, for
	        // the left and right buttons alike.
	        if (mGameWorld.GameController().buttonBottomLeftDown()) 
	        {
	        	mLeanLeftDown.setVisible(true);
	        	mLeanLeftUp.setVisible(false);
	        } else 
	        {
	        	mLeanLeftDown.setVisible(false);
	        	mLeanLeftUp.setVisible(true);
	        }
	        
	        if (mGameWorld.GameController().buttonBottomRightDown()) 
	        {
	            mLeanRightDown.setVisible(true);
	            mLeanRightUp.setVisible(false);
	        } else 
	        {
	            mLeanRightDown.setVisible(false);
	            mLeanRightUp.setVisible(true);
	        }
        }
        
        mHUDTimer.setTime(stageTimer);
        mHUDTimer.onUpdate(pDelta);
    }

    /**
     * Detaching and reattaching moves the panels to the end of the child list, which AndEngine
     * draws above children attached earlier; a panel not yet attached is attached here too. The
     * readouts and timer are cycled through their own detach and attach calls, while icons, labels
     * and lean buttons are left as they are.
     */
    public void onScreenGainedFocus() 
    {
        if (mHUDPanelSpriteLeft != null) 
        {
            if (mHUDPanelSpriteLeft.hasParent()) 
            {
            	mHUDPanelSpriteLeft.detachSelf();
            }
            mGameHUD.attachChild(mHUDPanelSpriteLeft);
        }
        if (mHUDPanelSpriteCenter != null) 
        {
            if (mHUDPanelSpriteCenter.hasParent()) 
            {
            	mHUDPanelSpriteCenter.detachSelf();
            }
            mGameHUD.attachChild(mHUDPanelSpriteCenter);
        }
        if (mHUDPanelSpriteRight != null) 
        {
            if (mHUDPanelSpriteRight.hasParent()) 
            {
            	mHUDPanelSpriteRight.detachSelf();
            }
            mGameHUD.attachChild(mHUDPanelSpriteRight);
        }
        
        if (mCoinTextDisplay != null) 
        {
        	mCoinTextDisplay.detachFromScene();
        	mCoinTextDisplay.attachToScene();
        }
		if (mDistanceTextDisplay != null) 
		{
			mDistanceTextDisplay.detachFromScene();
			mDistanceTextDisplay.attachToScene();
		}
		if (mCheckpointTextDisplay != null) 
		{
			mCheckpointTextDisplay.detachFromScene();
			mCheckpointTextDisplay.attachToScene();
		}
		
		if (mHUDTimer != null) 
		{
			mHUDTimer.detachFromScene();
			mHUDTimer.attachToScene();
		}
    }

    /**
     * Attaches only what has no parent, so repeated calls add nothing twice. Attach order sets
     * draw order: panels first, then icons, each shadow before its text so the white text draws on
     * top, and the lean buttons last.
     */
    public void addToSceneGraph() 
    {
        if (mHUDPanelSpriteLeft != null && !mHUDPanelSpriteLeft.hasParent()) 
        {
            mGameHUD.attachChild(mHUDPanelSpriteLeft);
        }
        if (mHUDPanelSpriteRight != null && !mHUDPanelSpriteRight.hasParent()) 
        {
            mGameHUD.attachChild(mHUDPanelSpriteRight);
        }
        if (mHUDPanelSpriteCenter != null && !mHUDPanelSpriteCenter.hasParent()) 
        {
            mGameHUD.attachChild(mHUDPanelSpriteCenter);
        }
        if (mCoinSprite != null && !mCoinSprite.hasParent()) 
        {
            mGameHUD.attachChild(mCoinSprite);
        }
        if (mStageClockSprite != null && !mStageClockSprite.hasParent()) 
        {
            mGameHUD.attachChild(mStageClockSprite);
        }
        if (mCoinsAddedTextShadow != null && !mCoinsAddedTextShadow.hasParent()) 
        {
            mGameHUD.attachChild(mCoinsAddedTextShadow);
        }
        if (mCoinsAddedText != null && !mCoinsAddedText.hasParent()) 
        {
            mGameHUD.attachChild(mCoinsAddedText);
        }
        if (mNewRecordMiniSprite != null && !mNewRecordMiniSprite.hasParent()) 
        {
            mGameHUD.attachChild(mNewRecordMiniSprite);
        }
        if (mSessionCoinsTextShadow != null && !mSessionCoinsTextShadow.hasParent()) 
        {
            mGameHUD.attachChild(mSessionCoinsTextShadow);
        }
        if (mSessionCoinsText != null && !mSessionCoinsText.hasParent()) 
        {
            mGameHUD.attachChild(mSessionCoinsText);
        }
        if (mSpriteCrashed != null && !mSpriteCrashed.hasParent()) 
        {
            mGameHUD.attachChild(mSpriteCrashed);
        }
        
        if (mLeanLeftUp != null && !mLeanLeftUp.hasParent()) 
        {
            mGameHUD.attachChild(mLeanLeftUp);
        }
        if (mLeanLeftDown != null && !mLeanLeftDown.hasParent()) 
        {
            mGameHUD.attachChild(mLeanLeftDown);
        }
        if (mLeanRightUp != null && !mLeanRightUp.hasParent()) 
        {
            mGameHUD.attachChild(mLeanRightUp);
        }
        if (mLeanRightDown != null && !mLeanRightDown.hasParent()) 
        {
            mGameHUD.attachChild(mLeanRightDown);
        }
		
        // The stats take the scene explicitly, unlike the readouts, which kept it from
        // onCreateScene.
        mDistanceStat.addToSceneGraph(mGameHUD);
        mCoinsStat.addToSceneGraph(mGameHUD);
    }
    
    /**
     * Removes the panels, icons, labels, badge and lean buttons, each only if it has a parent,
     * then the readouts, timer and stats.
     */
    public void detachFromSceneGraph(Scene pScene) 
    {
        if (mHUDPanelSpriteLeft != null && mHUDPanelSpriteLeft.hasParent()) 
        {
            mHUDPanelSpriteLeft.detachSelf();
        }
        if (mHUDPanelSpriteRight != null && mHUDPanelSpriteRight.hasParent()) 
        {
        	mHUDPanelSpriteRight.detachSelf();
        }
        if (mHUDPanelSpriteCenter != null && mHUDPanelSpriteCenter.hasParent()) 
        {
        	mHUDPanelSpriteCenter.detachSelf();
        }
        
        if (mNewRecordMiniSprite != null && mNewRecordMiniSprite.hasParent())
        {
        	mNewRecordMiniSprite.detachSelf();
        }
        if (mCoinSprite != null && mCoinSprite.hasParent()) 
        {
            mCoinSprite.detachSelf();
        }
        if (mCoinsAddedTextShadow != null && mCoinsAddedTextShadow.hasParent()) 
        {
            mCoinsAddedTextShadow.detachSelf();
        }
        if (mCoinsAddedText != null && mCoinsAddedText.hasParent()) 
        {
            mCoinsAddedText.detachSelf();
        }
        if (mSessionCoinsTextShadow != null && mSessionCoinsTextShadow.hasParent()) 
        {
            mSessionCoinsTextShadow.detachSelf();
        }
        if (mSessionCoinsText != null && mSessionCoinsText.hasParent()) 
        {
            mSessionCoinsText.detachSelf();
        }

        
        if (mCoinSprite != null && mCoinSprite.hasParent()) 
        {
            mCoinSprite.detachSelf();
        }
        if (mStageClockSprite != null && mStageClockSprite.hasParent()) 
        {
            mStageClockSprite.detachSelf();
        }
        
        if (mLeanRightDown != null && mLeanRightDown.hasParent()) 
        {
            mLeanRightDown.detachSelf();
        }
        if (mLeanLeftDown != null && mLeanLeftDown.hasParent()) 
        {
            mLeanLeftDown.detachSelf();
        }
        if (mLeanRightUp != null && mLeanRightUp.hasParent()) 
        {
            mLeanRightUp.detachSelf();
        }
        if (mLeanLeftUp != null && mLeanLeftUp.hasParent()) 
        {
            mLeanLeftUp.detachSelf();
        }
		
		// These readouts come back only through onScreenGainedFocus, the only method here that
		// calls their attachToScene.
		mCoinTextDisplay.detachFromScene();
    	mDistanceTextDisplay.detachFromScene();
    	mCheckpointTextDisplay.detachFromScene();
    	mHUDTimer.detachFromScene();
    	
        mDistanceStat.removeFromSceneGraph();
        mCoinsStat.removeFromSceneGraph();
    }
    
	/**
	 * Pickups within one label lifetime add up: 5 then 3 shows "+8" and restarts the one-second
	 * fade. The float is truncated when added to the int total, so 0 plus 2.7 gives 2.
	 */
	public void addCoinsToHUD(float pAmt) 
	{
		mCoinsAddedTextTimer = COIN_TEXT_TIMER_MAX;
		
		mAmountToAdd += pAmt;
		
		mCoinsAddedTextShadow.setVisible(true);
		mCoinsAddedText.setVisible(true);
		mCoinTextAlphaMod = 1.0f;
		mCoinsAddedTextShadow.setAlpha(mCoinTextAlphaMod);
		mCoinsAddedText.setAlpha(mCoinTextAlphaMod);
		mCoinsAddedText.setText("+" + mAmountToAdd);
		mCoinsAddedTextShadow.setText("+" + mAmountToAdd);
		
		// Label at (315, 15) and shadow at 470 - 153 = 317 and 17, two pixels right and down;
		// these replace the positions given at creation.
		mCoinsAddedText.setPosition(315f, 15f);
		mCoinsAddedTextShadow.setPosition(470f-153, 17f);
		mShowingAddedCoinsDisplay = true;
	}
	
	/**
	 * Strips the gameplay HUD down for a round-end shot: icons, pickup label, badge, lean buttons,
	 * panels, session coin texts, readouts and timer are detached, while the crashed sprite stays
	 * attached. The distance and coin stats then move to the bottom row and take their values from
	 * pSessionStats.
	 */
	public void startScreenshotAction(SessionStats pSessionStats,GameWorld.DeathStance pDeathStance) 
	{
		//Remove some objects
        if (mCoinSprite != null && mCoinSprite.hasParent()) 
        {
            mCoinSprite.detachSelf();
        }
        if (mStageClockSprite != null && mStageClockSprite.hasParent()) 
        {
            mStageClockSprite.detachSelf();
        }
        if (mNewRecordMiniSprite != null && mNewRecordMiniSprite.hasParent())
        {
        	mNewRecordMiniSprite.detachSelf();
        }
        if (mCoinsAddedTextShadow != null && mCoinsAddedTextShadow.hasParent()) 
        {
            mCoinsAddedTextShadow.detachSelf();
        }
        if (mCoinsAddedText != null && mCoinsAddedText.hasParent()) 
        {
            mCoinsAddedText.detachSelf();
        }
        if (mSessionCoinsTextShadow != null && mSessionCoinsTextShadow.hasParent()) 
        {
        	mSessionCoinsTextShadow.setVisible(true);
        }
        if (mSessionCoinsText != null && mSessionCoinsText.hasParent()) 
        {
        	mSessionCoinsText.setVisible(true);
        }
        
        if (mLeanRightDown != null && mLeanRightDown.hasParent()) 
        {
            mLeanRightDown.detachSelf();
        }
        if (mLeanLeftDown != null && mLeanLeftDown.hasParent()) 
        {
            mLeanLeftDown.detachSelf();
        }
        if (mLeanRightUp != null && mLeanRightUp.hasParent()) 
        {
            mLeanRightUp.detachSelf();
        }
        if (mLeanLeftUp != null && mLeanLeftUp.hasParent()) 
        {
            mLeanLeftUp.detachSelf();
        }
        
        if (mHUDPanelSpriteLeft != null && mHUDPanelSpriteLeft.hasParent()) 
        {
            mHUDPanelSpriteLeft.detachSelf();
        }
        if (mHUDPanelSpriteRight != null && mHUDPanelSpriteRight.hasParent()) 
        {
        	mHUDPanelSpriteRight.detachSelf();
        }
        if (mHUDPanelSpriteCenter != null && mHUDPanelSpriteCenter.hasParent()) 
        {
        	mHUDPanelSpriteCenter.detachSelf();
        }
        
        if (mSessionCoinsTextShadow != null && mSessionCoinsTextShadow.hasParent()) 
        {
        	mSessionCoinsTextShadow.detachSelf();
        }
        if (mSessionCoinsText != null && mSessionCoinsText.hasParent()) 
        {
            mSessionCoinsText.detachSelf();
        }
        
		mCoinTextDisplay.detachFromScene();
    	mDistanceTextDisplay.detachFromScene();
    	mCheckpointTextDisplay.detachFromScene();
    	mHUDTimer.detachFromScene();

        // Side by side on the row at y 366, starting at x 20 and x 280.
        mDistanceStat.setPosition(20, 366);
        mCoinsStat.setPosition(280, 366);
        
        mDistanceStat.setVisible(true);
        mDistanceStat.updateValue(pSessionStats.distanceCurrent());
        // Logs the values handed to each stat, read again from pSessionStats.
        Log.i(TAG, "Updating distance to " + pSessionStats.distanceCurrent());
        mCoinsStat.setVisible(true);
        mCoinsStat.updateValue(pSessionStats.sessionCoins());
        Log.i(TAG, "Updating coins to " + pSessionStats.sessionCoins());
	}
	
	/**
	 * Only hides elements. Detached sprites, texts and stats return through addToSceneGraph, and
	 * the readouts and timer through onScreenGainedFocus.
	 */
	public void finishScreenshotAction() 
	{
		mSessionCoinsTextShadow.setVisible(false);
		mSessionCoinsText.setVisible(false);
		mSpriteCrashed.setVisible(false);
        mDistanceStat.setVisible(false);
        mCoinsStat.setVisible(false);
	}
	
    /**
     * Only the first call with true has any effect. Nothing in this class clears mRecordSetThisRound, so the
     * badge and its pulse stay for the life of this object.
     */
    public void setNewRecordDisplay(boolean pValue)
    {
    	if(pValue && !mRecordSetThisRound)
    	{
	    	mNewRecordMiniSprite.setVisible(true);
		    mRecordSetThisRound = true;
    	}
    }
    
	public void setScoringEnded() 
	{
		
	}
}

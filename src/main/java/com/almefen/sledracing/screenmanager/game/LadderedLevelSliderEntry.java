/*
 * Builds one course-select slider tile for a level that shows its difficulty and the player's best
 * distance and, when signed in to Google Play Games, a four-row leaderboard around the player. It
 * can switch that leaderboard between the social and public collections. The constructor
 * reconciles the locally saved best distance with the player's all-time public score. The rows
 * come from an asynchronous player-centred request whose callback is onResult. The host calls
 * onCreateResources before onUpdate and attachToSceneGraph, since those read the sprites and texts
 * it builds; onUpdate then re-lays out everything on every frame. Two flags keep at most one
 * leaderboard request outstanding.
 */
package com.almefen.sledracing.screenmanager.game;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.data.ItemDefinitionAsset;
import com.almefen.sledracing.level.LevelDefinition;
import com.almefen.sledracing.screenmanager.screens.CourseSelectScreen;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

//===========================================================================
public class LadderedLevelSliderEntry extends LockableSliderEntry implements ResultCallback<Leaderboards.LoadScoresResult>
{
	//===========================================================================
	// Constants
	//===========================================================================
	
	private static final String TAG = "LadderedLevelSliderEntry";
	/**
	 * The touch handler switches ladders only once mButtonTimer, the summed elapsed game time,
	 * exceeds this value, and every accepted switch resets the timer to zero.
	 */
	private static final float SWITCH_LADDERS_MIN_TIME	=	2000f;
	
	//===========================================================================
	// Fields
	//===========================================================================
	
	private LeaderboardEntry mLeaderboardEntry0;
	/**
	 * Fixed rows 0 to 3, stacked top to bottom; onResult fills them in order from the scores the
	 * request returns.
	 */
	private LeaderboardEntry mLeaderboardEntry1;
	private LeaderboardEntry mLeaderboardEntry2;
	private LeaderboardEntry mLeaderboardEntry3;

	private LevelDefinition						mLevelDefinition;
	private CourseSelectScreen					mCourseSelectScreen;
	private Text								mDifficultyLabelText;
	private Text								mDifficultyLabelTextShadow;
	private Text								mDifficultyText;
	private Text								mDifficultyTextShadow;
	/**
	 * Best distance shown in the distance text, kept in step with the profile's bestDistance
	 * through updateLocalScore.
	 */
	private int									mMaxDistanceValue;
	private Text								mDistanceLabelText;
	private Text								mDistanceLabelTextShadow;
	private Text								mDistanceText;
	private Text								mDistanceTextShadow;
	private String								mDifficultyString;
	/**
	 * mScoresRequested is true from the moment a request is sent until onResult runs, and it
	 * blocks further requests; mScoresLoaded is true only after a result with STATUS_OK.
	 */
	private boolean 							mScoresLoaded;
	private boolean								mScoresRequested;
	private Sprite								mDistanceIconSprite;
	private Sprite 								mDifficultyIconSprite;
	private Sprite                              mPlayServicesSignInButton;
	private Sprite                              mPlayServicesNotice;
	private Sprite                              mSocialLadderButton;
	private Sprite                              mPublicLadderButton;
	/**
	 * Starts at zero, so the first ladder switch needs SWITCH_LADDERS_MIN_TIME of accumulated
	 * updates after construction.
	 */
	private float								mButtonTimer;
	/**
	 * Chooses the collection that requestLeaderboards asks for and which ladder button onUpdate
	 * shows. When signed in, the constructor's first request flips it to false (public).
	 */
	private boolean                             mSocialLadder		=    true;

	//===========================================================================
	// Methods
	//===========================================================================
	
	//---------------------------------------------------------------------------
	public LadderedLevelSliderEntry( CourseSelectScreen pSelectScreen, int pMenuEntryIndex, ItemDefinitionAsset pItemDefinitionAsset )
	{
		super( pMenuEntryIndex, pItemDefinitionAsset );
		
		mCourseSelectScreen = pSelectScreen;
		
		// Only a LevelDefinition supplies the profile, difficulty string and leaderboard ID used
		// below, so any other asset type fails here.
		if ( pItemDefinitionAsset instanceof LevelDefinition == false )
		{
			throw new RuntimeException( "LevelSliderEntry expects LevelDefinition class type in constructor" );
		}
		
		mLevelDefinition = (LevelDefinition)pItemDefinitionAsset;
		
		mMaxDistanceValue			=		mLevelDefinition.getProfile().bestDistance;
		mDifficultyString			=		mLevelDefinition.difficultyString;
		mScoresLoaded				=		false;
		mScoresRequested			=		false;
		
		// mScoresRequested was just set false, so this condition reduces to the sign-in check.
		// With the initial true value, !mSocialLadder asks for the public ladder.
		if (mCourseSelectScreen.isSignedIn() && !mScoresRequested)
		{
			requestLeaderboards(!mSocialLadder);
		}
		
		mLeaderboardEntry0 = new LeaderboardEntry();
		mLeaderboardEntry1 = new LeaderboardEntry();
		mLeaderboardEntry2 = new LeaderboardEntry();
		mLeaderboardEntry3 = new LeaderboardEntry();
		
		// Reconciles the local best distance with the player's all-time public leaderboard score.
		// A lower server score gets the local value submitted, a higher one overwrites the local
		// profile, and equal scores leave both alone. Like the request above, it needs sign-in.
		if (!mCourseSelectScreen.isSignedIn())
			return;
		
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mCourseSelectScreen.getAPIClient(),
		mLevelDefinition.leaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
				new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
				{
					@Override
					public void onResult(Leaderboards.LoadPlayerScoreResult pResult)
					{
						if (pResult == null)
							return;
						
						// No score means the player has no all-time public entry yet, and then
						// nothing is reconciled.
						LeaderboardScore lPlayerScore = pResult.getScore();

						if (lPlayerScore != null)
						{
							// The raw score is used, so the locale's display formatting does not
							// matter here.
							int score = (int) lPlayerScore.getRawScore();
							
							Log.i(TAG, "Local Score for " + mLevelDefinition.name + " is " + mMaxDistanceValue);
							Log.i(TAG, "Global Score for " + mLevelDefinition.name + " is " + score);
				            
							// With local 1500 and server 1200, 1500 is submitted. With server
							// 1800, the profile and display become 1800.
							if (score < mMaxDistanceValue)
							{
								Log.i(TAG, "Attempting to update server score");
								
								Games.Leaderboards.submitScore(mCourseSelectScreen.getAPIClient(), 
										mLevelDefinition.leaderboardID, 
										mMaxDistanceValue);
							}
							else if (score > mMaxDistanceValue)
							{
								updateLocalScore(score);
							}
						}
					}
		});
	}
	
	//---------------------------------------------------------------------------
	public void onCreateResources( ScreenManager pScreenManager, Screen pScreen )
	{
		super.onCreateResources( pScreenManager, pScreen );

		// Text, font and buffer objects below all come from the screen manager's engine, so this
		// must run after the engine exists.
		Engine 								lEngine = pScreenManager.engine();
		
		TexturePackTextureRegionLibrary 	lHUDTextureLib;
		lHUDTextureLib = TextureManager.textureManager().gameTextureManager.getTextureLibrary("HUDTextures");
		TexturePackTextureRegionLibrary 	lCoreTextureLib;
		lCoreTextureLib = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		
		// Icons are created at a placeholder position and scaled to 60 percent; onUpdate places
		// them on every frame.
		mDistanceIconSprite = new Sprite(2, 2, lHUDTextureLib.get("texDistanceIcon.png"), pScreenManager.engine().getVertexBufferObjectManager() );
		mDistanceIconSprite.setScale(0.6f);
		mDifficultyIconSprite = new Sprite(2, 2, lCoreTextureLib.get(CoreTextures.TEXDIFFICULTYICON_ID), pScreenManager.engine().getVertexBufferObjectManager() );
		mDifficultyIconSprite.setScale(0.6f);
        
        mPlayServicesNotice         =       new Sprite( 2, 2, lCoreTextureLib.get(CoreTextures.TEXLEADERBOARDSNOTICE_ID), pScreenManager.engine().getVertexBufferObjectManager() );
                                                                                   	
        // Registered as a touch area in attachToSceneGraph and shown by onUpdate only while signed
        // out.
        mPlayServicesSignInButton       =       new Sprite( 2, 2, lCoreTextureLib.get(CoreTextures.TEXSIGNINGOOGLE_ID), pScreenManager.engine().getVertexBufferObjectManager() )
        {
            @Override
            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY )
            {
            	boolean lSuccess = false;
            	
            	Log.i("SpriteButton","SignIn Button Pressed");
            	
            	// The touch is consumed only when it actually starts a connection attempt. Once
            	// signed in, the button passes touches through.
            	if (!mCourseSelectScreen.isSignedIn()) 
            	{
            		mCourseSelectScreen.attemptConnection();
                    lSuccess = true;
            	}
                      
                return lSuccess;
            }
        };

		// Never registered as a touch area. It sits at the same spot as the public button, and
		// only one of the two is visible at a time.
		mSocialLadderButton	=	new Sprite(2, 2, lCoreTextureLib.get(CoreTextures.TEXFRIENDSLADDER_ID), pScreenManager.engine().getVertexBufferObjectManager());
		
		// Its touch handler toggles the ladder, so a tap asks for whichever collection is not
		// current.
		mPublicLadderButton	=	new Sprite(2, 2, lCoreTextureLib.get(CoreTextures.TEXPUBLICLADDER_ID), pScreenManager.engine().getVertexBufferObjectManager())
		{
            @Override
            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY )
            {
            	boolean lSuccess = true;
            	
            	// For example, with the timer at 2500, a tap sends the request if none is pending
            	// and resets the timer. A second tap at 800 is refused until 2000 has accumulated
            	// again.
            	if (mButtonTimer > SWITCH_LADDERS_MIN_TIME)
            	{
		            // A refused request leaves mSocialLadder unchanged and the touch is reported
		            // as not handled, but the timer still resets.
		            if (!requestLeaderboards(!mSocialLadder))
		            {
		            	lSuccess = false;
		            	mButtonTimer = 0;
		            }
		            mButtonTimer = 0;
            	}
            	else
            	{
            		lSuccess = false;
            	}
                      
                return lSuccess;
            }
		};
		
		// Each label is paired with a black copy. onUpdate keeps the copy 2 pixels right and down,
		// and attachToSceneGraph attaches it first so that it draws beneath the white text.
		mDistanceLabelText = new Text( 0, 0, pScreen.screenManager().fontNormal(), "Distance:", lEngine.getVertexBufferObjectManager() );
		mDistanceLabelText.setColor( 1f, 1f, 1f );
		mDistanceLabelTextShadow = new Text( 0, 0, pScreen.screenManager().fontNormal(), "Distance:", lEngine.getVertexBufferObjectManager() );
		mDistanceLabelTextShadow.setColor( 0f, 0f, 0f );
		mDifficultyLabelText = new Text( 0, 0, pScreen.screenManager().fontNormal(), "Difficulty:", lEngine.getVertexBufferObjectManager() );
		mDifficultyLabelText.setColor( 1f, 1f, 1f );
		mDifficultyLabelTextShadow = new Text( 0, 0, pScreen.screenManager().fontNormal(), "Difficulty:", lEngine.getVertexBufferObjectManager() );
		mDifficultyLabelTextShadow.setColor( 0f, 0f, 0f );
		
		// An AndEngine Text can hold only as many characters as its initial string, so this
		// 13-character placeholder reserves room for long distance values before the real value is
		// set.
		mDistanceText = new Text( 0,0, pScreenManager.fontLarge(), "100123456789m", pScreenManager.engine().getVertexBufferObjectManager() );
		mDistanceText.setScaleCenter(mDistanceText.getWidth()/2.f, mDistanceText.getHeight()/2.f);
		mDistanceText.setText( mMaxDistanceValue + "m" );
		mDistanceTextShadow = new Text( 2,2, pScreenManager.fontLarge(), "100123456789m", pScreenManager.engine().getVertexBufferObjectManager() );
		mDistanceTextShadow.setColor(0f, 0f, 0f);
		mDistanceTextShadow.setText( mMaxDistanceValue + "m" );
		mDistanceTextShadow.setScaleCenter(mDistanceTextShadow.getWidth()/2.f, mDistanceTextShadow.getHeight()/2.f);

		// Created with the difficulty string itself, so its capacity is exactly that string's
		// length, and it is never re-set here.
		mDifficultyText = new Text( 0,0, pScreenManager.fontLarge(), mDifficultyString, pScreenManager.engine().getVertexBufferObjectManager() );
		mDifficultyText.setScaleCenter( mDifficultyText.getWidth()/2.f, mDifficultyText.getHeight()/2.f);
		mDifficultyTextShadow = new Text( 2,2, pScreenManager.fontLarge(), mDifficultyString, pScreenManager.engine().getVertexBufferObjectManager() );
		mDifficultyTextShadow.setColor(0f, 0f, 0f);
		mDifficultyTextShadow.setScaleCenter( mDifficultyTextShadow.getWidth()/2.f, mDifficultyTextShadow.getHeight()/2.f);
		
		// The four rows build their own resources here and are only filled once onResult arrives.
		mLeaderboardEntry0.onCreateResources(pScreenManager);
		mLeaderboardEntry1.onCreateResources(pScreenManager);
		mLeaderboardEntry2.onCreateResources(pScreenManager);
		mLeaderboardEntry3.onCreateResources(pScreenManager);
	}
	
	//---------------------------------------------------------------------------
	public void onUpdate( GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected )
	{
		super.onUpdate( pGameTime, pScreen, pIsSelected );
		
		// Accumulates on every update, including frames where the tile is not selected, which
		// feeds the ladder-switch cooldown.
		mButtonTimer += pGameTime.elapseGameTime();
		
	    //Setup the basic elements for the hub
		float lImageWidth2 = mImageSprite.getWidthScaled() * 0.5f;
		// Half the unlock price text height is the vertical reference used for the anchors below;
		// each uses mPosition.y - 1.25 * lImageHeight.
		float lImageHeight = mUnlockPriceText.getHeightScaled() * 0.5f;
		
		//Offset the tile horizontally
		mTilePositionOffsetX = -190.f;
		
		//If the user is not signed in, certain elements should be hidden
		if (mCourseSelectScreen.isSignedIn())
		{	
			// After a failed or non-OK result, both flags are false again, so the current ladder
			// is re-requested on the next signed-in update.
			if (!mScoresLoaded && !mScoresRequested)
			{
				requestLeaderboards(mSocialLadder);
			}
			
			// Rows are 53 pixels apart from mPosition.y - 100. With mPosition (400, 300), rows 0
			// to 3 land at (385, 200), (385, 253), (385, 306) and (385, 359).
			mLeaderboardEntry0.setPosition(mPosition.x + (-15), mPosition.y + (-100));
			mLeaderboardEntry0.onUpdate(pGameTime);
			mLeaderboardEntry1.setPosition(mPosition.x + (-15), mPosition.y + (-100)+53);
			mLeaderboardEntry1.onUpdate(pGameTime);
			mLeaderboardEntry2.setPosition(mPosition.x + (-15), mPosition.y + (-100)+106);
			mLeaderboardEntry2.onUpdate(pGameTime);
			mLeaderboardEntry3.setPosition(mPosition.x + (-15), mPosition.y + (-100)+159);
			mLeaderboardEntry3.onUpdate(pGameTime);
			
			if (mPlayServicesSignInButton != null)
				mPlayServicesSignInButton.setVisible(false);
			
			if (mPlayServicesNotice != null)
				mPlayServicesNotice.setVisible(false);
			
			if (mSocialLadderButton != null)
			{
				mSocialLadderButton.setPosition(mPosition.x + (-15), mPosition.y - (1.25f * lImageHeight) + (-120));
				mSocialLadderButton.setVisible(true);
			}
			
			if (mPublicLadderButton != null)
			{
				mPublicLadderButton.setPosition(mPosition.x + (-15), mPosition.y - (1.25f * lImageHeight) + (-120));
				mPublicLadderButton.setVisible(true);
			}
			
			// Shows only the button for the current ladder. Both sit at the same position, so the
			// visible image shows which collection is loaded.
			if (mSocialLadder)
			{
				mPublicLadderButton.setVisible(false);
				mSocialLadderButton.setVisible(true);
			}
			else
			{
				mPublicLadderButton.setVisible(true);
				mSocialLadderButton.setVisible(false);
			}
		}
		else
		{
			// Signed out, the sign-in button and the notice replace the ladder buttons and rows.
			// The rows are hidden rather than cleared and keep their last data.
			if (mPlayServicesSignInButton != null)
			{
				mPlayServicesSignInButton.setVisible(true);
				mPlayServicesSignInButton.setPosition(mPosition.x + (70), mPosition.y - (1.25f * lImageHeight) + 80);
			}
			
			if (mPlayServicesNotice != null)
			{
				mPlayServicesNotice.setScale(0.55f);
				mPlayServicesNotice.setVisible(true);
				mPlayServicesNotice.setPosition(mPosition.x + (-50), mPosition.y - (1.25f * lImageHeight) + (-100));
			}
			
			mPublicLadderButton.setVisible(false);
			mSocialLadderButton.setVisible(false);
			mLeaderboardEntry0.hide();
			mLeaderboardEntry1.hide();
			mLeaderboardEntry2.hide();
			mLeaderboardEntry3.hide();
		}

		if (mDifficultyLabelText != null)
		{
			// Difficulty elements are placed from tilePositionX(). The distance elements below use
			// the same rows, shifted left by half mEntryWidth, giving two columns.
			mDifficultyLabelText.setPosition(tilePositionX() + 10, mPosition.y - (1.25f * lImageHeight) + (55+3));
			mDifficultyLabelTextShadow.setPosition(2f + tilePositionX() + 10, 2f + mPosition.y - (1.25f * lImageHeight) + (55+3));
		}
		
		if (mDifficultyText != null)
		{
			mDifficultyText.setPosition(tilePositionX() + 55, mPosition.y -(1.25f * lImageHeight) + 86);
			mDifficultyTextShadow.setPosition(2f + tilePositionX() + 55, 2f + mPosition.y -(1.25f * lImageHeight) + 86);
		}
		
		if (mDistanceLabelText != null)
		{
			mDistanceLabelText.setPosition(tilePositionX() + 10 - mEntryWidth * 0.5f, mPosition.y - (1.25f * lImageHeight) + (55+3));
			mDistanceLabelTextShadow.setPosition(2f + tilePositionX() + 10 - mEntryWidth * 0.5f, 2f + mPosition.y - (1.25f * lImageHeight) + (55+3));
		}
		
		if (mDistanceText != null)
		{
			mDistanceText.setPosition(tilePositionX() + 50 - mEntryWidth * 0.5f, mPosition.y -(1.25f * lImageHeight) + 86);
			mDistanceTextShadow.setPosition(2f + tilePositionX() + 50 - mEntryWidth * 0.5f, 2f + mPosition.y -(1.25f * lImageHeight) + 86);
		}
		
		// The distance icon sits left of the image by half the image width and half its own scaled
		// width, then 14 pixels right. For example, tile x 300, image width 200 and icon width 40
		// give 300 - 100 - 20 + 14 = 194.
		float lIconWidth2 = mDistanceIconSprite.getWidthScaled() * 0.5f;
		mDistanceIconSprite.setPosition(tilePositionX() - lImageWidth2 - lIconWidth2 + 14, mPosition.y - (1.25f * lImageHeight) + 80);
		mDifficultyIconSprite.setPosition(tilePositionX() - 4, mPosition.y - (1.25f * lImageHeight) + 80);
	}

	//---------------------------------------------------------------------------
	public void refreshEntry()
	{
		super.refreshEntry();

		// mUnlocked comes from the lockable base class. Distance elements are visible only for
		// unlocked levels, while difficulty stays visible either way.
		if (mUnlocked)
		{
			mDistanceLabelText.setVisible(true);
			mDistanceLabelTextShadow.setVisible(true);
			mDistanceText.setVisible(true);
			mDistanceTextShadow.setVisible(true);
			mDistanceIconSprite.setVisible(true);
		}
		else
		{
			mDistanceLabelText.setVisible(false);
			mDistanceLabelTextShadow.setVisible(false);
			mDistanceText.setVisible(false);
			mDistanceTextShadow.setVisible(false);
			mDistanceIconSprite.setVisible(false);
		}
	}

	//---------------------------------------------------------------------------
	public void attachToSceneGraph(Scene pScene)
	{
		super.attachToSceneGraph(pScene);

		// The hasParent checks let this method run again without attaching any child twice.
		// Shadows are attached before their texts so that the texts draw on top.
		if (this.mDistanceIconSprite != null && !this.mDistanceIconSprite.hasParent())
		{
			pScene.attachChild(this.mDistanceIconSprite);  
		}
		
		if (this.mDistanceTextShadow != null && !this.mDistanceTextShadow.hasParent())
		{
			pScene.attachChild(this.mDistanceTextShadow);  
		}

		if (this.mDistanceText != null && !this.mDistanceText.hasParent())
		{
			pScene.attachChild(this.mDistanceText);  
		}
		
		if (this.mDistanceLabelTextShadow != null && !this.mDistanceLabelTextShadow.hasParent())
		{
			pScene.attachChild(this.mDistanceLabelTextShadow);  
		}
		
		if (this.mDistanceLabelText != null && !this.mDistanceLabelText.hasParent())
		{
			pScene.attachChild( this.mDistanceLabelText);  
		}
		
		if (this.mSocialLadderButton != null && !this.mSocialLadderButton.hasParent())
		{
			pScene.attachChild(this.mSocialLadderButton);  
		}
		
		if (this.mPublicLadderButton != null && !this.mPublicLadderButton.hasParent())
		{
			pScene.attachChild(this.mPublicLadderButton);  
			// Of the three buttons, only the public ladder button and the sign-in button receive
			// touches; the social button is display-only.
			pScene.registerTouchArea(mPublicLadderButton);
		}
		
		if (this.mPlayServicesSignInButton != null && !this.mPlayServicesSignInButton.hasParent())
		{
			pScene.attachChild(this.mPlayServicesSignInButton);  
			pScene.registerTouchArea(mPlayServicesSignInButton);
		}
		
		if (this.mPlayServicesNotice != null && !this.mPlayServicesNotice.hasParent())
		{
			pScene.attachChild(this.mPlayServicesNotice);  
		}
		
		this.mLeaderboardEntry0.attachToScene(pScene);
		this.mLeaderboardEntry1.attachToScene(pScene);
		this.mLeaderboardEntry2.attachToScene(pScene);
		this.mLeaderboardEntry3.attachToScene(pScene);
		
		if (this.mDifficultyLabelTextShadow != null && !this.mDifficultyLabelTextShadow.hasParent())
		{
			pScene.attachChild(this.mDifficultyLabelTextShadow);
		}
		
		if (this.mDifficultyLabelText != null && !this.mDifficultyLabelText.hasParent())
		{
			pScene.attachChild(this.mDifficultyLabelText);
		}

		if (this.mDifficultyTextShadow != null && !this.mDifficultyTextShadow.hasParent())
		{
			pScene.attachChild(this.mDifficultyTextShadow);
		}
		
		if (this.mDifficultyText != null && !this.mDifficultyText.hasParent())
		{
			pScene.attachChild(this.mDifficultyText);
		}
		
		if (this.mDifficultyIconSprite != null && !this.mDifficultyIconSprite.hasParent())
		{
			pScene.attachChild(this.mDifficultyIconSprite);
		}

		// Runs last so that the lock state decides distance visibility once every element is in
		// the scene.
		refreshEntry();
	}

	//---------------------------------------------------------------------------
	public void detachFromSceneGraph()
	{
		super.detachFromSceneGraph();
		
		if (this.mDistanceIconSprite != null && this.mDistanceIconSprite.hasParent())
		{
			this.mDistanceIconSprite.detachSelf();
		}
		
		if (this.mDistanceTextShadow != null && this.mDistanceTextShadow.hasParent())
		{
			this.mDistanceTextShadow.detachSelf();
		}

		if (this.mDistanceText != null && this.mDistanceText.hasParent())
		{
			this.mDistanceText.detachSelf();
		}
		
		if (this.mDistanceLabelTextShadow != null && this.mDistanceLabelTextShadow.hasParent())
		{
			this.mDistanceLabelTextShadow.detachSelf();
		}
		
		if (this.mDistanceLabelText != null && this.mDistanceLabelText.hasParent())
		{
			this.mDistanceLabelText.detachSelf();
		}
		
		if (this.mDifficultyIconSprite != null && this.mDifficultyIconSprite.hasParent())
		{
			this.mDifficultyIconSprite.detachSelf();
		}
		
		this.mLeaderboardEntry0.detachFromScene();
		this.mLeaderboardEntry1.detachFromScene();
		this.mLeaderboardEntry2.detachFromScene();
		this.mLeaderboardEntry3.detachFromScene();
		
		if (this.mSocialLadderButton != null && this.mSocialLadderButton.hasParent())
		{
			this.mSocialLadderButton.detachSelf();
		}
		
		// The touch area is unregistered through the parent before detachSelf, because after
		// detaching, getParent no longer leads to the scene. The cast holds because
		// attachToSceneGraph attaches these buttons directly to a Scene.
		if (this.mPublicLadderButton != null && this.mPublicLadderButton.hasParent())
		{
			((Scene)this.mPublicLadderButton.getParent()).unregisterTouchArea(this.mPublicLadderButton);
			this.mPublicLadderButton.detachSelf();
		}
		
		if (this.mPlayServicesSignInButton != null && this.mPlayServicesSignInButton.hasParent())
		{
			((Scene)this.mPlayServicesSignInButton.getParent()).unregisterTouchArea(this.mPlayServicesSignInButton);
			this.mPlayServicesSignInButton.detachSelf();	
		}
		
		if (this.mPlayServicesNotice != null && this.mPlayServicesNotice.hasParent())
		{
			this.mPlayServicesNotice.detachSelf();		
		}
		
		if (this.mDifficultyLabelTextShadow != null && this.mDifficultyLabelTextShadow.hasParent())
		{
			this.mDifficultyLabelTextShadow.detachSelf();
		}

		if (this.mDifficultyLabelText != null && this.mDifficultyLabelText.hasParent())
		{
			this.mDifficultyLabelText.detachSelf();
		}

		if (this.mDifficultyTextShadow != null && this.mDifficultyTextShadow.hasParent())
		{
			this.mDifficultyTextShadow.detachSelf();
		}
		
		if (this.mDifficultyText != null && this.mDifficultyText.hasParent())
		{
			this.mDifficultyText.detachSelf();
		}
	}

	//---------------------------------------------------------------------------
	public void refreshBoards()
	{
		// Re-fetches the ladder already shown. It does nothing while a request is pending or when
		// signed out.
		requestLeaderboards(mSocialLadder);
	}
	
	//---------------------------------------------------------------------------
	public boolean requestLeaderboards(boolean pSocialLadder)
	{
		// Returns false without sending when a request is already outstanding or the player is
		// signed out. In both cases mSocialLadder keeps its old value.
		boolean lSuccess = true;

		if (mScoresRequested)
		{
			lSuccess = false;
		}
		else if (!mCourseSelectScreen.isSignedIn())
		{
			lSuccess = false;
		}
		else
		{
			// The ladder flag changes when the request is sent, not when it succeeds, so onUpdate
			// switches the visible button straight away.
			mSocialLadder = pSocialLadder;
			int lLadderType = mSocialLadder ? LeaderboardVariant.COLLECTION_SOCIAL : LeaderboardVariant.COLLECTION_PUBLIC;
			
			Log.i(TAG, "Reuqesting a " + (mSocialLadder? "Social" : "Public") + " ladder");
			
			// Asks for up to 4 all-time scores centred on the player, with forceReload true so
			// that cached results are not reused. Results are delivered to this object's onResult.
			Games.Leaderboards.loadPlayerCenteredScores(mCourseSelectScreen.getAPIClient(), 
	                mLevelDefinition.leaderboardID, 
	                LeaderboardVariant.TIME_SPAN_ALL_TIME, 
	                lLadderType, 
	                4,
	                true).setResultCallback(this);

			// Set after the call is queued. It stays set until onResult clears it, which keeps
			// later calls from sending a second request.
			mScoresRequested = true;
		}
		
		return lSuccess;
	}
	
	//---------------------------------------------------------------------------
	public void updateLocalScore(int pNewValue)
	{
		Log.i(TAG, "Attempting to update local score");
		
		//Update data that will be saved
		mLevelDefinition.getProfile().bestDistance = pNewValue;
		mLevelDefinition.getProfile().saveProfile(mCourseSelectScreen.screenManager().context());

		//Update text
		mMaxDistanceValue = pNewValue;
		// The constructor's score callback can call this before onCreateResources has built the
		// texts, so the display update is skipped in that case; onCreateResources later shows
		// mMaxDistanceValue.
		if (mDistanceText != null)
		{
			mDistanceText.setText( pNewValue + "m" );
			mDistanceTextShadow.setText( pNewValue + "m" );
		}
	}
	
	//---------------------------------------------------------------------------
	public void onResult(Leaderboards.LoadScoresResult pLoadScoresResult)
	{
		// Cleared first, so any later request is allowed again whatever this result holds.
		mScoresRequested = false;
		
		Leaderboard lLeaderboard = pLoadScoresResult.getLeaderboard();
		LeaderboardScoreBuffer lLeaderboardBuffer = pLoadScoresResult.getScores();

		// A result missing either the leaderboard or the buffer changes no rows. Any buffer it
		// does have is released, since score buffers hold data until released.
		if (lLeaderboard == null || lLeaderboardBuffer == null)
		{
			if (lLeaderboardBuffer != null)
				lLeaderboardBuffer.release();
			mScoresLoaded = false;
			return;
		}

		int lScoresCount = lLeaderboardBuffer.getCount();
		Log.i(TAG, "Results received for '" + lLeaderboard.getDisplayName() + "' with " + lScoresCount + " player scores.");
		
		// Rows with no score get the placeholder "-" and empty name and score. For example, 2
		// returned scores fill rows 0 and 1, and rows 2 and 3 show "-". All four rows are shown in
		// every case.
		if (lScoresCount >= 1)
		{
			LeaderboardScore lScore = pLoadScoresResult.getScores().get( 0 );
			mLeaderboardEntry0.setData(lScore.getDisplayRank(), lScore.getScoreHolderDisplayName(), lScore.getDisplayScore());
			mLeaderboardEntry0.show();
			Log.i(TAG, "Setting up leaderboard entry 0");
		}
		else
		{
			mLeaderboardEntry0.setData("-", "", "");
			mLeaderboardEntry0.show();
		}
		
		if (lScoresCount >= 2)
		{
			LeaderboardScore lScore = pLoadScoresResult.getScores().get( 1 );
			mLeaderboardEntry1.setData(lScore.getDisplayRank(), lScore.getScoreHolderDisplayName(), lScore.getDisplayScore());
			mLeaderboardEntry1.show();
			Log.i(TAG, "Setting up leaderboard entry 1");
		}
		else
		{
			mLeaderboardEntry1.setData("-", "", "");
			mLeaderboardEntry1.show();
		}
		
		if (lScoresCount >= 3)
		{
			LeaderboardScore lScore = pLoadScoresResult.getScores().get( 2 );
			mLeaderboardEntry2.setData(lScore.getDisplayRank(), lScore.getScoreHolderDisplayName(), lScore.getDisplayScore());
			mLeaderboardEntry2.show();
			Log.i(TAG, "Setting up leaderboard entry 2");
		}
		else
		{
			mLeaderboardEntry2.setData("-", "", "");
			mLeaderboardEntry2.show();
		}

		if (lScoresCount >= 4)
		{
			LeaderboardScore lScore = pLoadScoresResult.getScores().get( 3 );
			mLeaderboardEntry3.setData(lScore.getDisplayRank(), lScore.getScoreHolderDisplayName(), lScore.getDisplayScore());
			mLeaderboardEntry3.show();
			Log.i(TAG, "Setting up leaderboard entry 3");
		}
		else
		{
			mLeaderboardEntry3.setData("-", "", "");
			mLeaderboardEntry3.show();
		}
		
		if(pLoadScoresResult != null) 
		{
            // Rows above are filled whatever the status. Only STATUS_OK marks the scores as
            // loaded, which stops onUpdate from re-requesting them.
            if (pLoadScoresResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) 
            {
            	mScoresLoaded = true;
            }
            else 
            {
                mScoresLoaded = false;
            }
        }
		// Released last, after every row has copied its rank, name and score strings out of the
		// buffer.
		lLeaderboardBuffer.release();
	}
}

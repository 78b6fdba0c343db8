/*
 * Shows the player's coin balance as a coin icon plus a white number over a black drop shadow, and
 * opens the store when the icon is touched. onCreateResources builds the pieces, and onCreateScene
 * or reattach attach them to the top foreground entity and register the icon as a touch area.
 * onUpdate runs the click cooldown and scale pop, places everything against the title bar, and
 * refreshes the number when the profile's coin count changes. The profile is set through
 * playerProfile and may be null, in which case the number is left as it is.
 */
package com.almefen.sledracing.screenmanager.docks;

import android.content.Context;
import android.util.Log;

import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.profile.PlayerProfile;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class ProfileRenderer {
	
	private final static float SCALE_DEFAULT = .85f;
	private final static float SCALE_ON_CLICK_AMT = 1.4f; //zoomy
	/**
	 * Cooldown after opening the store, in elapseGameTime units; the icon's scale returns from 1.4
	 * to 0.85 in 275 of them.
	 */
	private final static float CLICK_TIMER = 350.0f;
	
	private ScreenManager mScreenManager;
	private Engine mEngine;
	private PlayerProfile mPlayerProfile;
	
	private Sprite mCoinSprite;
	
	private Text mCoinsText;
	private Text mCoinsTextShadow;
	
	private float mCoinScaleMod;
	
	private float mCoinClickTimer;
	
	/**
	 * Last coin count written to the texts; it starts at -1 so the first update with a
	 * non-negative count always writes it.
	 */
	private int mCoinsUpdatedTo;
	/**
	 * Remembered from onCreateScene so reattach can use the same layout.
	 */
	private boolean mIsInGame;
	
	
	public PlayerProfile playerProfile() { return mPlayerProfile; }
	public void playerProfile(PlayerProfile pNewValue) { mPlayerProfile = pNewValue; }
	
	public ProfileRenderer(ScreenManager pScreenManager) {
		mScreenManager = pScreenManager;
		
		mCoinsUpdatedTo = -1;
		
		mCoinScaleMod = SCALE_DEFAULT;
	}
	
	public void onCreateResources(Context pContext, Engine pEngine) {
		mEngine = pEngine;
		
		TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		TextureManager.textureManager().gameTextureManager.getTextureLibrary("GameTextures");
		
		mCoinSprite = new Sprite(2.f, -200.f, lCoreMenuTextures.get(CoreTextures.TEXICONCOIN_ID), pEngine.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				mScreenManager.engine().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {						
						// Not-greater-than-zero also accepts a timer that went below zero; the
						// cooldown stops the down, move and up actions of one press from each
						// opening the store.
						if(!(mCoinClickTimer > 0.0f)) {
							mScreenManager.openStorePage();
							mCoinScaleMod = SCALE_ON_CLICK_AMT;
							mCoinClickTimer = CLICK_TIMER;
						}
					}
				});
				
				return true;
			}

		};
		
		mCoinSprite.setScaleCenter(32.0f, 32.0f);
		
    	// The ten-digit starting string sets how many characters the text can hold later, so
    	// counts of up to ten digits fit.
    	mCoinsTextShadow = new Text(58.f, -200.f, mScreenManager.fontLarge(), "0123456789", pEngine.getVertexBufferObjectManager());
    	mCoinsTextShadow.setColor(0, 0, 0);
    	mCoinsText = new Text(60.f, -198.f, mScreenManager.fontLarge(), "0123456789", pEngine.getVertexBufferObjectManager());
    	mCoinsText.setColor(1, 1, 1);
		
	}
	
	
	public void onCreateScene(final Entity pScene, final boolean pIsInGame) {
		this.mIsInGame = pIsInGame;
		
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Entity lTopEntity = mScreenManager.topEntityForeground();
				Scene lClickableMenuScene = mScreenManager.menuHUDScene();
				
				if(mCoinSprite != null) {
					if(mCoinSprite.hasParent())
						mCoinSprite.detachSelf();
					
					lTopEntity.attachChild(mCoinSprite);
					
					if(!lClickableMenuScene.getTouchAreas().contains(mCoinSprite))
						lClickableMenuScene.registerTouchArea(mCoinSprite);
				}
				
				if(mCoinsText != null) {
					if(mCoinsTextShadow.hasParent())
						mCoinsTextShadow.detachSelf();
					
					if(mCoinsText.hasParent())
						mCoinsText.detachSelf();
					
					lTopEntity.attachChild(mCoinsTextShadow);
					lTopEntity.attachChild(mCoinsText);
				}
				
				// In game the row sits lower, at y 112; in menus it sits near the top. onUpdate
				// sets new positions every frame after this.
				if(pIsInGame) {
					mCoinSprite.setPosition(2f, 112f);	
					mCoinsText.setPosition(59.f, 112.f);
					mCoinsTextShadow.setPosition(58.f, 112.f);
				} else {
					mCoinSprite.setPosition(2f, 4f);	
					mCoinsText.setPosition(59.f, 11.f);
					mCoinsTextShadow.setPosition(61.f, 13.f);
				}

				
			}
		});
	}

	public void onUpdate(GameTime pDeltaTime) {
		if(mCoinClickTimer > 0.0f)
			mCoinClickTimer -= pDeltaTime.elapseGameTime();
		
		if(mCoinScaleMod > SCALE_DEFAULT) {
			mCoinScaleMod -= (pDeltaTime.elapseGameTime() * 2.0f) / 1000.0f; //zoom back 
			if(mCoinScaleMod < SCALE_DEFAULT)
				mCoinScaleMod = SCALE_DEFAULT;
		}
		
		// The icon follows the title bar at x 112, and the shadow sits 2 right of and 2 below the
		// text; for example, a title top of 10 puts the text at (180, 11) and the shadow at (182,
		// 13).
		mCoinSprite.setPosition(112f, mScreenManager.dock().TitleBar.getTitleTopPosition() - 2.0f);
		mCoinSprite.setScale(mCoinScaleMod);
		
		mCoinsTextShadow.setPosition(182.f, (mScreenManager.dock().TitleBar.getTitleTopPosition() + 1.f) + 2.f);
		mCoinsText.setPosition(180.f, mScreenManager.dock().TitleBar.getTitleTopPosition() + 1.f);
		
		// Only rewrites the texts when the count has changed since the last write, so the text is
		// not rebuilt every frame.
		if(mPlayerProfile != null && mCoinsUpdatedTo != mPlayerProfile.coins()) {
			mCoinsTextShadow.setText(String.valueOf(mPlayerProfile.coins()));
			mCoinsText.setText(String.valueOf(mPlayerProfile.coins()));
			mCoinsUpdatedTo = mPlayerProfile.coins();
		}
	}
	
	/**
	 * Runs on the caller's thread; the texts are only moved when the coin sprite exists, and the
	 * layout comes from the last onCreateScene call.
	 */
	public void reattach() {
		Log.i("Scene", "Re-Attaching Profile Renderer");
		
		Entity lTopEntity = mScreenManager.topEntityForeground();
		Scene lClickableMenuScene = mScreenManager.menuHUDScene();
		
		if(mCoinSprite != null) {
			if(mCoinSprite.hasParent())
				mCoinSprite.detachSelf();
			
			lTopEntity.attachChild(mCoinSprite);
			
			if(!lClickableMenuScene.getTouchAreas().contains(mCoinSprite))
				lClickableMenuScene.registerTouchArea(mCoinSprite);
			
			if(mCoinsTextShadow.hasParent())
				mCoinsTextShadow.detachSelf();
			
			if(mCoinsText.hasParent())
				mCoinsText.detachSelf();
			
			lTopEntity.attachChild(mCoinsTextShadow);
			lTopEntity.attachChild(mCoinsText);
			
			if(mIsInGame) {
				mCoinSprite.setPosition(2f, 112f);	
				mCoinsText.setPosition(59.f, 112.f);
				mCoinsTextShadow.setPosition(58.f, 112.f);
			} else {
				mCoinSprite.setPosition(2f, 4f);	
				mCoinsText.setPosition(59.f, 11.f);
				mCoinsTextShadow.setPosition(61.f, 13.f);
			}
		}
	}
}

/*
 * Draws two toggle icons, one for music and one for sound effects, each an "on" sprite with an
 * "off" sprite laid over it that is shown only while that channel is disabled. onCreateResources
 * must run first to build the sprites and their touch handlers. onCreateScene or reattach then
 * hangs them on the screen manager's top foreground entity and registers the "on" sprites as touch
 * areas on the menu HUD scene. A touch toggles the channel through the screen manager, pops the
 * icon's scale up and starts a cooldown. onUpdate counts the cooldowns down, shrinks the scale
 * back and pins the icons to the title bar every frame.
 */
package com.almefen.sledracing.screenmanager.docks;

import android.content.Context;

import com.almefen.ruselibrary.musicassetmanager.MusicAssetManager;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class OptionsRenderer {
	private static final String TAG = "OptionsRenderer";
	
	/**
	 * Resting icon scale; a click sets the scale to SCALE_ON_CLICK_AMT and onUpdate shrinks it
	 * back down to this floor.
	 */
	private final static float SCALE_DEFAULT = .85f;
	private final static float SCALE_ON_CLICK_AMT = 1.4f; //zoomy
	/**
	 * Cooldown after a toggle, in the units returned by elapseGameTime; touches arriving before it
	 * runs out are ignored.
	 */
	private final static float CLICK_TIMER = 350.0f;
	
	private ScreenManager mScreenManager;
	private Engine mEngine;
	
	private Sprite mMusicOnSprite;
	private Sprite mMusicOffSprite;
	
	private Sprite mSoundFXOnSprite;
	private Sprite mSoundFXOffSprite;
	
	/**
	 * Current scales, each shared by one channel's on and off sprites so the pair stays the same
	 * size.
	 */
	private float mMusicIconScaleMod;
	private float mSoundFXIconScaleMod;
	
	/**
	 * Remaining cooldowns; they only count down while positive, so they can end slightly below
	 * zero.
	 */
	private float mMusicPressTimer;
	private float mSoundFXPressTimer;
	
	
	

	public OptionsRenderer(ScreenManager pScreenManager) {
		mScreenManager = pScreenManager;
		
		mMusicIconScaleMod = SCALE_DEFAULT;
		mSoundFXIconScaleMod = SCALE_DEFAULT;
	}

	public void onCreateResources(Context pContext, Engine pEngine) {
		mEngine = pEngine;
		
		TexturePackTextureRegionLibrary lCoreMenuTextures = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		
		// Both sprites start off screen at y -200 and get their real place from onUpdate.
		mMusicOffSprite = new Sprite(2.f, -200.f, lCoreMenuTextures.get(CoreTextures.TEXICONOFFSMALL_ID), pEngine.getVertexBufferObjectManager());		
		mMusicOnSprite = new Sprite(2.f, -200.f, lCoreMenuTextures.get(CoreTextures.TEXICONMUSICON_ID), pEngine.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// The toggle is queued on the update thread, where onUpdate also reads and writes
				// the timers and scales, so these fields are changed on that one thread.
				mScreenManager.engine().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {						
						// Written as not-greater-than-zero so a timer that went below zero still
						// counts as expired; AndEngine calls onAreaTouched for every touch action,
						// so the down, move and up of one press all arrive here, and the cooldown
						// keeps them from toggling more than once.
						if(!(mMusicPressTimer > 0.0f)) {
							mMusicIconScaleMod = SCALE_ON_CLICK_AMT;
							boolean lNewValue = mScreenManager.toggleMusicEnabled();
							
							// Shows the off overlay at once from the returned new state instead of
							// waiting for the next onUpdate.
							if(mMusicOffSprite != null)
								mMusicOffSprite.setVisible(!lNewValue);
							
							mMusicPressTimer = CLICK_TIMER;
						}
					}
				});
				
				// Returning true consumes the touch.
				return true;
			}
		};
		
		// Starts the overlay in step with the stored music setting.
		mMusicOffSprite.setVisible(!MusicAssetManager.musicAssetManager().musicEnabled());
		// Scaling is around (32,32), so the pop grows the icon about that point rather than about
		// its corner.
		mMusicOffSprite.setScaleCenter(32.0f, 32.0f);
		mMusicOnSprite.setScaleCenter(32.0f, 32.0f);
		
		mSoundFXOffSprite = new Sprite(2.f, -200.f, lCoreMenuTextures.get(CoreTextures.TEXICONOFFSMALL_ID), pEngine.getVertexBufferObjectManager());		
		mSoundFXOnSprite = new Sprite(2.f, -200.f, lCoreMenuTextures.get(CoreTextures.TEXICONSOUNDON_ID), pEngine.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				mScreenManager.engine().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {						
						if(!(mSoundFXPressTimer > 0.0f)) {
							mSoundFXIconScaleMod = SCALE_ON_CLICK_AMT;
							boolean lNewValue = mScreenManager.toggleSoundFXEnabled();
							
							if(mSoundFXOffSprite != null)
								mSoundFXOffSprite.setVisible(!lNewValue);
							
							mSoundFXPressTimer = CLICK_TIMER;
						}
					}
				});
				
				return true;
			}
		};
		
		mSoundFXOffSprite.setVisible(!SoundAssetManager.soundAssetManager().soundFXEnabled());
		mSoundFXOffSprite.setScaleCenter(32.0f, 32.0f);
		mSoundFXOnSprite.setScaleCenter(32.0f, 32.0f);		
	}

	public void onCreateScene(final Entity pScene, final boolean pIsInGame) {
		// The attach work is queued on the update thread rather than done on the caller's thread,
		// unlike reattach.
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Entity lTopEntity = mScreenManager.topEntityForeground();
				Scene lClickableMenuScene = mScreenManager.menuHUDScene();
				
				if(mMusicOnSprite != null) {
					// Detaching first lets this run again while the sprites already hang
					// elsewhere, since an AndEngine entity may have only one parent.
					if(mMusicOnSprite.hasParent())
						mMusicOnSprite.detachSelf();
					
					lTopEntity.attachChild(mMusicOnSprite);
					
					// The contains check keeps the same touch area from being registered twice
					// when the scene is rebuilt; only the on sprites take touches, while the off
					// overlays are display only.
					if(!lClickableMenuScene.getTouchAreas().contains(mMusicOnSprite))
						lClickableMenuScene.registerTouchArea(mMusicOnSprite);
				}
				if(mMusicOffSprite != null) {
					if(mMusicOffSprite.hasParent())
						mMusicOffSprite.detachSelf();
					
					// Attached after the on sprite, so the off overlay is drawn on top of it at
					// the same position.
					lTopEntity.attachChild(mMusicOffSprite);
				}
				
				if(mSoundFXOnSprite != null) {
					if(mSoundFXOnSprite.hasParent())
						mSoundFXOnSprite.detachSelf();
					
					lTopEntity.attachChild(mSoundFXOnSprite);
					
					if(!lClickableMenuScene.getTouchAreas().contains(mSoundFXOnSprite))
						lClickableMenuScene.registerTouchArea(mSoundFXOnSprite);
				}
				
				if(mSoundFXOffSprite != null) {
					if(mSoundFXOffSprite.hasParent())
						mSoundFXOffSprite.detachSelf();
					
					lTopEntity.attachChild(mSoundFXOffSprite);
				}
				

				
			}
		});
	}

	
	/**
	 * Must run after onCreateResources, as the four sprites are used here without null checks.
	 */
	public void onUpdate(GameTime pGameTime) {
		if(mMusicPressTimer > 0.0f)
			mMusicPressTimer -= pGameTime.elapseGameTime();
		
		if(mSoundFXPressTimer > 0.0f)
			mSoundFXPressTimer -= pGameTime.elapseGameTime();
		
		// Shrinks by 2 scale units per 1000 units of elapsed time: going from 1.4 to 0.85 is 0.55,
		// which takes 275 units, inside the 350 cooldown, so the icon is back at rest before
		// another toggle is accepted.
		if(mMusicIconScaleMod > SCALE_DEFAULT) {
			mMusicIconScaleMod -= (pGameTime.elapseGameTime() * 2.0f) / 1000.0f; //zoom back 
			// Clamp so a large time step cannot shrink the icon below its resting size.
			if(mMusicIconScaleMod < SCALE_DEFAULT)
				mMusicIconScaleMod = SCALE_DEFAULT;
		}
		
		if(mSoundFXIconScaleMod > SCALE_DEFAULT) {
			mSoundFXIconScaleMod -= (pGameTime.elapseGameTime() * 2.0f) / 1000.0f; //zoom back 
			if(mSoundFXIconScaleMod < SCALE_DEFAULT)
				mSoundFXIconScaleMod = SCALE_DEFAULT;
		}
		
		// Positions are rewritten every frame from the title bar's top, so the icons follow it as
		// it moves; music sits at x 0 and sound effects at x 58.
		mMusicOffSprite.setPosition(0, mScreenManager.dock().TitleBar.getTitleTopPosition() - 2.0f);
		mMusicOffSprite.setScale(mMusicIconScaleMod);
		// Visibility is reread from the asset manager each frame, so a setting changed elsewhere
		// still shows up.
		mMusicOffSprite.setVisible(!MusicAssetManager.musicAssetManager().musicEnabled());
		
		mMusicOnSprite.setPosition(0, mScreenManager.dock().TitleBar.getTitleTopPosition() - 2.0f);
		mMusicOnSprite.setScale(mMusicIconScaleMod);
		
		mSoundFXOffSprite.setPosition(58, mScreenManager.dock().TitleBar.getTitleTopPosition() - 2.0f);
		mSoundFXOffSprite.setScale(mSoundFXIconScaleMod);
		mSoundFXOffSprite.setVisible(!SoundAssetManager.soundAssetManager().soundFXEnabled());
		
		mSoundFXOnSprite.setPosition(58, mScreenManager.dock().TitleBar.getTitleTopPosition() - 2.0f);
		mSoundFXOnSprite.setScale(mSoundFXIconScaleMod);
	}
	
	/**
	 * Same attachment as onCreateScene, but done immediately on the calling thread instead of
	 * being queued on the update thread.
	 */
	public void reattach() {
		Entity lTopEntity = mScreenManager.topEntityForeground();
		Scene lClickableMenuScene = mScreenManager.menuHUDScene();
		
		if(mMusicOnSprite != null) {
			if(mMusicOnSprite.hasParent())
				mMusicOnSprite.detachSelf();
			
			lTopEntity.attachChild(mMusicOnSprite);
			
			if(!lClickableMenuScene.getTouchAreas().contains(mMusicOnSprite))
				lClickableMenuScene.registerTouchArea(mMusicOnSprite);
		}
		if(mMusicOffSprite != null) {
			if(mMusicOffSprite.hasParent())
				mMusicOffSprite.detachSelf();
			
			lTopEntity.attachChild(mMusicOffSprite);
		}
		
		if(mSoundFXOnSprite != null) {
			if(mSoundFXOnSprite.hasParent())
				mSoundFXOnSprite.detachSelf();
			
			lTopEntity.attachChild(mSoundFXOnSprite);
			
			if(!lClickableMenuScene.getTouchAreas().contains(mSoundFXOnSprite))
				lClickableMenuScene.registerTouchArea(mSoundFXOnSprite);
		}
		
		if(mSoundFXOffSprite != null) {
			if(mSoundFXOffSprite.hasParent())
				mSoundFXOffSprite.detachSelf();
			
			lTopEntity.attachChild(mSoundFXOffSprite);
		}
	}

}

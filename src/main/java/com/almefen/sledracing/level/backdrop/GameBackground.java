/*
 * Builds a three-layer scrolling backdrop for a level and drives it each frame. onCreateResources
 * takes the sky textures from the shared "GameTextures" library and the midground and foreground
 * from the level's own sprite sheet. It wraps them in ParallaxImage objects and groups those into
 * ParallaxLayer objects, each with a speed and a vertical alignment. onCreateScene then attaches
 * every layer's sprites to the world scene, and onUpdate moves them as the camera moves, so
 * onCreateResources must run first.
 */
package com.almefen.sledracing.level.backdrop;

import com.almefen.ruselibrary.resources.GameTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.sledracing.level.LevelDefinition;

import org.andengine.entity.scene.Scene;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class GameBackground {
	protected ScreenManager 			mScreenManager;
	protected ParallaxLayerManager 		mParallaxLayerManager = new ParallaxLayerManager();

	protected TexturePackTextureRegionLibrary mLevelSpriteSheetTextureRegionLibrary;

	public void onCreateResources(ScreenManager pScreenManager, LevelDefinition pLevelDefinition) {
		mScreenManager = pScreenManager;
		TexturePackTextureRegionLibrary lGameTextures = TextureManager.textureManager().gameTextureManager.getTextureLibrary("GameTextures");
		mLevelSpriteSheetTextureRegionLibrary = TextureManager.textureManager().gameTextureManager.getTextureLibrary(pLevelDefinition.spriteSheetName);

		//==== Create each parallax layer and its associated images ====
		mParallaxLayerManager.onCreateResources(pScreenManager);

		ParallaxLayer			lSkyLayer 		= new ParallaxLayer();
		ParallaxLayer			lMidgroundLayer = new ParallaxLayer();
		ParallaxLayer			lForegroundLayer = new ParallaxLayer();

		// With the default constant speed of zero, a layer lags the camera on screen by 0.1 ×
		// multiplier of each horizontal step: sky 0.0015, midground 0.1, foreground 0.3, so a
		// 100-pixel camera move shifts the foreground 30 pixels across the screen.
		lSkyLayer.speedMultiplier(0.015f);
		lMidgroundLayer.speedMultiplier(1.0f);
		lForegroundLayer.speedMultiplier(3.0f);

		// Top follows the camera's minimum Y, middle sits 85 below it, and bottom places the
		// image's base 450 below it.
		lSkyLayer.imageAlignment(ParallaxLayer.ImageAlignment.screen_top);
		lMidgroundLayer.imageAlignment(ParallaxLayer.ImageAlignment.screen_middle);
		lForegroundLayer.imageAlignment(ParallaxLayer.ImageAlignment.screen_bottom);

		mParallaxLayerManager.add(lSkyLayer);
		mParallaxLayerManager.add(lMidgroundLayer);
		mParallaxLayerManager.add(lForegroundLayer);

		ParallaxImage			lSkyImage0 		= new ParallaxImage();
		ParallaxImage			lSkyImage1 		= new ParallaxImage();

		ParallaxImage			lMidgroundImage0 = new ParallaxImage();
		ParallaxImage			lMidgroundImage1 = new ParallaxImage();
		ParallaxImage			lForegroundImage0 = new ParallaxImage();
		ParallaxImage			lForegroundImage1 = new ParallaxImage();

		lSkyImage0.onCreateResources(mScreenManager, lGameTextures.get(GameTextures.TEXSKYTEXTUREDAY_ID), lGameTextures.get(GameTextures.TEXSKYFILLER_ID)); // Background textures have 2 parts, first being the content, second is the filler.
		lSkyImage1.onCreateResources(mScreenManager, lGameTextures.get(GameTextures.TEXSKYTEXTUREDAY_ID), lGameTextures.get(GameTextures.TEXSKYFILLER_ID));

		lMidgroundImage0.onCreateResources(mScreenManager, 	mLevelSpriteSheetTextureRegionLibrary.get("texMidground0.png"), mLevelSpriteSheetTextureRegionLibrary.get("texMidgroundFiller.png"));
		lMidgroundImage1.onCreateResources(mScreenManager, 	mLevelSpriteSheetTextureRegionLibrary.get("texMidground0.png"), mLevelSpriteSheetTextureRegionLibrary.get("texMidgroundFiller.png"));
		lForegroundImage0.onCreateResources(mScreenManager, mLevelSpriteSheetTextureRegionLibrary.get("texForeground0.png"), mLevelSpriteSheetTextureRegionLibrary.get("texForegroundFiller.png"));
		lForegroundImage1.onCreateResources(mScreenManager, mLevelSpriteSheetTextureRegionLibrary.get("texForeground0.png"), mLevelSpriteSheetTextureRegionLibrary.get("texForegroundFiller.png"));

		// Passing true makes the layer put a copy before each image, giving four images per layer
		// laid end to end from x = -500 with one pixel of overlap; the copy reads the image's
		// sprites, so onCreateResources above must run first.
		lSkyLayer.add(lSkyImage0, true);
		lSkyLayer.add(lSkyImage1, true);

		lMidgroundLayer.add(lMidgroundImage0, true);
		lMidgroundLayer.add(lMidgroundImage1, true);

		lForegroundLayer.add(lForegroundImage0, true);
		lForegroundLayer.add(lForegroundImage1, true);

		// Hands each layer the engine camera; without it onUpdate sees no camera movement and uses
		// fixed screen positions.
		lSkyLayer.onCreateResources(mScreenManager);
		lMidgroundLayer.onCreateResources(mScreenManager);
		lForegroundLayer.onCreateResources(mScreenManager);
	}

	public void onCreateScene(Scene pScreenScene, Scene pWorldScene) {
		// All backdrop sprites go into the world scene, attached sky first, then midground, then
		// foreground.
		mParallaxLayerManager.onCreateScene(pWorldScene);		
	}

	public void onUpdate(float pDelta) {
		mParallaxLayerManager.onUpdate(pDelta);
	}
}

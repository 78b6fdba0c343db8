/*
 * Holds twelve sprite pools, one for the fuel can and one per coin texture, each built with room
 * for seven sprites and exposed as public fields for other code to draw from. onCreateResources
 * must run first: it looks up the "GameTextures" library once and has every pool create its
 * sprites from the matching region. onCreateScene then hands the world scene to each pool in the
 * same order, but ItemSpritePool.onCreateScene has an empty body, so no sprite is attached to the
 * scene here.
 */
package com.almefen.sledracing.level.itempool;

import com.almefen.ruselibrary.resources.GameTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class ItemSpriteManager {

	//create all the items we need... keep them in this manager...than it easy to access them elsewhere.
	
	public ItemSpritePool mFuelSprites = new ItemSpritePool(7);
	/**
	 * Seven is a hard cap per kind: once seven sprites of one pool are marked in use, that pool's
	 * getNextFreeItemSprite returns null until one of them is disabled.
	 */
	public ItemSpritePool mCoin1Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin2Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin5Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin10Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin20Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin50Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin100Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin200Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin500Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin1000Sprites = new ItemSpritePool(7);
	public ItemSpritePool mCoin5000Sprites = new ItemSpritePool(7);
	
	public void onCreateResources(ScreenManager pScreenManager){
		final TexturePackTextureRegionLibrary lGameTextures = TextureManager.textureManager().gameTextureManager.getTextureLibrary("GameTextures");
		
		// Each pool receives the region for its own texture ID, so all sprites of a pool share
		// that region; pairing a pool with another ID here would give those items another item's
		// artwork.
		this.mFuelSprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXFUELCAN_ID));
		
		this.mCoin1Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN1_ID));
		this.mCoin2Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN2_ID));
		this.mCoin5Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN5_ID));
		this.mCoin10Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN10_ID));
		this.mCoin20Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN20_ID));
		this.mCoin50Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN50_ID));
		this.mCoin100Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN100_ID));
		this.mCoin200Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN200_ID));
		this.mCoin500Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN500_ID));
		this.mCoin1000Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN1000_ID));
		this.mCoin5000Sprites.onCreateResources(pScreenManager, lGameTextures.get(GameTextures.TEXGOLDCOIN5000_ID));
	}
	
	public void onCreateScene(Scene pWorldScene){
		this.mFuelSprites.onCreateScene(pWorldScene);
		
		this.mCoin1Sprites.onCreateScene(pWorldScene);
		this.mCoin2Sprites.onCreateScene(pWorldScene);
		this.mCoin5Sprites.onCreateScene(pWorldScene);
		this.mCoin10Sprites.onCreateScene(pWorldScene);
		this.mCoin20Sprites.onCreateScene(pWorldScene);
		this.mCoin50Sprites.onCreateScene(pWorldScene);
		this.mCoin100Sprites.onCreateScene(pWorldScene);
		this.mCoin200Sprites.onCreateScene(pWorldScene);
		this.mCoin500Sprites.onCreateScene(pWorldScene);
		this.mCoin1000Sprites.onCreateScene(pWorldScene);
		this.mCoin5000Sprites.onCreateScene(pWorldScene);
		
	}
	
}

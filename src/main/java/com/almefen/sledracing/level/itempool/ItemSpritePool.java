/*
 * Preallocates a fixed number of hidden, unused sprites that share one texture region and hands
 * out the first free one. onCreateResources must run before getNextFreeItemSprite, which returns
 * null while the list is still empty or every sprite is taken.
 */
package com.almefen.sledracing.level.itempool;

import com.almefen.ruselibrary.screenmanager.ScreenManager;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class ItemSpritePool {

	private final int mSize;
	private ArrayList<ItemSprite> mItemSpritePool;
	
	public ItemSpritePool(final int pSize){
		this.mSize = pSize;
		this.mItemSpritePool = new ArrayList<ItemSprite>(pSize);
	}
	
	public void onCreateResources(ScreenManager pScreenManager, final TextureRegion pTextureRegion){
		Engine lEngine = pScreenManager.engine();
		
		int i;
		ItemSprite lNewItemSprite;
		// Each call appends mSize new sprites, so calling it twice leaves the list twice as long.
		for ( i =0; i < this.mSize; ++i){
			lNewItemSprite = new ItemSprite();
			
			lNewItemSprite.sprite = new Sprite(0,0,pTextureRegion,lEngine.getVertexBufferObjectManager());
			
			lNewItemSprite.sprite.setVisible(false);
			lNewItemSprite.isInUse = false;
			this.mItemSpritePool.add(lNewItemSprite);
		}
	}
	
	public void onCreateScene(Scene pGameWorldScene){
		
	}
	
	/**
	 * The search does not set isInUse, so until the caller calls enable on the result, repeated
	 * calls return the same sprite.
	 */
	public ItemSprite getNextFreeItemSprite(){
		if (this.mItemSpritePool != null && this.mItemSpritePool.size() > 0){
			int i;
			final int lPoolSize = this.mItemSpritePool.size();
			for (i = 0; i < lPoolSize; ++i){
				if (this.mItemSpritePool.get(i).isInUse == false){
					return this.mItemSpritePool.get(i);
				}
			}
		}
		return null;
	}
}

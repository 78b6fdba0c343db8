/*
 * Holds one image for a CustomScreen. It loads a named region from the menu texture library into a
 * sprite, keeps that sprite centred on positionX and positionY plus the screen's offsets each
 * update, and attaches or detaches it from a scene. The sprite is only created when
 * usesMenuGameTextures is set; otherwise it stays null and the other methods leave it alone.
 */
package com.almefen.ruselibrary.screenmanager.screens;

import android.util.Log;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class CustomSpriteField {

	public String spriteFilename;
	public String spriteName;
	public float positionX;
	public float positionY;
	public boolean wrapText;
	public float scale;
	public float colorR;
	public float colorG;
	public float colorB;
	
	public Sprite sprite;
	public boolean usesMenuGameTextures;
	

	public CustomSpriteField(){
		scale = 1f;
		colorR = 1f;
		colorG = 1f;
		colorB = 1f;
	}
	
	
	public void onCreateResources(ScreenManager pScreenManager, Engine pEngine){
		if(usesMenuGameTextures == true){
			TexturePackTextureRegionLibrary lGameMenuTextures = TextureManager.textureManager().gameTextureManager.getTextureLibrary("MenuTextures");
			Log.i("CustomSpriteField", "Loading sprite " + spriteName);
			
			sprite = new Sprite(positionX, positionY, lGameMenuTextures.get(spriteName), pEngine.getVertexBufferObjectManager());
			// Scaling about the sprite's centre keeps it centred on its position when scale
			// differs from 1.
			sprite.setScaleCenter(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
			sprite.setScale(scale);
		}
	}
	
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene){
		
	}
	
	public void onUpdate(float pDelta, float pTransitionX, float pTransitionY){
		if(sprite != null){
			if(sprite.hasParent()){
			// positionX and positionY mark the sprite's centre, so half its width and height are
			// subtracted; the sprite is only moved while it is attached.
			sprite.setPosition(positionX + pTransitionX - sprite.getWidth() * 0.5f, positionY + pTransitionY - sprite.getHeight() * 0.5f);
			}
		}
	}
	
	
	/** Adds the sprite to the scene */
	public void addToSceneGraph(Scene pScene){
		if(sprite != null){
			// Detaching from any earlier parent first lets the sprite move to a new scene, since
			// AndEngine requires an entity to have no parent before it is attached.
			if(sprite.hasParent()){
				sprite.detachSelf();
			}
			pScene.attachChild(sprite);
		}
	}
	
	/** Removes the sprite from the scene graph */
	public void removeFromSceneGraph(Scene pScene){
		if(sprite != null){
			if(sprite.hasParent()){
				sprite.detachSelf();
			}
		}
	}
	
}

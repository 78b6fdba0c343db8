/*
 * Holds one piece of text for a CustomScreen, with an optional coloured shadow drawn behind it.
 * onCreateResources builds the Text objects from the large font with the set colours and scale.
 * setPosition records where the owning screen wants the text, and onUpdate applies that position
 * to the text and, shifted by mShadowOffsetX and mShadowOffsetY, to the shadow.
 */
package com.almefen.ruselibrary.screenmanager.screens;

import com.almefen.ruselibrary.screenmanager.ScreenManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;

public class CustomTextField {
	
	public Text text;
	public Text shadowText;
	public float mTextSize = 1.0f;
	public float mRed = 1f;
	public float mGreen = 1f;
	public float mBlue = 1f;
	public float mSRed = 1f;
	public float mSGreen = 1f;
	public float mSBlue = 1f;
	public boolean mHasShadow;
	public String mTextString;
	private float mPositionX;
	private float mPositionY;
	public float mSpacingAbove;
	public float mSpacingBelow;
	public float mShadowOffsetX = 2f;
	public float mShadowOffsetY = 2f;
	
	
	public void onCreateResources(ScreenManager pScreenManager, Engine pEngine){
		// The text is created at the origin; its real position comes later through setPosition and
		// onUpdate, and its scaled height is what the screen uses for layout.
		text = new Text(0, 0, pScreenManager.fontLarge(), mTextString, pEngine.getVertexBufferObjectManager());
		text.setColor(mRed, mGreen, mBlue);
		text.setScale(mTextSize);
		if(mHasShadow == true){
			// The shadow uses the same font, string and scale so it lines up with the text,
			// differing only in colour and offset.
			shadowText = new Text(0, 0, pScreenManager.fontLarge(), mTextString, pEngine.getVertexBufferObjectManager());
			shadowText.setColor(mSRed, mSGreen, mSBlue);
			shadowText.setScale(mTextSize);
		}
		
	}
	
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene){
		
	}
	
	public void onUpdate(float pDelta){
		// With the default offsets the shadow sits 2 pixels right of and below the text.
		if(mHasShadow && shadowText != null) shadowText.setPosition(mPositionX + mShadowOffsetX, mPositionY + mShadowOffsetY);
		if(text != null) text.setPosition(mPositionX, mPositionY);
	}
	
	public void setPosition(float pX, float pY){
		mPositionX = pX;
		mPositionY = pY;
	}
	
	/** Adds the text and its shadow to the scene */
	public void addToSceneGraph(Scene pScene){
		// The shadow is attached first so the text draws over it; an entity that already has a
		// parent is skipped, not moved.
		if(mHasShadow && shadowText != null && !shadowText.hasParent()){
			pScene.attachChild(shadowText);
		}
		if(text != null && !text.hasParent()){
			pScene.attachChild(text);
		}
	}
	
	/** Removes the text and its shadow from the scene graph */
	public void removeFromSceneGraph(Scene pScene){
		// Each entity is detached from whichever parent it has, whatever scene is passed in.
		if(text != null){
			if(text.hasParent()){
				text.detachSelf();
			}
		}
		if(shadowText != null){
			if(shadowText.hasParent()){
				shadowText.detachSelf();
			}
		}
	}
	
}

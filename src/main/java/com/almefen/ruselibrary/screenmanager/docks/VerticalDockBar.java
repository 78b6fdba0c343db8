/*
 * Base class for a dock of entries stacked top to bottom that slides in from the left or right
 * screen edge. One of setDockLeftEdge or setDockRightEdge fixes the open and closed x positions
 * and starts the dock closed. onUpdate then places each entry relative to the dock and moves the
 * dock toward the open or the closed position, depending on mHidden. Entries are kept in mEntries
 * and get their resource, scene and enable calls forwarded in list order.
 */
package com.almefen.ruselibrary.screenmanager.docks;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

public abstract class VerticalDockBar implements IDockPanel {

	//Constants
	private static final float ANIMATION_SPEED = 150.0f;
	private static final float DOCK_ICON_PADDING = 4.0f;
	private static final float DOCK_ICON_SIZE = 64.0f;
	
	//Fields
	protected boolean mActive;
	protected ScreenManager mScreenManager;
	protected float mPositionX;
	protected float mPositionY;
	protected float mWidth;
	protected float mHeight;
	protected ArrayList<DockEntry> mEntries;
	/**
	 * X position when fully shown. mClosedX is the off-screen position, one unit past the edge.
	 */
	protected float mOpenX;
	protected float mClosedX;
	
	public boolean isHidden()
	{
		return mHidden;
	}
	
	/**
	 * Showing calls onGainedFocus and hiding calls onLostFocus. The slide itself happens gradually
	 * in onUpdate.
	 */
	public void setHidden(boolean pHidden)
	{
		mHidden = pHidden;
		if(!mHidden)
			onGainedFocus();
		else
			onLostFocus();
	}
	
	protected boolean mHidden;
	
	
	public ScreenManager screenManager()
	{
		return this.mScreenManager;
	}
	
	public VerticalDockBar(ScreenManager pScreenManager)
	{
		mScreenManager = pScreenManager;
		mWidth = 72;
		mHeight = 220;
		mEntries = new ArrayList<DockEntry>();
		mHidden = false;
	}
	
	public void onCreateResources()
	{
		int lCount = mEntries.size();
		for(int i = 0; i < lCount; i++)
		{
			mEntries.get(i).onCreateResources(mScreenManager);
		}
	}

	public void onCreateScene(Scene pScene)
	{
		
	}

	public void onUpdate(GameTime pGameTime)
	{
		// Entries are placed from last frame's position and height, before this frame's slide step
		// changes them.
		setDockEntryPositions(pGameTime);
		// True for a left-edge dock (closed at −width−1, open at 0). Checking it picks which sign
		// moves toward the target.
		boolean lIsHForward = mClosedX < mOpenX;
		// elapseGameTime is divided by 1000, so the speed is 150 units per second if that value is
		// in milliseconds.
		float lAnimationSpeed = (ANIMATION_SPEED * pGameTime.elapseGameTime()/1000);
		if(!mHidden)
		{
		
			if(lIsHForward){
				if(mPositionX < mOpenX){
					mPositionX += lAnimationSpeed;
				}
				if(mPositionX > mOpenX){
					// Clamps any overshoot from the last step so the dock stops exactly at the
					// target.
					mPositionX = mOpenX;
				}
			}
			else{
				if(mPositionX > mOpenX){
					mPositionX -= lAnimationSpeed;
				}
				if(mPositionX < mOpenX){
					mPositionX = mOpenX;
				}
			}
		}
		else
		{
			if(lIsHForward){
				if(mPositionX > mClosedX){
					mPositionX -= lAnimationSpeed;
				}
				if(mPositionX < mClosedX){
					mPositionX = mClosedX;
				}
			}
			else{
				if(mPositionX < mClosedX){
					mPositionX += lAnimationSpeed;
				}
				if(mPositionX > mClosedX){
					mPositionX = mClosedX;
				}
			}
		}
		// Centres the dock at 56% of the camera height, using the height from the previous frame.
		mPositionY = (ConstantsTable.CAMERA_HEIGHT * 0.56f) - (mHeight * 0.5f);
		int lCount = mEntries.size();
		// Example: 3 entries give 64 × 3 + 6 × 4 = 216.
		mHeight = (DOCK_ICON_SIZE * lCount) + ((lCount + 3) * DOCK_ICON_PADDING);
	}
	
	private void setDockEntryPositions(GameTime pGameTime)
	{
		// Entries are inset half a padding from the dock's left edge and stacked every 64 + 8 = 72
		// units down from one padding below the top.
		float lCurrentXPos = mPositionX + DOCK_ICON_PADDING/2;
		float lCurrentYPos = mPositionY + (DOCK_ICON_PADDING);
		DockEntry lEntry;
		int lCount = mEntries.size();
		for(int i = 0; i < lCount; i ++)
		{
			lEntry = mEntries.get(i);
			lEntry.SpritePositionX = lCurrentXPos;
			lEntry.SpritePositionY = lCurrentYPos;
			lCurrentYPos += DOCK_ICON_SIZE + DOCK_ICON_PADDING * 2;
			lEntry.onUpdate(pGameTime);
		}
	}
	
	/**
	 * Skipped entirely when the screen manager has no menu HUD scene. Entries are enabled as they
	 * are attached.
	 */
	public void addToSceneGraph()
	{
		Scene lScene = mScreenManager.menuHUDScene();
		if(lScene != null)
		{
			int lCount = mEntries.size();
			for(int i = 0; i < lCount; i++)
			{
				mEntries.get(i).addToScene(lScene);
				mEntries.get(i).enableEntry();
			}
		}
	}
	
	public void detachFromSceneGraph()
	{
		int lCount = mEntries.size();
		for(int i = 0; i < lCount; i++)
		{
			mEntries.get(i).detachFromScene();
		}
	}
	
	public void enableButtons()
	{
		int lCount = mEntries.size();
		for(int i = 0; i < lCount; i++)
		{
			mEntries.get(i).enableEntry();
		}
	}
	
	public void disableButtons()
	{
		int lCount = mEntries.size();
		for(int i = 0; i < lCount; i++)
		{
			mEntries.get(i).disableEntry();
		}
	}
	
	public void addDockButton(DockEntry pButtonToAdd)
	{
		if(pButtonToAdd != null)
		{
			if(mEntries == null)
				mEntries = new ArrayList<DockEntry>();
			// Null and duplicate entries are ignored, so each entry appears at most once.
			if(!mEntries.contains(pButtonToAdd))
				mEntries.add(pButtonToAdd);
		}
	}
	
	public void removeDockButton(DockEntry pButtonToRemove)
	{
		if(pButtonToRemove != null)
		{
			if(mEntries != null)
			{
				if(mEntries.contains(pButtonToRemove))
					mEntries.remove(pButtonToRemove);
			}
		}
	}
	
	/**
	 * Starts the dock closed one unit beyond the left edge, so the first visible update slides it
	 * in.
	 */
	public void setDockLeftEdge(float pWidth)
	{
		mWidth = pWidth;
		mClosedX = (-mWidth-1);
		mOpenX = 0;
		mPositionX = mClosedX;
	}
	
	public void setDockRightEdge(float pWidth)
	{
		mWidth = pWidth;
		mOpenX = ConstantsTable.CAMERA_WIDTH - mWidth;
		mClosedX = (ConstantsTable.CAMERA_WIDTH+1);
		mPositionX = mClosedX;
	}
	
	public void onGainedFocus()
	{
		
	}
	
	public void onLostFocus()
	{
		
	}
}

/*
 * Lays other entries out in a row and forwards every lifecycle call to them in insertion order.
 * Each update recomputes the child positions from the group's own position and the camera width,
 * then updates each child, so positions set on children directly are overwritten. The group's own
 * scale and timers never advance. onCreateResources reaches only children that were added before
 * it is called.
 */
package com.almefen.ruselibrary.screenmanager.entries;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

public class MenuEntryGroup extends OrderedMenuEntry
{
	
	
	private ArrayList<OrderedMenuEntry> mChildEntries;
	

	
	public MenuEntryGroup(Screen pParentScreen)
	{
		super(pParentScreen, "");		
		mChildEntries = new ArrayList<OrderedMenuEntry>();
	}
	
	public MenuEntryGroup(Screen pParentScreen, String pMenuEntryLabel)
	{
		super(pParentScreen, pMenuEntryLabel);		
		mChildEntries = new ArrayList<OrderedMenuEntry>();
	}
	
	@Override
	public void onCreateResources(ScreenManager pScreenManager, Screen pScreen)
	{
		int lCount = mChildEntries.size();
		for(int i = 0; i < lCount; i++)
			mChildEntries.get(i).onCreateResources(pScreenManager, pScreen);		
	}

	@Override
	public void onUpdate(GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected)
	{	
		if(mChildEntries == null || mChildEntries.size() == 0)
			return;
		
		int lCount = mChildEntries.size();		
		// Example: a width of 800 with 3 children gives spacing 200, so the children sit at the
		// group's x minus 200, at x, and at x plus 200.
		float lHSpace = ConstantsTable.CAMERA_WIDTH / (lCount + 1);
		
		// Spread the children evenly across the camera width, centred on this group's position
		for(int i = 0; i < lCount; i++)
		{			
			float lPosX=  ((i + 1) * lHSpace) + mPosition.x - (ConstantsTable.CAMERA_WIDTH * 0.5f);
			float lPosY = mPosition.y;			
			
			mChildEntries.get(i).position().x = lPosX;
			mChildEntries.get(i).position().y = lPosY;	
			
			// Every child receives the group's selection flag, so they all share the same colour
			// state.
			mChildEntries.get(i).onUpdate(pGameTime, pScreen, pIsSelected);
		}		
	}	
	
	@Override
	public void attachToSceneGraph(Scene pScene)
	{
		int lCount = mChildEntries.size();
		for(int i = 0; i < lCount; i++)
			mChildEntries.get(i).attachToSceneGraph(pScene);
	}
	
	@Override
	public void detachFromSceneGraph()
	{
		int lCount = mChildEntries.size();
		for(int i = 0; i < lCount; i++)
			mChildEntries.get(i).detachFromSceneGraph();
	}
	
	@Override
	public void enableEntry()
	{	
		int lCount = mChildEntries.size();
		for(int i = 0; i < lCount; i++)
			mChildEntries.get(i).enableEntry();
	}
	
	@Override
	public void disableEntry()
	{	
		int lCount = mChildEntries.size();
		for(int i = 0; i < lCount; i++)
			mChildEntries.get(i).disableEntry();
	}
	
	public void addEntry(OrderedMenuEntry pMenuEntry)
	{		
		mChildEntries.add(pMenuEntry);
	}
	

}

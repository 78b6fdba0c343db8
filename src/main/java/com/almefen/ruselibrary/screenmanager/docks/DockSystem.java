/*
 * Holds the title bar, the footer bar and a list of vertical dock bars. Each lifecycle step is
 * forwarded to them in the same order: title, footer, then panels in insertion order. Panels can
 * be looked up by their panel type.
 */
package com.almefen.ruselibrary.screenmanager.docks;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

public class DockSystem 
{
	public ScreenTitleBar TitleBar;
	public ScreenFooterBar FooterBar;
	public ArrayList<VerticalDockBar> mDockPanels;
	
	
	public DockSystem(ScreenManager pScreenManager)
	{
		mDockPanels = new ArrayList<VerticalDockBar>();
		
		// The dock bars
		TitleBar = new ScreenTitleBar(pScreenManager);
		FooterBar = new ScreenFooterBar(pScreenManager);
		

	}
	
	
	public void onCreateResources()
	{
		TitleBar.onCreateResources();
		FooterBar.onCreateResources();
		
		// Only panels already in the list when this runs are reached.
		int lNum  = mDockPanels.size();
		for (int i = 0; i < lNum; ++i)
		{
			mDockPanels.get(i).onCreateResources();
		}
	}	
	
	/**
	 * The world scene is not used; every bar is given the screen scene.
	 */
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene)
	{
		TitleBar.onCreateScene(pScreenScene);
		FooterBar.onCreateScene(pScreenScene);
		
		int lNum  = mDockPanels.size();
		for (int i = 0; i < lNum; ++i)
		{
			mDockPanels.get(i).onCreateScene(pScreenScene);
		}
	}
	public void onUpdate(GameTime pGameTime)
	{
		TitleBar.onUpdate(pGameTime);
		FooterBar.onUpdate(pGameTime);
		
		int lNum  = mDockPanels.size();
		for (int i = 0; i < lNum; ++i)
		{
			mDockPanels.get(i).onUpdate(pGameTime);
		}
	}
	
	public void addDockPanel(VerticalDockBar pNewPanel)
	{
		// Duplicates are ignored, so a panel is never updated twice per frame.
		if (!mDockPanels.contains(pNewPanel))
			mDockPanels.add(pNewPanel);
	}
	
	public void removeDockPanel(VerticalDockBar pNewPanel)
	{
		if (mDockPanels.contains(pNewPanel))
			mDockPanels.remove(pNewPanel);
	}
	
	public VerticalDockBar getPanel(int pPanelID)
	{
		if ((mDockPanels == null) || mDockPanels.size() == 0)
			return null;
		
		int lNum = mDockPanels.size();
		
		for (int i = 0; i < lNum; ++i)
		{
			// Returns the first panel with a matching type, or null when none match or the list is
			// empty.
			if (mDockPanels.get(i).getPanelType() == pPanelID)
				return mDockPanels.get(i);
		}
		
		return null;
	}

}

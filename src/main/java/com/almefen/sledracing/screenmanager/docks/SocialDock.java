/*
 * Builds a vertical dock with three entries (website, credits and get-coins), each of which
 * registers this dock as its click listener under its own id. onClick maps the id to an action:
 * load the credits screen from an XML asset, hand a web address to any activity that can view it,
 * or push a new store screen.
 */
package com.almefen.sledracing.screenmanager.docks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.custom.xml.CustomTextScreenXMLLoader;
import com.almefen.ruselibrary.screenmanager.docks.DockEntry;
import com.almefen.ruselibrary.screenmanager.docks.IDockEntryClickListener;
import com.almefen.ruselibrary.screenmanager.docks.VerticalDockBar;
import com.almefen.ruselibrary.screenmanager.screens.CustomScreen;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.screens.StoreScreen;

public class SocialDock extends VerticalDockBar implements IDockEntryClickListener {
	
	private static final String DEV_WEBSITE_URL = "http://www.gamestudio.example";
	
	/**
	 * Entry ids passed back through onClick; the switch only needs them to be distinct.
	 */
	public static final int CREDITS_SCREEN_ID = 1;
	public static final int WEBSITE_ENTRY_ID = 2;
	public static final int GETCOINS_ENTRY_ID = 4;
	
	private DockEntry mWebsiteEntry;
	private DockEntry mCreditsEntry;
	private DockEntry mCoinsEntry;
	
	public SocialDock(GameScreenManager pScreenManager) {
		
		super(pScreenManager);
		
		mWebsiteEntry = new DockEntry(this, CoreTextures.TEXICONWEBSITE_ID);
		mCreditsEntry = new DockEntry(this, CoreTextures.TEXICONCREDITS_ID); 
		mCoinsEntry = new DockEntry(this, CoreTextures.TEXICONCOIN_ID);
		
		mWebsiteEntry.setOnClickHandler(SocialDock.this, WEBSITE_ENTRY_ID);
		mCreditsEntry.setOnClickHandler(this, CREDITS_SCREEN_ID);
		mCoinsEntry.setOnClickHandler(this, GETCOINS_ENTRY_ID);
		
		// Entries go into the inherited list in this order.
		mEntries.add(mWebsiteEntry);
		mEntries.add(mCreditsEntry);
		mEntries.add(mCoinsEntry);
	}
	
	
	@Override
	public void onClick(int pEntryID) {
		//create a screen loader
		CustomTextScreenXMLLoader lScreenLoader = new CustomTextScreenXMLLoader();
		
		CustomScreen lNewScreen;
		// Ids not listed fall through the switch with no action.
		switch(pEntryID) { 
		case CREDITS_SCREEN_ID:
			lNewScreen = lScreenLoader.loadScreenFromAsset(mScreenManager, "objects/screens/credits.xml");
			mScreenManager.addScreen(lNewScreen, true);
			break;
		// If no installed activity can view the address, the failure is logged and the click does
		// nothing else.
		case WEBSITE_ENTRY_ID:
			Intent devSiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DEV_WEBSITE_URL));
			try {
				mScreenManager.context().startActivity(devSiteIntent);
			} catch (ActivityNotFoundException e) {
				Log.w("SocialDock", "No activity available to open the website", e);
			}
			break;
		case GETCOINS_ENTRY_ID:
			StoreScreen lNewGameScreen = new StoreScreen((GameScreenManager)mScreenManager);
			mScreenManager.addScreen(lNewGameScreen, true);
			break;
		}
		
		
	}

	/**
	 * Identifies this panel to the dock system as the social dock.
	 */
	@Override
	public int getPanelType() { return DockPanels.PANEL_SOCIAL_DOCK; }

}

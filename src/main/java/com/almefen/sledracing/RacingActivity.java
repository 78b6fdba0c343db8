/*
 * Game activity that plugs the racing screen manager, player profile and store into RuseActivity
 * through its factory overrides, then starts the main menu playlist once resources are created.
 */
package com.almefen.sledracing;

import com.almefen.ruselibrary.BaseGamePlayerProfile;
import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.musicassetmanager.MusicAssetManager;
import com.almefen.ruselibrary.store.BaseStore;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.screens.BackgroundScreen;
import com.almefen.sledracing.screenmanager.screens.MainMenuScreen;

import org.andengine.ui.IGameInterface;

public class RacingActivity extends RuseActivity 
{
	//Store
	private CCStore mRacingStore;

	//TEXTURES ************************************
	private static final String TEXTURE_META_FILENAME = "textures/TextureMeta.xml";
	
	public RacingActivity(){}
	
	@Override
	public void initialise() 
	{
		mScreenManager = new GameScreenManager(this);
	
		// The background screen is added first and the main menu second.
		mScreenManager.addScreen(new BackgroundScreen(mScreenManager),false);
		mScreenManager.addScreen(new MainMenuScreen(mScreenManager),false);	
	}
	
	@Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
    {
        super.onCreateResources(pOnCreateResourcesCallback);
        // Relies on createGameStore having already assigned mRacingStore; this call opens the
        // store's preferences, which payload checks need.
        mRacingStore.onCreateResources(this);
		
        //start Main Menu Playlist
        MusicAssetManager.musicAssetManager().startMainMenuPlaylist();
	}
	
	@Override
	public BaseStore createGameStore()
	{
		// mBaseGamePlayerProfile must be the PlayerProfile from createBaseGamePlayerProfile, or
		// the CCStore constructor throws.
		mRacingStore = new CCStore(mScreenManager, mBaseGamePlayerProfile);
		return mRacingStore;
	}
	
	@Override
	public BaseGamePlayerProfile createBaseGamePlayerProfile()
	{
		return new PlayerProfile();
	}
	
	@Override
	public String getTextureManagerMetaFileLocation() 
	{
		return TEXTURE_META_FILENAME;
	}
}

/*
 * Extends the library screen manager with this game's data and options, a player profile taken
 * from the activity, two side dock bars and two renderers for the profile and the options. The
 * constructor builds the docks and renderers and registers both docks with the inherited dock.
 * onCreateResources, onCreateScene and onUpdate then pass each lifecycle stage on to the docks and
 * renderers, each after the base class has run its own step. reAttachTopEntity adds the docks and
 * renderers back to the scene graph after the base class re-attaches its top entity.
 */
package com.almefen.sledracing.screenmanager;

import android.content.Context;

import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.screenmanager.BaseGameData;
import com.almefen.ruselibrary.screenmanager.BaseGameOptions;
import com.almefen.ruselibrary.screenmanager.BaseGameSessionData;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.GameData;
import com.almefen.sledracing.GameOptions;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.docks.OptionsDock;
import com.almefen.sledracing.screenmanager.docks.OptionsRenderer;
import com.almefen.sledracing.screenmanager.docks.ProfileRenderer;
import com.almefen.sledracing.screenmanager.docks.SocialDock;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;

public class GameScreenManager extends ScreenManager {
	
	public PlayerProfile playerProfile() {
		return mPlayerProfile;
	}
	
	public GameScreenManager(Context pContext) {
		super(pContext);
		// The context must be a RuseActivity whose playerProfile() returns a PlayerProfile;
		// otherwise either cast throws a ClassCastException here.
		mPlayerProfile = (PlayerProfile) ((RuseActivity)pContext).playerProfile();
		
    	mProfileRenderer = new ProfileRenderer(this);
    	mOptionsRenderer = new OptionsRenderer(this);
    	
    	mLeftDock = new OptionsDock(this);
    	mRightDock = new SocialDock(this);
    	
    	// The docks are registered at construction, left first, so they are in place before any
    	// resource or scene call reaches them.
    	mDock.addDockPanel(mLeftDock);
    	mDock.addDockPanel(mRightDock);
	};
	
	@Override
	public BaseGameData createGameData() {
		return new GameData();
	}
	
	@Override
	public BaseGameOptions createGameOptions() {
		return new GameOptions();
	}
	
	@Override
	public BaseGameSessionData createGameSessionData() {
		// This game creates no session data object, so callers receive null.
		return null;
	}

	@Override
	public void onCreateResources(Context pContext, Engine pEngine) {
    	// Game data resources are created first, ahead of the base class, the docks and the
    	// renderers.
    	GameData lData = (GameData)gameData();
    	lData.onCreateResources(pContext, pEngine);
    	
		super.onCreateResources(pContext, pEngine);

    	mLeftDock.onCreateResources();
    	mRightDock.onCreateResources();
		// Each dock is placed 72 units in from its own screen edge, the options dock on the left
		// and the social dock on the right.
		mLeftDock.setDockLeftEdge(72.0f);
		mRightDock.setDockRightEdge(72.0f);
		
		// The renderer is given the profile before its resources are created.
		mProfileRenderer.playerProfile(mPlayerProfile);
		mProfileRenderer.onCreateResources(pContext, pEngine);
    	mOptionsRenderer.onCreateResources(pContext, pEngine);
	}
	
	@Override
	public Scene onCreateScene() {
		Scene lReturnScene = super.onCreateScene();
    	mLeftDock.addToSceneGraph();
    	mRightDock.addToSceneGraph();
		
		// The renderers attach to mTopEntityForeground only after super.onCreateScene() has built
		// the scene.
		mProfileRenderer.onCreateScene(mTopEntityForeground, false);
    	mOptionsRenderer.onCreateScene(mTopEntityForeground, false);		
		return lReturnScene;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		// Docks and renderers are driven by the inherited mGameTime, not by the raw
		// pSecondsElapsed argument.
		mLeftDock.onUpdate(mGameTime); 
		mRightDock.onUpdate(mGameTime);
		
		mProfileRenderer.onUpdate(mGameTime);
    	mOptionsRenderer.onUpdate(mGameTime);
	}
	
	public void reAttachTopEntity() {
		super.reAttachTopEntity();

		// Just in case these haven't been created yet
		if (mLeftDock != null) {
			mLeftDock.addToSceneGraph();
		}
		
		if (mRightDock != null) {
			mRightDock.addToSceneGraph();
		}
		
		// re-attach all of the entities to the scene graph
    	mOptionsRenderer.reattach();
		mProfileRenderer.reattach();  		
	}
	
    private ProfileRenderer 	mProfileRenderer;
    private OptionsRenderer 	mOptionsRenderer;
    
    public OptionsDock 			mLeftDock;
    public SocialDock 			mRightDock;
    
    private PlayerProfile   	mPlayerProfile;
}

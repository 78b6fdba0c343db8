package com.almefen.ruselibrary.screenmanager;

import org.andengine.entity.scene.Scene;

/** BaseGameSessionData is the core game data persistent ONLY during a game cycle (when the activity is live) **/
public class BaseGameSessionData
{
	public void onCreateScene(Scene pScene) {}

	public void onUpdate(float pDelta) {}
}

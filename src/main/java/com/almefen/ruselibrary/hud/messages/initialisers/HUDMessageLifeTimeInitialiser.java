/*
 * Copies a lifetime value given at construction onto a HUD text message's lifeTime field each time
 * onInitialise runs.
 */
package com.almefen.ruselibrary.hud.messages.initialisers;

import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

public class HUDMessageLifeTimeInitialiser extends BaseHUDMessageInitialiser
{
	private float mLifeTime;
	
	public HUDMessageLifeTimeInitialiser(float pLifeTime)
	{
		this.mLifeTime = pLifeTime;
	}

	@Override
	public void onInitialise(HUDTextMessageBase pMessage)
	{
		pMessage.lifeTime = this.mLifeTime;
	}

}

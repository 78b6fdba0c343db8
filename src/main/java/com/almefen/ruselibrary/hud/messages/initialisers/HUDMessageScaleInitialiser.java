/*
 * Copies a scale value given at construction onto a HUD text message's scale field when
 * onInitialise runs.
 */
package com.almefen.ruselibrary.hud.messages.initialisers;

import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

public class HUDMessageScaleInitialiser extends BaseHUDMessageInitialiser
{
	private float mScale;
	
	public HUDMessageScaleInitialiser(float pScale)
	{
		this.mScale = pScale;
	}
	
	@Override
	public void onInitialise(HUDTextMessageBase pMessage) 
	{
		pMessage.scale = mScale;
	}
}

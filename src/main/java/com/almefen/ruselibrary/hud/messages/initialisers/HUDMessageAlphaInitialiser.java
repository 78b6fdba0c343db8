/*
 * Sets a HUD text message's alpha to the value given at construction each time onInitialise is
 * called.
 */
package com.almefen.ruselibrary.hud.messages.initialisers;

import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

public class HUDMessageAlphaInitialiser extends BaseHUDMessageInitialiser
{
	private float mAlpha;
	
	public HUDMessageAlphaInitialiser(float pAlpha)
	{
		this.mAlpha = pAlpha;
	}

	@Override
	public void onInitialise(HUDTextMessageBase pMessage)
	{
		pMessage.alpha = mAlpha;
	}

}

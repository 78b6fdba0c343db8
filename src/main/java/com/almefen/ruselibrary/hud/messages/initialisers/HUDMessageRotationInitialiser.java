/*
 * Copies a rotation value given at construction onto a HUD text message's rotation field when
 * onInitialise runs.
 */
package com.almefen.ruselibrary.hud.messages.initialisers;

import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

public class HUDMessageRotationInitialiser extends BaseHUDMessageInitialiser
{
	private float mRotation;
	
	public HUDMessageRotationInitialiser(float pRotation)
	{
		this.mRotation = pRotation;
	}
	
	@Override
	public void onInitialise(HUDTextMessageBase pMessage)
	{
		pMessage.rotation = this.mRotation;
	}

}

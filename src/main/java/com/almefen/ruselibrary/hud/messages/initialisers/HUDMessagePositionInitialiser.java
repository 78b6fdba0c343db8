/*
 * Writes a fixed X and Y position, given at construction, onto a HUD text message when
 * onInitialise runs.
 */
package com.almefen.ruselibrary.hud.messages.initialisers;

import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

/**********************************************************************************************************
Description:
Position initialiser for HUD text messages
***********************************************************************************************************/

public class HUDMessagePositionInitialiser extends BaseHUDMessageInitialiser
{
	private float mPositionX;
	private float mPositionY;
	
	public HUDMessagePositionInitialiser(float pPosX, float pPosY)
	{
		this.mPositionX = pPosX;
		this.mPositionY = pPosY;
	}

	@Override
	public void onInitialise(HUDTextMessageBase pMessage)
	{
		// Both coordinates are overwritten together, so the message takes this exact point
		// whatever position it had before.
		pMessage.positionX = this.mPositionX;
		pMessage.positionY = this.mPositionY;
	}

}

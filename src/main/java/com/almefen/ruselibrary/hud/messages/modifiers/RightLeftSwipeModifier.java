/*
 * Slides a HUD message right to left by state: on TransitionOn it moves left until clamped at
 * screen centre and set Active, stays centred while Active, and on TransitionOff leaves past the
 * left edge, then jumps back to the start X that other states also assign and is set inactive.
 */
package com.almefen.ruselibrary.hud.messages.modifiers;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

public class RightLeftSwipeModifier extends BaseHUDMessageModifier
{
	private float mTranslationSpeed = 1750.0f;
	
	@Override
	public void onUpdate(HUDTextMessageBase pMessage, float pDelta)
	{
		final float lScreenHalfWidth = ConstantsTable.CAMERA_WIDTH * 0.5f;
		final float lTextWidthHalf = pMessage.getWidth() * 0.5f * 58.0f * 0.5f;
		
		switch(pMessage.messageState())
		{
			case TransitionOn:
				
				// At 1750 units per second, a 0.02 second frame moves it 35 units left.
				pMessage.positionX -= mTranslationSpeed * pDelta;
				
				if(pMessage.positionX <= lScreenHalfWidth)
				{	
					pMessage.positionX = lScreenHalfWidth;
					pMessage.messageState(HUDTextMessageBase.MessageState.Active);
				}				
				break;

			case Active:
				pMessage.positionX = lScreenHalfWidth;
				break;
				
			case TransitionOff:
				
				pMessage.positionX -= mTranslationSpeed * pDelta;
				
				if(pMessage.positionX <= -lScreenHalfWidth - lTextWidthHalf)
				{
					pMessage.positionX = ConstantsTable.CAMERA_WIDTH + lScreenHalfWidth - lTextWidthHalf;
					pMessage.setInactive();
				}				
				break;
				
			default:
				pMessage.positionX = ConstantsTable.CAMERA_WIDTH + lScreenHalfWidth - lTextWidthHalf;
				break;
		}
	}
}

/*
 * Drives a HUD message's alpha by state: instantly full and Active on TransitionOn, a linear fade
 * on TransitionOff.
 */
package com.almefen.ruselibrary.hud.messages.modifiers;

import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

public class HUDMessageFadeOutModifier extends BaseHUDMessageModifier
{
	private float mFadeOutSpeed = 0.1f;
	
	public HUDMessageFadeOutModifier(float pValue)
	{
		this.mFadeOutSpeed = pValue;
	}
	
	@Override
	public void onUpdate(HUDTextMessageBase pMessage, float pDelta)
	{
		switch(pMessage.messageState())
		{
			case TransitionOn:
				pMessage.alpha = 1.0f;
				pMessage.messageState(HUDTextMessageBase.MessageState.Active);
				break;
				
			case TransitionOff:
				// Speed 0.5 with delta 0.2 lowers alpha by 0.1; at or below zero it is clamped and
				// the message set inactive.
				pMessage.alpha -= this.mFadeOutSpeed * pDelta;
				if(pMessage.alpha <= 0f)
				{
					pMessage.alpha = 0f;
					pMessage.setInactive();
				}
				break;
				
			default:
				break;
		}
	}
}

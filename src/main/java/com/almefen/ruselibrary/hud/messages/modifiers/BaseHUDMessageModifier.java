/*
 * Abstract base for per-frame updates that change a HUD text message, given the elapsed time
 * pDelta.
 */
package com.almefen.ruselibrary.hud.messages.modifiers;

import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

public abstract class BaseHUDMessageModifier 
{
	protected static final String TAG = "BaseHUDMessageModifier";
	public abstract void onUpdate(HUDTextMessageBase pMessage, float pDelta);
}

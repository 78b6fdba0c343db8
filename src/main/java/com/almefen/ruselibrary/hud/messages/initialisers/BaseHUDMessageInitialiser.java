/*
 * Abstract base for objects that set one starting property on a HUD text message through
 * onInitialise.
 */
package com.almefen.ruselibrary.hud.messages.initialisers;

import com.almefen.ruselibrary.hud.messages.HUDTextMessageBase;

public abstract class BaseHUDMessageInitialiser
{
	protected float alpha;
	protected float positionX;
	protected float positionY;
	protected float scale;
	
	public abstract void onInitialise(HUDTextMessageBase pMessage);
}

/*
 * Queries a navigation aid makes of a scrollable slider: how many entries it holds, which one is
 * current, their size, its axis and where it sits.
 */
package com.almefen.ruselibrary.screenmanager.docks;

public interface ISliderNavigationAid
{
	public enum SliderOrientation{ horizontal, vertical};
	
	public abstract int getNumberEntries();
	public abstract int getCurrentEntryIndex();
	public abstract float getRange();
	
	public abstract float getEntrySizeX();
	public abstract float getEntrySizeY();
	
	public abstract SliderOrientation getSliderOrientation();
	public abstract float getCurrentPos();
	public abstract float getTransitionXPosFromScreen();
}

/*
 * A single callback that lets a screen react when its help button is pressed.
 */
package com.almefen.ruselibrary.screenmanager.docks;

public interface ITitleScreen
{
	public void helpButtonPressed();
}

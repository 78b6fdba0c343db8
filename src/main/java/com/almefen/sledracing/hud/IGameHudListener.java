package com.almefen.sledracing.hud;

/**
 * Listener fuer die Gas- und Bremspedal-Eingaben des HUD
 * 
 */
public interface IGameHudListener
{
	/**
	 * Each pedal edge has its own callback, and no held state is passed along.
	 */
	public void onGasPedalPressed();
	public void onGasPedalReleased();
	public void onBrakePedalPressed();
	public void onBrakePedalReleased();
}

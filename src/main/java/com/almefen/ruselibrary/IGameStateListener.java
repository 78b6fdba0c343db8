package com.almefen.ruselibrary;

/**
 * Told when a run ends: the player's neck broke (VehiclePhysics) or the timer ran out.
 */
public interface IGameStateListener {
	void playerNeckBreak();

	void outOfTime();
}

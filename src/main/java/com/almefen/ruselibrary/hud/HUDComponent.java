/*
 * Plain base class with only a no-argument constructor; HUDIntDisplay extends it.
 */
package com.almefen.ruselibrary.hud;

public class HUDComponent {
	// Constructor
	public HUDComponent() {
	}
	
}

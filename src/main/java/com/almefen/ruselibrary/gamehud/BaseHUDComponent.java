/*
 * Abstract base with no state; each concrete subclass must implement update().
 */
package com.almefen.ruselibrary.gamehud;

public abstract class BaseHUDComponent {
	
	public BaseHUDComponent() {}
	
	public abstract void update();
}

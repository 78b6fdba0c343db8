/*
 * Empty abstract base class with no members or behaviour of its own.
 */
package com.almefen.ruselibrary.gamehud;

public abstract class BaseGameHud {
	
}

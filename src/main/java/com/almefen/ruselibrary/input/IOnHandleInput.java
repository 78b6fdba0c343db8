/*
 * Callback through which an object reacts to the current InputState.
 */
package com.almefen.ruselibrary.input;

public interface IOnHandleInput 
{
	void onHandleInput(final InputState pState);
}

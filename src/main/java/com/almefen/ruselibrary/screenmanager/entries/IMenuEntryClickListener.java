/*
 * Called with an entry's registered ID after its click animation finishes.
 */
package com.almefen.ruselibrary.screenmanager.entries;

public interface IMenuEntryClickListener
{
	
	void onClick(int pID);
}

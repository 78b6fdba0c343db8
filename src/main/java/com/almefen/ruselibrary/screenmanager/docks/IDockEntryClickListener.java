/*
 * Receives the entry ID from DockEntry once its click-animation delay ends.
 */
package com.almefen.ruselibrary.screenmanager.docks;

public interface IDockEntryClickListener
{
	void onClick(int pEntryID);
}

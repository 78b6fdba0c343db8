/*
 * Contract for a lockable menu entry: unlock state, backing item definition, index and a refresh
 * hook.
 */
package com.almefen.sledracing.screenmanager.game;

import com.almefen.sledracing.data.ItemDefinitionAsset;

public interface ILockableMenuEntry {
	public boolean isUnlocked();
	public ItemDefinitionAsset itemDefinitionAsset();
	public int itemIndex();
	
	public void refreshEntry();
}

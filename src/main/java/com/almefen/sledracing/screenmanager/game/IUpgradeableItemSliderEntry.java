/*
 * Read-only view of an upgradeable slider item: name, description, level range and price.
 */
package com.almefen.sledracing.screenmanager.game;

public interface IUpgradeableItemSliderEntry {
	public String getItemName();
	public String getDescription();
	public int getCurrentLevel();
	public int getMaxLevel();
	public int getPrice();
}

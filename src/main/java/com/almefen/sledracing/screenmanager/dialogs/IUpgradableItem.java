/*
 * Callback through which UpgradeConfirmationDialog asks its parent screen to buy an upgrade entry.
 */
package com.almefen.sledracing.screenmanager.dialogs;

import com.almefen.sledracing.screenmanager.game.UpgradeableItemSliderEntry;

public interface IUpgradableItem {
	public void attemptToUnlock(UpgradeableItemSliderEntry<?> pEntry);
}

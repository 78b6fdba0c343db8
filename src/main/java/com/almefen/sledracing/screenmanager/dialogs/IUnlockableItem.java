/*
 * Callback through which UnlockDialog asks its parent screen to unlock an entry.
 */
package com.almefen.sledracing.screenmanager.dialogs;

import com.almefen.sledracing.screenmanager.game.ILockableMenuEntry;

public interface IUnlockableItem {
	public void attemptToUnlock(ILockableMenuEntry pLockableItem);
}

/*
 * Shows a two-button dialog for a locked menu entry. At construction it compares the player's
 * coins with the entry's price and stores the result in mUnlockable; this decides whether the
 * confirm button unlocks the item or opens the store. Each button registers this dialog as its
 * click listener with its own id. onClick then either hands the entry to the parent screen through
 * IUnlockableItem or adds a new StoreScreen. The back key selects the cancel button.
 */
package com.almefen.sledracing.screenmanager.dialogs;

import com.almefen.ruselibrary.RuseActivity;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.MenuEntryGroup;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.sledracing.profile.PlayerProfile;
import com.almefen.sledracing.screenmanager.GameScreenManager;
import com.almefen.sledracing.screenmanager.game.ILockableMenuEntry;
import com.almefen.sledracing.screenmanager.screens.StoreScreen;

public class UnlockDialog extends DialogBase implements IMenuEntryClickListener {

	/**
	 * These ids are passed to registerClickListener and matched in onClick.
	 */
	public static final int BUTTON_CONFIRM_YES = 100;
	public static final int BUTTON_CONFIRM_NO = 101;
	
	private OrderedMenuEntry mCancelEntry;
	private OrderedMenuEntry mConfirmEntry;
	
	private ILockableMenuEntry mILockableMenuEntry;
	private boolean mUnlockable;
	
	public UnlockDialog(ScreenManager pScreenManager, MenuScreen pParentScreen, String pTitle, String pMessageText, ILockableMenuEntry pLockableItem, String pNoText) {
		super(pScreenManager, pParentScreen, pTitle, pMessageText);

		mILockableMenuEntry = pLockableItem;
		
		mTitleString = pTitle;
		mMessageString = pMessageText;
		
    	RuseActivity lActivity = (RuseActivity) (pScreenManager.context());
    	// Example: 120 coins against a price of 100 gives true, and equal amounts also give true;
    	// 99 coins gives false, so confirm leads to the store. The result is fixed here and is not
    	// checked again on click.
    	mUnlockable = ((PlayerProfile) lActivity.playerProfile()).coins() >= pLockableItem.itemDefinitionAsset().price;
    			
    	String lYesText = mUnlockable ? "Unlock" : "Go to Store";
    	if (lYesText == null) {
    		lYesText = "Yes";
    	}
    	
		mConfirmEntry = new OrderedMenuEntry(pParentScreen, lYesText, OrderedMenuEntry.ButtonSize.Small);
		// A null pNoText falls back to "No".
		mCancelEntry = new OrderedMenuEntry(pParentScreen, pNoText == null ? "No" : pNoText, OrderedMenuEntry.ButtonSize.Small);
		
		mConfirmEntry.registerClickListener(this, BUTTON_CONFIRM_YES);
		mCancelEntry.registerClickListener(this, BUTTON_CONFIRM_NO);

		MenuEntryGroup lButtonGroup = new MenuEntryGroup(pParentScreen);
		// Cancel is added before confirm, so it comes first in the button group.
		lButtonGroup.addEntry(mCancelEntry);
		lButtonGroup.addEntry(mConfirmEntry);
		
		menuEntries().add(lButtonGroup);
	}
	
	public OrderedMenuEntry confirmEntry() {
		return mConfirmEntry;
	}
	
	public OrderedMenuEntry cancelEntry() {
		return mCancelEntry;
	}	
	
	@Override
	public void onClick(int pEntryID) {
		switch (pEntryID) {
		case BUTTON_CONFIRM_YES:
			// Yes is ignored while mScreenLife is below 500 and closes the dialog before acting.
			// Nothing is unlocked unless the parent implements IUnlockableItem.
			if (mScreenLife < 500.0f) {
				return;
			}
			
			exitScreen();
			
			if (mUnlockable) {
				if (mParentScreen instanceof IUnlockableItem) {
					((IUnlockableItem) mParentScreen).attemptToUnlock(mILockableMenuEntry);
				}
			} else {
		    	// The store screen is added only after this dialog has exited. The cast requires
		    	// the manager to be a GameScreenManager.
		    	mScreenManager.addScreen(new StoreScreen((GameScreenManager) mScreenManager), true);
			}
			
			break;
		case BUTTON_CONFIRM_NO:
			if (mScreenLife < 500.0f) {
				return;
			}
			
			// Unlike the Yes path, No resets the parent's key input timer before closing.
			mParentScreen.resetKeyInputTimer();
			exitScreen();
			break;
		}
	}
	
	@Override
	public boolean onBackPressed() {
		
		if (mCancelEntry != null) {
			// Back selects the cancel entry.
			mCancelEntry.OnSelectEntry();
		}
		
		return true;
	}	
}

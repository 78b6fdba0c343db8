/*
 * Asks the player to confirm buying an upgrade and shows the entry's price in the message. Yes
 * hands the entry to the parent screen through IUpgradableItem if the parent implements it, then
 * closes the dialog; No only closes it. Both buttons are ignored while mScreenLife is below 500.
 * Both reset the parent's key input timer before exiting.
 */
package com.almefen.sledracing.screenmanager.dialogs;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.dialogs.DialogBase;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.MenuEntryGroup;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.sledracing.screenmanager.game.UpgradeableItemSliderEntry;

public class UpgradeConfirmationDialog extends DialogBase implements IMenuEntryClickListener {

	public static final int BUTTON_CONFIRM_YES = 100;
	public static final int BUTTON_CONFIRM_NO = 101;
	
	private OrderedMenuEntry mCancelEntry;
	private OrderedMenuEntry mConfirmEntry;
	
	private UpgradeableItemSliderEntry<?> mEntry;
	
	public OrderedMenuEntry confirmEntry() {
		return mConfirmEntry;
	}
	
	public OrderedMenuEntry cancelEntry() {
		return mCancelEntry;
	}
	
	public UpgradeConfirmationDialog(ScreenManager pScreenManager, MenuScreen pParentScreen, UpgradeableItemSliderEntry<?> pEntry) {
		// The message is built once from pEntry.price(). For example, 250 gives "It will cost 250
		// coins." A later price change does not update the text.
		super(pScreenManager, pParentScreen, "Upgrade", "Are you sure you want to purchase this upgrade?\n\nIt will cost " + pEntry.price() + " coins.\n \n");
		
		mEntry = pEntry;
		
		mConfirmEntry = new OrderedMenuEntry(pParentScreen, "Yes", OrderedMenuEntry.ButtonSize.Small);
		mCancelEntry = new OrderedMenuEntry(pParentScreen, "No", OrderedMenuEntry.ButtonSize.Small);
		
		mConfirmEntry.registerClickListener(this, BUTTON_CONFIRM_YES);
		mCancelEntry.registerClickListener(this, BUTTON_CONFIRM_NO);

		MenuEntryGroup lButtonGroup = new MenuEntryGroup(pParentScreen);
		// Cancel is added before confirm, so it comes first in the button group.
		lButtonGroup.addEntry(mCancelEntry);
		lButtonGroup.addEntry(mConfirmEntry);
		
		menuEntries().add(lButtonGroup);
	}
	
	@Override
	public void onClick(int pEntryID) {
		switch (pEntryID) {
		case BUTTON_CONFIRM_YES:
			// A click arriving before mScreenLife reaches 500 does nothing, and the dialog stays
			// open.
			if (mScreenLife < 500.0f) {
				return;
			}
			
			// The upgrade is attempted before the dialog exits. If the parent does not implement
			// IUpgradableItem, Yes only closes the dialog.
			if (mParentScreen instanceof IUpgradableItem) {
				IUpgradableItem lScreen = (IUpgradableItem) mParentScreen; 
				lScreen.attemptToUnlock(mEntry); 
			}
		
			mParentScreen.resetKeyInputTimer();
			exitScreen();
			
			break;
		case BUTTON_CONFIRM_NO:
			if (mScreenLife < 500.0f) {
				return;
			}
			
			mParentScreen.resetKeyInputTimer();
			exitScreen();
			break;
		}
	}
	
	@Override
	public boolean onBackPressed() {
		
		// Back is swallowed while the key input timer is still positive. After that it selects the
		// cancel entry.
		if (mKeyInputTimer > 0.0f) {
			return true;
		}
		
		if (mCancelEntry != null) {
			mCancelEntry.OnSelectEntry();
		}
		
		return true;
	}	
}

/*
 * Two-button yes/no popup built on DialogBase. The constructor creates a confirm entry and a
 * cancel entry and registers this dialog as their click listener under ids 100 and 101. It adds
 * both entries to one MenuEntryGroup in the dialog's menu entries. onClick closes the dialog, and
 * the back key reaches it through the cancel entry.
 */
package com.almefen.ruselibrary.screenmanager.dialogs;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.MenuEntryGroup;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;

public class ConfirmationDialog extends DialogBase implements IMenuEntryClickListener 
{
	public static final String	EXIT					= null;
	
	public static final int BUTTON_CONFIRM_YES 			= 100;
	public static final int BUTTON_CONFIRM_NO 			= 101;
	
    private OrderedMenuEntry mConfirmEntry = null;
    private OrderedMenuEntry mCancelEntry = null;
	
    public OrderedMenuEntry confirmEntry()
    {
    	return this.mConfirmEntry;
    }
    
    public OrderedMenuEntry cancelEntry()
    {
    	return this.mCancelEntry;
    }
	
	public ConfirmationDialog(ScreenManager pScreenManager, MenuScreen pParentScreen, String pTitle, String pMessageText, String pYesText, String pNoText)	
	{
		super(pScreenManager, pParentScreen, pTitle, pMessageText);
						
		// A null button text falls back to "Yes" or "No". Both entries are created with the parent
		// screen, not this dialog, as their owner.
		mConfirmEntry 		= new OrderedMenuEntry(pParentScreen, (pYesText == null ? "Yes" : pYesText), OrderedMenuEntry.ButtonSize.Small);
		mCancelEntry 		= new OrderedMenuEntry(pParentScreen, (pNoText == null ? "No" : pNoText), OrderedMenuEntry.ButtonSize.Small);

		mConfirmEntry.registerClickListener(this, BUTTON_CONFIRM_YES);
		mCancelEntry.registerClickListener(this, BUTTON_CONFIRM_NO);
		
		MenuEntryGroup lButtonGroup = new MenuEntryGroup(pParentScreen);
		
		// Cancel is added before confirm, so it comes first in the group's order.
		lButtonGroup.addEntry(mCancelEntry);
		lButtonGroup.addEntry(mConfirmEntry);
		
		menuEntries().add(lButtonGroup);

	}
    
 
    /**
     * Only the No id is acted on here. A click while mScreenLife is still below 500 is ignored;
     * otherwise the parent's key input timer is reset and the dialog exits. Any other id, Yes
     * included, passes through this method with no effect.
     */
    public void onClick(int pEntryID)
    {
        switch (pEntryID)
        {
            case BUTTON_CONFIRM_NO:
            {
            	if(mScreenLife < 500)
            		return;
            	
            	mParentScreen.resetKeyInputTimer();
            	
            	exitScreen();
                break;
            }
        }
    }
    
    @Override
    public boolean onBackPressed() 
    {
    	// The back key selects the No entry.
    	if(mCancelEntry != null)
    		mCancelEntry.OnSelectEntry();
    	
        return true;
    }


}

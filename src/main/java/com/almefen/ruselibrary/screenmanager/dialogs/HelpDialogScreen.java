/*
 * Single-button popup that shows a title and message and closes when its pulsing entry is clicked
 * or the back key is pressed. The constructor creates the entry, registers this dialog as its
 * listener under id 100 and adds it to the menu entries. onClick resets the parent's key input
 * timer, then exits.
 */
package com.almefen.ruselibrary.screenmanager.dialogs;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;

public class HelpDialogScreen extends DialogBase implements IMenuEntryClickListener 
{
	public static final int BUTTON_CONFIRM_YES 			= 100;
	
    private OrderedMenuEntry mConfirmEntry = null;
	
    public OrderedMenuEntry confirmEntry()
    {
    	return this.mConfirmEntry;
    }
	
	public HelpDialogScreen(ScreenManager pScreenManager, MenuScreen pParentScreen, String pTitle, String pMessageText, String pCloseText)	
	{
		super(pScreenManager, pParentScreen, pTitle, pMessageText);
		
		// These flags and strings repeat what the DialogBase constructor has already set.
		this.mPopup 			= true;
		this.mHideHelpButton	= true;
		this.DisplayTitleBar	= true;
		
		this.mTitleString		= pTitle;
		this.mMessageString		= pMessageText;
		
		// The button falls back to "Yes" when no close text is given.
		mConfirmEntry = new OrderedMenuEntry(pParentScreen, (pCloseText == null ? "Yes" : pCloseText), OrderedMenuEntry.ButtonSize.Small);
		mConfirmEntry.registerClickListener(this, BUTTON_CONFIRM_YES);
		mConfirmEntry.setPulsing(true);
		
		menuEntries().add(mConfirmEntry);
	}
    
    public void onClick(int pEntryID)
    {
        switch (pEntryID)
        {
            case BUTTON_CONFIRM_YES:
            {
            	// Clicks while mScreenLife is below 500 are ignored, so the dialog cannot be
            	// dismissed the moment it opens.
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
    	// The back key goes through the same entry as a click, and true is returned even when the
    	// entry is null.
    	if(mConfirmEntry != null)
    		mConfirmEntry.OnSelectEntry();
    	
        return true;
    }


}

/*
 * Single-button information popup that closes when its pulsing entry is clicked or the back key is
 * pressed. The constructor creates the entry, registers this dialog as its listener under id 100
 * and adds it to the menu entries. Closing does not touch the parent's key input timer.
 */
package com.almefen.ruselibrary.screenmanager.dialogs;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;

public class InfoDialogScreen extends DialogBase implements IMenuEntryClickListener 
{
	public static final int BUTTON_CONFIRM_YES 			= 100;
	
    private OrderedMenuEntry mConfirmEntry = null;
	
    public OrderedMenuEntry confirmEntry()
    {
    	return this.mConfirmEntry;
    }
	
	public InfoDialogScreen(ScreenManager pScreenManager, MenuScreen pParentScreen, String pTitle, String pMessageText, String pCloseText)	
	{
		super(pScreenManager, pParentScreen, pTitle, pMessageText);
		
		this.mPopup 			= true;
		this.mHideHelpButton	= true;
		this.DisplayTitleBar	= true;
		
		this.mTitleString		= pTitle;
		this.mMessageString		= pMessageText;
		
		// The button falls back to "Yes" when no close text is given.
		mConfirmEntry = new OrderedMenuEntry(pParentScreen, (pCloseText == null ? "Yes" : pCloseText), OrderedMenuEntry.ButtonSize.Small);
		mConfirmEntry.setPulsing(true);
		mConfirmEntry.registerClickListener(this, BUTTON_CONFIRM_YES);
		
		menuEntries().add(mConfirmEntry);
	}
    
    public void onClick(int pEntryID)
    {
        switch (pEntryID)
        {
            case BUTTON_CONFIRM_YES:
            {
            	// A click while mScreenLife is below 500 is ignored. Unlike HelpDialogScreen, the
            	// exit here leaves the parent's key input timer untouched.
            	if(mScreenLife < 500)
            		return;
            	
            	exitScreen();
                break;
            }
        }
    }
    
    @Override
    public boolean onBackPressed() 
    {
    	// The back key behaves like selecting the single entry, and true is returned even when the
    	// entry is null.
    	if(mConfirmEntry != null)
    		mConfirmEntry.OnSelectEntry();
    	
        return true;
    }


}

/*
 * Three-button popup on DialogBase. Its Yes, No and Cancel entries are registered to this dialog
 * under ids 100, 101 and 102 and held in one MenuEntryGroup. The box is widened to 600. In onClick
 * only the No id closes the dialog, and the back key selects the Cancel entry. Accessors let
 * callers reach each entry.
 */
package com.almefen.ruselibrary.screenmanager.dialogs;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.IMenuEntryClickListener;
import com.almefen.ruselibrary.screenmanager.entries.MenuEntryGroup;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;

public class YesNoCancelDialog extends DialogBase implements IMenuEntryClickListener 
{
	public static final String	EXIT					= null;
	
	public static final int BUTTON_CONFIRM_YES 			= 100;
	public static final int BUTTON_CONFIRM_NO 			= 101;
	public static final int BUTTON_CONFIRM_CANCEL 		= 102;
	
    private OrderedMenuEntry mYesEntry = null;
    private OrderedMenuEntry mNoEntry = null;
    private OrderedMenuEntry mCancelEntry = null;
	
    public OrderedMenuEntry yesEntry()
    {
    	return this.mYesEntry;
    }
    
    public OrderedMenuEntry noEntry()
    {
    	return this.mNoEntry;
    }

    public OrderedMenuEntry cancelEntry()
    {
    	return this.mCancelEntry;
    }
	
	public YesNoCancelDialog(ScreenManager pScreenManager, MenuScreen pParentScreen, String pTitle, String pMessageText, String pYesText, String pNoText, String pCancelText)	
	{
		super(pScreenManager, pParentScreen, pTitle, pMessageText);
						
		// Null texts fall back to "Yes", "No" and "Cancel". All three entries are created with the
		// parent screen as their owner.
		mYesEntry 		= new OrderedMenuEntry(pParentScreen, (pYesText == null ? "Yes" : pYesText), OrderedMenuEntry.ButtonSize.Small);
		mNoEntry 		= new OrderedMenuEntry(pParentScreen, (pNoText == null ? "No" : pNoText), OrderedMenuEntry.ButtonSize.Small);
		mCancelEntry 	= new OrderedMenuEntry(pParentScreen, (pCancelText == null ? "Cancel" : pCancelText), OrderedMenuEntry.ButtonSize.Small);

		mYesEntry.registerClickListener(this, BUTTON_CONFIRM_YES);
		mNoEntry.registerClickListener(this, BUTTON_CONFIRM_NO);
		mCancelEntry.registerClickListener(this, BUTTON_CONFIRM_CANCEL);
		
		MenuEntryGroup buttonGroup = new MenuEntryGroup(pParentScreen);
				
		// The group's order is No, Cancel, Yes.
		buttonGroup.addEntry(mNoEntry);
		buttonGroup.addEntry(mCancelEntry);
		buttonGroup.addEntry(mYesEntry);
		
		menuEntries().add(buttonGroup);
		
		// Set after the base constructor has used 480. onCreateResources sizes the background from
		// this value, and onUpdate then centres on that background's width.
		mDialogWidth = 600;
	}
    
 
    public void onClick(int pEntryID)
    {
        switch (pEntryID)
        {
            // Only No closes the dialog: a click while mScreenLife is below 500 is ignored,
            // otherwise the parent's key input timer is reset and the dialog exits. The Yes and
            // Cancel ids pass through here with no effect.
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
    	// Back selects Cancel, not No, and true is returned even when the entry is null.
    	if(mCancelEntry != null)
    		mCancelEntry.OnSelectEntry();
    	
        return true;
    }


}

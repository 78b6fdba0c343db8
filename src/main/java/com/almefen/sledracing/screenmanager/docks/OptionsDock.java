/*
 * A vertical dock bar with two on/off entries, one for music and one for sound effects. Each entry
 * registers this dock as its click handler with its own id. onClick toggles the matching setting
 * through the screen manager and shows the returned state on the entry. Both entries are re-read
 * from the global music and sound managers when resources are created and again whenever the dock
 * regains focus, so changes made elsewhere appear here.
 */
package com.almefen.sledracing.screenmanager.docks;

import com.almefen.ruselibrary.musicassetmanager.MusicAssetManager;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.docks.DockOnOffEntry;
import com.almefen.ruselibrary.screenmanager.docks.IDockEntryClickListener;
import com.almefen.ruselibrary.screenmanager.docks.VerticalDockBar;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;

public class OptionsDock extends VerticalDockBar implements IDockEntryClickListener {
	
	/**
	 * These ids are passed to setOnClickHandler and switched on in onClick, so the two must
	 * differ.
	 */
	public static final int SOUNDFX_ENTRY_ID 	= 1;
	public static final int MUSIC_ENTRY_ID 		= 2;
	
	
	private DockOnOffEntry mMusicEntry;
	private DockOnOffEntry mSoundFXEntry;
	
	private static final String TAG ="OptionsDock";
	
	public OptionsDock(ScreenManager pScreenManager) {
		super(pScreenManager);

		mMusicEntry 	= new DockOnOffEntry(this, CoreTextures.TEXICONMUSICON_ID);
		mSoundFXEntry 	= new DockOnOffEntry(this, CoreTextures.TEXICONSOUNDON_ID);
		
		mMusicEntry.setOnClickHandler(this, MUSIC_ENTRY_ID);
		mSoundFXEntry.setOnClickHandler(this, SOUNDFX_ENTRY_ID);
		
		// Music is added before sound effects, which fixes their order in the bar.
		mEntries.add(mMusicEntry);		
		mEntries.add(mSoundFXEntry);
	}
	
	@Override
	public void onCreateResources() {
		super.onCreateResources();
		
    	// The initial on/off state is read after the base resources are created.
    	mMusicEntry.enabled(MusicAssetManager.musicAssetManager().musicEnabled());
    	mSoundFXEntry.enabled(SoundAssetManager.soundAssetManager().soundFXEnabled());	
	}	
	
	@Override
	public void onClick(int pEntryID) {
		switch (pEntryID) {
		case SOUNDFX_ENTRY_ID:
			if (mScreenManager != null) {
				 // The entry is set from the value the toggle returns rather than flipped locally,
				 // so it follows the manager's state. A null mScreenManager makes the click do
				 // nothing.
				 boolean lSoundFXEnabled = mScreenManager.toggleSoundFXEnabled();
				 mSoundFXEntry.enabled(lSoundFXEnabled);
			}
			break;
		case MUSIC_ENTRY_ID:
			if (mScreenManager != null) {
				boolean lMusicEnabled = mScreenManager.toggleMusicEnabled();
				mMusicEntry.enabled(lMusicEnabled);
			}
			break;			
		}
	}	

	@Override
	public void onGainedFocus() {
		super.onGainedFocus();

    	mMusicEntry.enabled(MusicAssetManager.musicAssetManager().musicEnabled());
    	mSoundFXEntry.enabled(SoundAssetManager.soundAssetManager().soundFXEnabled());
	}
	
	@Override
	public int getPanelType() {
		// Marks this panel as the options dock.
		return DockPanels.PANEL_OPTIONS_DOCK;
	}	
}

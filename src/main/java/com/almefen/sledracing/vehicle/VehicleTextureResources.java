/*
 * Holds one vehicle's sprite-sheet texture and its region library, fetched by filename from the
 * shared game texture manager. Calls must come in order: onInitialise sets the filename,
 * onLoadContent fetches the resources, and only after that does textureLibrary return instead of
 * throwing.
 */
package com.almefen.sledracing.vehicle;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.sledracing.screenmanager.screens.GameWorld;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class VehicleTextureResources {

	protected ITexture mSpriteSheetTexture;
	protected TexturePackTextureRegionLibrary mSpriteSheetTextureRegionLibrary;
	
	private String mSpriteFilename;
	
	/**
	 * Throws rather than returning null, so a vehicle set up before onLoadContent fails at once.
	 */
	public TexturePackTextureRegionLibrary textureLibrary(){
		if(mSpriteSheetTextureRegionLibrary == null){
			throw new RuntimeException("Vehicle texture resources have not been loaded!");
		}
		return mSpriteSheetTextureRegionLibrary;
	}
	
	public void onInitialise(String pFilename){
		mSpriteFilename = pFilename;
	}
	
	public void onLoadContent(ScreenManager pScreenManager, GameWorld pGameWorld)
	{
		mSpriteSheetTexture = TextureManager.textureManager().gameTextureManager.getTexture(mSpriteFilename);
		mSpriteSheetTextureRegionLibrary = TextureManager.textureManager().gameTextureManager.getTextureLibrary(mSpriteFilename);
	}
	
	
	
}

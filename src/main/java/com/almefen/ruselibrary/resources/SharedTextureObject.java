/*
 * Loads one texture-pack sprite sheet from the app's assets and holds both its texture and the
 * library of named regions cut from it. Both fields stay null until onCreateResources succeeds, so
 * the getters are meaningful only after that call.
 */
package com.almefen.ruselibrary.resources;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

public class SharedTextureObject 
{
	/** Passed in name must be unique to the SharedTextureManager **/
	protected final String mName;
	protected ITexture mSpriteSheetTexture;
	protected TexturePackTextureRegionLibrary mSpriteSheetTextureRegionLibrary;
	
	public SharedTextureObject(String resourceName) 
	{
		mName = resourceName;
	}
	
	public ITexture getTexture()
	{
		return mSpriteSheetTexture;
	}
	
	public TexturePackTextureRegionLibrary getTextureRegionLibrary()
	{
		return mSpriteSheetTextureRegionLibrary;
	}
	
	public void onCreateResources(Context context, Engine engine, String folderName, String fileName)
	{	
		try 
		{
			final TexturePackLoader unitTexturePackLoader = new TexturePackLoader(context.getAssets(), engine.getTextureManager());
			// If parsing fails here, neither field is assigned and the texture is never handed to
			// the engine.
			final TexturePack loUnitTexturePack = unitTexturePackLoader.loadFromAsset(folderName, fileName);
			mSpriteSheetTexture = loUnitTexturePack.getTexture();
			mSpriteSheetTextureRegionLibrary = loUnitTexturePack.getTexturePackTextureRegionLibrary();
			engine.getTextureManager().loadTexture(mSpriteSheetTexture);		
		} 
		catch (TexturePackParseException e)
		{
			// Only parse failures are caught; they are rethrown unchecked with the resource name,
			// while other exceptions from the loader pass through as they are.
			e.printStackTrace();
			throw new RuntimeException("Unable to load a shared texture resource : " + mName);
		}
	}	
}

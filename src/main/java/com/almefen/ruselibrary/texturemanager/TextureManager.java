/*
 * Reads a texture metadata XML asset and registers each listed texture with one of two shared
 * texture managers, both held by a single lazily created instance. init stores the asset path
 * statically and must be called before onCreateResources, which parses the file and routes each
 * item by its group.
 */
package com.almefen.ruselibrary.texturemanager;

import android.content.Context;

import com.almefen.ruselibrary.resources.SharedTextureManager;
import com.almefen.ruselibrary.texturemanager.xml.TextureMetaItemsXMLLoader;

import org.andengine.engine.Engine;

/**
 * Loads the texture metadata file and registers each texture with the core or game texture manager.
 */
public class TextureManager {
	/**
	 * Static and set only by init, so it is shared by every caller; onCreateResources refuses to
	 * run while it is null or empty.
	 */
	private static String TEXTURE_META_FILENAME;
	
	private static TextureManager mTextureManager = null;
	
	public SharedTextureManager coreTextureManager = new SharedTextureManager();
	public SharedTextureManager gameTextureManager = new SharedTextureManager();
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static TextureManager textureManager() {
		if(mTextureManager == null)
		{
			mTextureManager = new TextureManager();
		}
		
		return mTextureManager;
	}
	
	private TextureManager() {
		
	}
	
	public static void init(String pTextureMetaLocation)
	{
		TEXTURE_META_FILENAME = pTextureMetaLocation;
	}
	
	public void onCreateResources(Context pContext, Engine mEngine)
	{
		if(TEXTURE_META_FILENAME == null || TEXTURE_META_FILENAME.equals(""))
		{
			throw new RuntimeException("You must init the texture manager with a valid texture metadata file location!");
		}
		
		TextureMetaItemsXMLLoader lLoader = new TextureMetaItemsXMLLoader();
		TextureMetaItems lTexItems = lLoader.loadTextureMetaItemsFromAsset(pContext, TEXTURE_META_FILENAME);
		
		int lNumItems = lTexItems.mTextureItems.size();
		for(int i = 0; i < lNumItems; i++)
		{
			TextureMetaItem lItem = lTexItems.mTextureItems.get(i);
			
			// Only items whose group is core go to the core manager; game items and items with a
			// null group both fall through to the else branch.
			if(lTexItems.mTextureItems.get(i).textureGroup == TextureMetaItem.TextureGroup.core)
			{
				textureManager().coreTextureManager.addSharedTextureResource(pContext,
								mEngine,
								lItem.name,
								lItem.dataFilename,
								lItem.contentLocation);
			}
			else //game
			{
				textureManager().gameTextureManager.addSharedTextureResource(pContext,
								mEngine,
								lItem.name,
								lItem.dataFilename,
								lItem.contentLocation);
			}
		}
	}
}

/*
 * Keeps a registry of loaded sprite sheets keyed by a caller-chosen name. Adding a resource loads
 * its texture pack at once through a SharedTextureObject, and later lookups by the same name
 * return that pack's texture or region library.
 */
package com.almefen.ruselibrary.resources;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class SharedTextureManager
{
	/**
	 * Each name maps to at most one object, and adding an existing name replaces the earlier
	 * entry.
	 */
	protected Map<String,SharedTextureObject> mTextureObjects = new HashMap<String,SharedTextureObject>();

	public void addSharedTextureResource(Context context, Engine engine, String resourceName, String folderName, String fileName)
	{
		if (resourceName == null || folderName == null || fileName == null)
			throw new RuntimeException("Cannot add a null shared texture resource");

		// The object is loaded before it is stored, so a load that throws leaves the map
		// unchanged.
		SharedTextureObject newSharedTextureResource = new SharedTextureObject(resourceName);
		newSharedTextureResource.onCreateResources(context, engine, folderName, fileName);
		mTextureObjects.put(resourceName, newSharedTextureResource);
	}

	/**
	 * An unknown name is logged and then raised as an unchecked exception, so callers must
	 * register the name first.
	 */
	public TexturePackTextureRegionLibrary getTextureLibrary(String resourceName)
	{
		if (mTextureObjects.containsKey(resourceName) == false)
		{
			Log.i("SharedTextureManager", "Cannot find SharedTextureResource (" + resourceName +")");
			throw new RuntimeException("Requested sprite sheet does not exist : " + resourceName);
		}

		return mTextureObjects.get(resourceName).getTextureRegionLibrary();
	}

	/**
	 * Unlike getTextureLibrary, an unknown name is only logged and yields null rather than an
	 * exception.
	 */
	public ITexture getTexture(String resourceName)
	{
		ITexture texture = null;

		if (mTextureObjects.containsKey(resourceName))
		{
			texture = mTextureObjects.get(resourceName).getTexture();
		} else
			Log.i("SharedTextureManager", "Cannot find SharedTextureResource (" + resourceName +")");

		return texture;
	}
}

/*
 * Holds one texture entry read from the metadata file; its group decides whether TextureManager
 * registers it with the core or the game shared texture manager.
 */
package com.almefen.ruselibrary.texturemanager;

public class TextureMetaItem {
	public enum TextureGroup
	{
		core,
		game
	}
	
	public TextureGroup textureGroup;
	public String name;
	public String dataFilename;
	public String contentLocation;
	
	public TextureMetaItem(TextureGroup pTextureGroup, String pName, String pDataFilename, String pContentLocation)
	{
		this.textureGroup = pTextureGroup;
		this.name = pName;
		this.dataFilename = pDataFilename;
		this.contentLocation = pContentLocation;
	}
}

/*
 * Element names the texture metadata parser compares, case-sensitively, against each closing tag's
 * qualified name; TextureItem wraps the other four.
 */
package com.almefen.ruselibrary.texturemanager.xml;

public class TextureMetaItemsXMLConstants {
	public static final String TEXTURE_METAITEM = "TextureItem";
	public static final String TEXTURE_METAITEM_TYPE = "Type";
	public static final String TEXTURE_METAITEM_NAME = "Name";
	public static final String TEXTURE_METAITEM_DATAFILENAME = "DataFilename";
	public static final String TEXTURE_METAITEM_CONTENTLOCATION = "ContentLocation";
}

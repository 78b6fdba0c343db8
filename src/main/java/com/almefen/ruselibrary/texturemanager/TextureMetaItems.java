/*
 * Ordered list of parsed texture entries, appended by the XML parser in file order.
 */
package com.almefen.ruselibrary.texturemanager;

import java.util.ArrayList;

public class TextureMetaItems {
	public ArrayList<TextureMetaItem> mTextureItems = new ArrayList<TextureMetaItem>();
}

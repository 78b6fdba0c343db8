/*
 * Builds a TextureMetaItems list from SAX events: each child tag stores its text in a pending
 * field, and each closing TextureItem tag appends one item made from those fields. The fields are
 * not cleared between items, so an item that omits a child tag reuses the previous item's value.
 */
package com.almefen.ruselibrary.texturemanager.xml;

import com.almefen.ruselibrary.texturemanager.TextureMetaItem;
import com.almefen.ruselibrary.texturemanager.TextureMetaItems;
import com.almefen.ruselibrary.xml.XMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextureMetaItemsXMLParser extends XMLParser<TextureMetaItems>{
	
	//Group of the texture item currently being parsed
	TextureMetaItem.TextureGroup mTextureGroup;
	
	String name;
	String dataFilename;
	String contentLocation;
	
	public TextureMetaItemsXMLParser(String pFilename) {
		mObjectToParse = new TextureMetaItems();
	}
	
	@Override
	public void startElement(String pURI, String pLocalName, String pString, Attributes pAttributes) throws SAXException {
		// Empties the text buffer at each start tag so that an element's value holds only text
		// read after that element opened.
		if (mStringBuilder.length()>0)
			mStringBuilder.delete(0, mStringBuilder.length());
		
		super.startElement(pURI, pLocalName, pString, pAttributes);
	}
	
	@Override
	public void endElement(String pURI, String pLocalName, String pString) throws SAXException {
		//The super is called whenever the tag was not reported as fully handled
		if(!parseForLevelAttributeTags(pURI, pLocalName, pString))
		{
			super.endElement(pURI, pLocalName, pString);
		}
	}
	
	private boolean parseForLevelAttributeTags(String pURI, String pLocalName, String pString)
	{
		// Child tags must close before their enclosing TextureItem closes, because the item is
		// built from whatever the fields hold at that moment.
		if (pString.equals(TextureMetaItemsXMLConstants.TEXTURE_METAITEM)) {
			mObjectToParse.mTextureItems.add(new TextureMetaItem(mTextureGroup, this.name, this.dataFilename, this.contentLocation));
			
		} else if (pString.equals(TextureMetaItemsXMLConstants.TEXTURE_METAITEM_TYPE)) {
			// Only the exact text Core selects the core group; for example core or CORE becomes
			// game.
			if(mStringBuilder.toString().equals("Core"))
			{
				mTextureGroup = TextureMetaItem.TextureGroup.core;
			}
			else //All others are game
			{
				mTextureGroup = TextureMetaItem.TextureGroup.game;
			}
			
		} else if (pString.equals(TextureMetaItemsXMLConstants.TEXTURE_METAITEM_NAME)) {
			this.name = mStringBuilder.toString();
			
		} else if (pString.equals(TextureMetaItemsXMLConstants.TEXTURE_METAITEM_DATAFILENAME)) {
			this.dataFilename = mStringBuilder.toString();
						
		} else if (pString.equals(TextureMetaItemsXMLConstants.TEXTURE_METAITEM_CONTENTLOCATION)) {
			this.contentLocation = mStringBuilder.toString();
						
		}
		
		// Always false, so endElement hands every tag on to the base parser as well.
		return false;
	}


}

/*
 * Parses a texture metadata XML asset into a TextureMetaItems list, with a SAX reader feeding
 * events to TextureMetaItemsXMLParser.
 */
package com.almefen.ruselibrary.texturemanager.xml;

import android.content.Context;

import com.almefen.ruselibrary.texturemanager.TextureMetaItems;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TextureMetaItemsXMLLoader {
	public TextureMetaItems loadTextureMetaItemsFromAsset(Context pContext, String pAssetFilename)
	{
		try {
			SAXParserFactory loSPF = SAXParserFactory.newInstance();
			SAXParser loSP;
			
			loSP = loSPF.newSAXParser();
			XMLReader loXMLReader = loSP.getXMLReader();
			TextureMetaItemsXMLParser llLevelAttribParser = new TextureMetaItemsXMLParser(pAssetFilename);
			loXMLReader.setContentHandler(llLevelAttribParser);

			//Load bytes from assets
			InputStream loinputStream = pContext.getAssets().open(pAssetFilename);
			// The finally block closes the asset stream whether or not parsing throws.
			try {
				loXMLReader.parse(new InputSource(new BufferedInputStream(loinputStream)));
			} finally {
				loinputStream.close();
			}
			
			return llLevelAttribParser.getParsedObject();
			
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached only after a SAX, parser configuration or IO exception has been printed, so
		// callers get null rather than a partial list.
		return null;
	}
}

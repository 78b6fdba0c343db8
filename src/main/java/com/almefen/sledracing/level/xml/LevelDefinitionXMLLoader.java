/*
 * Loads one LevelDefinition from an app asset by running a fresh LevelDefinitionXMLParser over it
 * with SAX. A SAX, parser-configuration or IO failure is printed and turns into a null return.
 */
package com.almefen.sledracing.level.xml;

import android.content.Context;

import com.almefen.sledracing.level.LevelDefinition;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LevelDefinitionXMLLoader{

	public LevelDefinition loadLevelAttributesFromAsset(Context pContext, String pAssetFilename){

		try {
			final SAXParserFactory loSPF = SAXParserFactory.newInstance();
			final SAXParser loSP = loSPF.newSAXParser();
			final XMLReader loXMLReader = loSP.getXMLReader();
			final LevelDefinitionXMLParser llLevelAttribParser = new LevelDefinitionXMLParser(pAssetFilename);
			loXMLReader.setContentHandler(llLevelAttribParser);
			final InputStream loinputStream = pContext.getAssets().open(pAssetFilename);

			try {
				loXMLReader.parse(new InputSource(new BufferedInputStream(loinputStream)));
				// Returning inside the try still runs the finally, so the stream is closed after
				// the result is taken; if parse throws, control skips this line and ends at the
				// null return.
				return (LevelDefinition) llLevelAttribParser.getParsedObject();
			} finally {
				loinputStream.close();
			}
		} catch (final SAXException e) {
			e.printStackTrace();
		} catch (final ParserConfigurationException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	
}

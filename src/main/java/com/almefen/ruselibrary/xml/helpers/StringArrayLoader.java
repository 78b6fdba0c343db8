/*
 * Parses an Android asset as XML with a SAX reader that feeds StringArrayXMLParser, then returns
 * the items that parser collected. Any SAX, parser configuration or I/O failure is printed and
 * turned into a null return instead of a thrown exception.
 */
package com.almefen.ruselibrary.xml.helpers;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class StringArrayLoader {
	public String[] loadStringArrayFromAsset(Context cContext, String cAssetFilename){
		try{
			SAXParserFactory loSPF = SAXParserFactory.newInstance();
			SAXParser loSP = loSPF.newSAXParser();
			XMLReader loXMLReader = loSP.getXMLReader();
			// A new handler per call keeps items from earlier loads out of the result.
			StringArrayXMLParser stringArrayParser = new StringArrayXMLParser();
			loXMLReader.setContentHandler(stringArrayParser);
			InputStream loinputStream = cContext.getAssets().open(cAssetFilename);
			try {
				loXMLReader.parse(new InputSource(new BufferedInputStream(loinputStream)));
			} finally {
				// The asset stream is closed even when parse throws.
				loinputStream.close();
			}
			
			return stringArrayParser.getParsedObject();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}

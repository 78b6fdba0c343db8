/*
 * Parses a prop physics XML asset with a SAX reader and returns the object built by
 * PropPhysicsXMLParser, or null after printing the stack trace when parser setup, opening the
 * asset or parsing fails.
 */
package com.almefen.sledracing.level.props.xml;

import android.content.Context;

import com.almefen.sledracing.level.props.PropPhysicsObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PropPhysicsXMLLoader{

	public PropPhysicsObject loadPropPhyiscsFromAsset(Context pContext, String pAssetFilename){

		try {
			final SAXParserFactory loSPF = SAXParserFactory.newInstance();
			final SAXParser loSP = loSPF.newSAXParser();
			final XMLReader loXMLReader = loSP.getXMLReader();
			final PropPhysicsXMLParser lPropParser = new PropPhysicsXMLParser(pAssetFilename);
			loXMLReader.setContentHandler(lPropParser);
			final InputStream loinputStream = pContext.getAssets().open(pAssetFilename);

			try {
				loXMLReader.parse(new InputSource(new BufferedInputStream(loinputStream)));
			} finally {
				// Runs even when parse throws, so the asset stream is closed before the exception
				// reaches the catch blocks below.
				loinputStream.close();
			}
			// The handler's result is read only after a parse that finished without an exception.
			return (PropPhysicsObject) lPropParser.getParsedObject();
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

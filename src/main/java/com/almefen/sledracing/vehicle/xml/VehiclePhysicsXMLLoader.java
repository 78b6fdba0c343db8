/*
 * Builds a SAX reader with external entity resolution turned off where supported, runs a
 * VehiclePhysicsXMLParser over an Android asset stream, and returns the object that parser built.
 * It returns null if parser setup, parsing or reading fails.
 */
package com.almefen.sledracing.vehicle.xml;

import android.content.Context;

import com.almefen.sledracing.vehicle.VehiclePhysics;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class VehiclePhysicsXMLLoader {
	public VehiclePhysics loadVehiclePhyiscsFromAsset(final Context pContext, final String pAssetFilename){
		try {
			final SAXParserFactory loSPF = SAXParserFactory.newInstance();
			final SAXParser loSP = loSPF.newSAXParser();
			final XMLReader loXMLReader = loSP.getXMLReader();
			// Do not resolve external entities; ignored where the parser lacks the features
			try {
				loXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				loXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (final SAXException ignored) {
			}

			final VehiclePhysicsXMLParser lVehicleParser = new VehiclePhysicsXMLParser(pAssetFilename);
			loXMLReader.setContentHandler(lVehicleParser);

			final InputStream loinputStream = pContext.getAssets().open(pAssetFilename);
			try {
				// The reader is wired to the handler before parsing, so every event reaches
				// VehiclePhysicsXMLParser.
				loXMLReader.parse(new InputSource(new BufferedInputStream(loinputStream)));
			} finally {
				// Closing in finally releases the asset even when parse throws.
				loinputStream.close();
			}
			return lVehicleParser.getParsedObject();
		} catch (final SAXException e) {
			e.printStackTrace();
		} catch (final ParserConfigurationException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// Reached only after a caught checked exception, so callers must handle null. Unchecked
		// exceptions from the handler are not caught here.
		return null;
	}
}

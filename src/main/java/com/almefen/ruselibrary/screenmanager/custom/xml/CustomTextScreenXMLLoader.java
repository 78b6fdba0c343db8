package com.almefen.ruselibrary.screenmanager.custom.xml;

import android.content.Context;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.CustomScreen;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The CustomTextScreenXMLLoader is a class which is responisble for parsing and loading Custom Text Screen
 * objects which are defined in XML asset files.
 */
public class CustomTextScreenXMLLoader {
    /**
     * Upon call, this method will attempt to load the Custom Text Screen
     * XML asset file with the filename supplied, for the supplied screen manager.
     *
     * @param gameScreenMgr The ScreenManager object which the CustomScreen specified in the
     *                      XML file is created for
     * @param filename      The filename of the Xml asset file containing the CustomScreen data
     * @return The CustomScreen object which is loaded from the provided file, or null if loading failed
     */
    public CustomScreen loadScreenFromAsset(final ScreenManager gameScreenMgr,
                                            final String filename) {

        final Context lContext = gameScreenMgr.context();

        try {
            final SAXParserFactory loSPF = SAXParserFactory.newInstance();
            final SAXParser loSP = loSPF.newSAXParser();
            final XMLReader loXMLReader = loSP.getXMLReader();

            // The screen is built with the files directory and filename joined directly, while the
            // XML itself is read from assets by the bare filename.
            final CustomTextScreenXMLParser lScreenParser = new CustomTextScreenXMLParser(gameScreenMgr, lContext.getFilesDir() + filename);
            // The handler must be attached before parse, or the document's events go nowhere.
            loXMLReader.setContentHandler(lScreenParser);
            final InputStream loinputStream = lContext.getAssets().open(filename);

            try {
                loXMLReader.parse(new InputSource(new BufferedInputStream(loinputStream)));
            } finally {
                loinputStream.close();
            }

            // The screen was filled in as a side effect of parse.
            return lScreenParser.getParsedObject();
        } catch (final SAXException e) {
            e.printStackTrace();
        } catch (final ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // SAX, parser-configuration and I/O failures are printed and reported as null.
        // RuntimeExceptions from malformed values in the parser are not caught and propagate to
        // the caller.
        return null;
    }
}

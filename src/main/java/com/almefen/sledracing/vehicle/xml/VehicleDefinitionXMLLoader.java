package com.almefen.sledracing.vehicle.xml;

import android.content.Context;

import com.almefen.sledracing.vehicle.VehicleDefinition;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

// ===========================================================
// Class Declaration
// ===========================================================
public class VehicleDefinitionXMLLoader {

    /**
     * Returns null whenever parsing, parser configuration or reading the asset fails. The
     * exception is only printed, so callers must check for null.
     */
    public VehicleDefinition loadVehicleFromAsset(Context pContext, String pAssetFilename) {
        try {

            /* Create a new SAXParserFactory. */
            SAXParserFactory loSPF = SAXParserFactory.newInstance();

            /* Create a SAX Parser. */
            SAXParser loSP = loSPF.newSAXParser();

            /* Get the XMLReader of the SAXParser we created. */
            XMLReader loXMLReader = loSP.getXMLReader();

			// The path string is the files directory followed directly by the asset name, with no
			// separator added. For example, "/files" plus "/car.xml" gives "/files/car.xml".
			VehicleDefinitionXMLParser lVehicleParser = new VehicleDefinitionXMLParser(pContext.getFilesDir() + pAssetFilename);

            /* Set the content handler of the XMLReader. */
            loXMLReader.setContentHandler(lVehicleParser);

            /* Open the given asset's stream and feed it into the Parser. */
            final InputStream loinputStream = pContext.getAssets().open(pAssetFilename);
            // The XML is read from the packaged asset, not from the files-directory path given to
            // the parser.
            final InputStream loBufferedStream = new BufferedInputStream(loinputStream);
            try {
                loXMLReader.parse(new InputSource(loBufferedStream));
            } finally {
                loBufferedStream.close();
            }

            /* Return the unmarshaled XML data. */
            return lVehicleParser.getParsedObject();


        } catch (final SAXException e) {
            e.printStackTrace();
        } catch (final ParserConfigurationException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Reached only after one of the caught exceptions.
        return null;
    }
	

}

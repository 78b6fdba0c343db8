/* Stand-in for AndEngine's SAXUtils (GLES2): attribute reading for SAX handlers. */
package org.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {
	/** The attribute's value (looked up by qualified name); IllegalArgumentException if it is missing. */
	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String lValue = pAttributes.getValue(pAttributeName);
		if (lValue == null) { throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'"); }
		return lValue;
	}

	/** As getAttributeOrThrow, parsed as an int (NumberFormatException if it is not one). */
	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Integer.parseInt(SAXUtils.getAttributeOrThrow(pAttributes, pAttributeName));
	}
}

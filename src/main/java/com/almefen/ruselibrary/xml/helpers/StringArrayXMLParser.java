/*
 * A SAX handler that stores the text of each Item element in order. getParsedObject returns those
 * strings as an array.
 */
package com.almefen.ruselibrary.xml.helpers;

import com.almefen.ruselibrary.xml.XMLParser;

import java.util.ArrayList;

import org.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StringArrayXMLParser extends XMLParser<String[]>{

	private ArrayList<String> mStrings = new ArrayList<String>();
	
	@Override
	public String[] getParsedObject() {
		// The array length equals the number of Item elements seen, whatever the count attribute
		// says.
		return mStrings.toArray(new String[0]);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing the inherited buffer at every start tag means an Item's text covers only
		// content after the latest start tag.
		mStringBuilder.delete(0, mStringBuilder.length());
		if (localName.equals(StringArrayXMLConstants.STRINGARRAY_START_TAG)) {
			// A missing or non-integer count attribute throws, which aborts the parse.
			final int loNumItems = SAXUtils.getIntAttributeOrThrow(attributes, "count");
			mObjectToParse = new String[loNumItems];
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals(StringArrayXMLConstants.STRINGARRAY_ITEM_TAG)) {
			mStrings.add(mStringBuilder.toString());
		}
	}
}

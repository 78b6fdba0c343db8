package com.almefen.ruselibrary.xml;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the project's SAX parsers. Element text gathers in mStringBuilder (subclasses clear it at
 * start tags and read it at end tags) and the object being built is mObjectToParse.
 */
public abstract class XMLParser<T> extends DefaultHandler {
	protected T mObjectToParse;
	protected final StringBuilder mStringBuilder = new StringBuilder();

	/** The object the parse built. */
	public T getParsedObject() {
		return mObjectToParse;
	}

	@Override
	public void characters(final char[] pChars, final int pStart, final int pLength) throws SAXException {
		mStringBuilder.append(pChars, pStart, pLength);
	}
}

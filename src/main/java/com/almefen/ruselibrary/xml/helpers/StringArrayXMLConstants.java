/*
 * Element names of the string-array XML read by StringArrayXMLParser.
 */
package com.almefen.ruselibrary.xml.helpers;

public class StringArrayXMLConstants {
	public static final String STRINGARRAY_START_TAG = "XMLStringArray";
	public static final String STRINGARRAY_ITEM_TAG = "Item";

}

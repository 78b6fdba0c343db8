/*
 * Feeds small TextureMeta documents straight to the SAX parser and reads back the items it
 * collected. It pins two behaviours: child values carry over from one item to the next, and a
 * value never seen stays null. SharedTextureManager then refuses that null.
 */
package com.almefen.ruselibrary.texturemanager.xml;

import static org.junit.Assert.*;

import com.almefen.ruselibrary.resources.SharedTextureManager;
import com.almefen.ruselibrary.texturemanager.TextureMetaItem;
import com.almefen.ruselibrary.texturemanager.TextureMetaItems;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class TextureMetaItemsXMLParserRulesTest {

	/**
	 * Wraps pItems in a TextureMeta root so each test writes only the items; the XML comes from
	 * the string, not from the name passed to the constructor.
	 */
	private static TextureMetaItems parse(String pItems) throws Exception {
		TextureMetaItemsXMLParser lParser = new TextureMetaItemsXMLParser("test.xml");
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<TextureMeta>" + pItems + "</TextureMeta>")), lParser);
		return lParser.getParsedObject();
	}

	/** Values are never cleared between items: an item without a child (Type included) takes the previous item's value. */
	@Test
	public void omittedChildReusesPreviousItemsValue() throws Exception {
		// The second item gives no Type and no DataFilename. The first item sets Core and a.xml,
		// the second sets only B and other/, so it ends as core, B, a.xml, other/.
		TextureMetaItems lItems = parse("<TextureItem><Type>Core</Type><Name>A</Name><DataFilename>a.xml</DataFilename><ContentLocation>tex/</ContentLocation></TextureItem>"
				+ "<TextureItem><Name>B</Name><ContentLocation>other/</ContentLocation></TextureItem>");
		TextureMetaItem lSecond = lItems.mTextureItems.get(1);
		assertEquals(2, lItems.mTextureItems.size());
		assertEquals(TextureMetaItem.TextureGroup.core, lSecond.textureGroup);
		assertEquals("B a.xml other/", lSecond.name + " " + lSecond.dataFilename + " " + lSecond.contentLocation);
	}

	/** A first item without a ContentLocation gives null there, which the texture manager refuses before loading anything. */
	@Test
	public void firstItemMissingValueIsRefusedByTheManager() throws Exception {
		// The only item has no ContentLocation, so nothing ever fills contentLocation and it stays
		// null.
		TextureMetaItem lItem = parse("<TextureItem><Type>Game</Type><Name>A</Name><DataFilename>textures/game.xml</DataFilename></TextureItem>").mTextureItems.get(0);
		try {
			// The second argument is null, and the test expects the refusal message, so the null
			// contentLocation is caught before that argument is used.
			new SharedTextureManager().addSharedTextureResource(RuntimeEnvironment.getApplication(), null, lItem.name, lItem.dataFilename, lItem.contentLocation);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Cannot add a null shared texture resource", e.getMessage());
		}
	}
}

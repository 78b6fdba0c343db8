package com.almefen.ruselibrary.xml.helpers;

import static org.junit.Assert.*;

import android.content.Context;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class StringArrayLoaderRulesTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/** GameData reads the course and sled lists as every Item in document order (slider index = list index). */
	@Test
	public void shippedListsKeepDocumentOrder() throws Exception {
		for (final String lPath : new String[] { "objects/levels/levelMeta.xml", "objects/vehicles/vehicleMeta.xml" }) {
			final NodeList lItems = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mContext.getAssets().open(lPath)).getElementsByTagName("Item");
			final String[] lExpected = new String[lItems.getLength()];
			for (int i = 0; i < lExpected.length; i++) {
				lExpected[i] = lItems.item(i).getTextContent();
			}
			assertTrue(lExpected.length > 1);
			assertArrayEquals(lExpected, new StringArrayLoader().loadStringArrayFromAsset(mContext, lPath));
		}
	}

	/** A missing asset (read error) and a file that is not XML (parse error) both give null. */
	@Test
	public void unreadableAssetGivesNull() {
		assertNull(new StringArrayLoader().loadStringArrayFromAsset(mContext, "objects/none.xml"));
		assertNull(new StringArrayLoader().loadStringArrayFromAsset(mContext, "textures/atlas.png"));
	}
}

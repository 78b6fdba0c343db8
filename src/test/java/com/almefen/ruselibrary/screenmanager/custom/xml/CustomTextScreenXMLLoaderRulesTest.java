package com.almefen.ruselibrary.screenmanager.custom.xml;

import static org.junit.Assert.*;

import com.almefen.ruselibrary.TestHost;
import com.almefen.ruselibrary.screenmanager.screens.CustomScreen;
import com.almefen.ruselibrary.screenmanager.screens.CustomTextField;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

/** The screens need the ScreenManager of a started game, so each test starts one (debug build). */
@RunWith(RobolectricTestRunner.class)
public class CustomTextScreenXMLLoaderRulesTest {

	/** The shipped credits: one text field per TText, in document order, each with its own values (unset ones default). */
	@Test
	public void shippedCreditsFillFieldsInOrder() throws Exception {
		TestHost lHost = new TestHost();
		lHost.start();
		CustomScreen lScreen = new CustomTextScreenXMLLoader().loadScreenFromAsset(lHost.screens(), "objects/screens/credits.xml");
		Field lFields = CustomScreen.class.getDeclaredField("mTextFields");
		lFields.setAccessible(true);
		List<String> lShown = new ArrayList<String>();
		for (CustomTextField f : (List<CustomTextField>) lFields.get(lScreen)) {
			lShown.add(f.mTextString + " " + f.mTextSize + " " + f.mRed + "," + f.mGreen + "," + f.mBlue + " " + f.mHasShadow + " " + f.mSpacingAbove + "/" + f.mSpacingBelow);
		}
		assertEquals(Arrays.asList("Sled Racing 1.2 1.0,1.0,1.0 true 10.0/20.0", "A downhill sled race 0.8 1.0,0.85,0.3 true 0.0/15.0",
				"Built with AndEngine and Box2D 0.7 1.0,1.0,1.0 false 0.0/0.0", "Font: DejaVu Sans 0.6 1.0,1.0,1.0 false 0.0/0.0",
				"Art and sound: placeholders 0.6 1.0,1.0,1.0 false 0.0/0.0", "Thanks for playing! 0.8 0.6,0.9,1.0 false 20.0/0.0"), lShown);
	}

	/** A text value before the first TText has no field to go to: RuntimeException. */
	@Test
	public void textValueBeforeFirstTTextThrows() throws Exception {
		TestHost lHost = new TestHost();
		lHost.start();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<CustomScreen><TSize>1</TSize><TText><TString>A</TString></TText></CustomScreen>")),
					new CustomTextScreenXMLParser(lHost.screens(), "x"));
			fail();
		} catch (RuntimeException e) {
			assertEquals("Error parsing credits data file!", e.getMessage());
		}
	}
}

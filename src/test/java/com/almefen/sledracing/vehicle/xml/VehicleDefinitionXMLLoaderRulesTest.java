/*
 * Checks that VehicleDefinitionXMLLoader carries the shipped sled asset's values into
 * VehicleDefinition, using a separate DOM parse of the same asset as the expected side. The test
 * parses the asset into mDocument first, and only then can text, number and assertCoord read from
 * it. Component checks by index rely on the file listing each coord's components in level order.
 */
package com.almefen.sledracing.vehicle.xml;

import static org.junit.Assert.*;

import android.content.Context;

import com.almefen.sledracing.vehicle.VehicleDefinition;
import com.almefen.sledracing.vehicle.components.BaseVehicleComponent;
import com.almefen.sledracing.vehicle.components.ComponentCoord;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class VehicleDefinitionXMLLoaderRulesTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Null until the test assigns it, so text, number and assertCoord throw NullPointerException
	 * if called before that.
	 */
	private Document mDocument;

	/**
	 * getElementsByTagName matches at any depth in document order, so pIndex counts across the
	 * whole document; an index past the last match yields null from item and then a
	 * NullPointerException.
	 */
	private String text(final String pTag, final int pIndex) {
		return mDocument.getElementsByTagName(pTag).item(pIndex).getTextContent();
	}

	private float number(final String pTag, final int pIndex) {
		return Float.parseFloat(text(pTag, pIndex));
	}

	/** The shipped sled's values land in the fields the game reads, and each coord gets its own components in document order. */
	@Test
	public void shippedSledFillsEachCoordFromItsOwnElements() throws Exception {
		final String lPath = "objects/vehicles/sled1.xml";
		mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mContext.getAssets().open(lPath));
		final VehicleDefinition lSled = new VehicleDefinitionXMLLoader().loadVehicleFromAsset(mContext, lPath);
		assertArrayEquals(new String[] { text("ProfileName", 0), text("SpritesheetName", 0), text("pObjectFilename", 0), text("MenuThumbSpriteName", 0) },
				new String[] { lSled.profileName, lSled.spriteFilename, lSled.objectFilename, lSled.menuThumbSpriteName });
		// Index 1 is the second such element in the file, matched against components.get(1); a
		// delta of 0 demands exact float equality.
		assertArrayEquals(new float[] { number("CameraDeathZoom", 0), number("CameraMinZoom", 0), number("CameraMaxZoom", 0), number("CheckPointBonus", 0),
				number("EFPush", 1), number("ERPush", 1), number("RTopSpeed", 1), number("TPValue", 1), number("BSRearPower", 1), number("VWDensity", 1) },
				new float[] { lSled.cameraDefaultZoomDeath, lSled.cameraMinZoom, lSled.cameraMaxZoom, lSled.checkPointBonus,
				lSled.engineComponentCoord.components.get(1).forwardPush, lSled.engineComponentCoord.components.get(1).rearwardPush,
				lSled.railComponentCoord.components.get(1).topSpeed, lSled.turnPowerComponentCoord.components.get(1).turnPower,
				lSled.bodyStrengthComponentCoord.components.get(1).rearwardPush, lSled.vehicleWeightComponentCoord.components.get(1).density }, 0);
		assertCoord(lSled.engineComponentCoord, "EngineCoord", "ECost");
		assertCoord(lSled.railComponentCoord, "RailCoord", "RCost");
		assertCoord(lSled.turnPowerComponentCoord, "TurnPowerCoord", "TPCost");
		assertCoord(lSled.bodyStrengthComponentCoord, "BodyStrengthCoord", "BSCost");
		assertCoord(lSled.vehicleWeightComponentCoord, "VehicleWeightCoord", "VWCost");
		assertCoord(lSled.playerWeightComponentCoord, "PlayerWeightCoord", "PWCost");
		assertCoord(lSled.tireComponentCoord, "TireCoord", "TCost");
		assertCoord(lSled.suspensionComponentCoord, "SuspensionCoord", "SCost");
		assertCoord(lSled.fuelSizeComponentCoord, "FuelSizeCoord", "FSCost");
	}

	/** The coord element's name and description, one level per component, and each component's cost. */
	private void assertCoord(final ComponentCoord<?> pCoord, final String pCoordTag, final String pCostTag) {
		// Later lookups are scoped to this element, so CoordName and cost tags under other coords
		// are not mixed in.
		final Element lCoord = (Element) mDocument.getElementsByTagName(pCoordTag).item(0);
		assertEquals(lCoord.getElementsByTagName("CoordName").item(0).getTextContent(), pCoord.componentName);
		assertEquals(lCoord.getElementsByTagName("CoordDescription").item(0).getTextContent(), pCoord.componentDescription);
		final NodeList lCosts = lCoord.getElementsByTagName(pCostTag);
		// Each cost element stands for one level, so their count must equal maxLevels().
		assertEquals(pCoordTag, lCosts.getLength(), pCoord.maxLevels());
		for (int i = 0; i < lCosts.getLength(); i++) {
			// The coord's wildcard type hides the component class, hence the cast before getPrice.
			assertEquals(pCostTag, Integer.parseInt(lCosts.item(i).getTextContent()), ((BaseVehicleComponent) pCoord.components.get(i)).getPrice());
		}
	}
}

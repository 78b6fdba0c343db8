/*
 * Feeds small hand-written XML to VehiclePhysicsXMLParser as a SAX handler and checks the joints
 * it builds and the messages with which it rejects bad input. BODIES defines two bodies with
 * hashes 1 and 2, which joint references name.
 */
package com.almefen.sledracing.vehicle.xml;

import static org.junit.Assert.*;

import com.almefen.sledracing.box2dit.components.GameBody;
import com.almefen.sledracing.box2dit.components.GameJoint;
import com.almefen.sledracing.vehicle.VehiclePhysics;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class VehiclePhysicsXMLParserRulesTest {

	private static final String BODIES = "<BBody><BHash>1</BHash><BName>VehicleBody</BName><BType>Dynamic</BType><BPosition>0 20</BPosition></BBody>"
			+ "<BBody><BHash>2</BHash><BName>MainBody</BName><BType>Static</BType><BPosition>-8 -14</BPosition></BBody>";

	private static VehiclePhysics parse(final String pXml) throws Exception {
		final VehiclePhysicsXMLParser lParser = new VehiclePhysicsXMLParser("test");
		// Wrapping in World gives the fragment the single root element XML requires.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<World>" + pXml + "</World>")), lParser);
		return lParser.getParsedObject();
	}

	/** A joint joins the bodies its references name; a reference to a body not yet defined, a joint lacking a body, or a vector that is not "x y" stops the load. */
	@Test
	public void jointsNeedDefinedBodiesAndVectorsNeedTwoParts() throws Exception {
		final VehiclePhysics lPhysics = parse(BODIES + "<JRevolute><JName>BodyJ</JName><JBodyARef>2</JBodyARef><JBodyBRef>1</JBodyBRef></JRevolute>");
		final GameJoint lJoint = lPhysics.joints().get(0);
		assertEquals("BodyJ", lJoint.name);
		// ARef 2 names the second body (MainBody), and assertSame proves the joint holds that very
		// instance.
		assertSame(lPhysics.bodies().get(1), lJoint.gameBodyA);
		assertSame(lPhysics.bodies().get(0), lJoint.gameBodyB);
		assertEquals(-14, lJoint.gameBodyA.position.y, 0);
		assertEquals(GameBody.EditorBodyType.Static, lJoint.gameBodyA.type);
		rejects(BODIES + "<JRevolute><JBodyARef>1</JBodyARef><JBodyBRef>3</JBodyBRef></JRevolute>", "must be created before");
		rejects(BODIES + "<JRevolute><JBodyARef>1</JBodyARef></JRevolute>", "needs two valid bodies");
		// A double space between the numbers is enough to fail the two-part check.
		rejects("<BBody><BPosition>0  20</BPosition></BBody>", "not the correct length");
	}

	private static void rejects(final String pXml, final String pMessage) {
		// assertThrows also accepts any subclass of RuntimeException, and only a substring of the
		// message is required.
		final String lMessage = assertThrows(RuntimeException.class, () -> parse(pXml)).getMessage();
		assertTrue(lMessage, lMessage.contains(pMessage));
	}
}

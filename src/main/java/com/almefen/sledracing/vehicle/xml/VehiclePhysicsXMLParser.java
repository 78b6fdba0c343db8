/*
 * Builds a VehiclePhysics description from SAX parse events, filling body, sprite, fixture, vertex
 * and joint component objects as their XML tags close. startElement clears the shared text buffer
 * and, for container elements, creates a new component and records it in the current-body,
 * current-sprite, current-fixture, current-joint and last-created fields. endElement offers each
 * closing tag to a chain of helpers that convert the buffered text into fields of those current
 * objects, stopping at the first helper that returns true. Bodies join the result only when BBody
 * closes, so a joint can refer only to bodies whose end tag has already been read. Polygon
 * vertices are held in a temporary list and moved onto their polygon when the fixture closes, and
 * fixtures and sprites attach to whichever body was opened most recently.
 */
package com.almefen.sledracing.vehicle.xml;

import com.badlogic.gdx.math.Vector2;
import com.almefen.ruselibrary.xml.XMLParser;
import com.almefen.sledracing.box2dit.components.GameAbstractComponent;
import com.almefen.sledracing.box2dit.components.GameBody;
import com.almefen.sledracing.box2dit.components.GameCircleShape;
import com.almefen.sledracing.box2dit.components.GameFixtureShape;
import com.almefen.sledracing.box2dit.components.GameJoint;
import com.almefen.sledracing.box2dit.components.GamePolygonShape;
import com.almefen.sledracing.box2dit.components.GamePrismaticJoint;
import com.almefen.sledracing.box2dit.components.GameRevoluteJoint;
import com.almefen.sledracing.box2dit.components.GameSprite;
import com.almefen.sledracing.box2dit.components.GameVertex;
import com.almefen.sledracing.vehicle.VehiclePhysics;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VehiclePhysicsXMLParser extends XMLParser<VehiclePhysics> {
	/**
	 * Body opened by the latest BBody start tag; every fixture, sprite and body-property tag that
	 * follows writes into it until the next BBody starts.
	 */
	private GameBody mGameBody;
	private GameSprite mGameSprite;
	/**
	 * Polygon fixture opened by the latest FFixturePolygon start; it receives the buffered
	 * vertices when that element closes.
	 */
	private GameFixtureShape mGameFixtureShape;
	private GameCircleShape mGameCircleShape;
	/**
	 * Most recent body or fixture created by startElement; fixture-property tags such as FRadius,
	 * FDensity and FMask check its runtime type to decide whether they apply. Sprite and joint
	 * start tags leave it unchanged.
	 */
	private GameAbstractComponent mLastCreatedInstance;
	/**
	 * Joint opened by the latest JRevolute or JPrismatic start tag; it is not cleared when the
	 * joint closes, so it keeps pointing at the last joint after that.
	 */
	private GameJoint mGameJoint;
	/**
	 * True only between an FFixturePolygon start tag and its end tag; VPosition tags outside that
	 * span are consumed without creating a vertex.
	 */
	private boolean mCollectingVerts = false;
	/**
	 * Holds vertices read inside the current polygon fixture; it is emptied only when a polygon
	 * closes with at least one vertex.
	 */
	private ArrayList<GameVertex> mTempVertices;

	/**
	 * Creates the VehiclePhysics object that all parsed bodies and joints are added to, and the
	 * reusable vertex buffer.
	 */
	public VehiclePhysicsXMLParser(String pFilename) {
		this.mObjectToParse = new VehiclePhysics();

		mTempVertices = new ArrayList<GameVertex>();
	}

	@Override
	public void startElement(String pURI, String pLocalName, String pString, Attributes pAttributes) throws SAXException {

		// Clearing on every start tag means that, at a leaf element's end tag, the buffer holds
		// only text gathered since that leaf opened, not text from earlier siblings.
		if (mStringBuilder.length() > 0)
			mStringBuilder.delete(0, mStringBuilder.length());

		if (pString.equals("World")) {

		} else if (pString.equals("BBody")) {
			// The body gets no parent component; it is initialised against the result object
			// before any of its child tags are read.
			mGameBody = new GameBody(null);
			mGameBody.onInitialise(mObjectToParse);
			mLastCreatedInstance = mGameBody;
		} else if (pString.equals("ESprite")) {
			// The sprite is only created here; it is attached to the current body when ESprite
			// closes.
			mGameSprite = new GameSprite(null);
			mGameSprite.onInitialise(mObjectToParse);
		} else if (pString.equals("FFixturePolygon")) {
			// Turns on vertex collection so that the VPosition tags nested in this polygon are
			// kept.
			mCollectingVerts = true;
			// The polygon's parent is the current body, so a polygon fixture must appear after a
			// BBody start tag.
			mGameFixtureShape = new GamePolygonShape(mGameBody);
			mLastCreatedInstance = mGameFixtureShape;
		} else if (pString.equals("VPolyGroup")) {

		} else if (pString.equals("FFixtureCircle")) {
			// Unlike the polygon, the circle shape is initialised immediately; it is added to the
			// body's circle list only when FFixtureCircle closes.
			mGameCircleShape = new GameCircleShape(mGameBody);
			mGameCircleShape.onInitialise(mObjectToParse);
			mLastCreatedInstance = mGameCircleShape;
		} else if (pString.equals("JRevolute")) {
			// Revolute and prismatic joints share mGameJoint, so the joint-level tags (name, body
			// refs, position) work for either type.
			mGameJoint = new GameRevoluteJoint(null);
			mGameJoint.onInitialise(mObjectToParse);
		} else if (pString.equals("JPrismatic")) {
			mGameJoint = new GamePrismaticJoint(null);
			mGameJoint.onInitialise(mObjectToParse);
		}

		// The superclass still sees every start tag after this class has created its components.
		super.startElement(pURI, pLocalName, pString, pAttributes);
	}

	@Override
	public void endElement(String pURI, String pLocalName, String pString) throws SAXException {
		// Each helper returns true when it has fully handled the tag; the first true ends
		// processing, so the order of these calls decides which helper wins for any tag name they
		// share.
		if (parseForWorldTags(pURI, pLocalName, pString))
			return;
		if (parseForBodyEndTags(pURI, pLocalName, pString))
			return;
		if (parseForSpriteEndTags(pURI, pLocalName, pString))
			return;
		if (parseForFixtureEndTags(pURI, pLocalName, pString))
			return;
		if (parseForJointEndTags(pURI, pLocalName, pString))
			return;
		if (parseForRevoluteEndTags(pURI, pLocalName, pString))
			return;
		if (parseForPrismaticEndTags(pURI, pLocalName, pString))
			return;

		// Reached only when no helper claimed the tag, including the sprite field tags and polygon
		// close, whose helpers return false after acting.
		super.endElement(pURI, pLocalName, pString);
	}

	/**
	 * Only forwards to the superclass, which gathers the element text that the end-tag helpers
	 * read from mStringBuilder.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
	}

	// /////////////////------PARSE FOR END TAG
	// HELPER------//////////////////////

	private boolean parseForWorldTags(String pURI, String pLocalName, String pString) {
		// Every branch is empty and the method returns false for any tag, so world tags go on to
		// the later helpers and finally to the superclass.
		if (pString.equals("World")) {

		} else if (pString.equals("Gravity")) {

		} else if (pString.equals("AllowSleep")) {

		} else if (pString.equals("PixelToMeter")) {

		}

		return false;
	}

	/**
	 * Handles the closing tags of a body and its properties, each converting the buffered text
	 * into one field of mGameBody and returning true.
	 */
	private boolean parseForBodyEndTags(String pURI, String pLocalName, String pString) {
		if (pString.equals("BBody")) {
			// Adding the body at its own end tag, after all its children, is what lets later
			// joints find it by objectID through the bodies list.
			mObjectToParse.bodies().add(mGameBody);
			return true;
		} else if (pString.equals("BHash")) {
			// Long.parseLong throws NumberFormatException for text such as "12a" or an empty
			// string, which stops the parse.
			mGameBody.objectID = Long.parseLong(mStringBuilder.toString());
			return true;
		} else if (pString.equals("BName")) {
			mGameBody.name = mStringBuilder.toString();
			return true;
		} else if (pString.equals("BPosition")) {
			// Splitting on a single space needs exactly two parts: "1.5 -2" gives x 1.5 and y -2,
			// "1.5  -2" (two spaces) gives three parts and throws, and "1 2 " is accepted because
			// split drops trailing empty strings.
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector is not the correct length!");
			}
			mGameBody.position.x = Float.parseFloat(loPositionComponents[0]);
			mGameBody.position.y = Float.parseFloat(loPositionComponents[1]);
			return true;
		} else if (pString.equals("BType")) {
			// Matching uses the enum constants' string forms; any other text, including an empty
			// string, falls to Dynamic.
			String lBodyType = mStringBuilder.toString();
			if (lBodyType.equals(GameBody.EditorBodyType.Static.toString())) {
				mGameBody.type = GameBody.EditorBodyType.Static;
			} else if (lBodyType.equals(GameBody.EditorBodyType.Kinetic.toString())) {
				mGameBody.type = GameBody.EditorBodyType.Kinetic;
			} else {
				mGameBody.type = GameBody.EditorBodyType.Dynamic;
			}
			return true;
		} else if (pString.equals("BAngle")) {
			mGameBody.angle = Float.valueOf(mStringBuilder.toString());
			return true;
		} else if (pString.equals("BFixedRotation")) {
			// Boolean.valueOf yields true only for "true" in any letter case; "1" or "yes" become
			// false.
			mGameBody.fixedRotation = Boolean.valueOf(mStringBuilder.toString());
			return true;
		} else if (pString.equals("BLinearDamping")) {
			mGameBody.linearDamping = Float.valueOf(mStringBuilder.toString());
			return true;
		} else if (pString.equals("BLinearVelocity")) {
			// Same two-part rule as BPosition, here filling the separate X and Y velocity fields.
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector is not the correct length!");
			}
			mGameBody.linearVelocityX = Float.parseFloat(loPositionComponents[0]);
			mGameBody.linearVelocityY = Float.parseFloat(loPositionComponents[1]);
			return true;
		} else if (pString.equals("BAngularDamping")) {
			mGameBody.angularDamping = Float.valueOf(mStringBuilder.toString());
			return true;
		} else if (pString.equals("BAngularVelocity")) {
			mGameBody.angularVelocity = Float.valueOf(mStringBuilder.toString());
			return true;
		} else if (pString.equals("BIsBullet")) {
			mGameBody.bullet = Boolean.valueOf(mStringBuilder.toString());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only the ESprite close returns true; the field tags set their value and still return false,
	 * so they also pass through the fixture, joint and superclass handling.
	 */
	private boolean parseForSpriteEndTags(String pURI, String pLocalName, String pString) {
		if (pString.equals("ESprite")) {
			// The sprite is attached to whichever body is current when ESprite closes, so a sprite
			// must follow its body's start tag.
			mGameBody.gameSprite = mGameSprite;
			return true;
		} else if (pString.equals("ESpriteSheetLocation")) {
			// Each sprite field is taken from the buffer as text or as a Float; Float.valueOf
			// throws on non-numeric text.
			mGameSprite.location = mStringBuilder.toString();
		} else if (pString.equals("ESpriteSheetName")) {
			mGameSprite.spriteSheetName = mStringBuilder.toString();
		} else if (pString.equals("ESpriteName")) {
			mGameSprite.spriteName = mStringBuilder.toString();
		} else if (pString.equals("ESpriteOffsetX")) {
			mGameSprite.offsetX = Float.valueOf(mStringBuilder.toString());
		} else if (pString.equals("ESpriteOffsetY")) {
			mGameSprite.offsetY = Float.valueOf(mStringBuilder.toString());
		} else if (pString.equals("ESpriteScaleX")) {
			mGameSprite.scaleX = Float.valueOf(mStringBuilder.toString());
		} else if (pString.equals("ESpriteScaleY")) {
			mGameSprite.scaleY = Float.valueOf(mStringBuilder.toString());
		}

		return false;
	}

	/**
	 * Handles fixture properties, fixture closes and polygon vertices, using mLastCreatedInstance
	 * to pick the target shape.
	 */
	private boolean parseForFixtureEndTags(String pURI, String pLocalName, String pString) {
		// The parsed centre is stored as the circle shape's position; the text follows the same
		// two-part space-separated rule as other vectors.
		if (pString.equals("FlocalCenter")) {
			Vector2 newVector2 = new Vector2(0, 0);
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector is not the correct length!");
			}
			newVector2.x = Float.parseFloat(loPositionComponents[0]);
			newVector2.y = Float.parseFloat(loPositionComponents[1]);

			((GameCircleShape) mLastCreatedInstance).position = newVector2;

			return true;
		} else if (pString.equals("FRadius")) {
			// Radius applies only to circles; for any other last-created object the branch falls
			// through and the method returns false.
			if (mLastCreatedInstance instanceof GameCircleShape) {
				((GameCircleShape) mLastCreatedInstance).radius = Float.valueOf(mStringBuilder.toString());
				return true;
			}
		} else if (pString.equals("FCategory")) {
			// Short.valueOf accepts only -32768 to 32767, so a category such as 65535 throws
			// NumberFormatException.
			if (mLastCreatedInstance instanceof GameFixtureShape) {
				((GameFixtureShape) mLastCreatedInstance).category = Short.valueOf(mStringBuilder.toString());
				return true;
			}
		} else if (pString.equals("FMask")) {
			if (mLastCreatedInstance instanceof GameFixtureShape) {
				((GameFixtureShape) mLastCreatedInstance).bitmask = Short.valueOf(mStringBuilder.toString());
				return true;
			}
		} else if (pString.equals("FDensity")) {
			// The tag is consumed whether or not the last-created object is a fixture; density is
			// set only when it is one.
			if (!(mLastCreatedInstance instanceof GameFixtureShape)) {
				return true;
			} else {
				GameFixtureShape fixture = ((GameFixtureShape) mLastCreatedInstance);
				fixture.density = Float.parseFloat(mStringBuilder.toString());
				return true;
			}
		} else if (pString.equals("FFriction")) {
			if (!(mLastCreatedInstance instanceof GameFixtureShape)) {
				return true;
			} else {
				GameFixtureShape fixture = ((GameFixtureShape) mLastCreatedInstance);
				fixture.friction = Float.parseFloat(mStringBuilder.toString());
				return true;
			}
		} else if (pString.equals("FRestitution")) {
			if (!(mLastCreatedInstance instanceof GameFixtureShape)) {
				return true;
			} else {
				GameFixtureShape fixture = ((GameFixtureShape) mLastCreatedInstance);
				fixture.restitution = Float.parseFloat(mStringBuilder.toString());
				return true;
			}
		} else if (pString.equals("FSensor")) {
			if (!(mLastCreatedInstance instanceof GameFixtureShape)) {
				return true;
			} else {
				GameFixtureShape fixture = ((GameFixtureShape) mLastCreatedInstance);
				fixture.sensor = Boolean.parseBoolean(mStringBuilder.toString());
				return true;
			}
		} else if (pString.equals("FFixtureCircle")) {
			// we expect this to end with our last created object to be of type
			// GameCircleShape
			if (!(mLastCreatedInstance instanceof GameCircleShape)) {
				throw new RuntimeException("Failed to parse the scene : FIXTURE_CIRCLE_TAG not expected");
			}
			mGameBody.circleShapes.add((GameCircleShape) mLastCreatedInstance);
			return true;
		} else if (pString.equals("FFixturePolygon")) {
			// A polygon with no VPosition tags is not added to the body, and the buffer is then
			// left as it was.
			if (mTempVertices != null && mTempVertices.size() > 0) {
				for (GameVertex tmpVert : mTempVertices) {
					mGameFixtureShape.vertices.add(tmpVert);
				}

				// The vertices are copied across before clear(), so the polygon keeps its own
				// entries while the shared buffer is reused for the next polygon.
				mGameBody.polygons.add(mGameFixtureShape);
				mTempVertices.clear();
			}
			// This branch does not return true, so the polygon close also reaches the later
			// helpers and the superclass.
			mCollectingVerts = false;
		} else if (pString.equals("VPolyGroup")) {
			return false;
		} else if (pString.equals("VPosition")) {
			if (!mCollectingVerts) {
				// vertex outside of a polygon fixture: consume the tag without storing it
				return true;
			} else {
				Vector2 lNewVector2 = new Vector2();
				String[] loPositionComponents = mStringBuilder.toString().split(" ");
				if (loPositionComponents == null || loPositionComponents.length != 2) {
					throw new RuntimeException("Error loading scene attributes.  Vector is not the correct length!");
				}
				lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
				lNewVector2.y = Float.parseFloat(loPositionComponents[1]);

				// The vertex's parent is mLastCreatedInstance, which inside a polygon is the
				// polygon shape set at its start tag.
				GameVertex lNewGameVertex = new GameVertex(mLastCreatedInstance);
				lNewGameVertex.onInitialise(mObjectToParse);
				lNewGameVertex.position = lNewVector2;

				// Vertices are kept in document order, which becomes the polygon's vertex order
				// when the fixture closes.
				mTempVertices.add(lNewGameVertex);
				return true;
			}
		}

		return false;
	}

	/**
	 * Handles joint tags that apply to both revolute and prismatic joints, each requiring that
	 * some joint start tag has already been read.
	 */
	private boolean parseForJointEndTags(String pURI, String pLocalName, String pString) {

		if (pString.equals("JName")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_BODY_A_REF ?");
			}
			((GameJoint) mGameJoint).name = mStringBuilder.toString();

			return true;
		} else if (pString.equals("JBodyARef")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_BODY_A_REF ?");
			}

			// The reference is parsed as an int and compared with the body's long objectID; for
			// example BHash 42 and JBodyARef 42 match after widening.
			int lBodyARef = Integer.valueOf(mStringBuilder.toString());

			boolean lFoundBody = false;
			// Only bodies whose BBody has already closed are in this list; the loop does not stop
			// at a match, so if several bodies share an ID the last one in list order is kept.
			for (GameBody body : mObjectToParse.bodies()) {
				if (body.objectID == lBodyARef) {
					mGameJoint.gameBodyA = body;
					lFoundBody = true;
				}
			}
			// A reference to an ID not yet in the list stops the parse instead of leaving body A
			// unset.
			if (!lFoundBody) {
				throw new RuntimeException("Error parsing joint.  BodyARef must be created before a joint can reference it : " + lBodyARef);
			}

			return true;
		} else if (pString.equals("JObjectPosition")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a joint tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			// The joint's position uses the same two-part space-separated format as other vectors.
			Vector2 lNewVector2 = new Vector2();
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
			}
			lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
			lNewVector2.y = Float.parseFloat(loPositionComponents[1]);

			mGameJoint.position = lNewVector2;

			return true;
		} else if (pString.equals("JBodyBRef")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a joint tag before : JOINT_BODY_B_REF ?");
			}

			// Body B is resolved exactly like body A, against bodies already closed, with the last
			// match winning.
			int lBodyBRef = Integer.valueOf(mStringBuilder.toString());

			boolean lFoundBody = false;
			for (GameBody body : mObjectToParse.bodies()) {
				if (body.objectID == lBodyBRef) {
					mGameJoint.gameBodyB = body;
					lFoundBody = true;
				}
			}
			if (!lFoundBody) {
				throw new RuntimeException("Error parsing joint.  BodyARef must be created before a joint can reference it : " + lBodyBRef);
			}

			return true;
		}

		return false;
	}

	/**
	 * Handles the revolute joint's close and its revolute-only properties, each checking that the
	 * current joint is a GameRevoluteJoint before casting.
	 */
	private boolean parseForRevoluteEndTags(String pURI, String pLocalName, String pString) {
		if (pString.equals("JRevolute")) {
			// This check and the body check below run at close time, so body references must
			// appear inside the joint element before it ends.
			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint (invalid cast)");
			}

			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;
			if (lRevJoint.gameBodyA == null || lRevJoint.gameBodyB == null) {
				throw new RuntimeException("Error parsing scene : Revolute joint needs two valid bodies! (" + "" + ")");
			}

			// Only a joint with both bodies set reaches the result's joint list.
			mObjectToParse.joints().add(mGameJoint);
			return true;
		} else if (pString.equals("JRevLocalAnchorA")) {
			// Each revolute property first requires some joint to exist, then requires that it be
			// revolute, so a prismatic joint's revolute tags throw rather than being ignored.
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;

			Vector2 lNewVector2 = new Vector2();
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
			}
			lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
			lNewVector2.y = Float.parseFloat(loPositionComponents[1]);

			lRevJoint.localAnchorA = lNewVector2;

			return true;
		} else if (pString.equals("JRevLocalAnchorB")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;

			Vector2 lNewVector2 = new Vector2(0, 0);
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
			}
			lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
			lNewVector2.y = Float.parseFloat(loPositionComponents[1]);

			lRevJoint.localAnchorB = lNewVector2;

			return true;
		} else if (pString.equals("JRevEnableLimits")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint limit enabled tag.  Invalid cast!");
			}
			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;

			// Any text other than "true" in some letter case disables the limits.
			lRevJoint.enableLimits = Boolean.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JRevUpperAngle")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint limit enabled tag.  Invalid cast!");
			}
			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;

			// The upper and lower angle limits are stored as given, with no check that lower is
			// below upper.
			lRevJoint.upperAngleLimit = Float.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JRevLowerAngle")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint limit enabled tag.  Invalid cast!");
			}
			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;

			lRevJoint.lowerAngleLimit = Float.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JRevEnableMotor")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;

			lRevJoint.enableMotor = Boolean.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JRevMotorSpeed")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;

			lRevJoint.motorSpeed = Float.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JRevMaxTorque")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GameRevoluteJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			GameRevoluteJoint lRevJoint = (GameRevoluteJoint) mGameJoint;

			lRevJoint.maxMotorTorque = Float.valueOf(mStringBuilder.toString());

			return true;
		}

		return false;
	}

	/**
	 * Handles the prismatic joint's close and its prismatic-only properties, mirroring the
	 * revolute helper with translation limits and a local axis.
	 */
	private boolean parseForPrismaticEndTags(String pURI, String pLocalName, String pString) {
		if (pString.equals("JPrismatic")) {
			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing prismatic joint (invalid cast)");
			}

			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;
			// A prismatic joint needs both bodies resolved before it is added, like a revolute
			// joint.
			if (lPrismaticJoint.gameBodyA == null || lPrismaticJoint.gameBodyB == null) {
				throw new RuntimeException("Error parsing scene : Revolute joint needs two valid bodies! (" + "" + ")");
			}

			mObjectToParse.joints().add(lPrismaticJoint);
			return true;
		} else if (pString.equals("JPrisLocalAnchorA")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing prismatic joint local anchor.  Invalid cast!");
			}
			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			Vector2 lNewVector2 = new Vector2();
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
			}
			lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
			lNewVector2.y = Float.parseFloat(loPositionComponents[1]);

			lPrismaticJoint.localAnchorA = lNewVector2;

			return true;
		} else if (pString.equals("JPrisLocalAnchorB")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing prismatic joint local anchor.  Invalid cast!");
			}

			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			Vector2 lNewVector2 = new Vector2();
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
			}
			lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
			lNewVector2.y = Float.parseFloat(loPositionComponents[1]);

			lPrismaticJoint.localAnchorB = lNewVector2;

			return true;
		} else if (pString.equals("JPrisEnableMotor")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing prismatic joint local anchor.  Invalid cast!");
			}
			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			lPrismaticJoint.enableMotor = Boolean.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JPrisMotorSpeed")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing prismatic joint local anchor.  Invalid cast!");
			}

			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			lPrismaticJoint.motorSpeed = Float.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JPrisMotorMaxForce")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}

			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			// The max-force tag is stored in the joint's maxMotorTorque field.
			lPrismaticJoint.maxMotorTorque = Float.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JPrisLowerTranslation")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}

			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			// Lower and upper translation limits are read independently, so either may be missing
			// or out of order.
			lPrismaticJoint.lowerTranslationLimit = Float.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JPrisEnableLimits")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}

			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			lPrismaticJoint.enableLimits = Boolean.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JPrisUpperTranslation")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}

			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			lPrismaticJoint.upperTranslationLimit = Float.valueOf(mStringBuilder.toString());

			return true;
		} else if (pString.equals("JPrisLocalAxisA")) {
			if (mGameJoint == null) {
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}

			if (!(mGameJoint instanceof GamePrismaticJoint)) {
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}

			GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint) mGameJoint;

			Vector2 lNewVector2 = new Vector2();
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if (loPositionComponents == null || loPositionComponents.length != 2) {
				throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
			}
			lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
			lNewVector2.y = Float.parseFloat(loPositionComponents[1]);

			// The axis is stored as parsed; for example "0 1" gives x 0 and y 1 with no
			// normalisation here.
			lPrismaticJoint.localAxis = lNewVector2;

			return true;
		}
		// Tags not matched here fall back to the superclass endElement.
		return false;
	}
}

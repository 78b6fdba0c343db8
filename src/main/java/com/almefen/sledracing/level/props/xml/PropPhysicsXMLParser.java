/*
 * Builds a PropPhysicsObject from a SAX stream that describes physics bodies, their sprites,
 * circle and polygon fixtures, and revolute or prismatic joints. startElement creates the object
 * an opening tag stands for and stores it in one of several "current" fields. endElement reads the
 * element's text from the inherited mStringBuilder and passes the closing tag through a chain of
 * handlers. Each handler writes that text into the current object or attaches a finished object to
 * its owner. The handlers depend on document order: a body must be open before its sprite and
 * fixtures, and closed before any joint names its hash.
 */
package com.almefen.sledracing.level.props.xml;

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
import com.almefen.sledracing.level.props.PropPhysicsObject;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PropPhysicsXMLParser extends XMLParser<PropPhysicsObject>
{
	/**
	 * Circle fixture being filled in; it is also held in mLastCreatedInstance, which is the
	 * reference the fixture handlers actually use.
	 */
	private GameCircleShape mGameCircleShape;
	
	/**
	 * Polygon vertices gathered while a polygon fixture is open; they are moved onto the fixture
	 * and the list is cleared when the polygon closes.
	 */
	private ArrayList<GameVertex> mTempVertices;
	private GameFixtureShape mGameFixtureShape;
	/**
	 * Most recently opened body or fixture; fixture tags check its runtime type to decide whether
	 * a field applies to it.
	 */
	private GameAbstractComponent mLastCreatedInstance;
	private GameSprite mGameSprite;
	/**
	 * Current joint of either kind; it keeps the last joint after that joint closes, so the null
	 * checks below only fire before the first joint tag.
	 */
	private GameJoint mGameJoint;
	private GameBody mGameBody;
		
	/**
	 * True only between the opening and closing polygon tags; VPosition tags outside that span are
	 * consumed without creating a vertex.
	 */
	private boolean mCollectingVerts = false;
	
	/**
	 * The result object and the vertex list are created once, so each parser instance builds a
	 * single prop.
	 */
	public PropPhysicsXMLParser(String pFilename)
	{
		// mObjectToParse is inherited and typed by the base class, so the handlers cast it back to
		// PropPhysicsObject wherever they need the body or joint lists.
		mObjectToParse	= new PropPhysicsObject();
		
		mTempVertices	= new ArrayList<GameVertex>();
	}
	
	public void startElement(String pURI, String pLocalName, String pString, Attributes pAttributes) throws SAXException 
	{
		// Emptying the buffer on every opening tag means that, at a closing tag, it holds only
		// text gathered since the most recent opening tag, which for leaf elements is just their
		// own value.
		if(mStringBuilder.length() > 0)
		{
			mStringBuilder.delete(0, mStringBuilder.length());
		}
		
		if(pString.equals("World"))
		{
			//Nothing is built for the world tag
		}
		else if(pString.equals("BBody"))
		{
			// The body is created without an owner and takes the prop as its context; every later
			// sprite and fixture is tied to whichever body was opened last.
			mGameBody = new GameBody(null);
			mGameBody.onInitialise(mObjectToParse);
			mLastCreatedInstance = mGameBody;
		}
		else if(pString.equals("ESprite"))
		{
			// The sprite is not attached here; it is attached to the current body only when
			// ESprite closes.
			mGameSprite = new GameSprite(null);
			mGameSprite.onInitialise(mObjectToParse);
		}
		else if(pString.equals("FFixturePolygon"))
		{
			// Opening a polygon turns on vertex collection, and the new shape becomes the owner
			// passed to each GameVertex created for it.
			mCollectingVerts = true;
			mGameFixtureShape = new GamePolygonShape(mGameBody);
			mLastCreatedInstance = mGameFixtureShape;
		}
		else if(pString.equals("VPolyGroup"))
		{
			//Do nothing
		}
		else if(pString.equals("FFixtureCircle"))
		{
			// Circle fixtures are tied to the current body at construction, and they are added to
			// that body's circle list only when the closing tag arrives.
			mGameCircleShape = new GameCircleShape(mGameBody);
			mGameCircleShape.onInitialise(mObjectToParse);
			mLastCreatedInstance = mGameCircleShape;
		}
		else if(pString.equals("JRevolute"))
		{
			// Both joint kinds share mGameJoint; the closing-tag handlers check its runtime type
			// before casting, so a field from the wrong joint kind raises an error.
			mGameJoint = new GameRevoluteJoint(null);
			mGameJoint.onInitialise(mObjectToParse);
		}
		else if(pString.equals("JPrismatic"))
		{
			mGameJoint = new GamePrismaticJoint(null);
			mGameJoint.onInitialise(mObjectToParse);
		}
		
		// The base handler runs after the local objects are built, for every tag, whether or not
		// it was recognised above.
		super.startElement(pURI, pLocalName, pString, pAttributes);
	}

	/**
	 * Handlers are tried in a fixed order, and the first one that returns true stops the chain. A
	 * handler can still change state and return false, as the sprite field tags and the polygon
	 * close do, in which case later handlers also test the tag and the base class receives it too.
	 */
	public void endElement(String pURI, String pLocalName, String pString) throws SAXException 
	{		
		//Check the tag sections
		boolean lHasCorrectPath = true;
		
		if(parseForWorldTags(pURI, pLocalName, pString))
		{
			//Do nothing
		}
		else if(parseForBodyEndTags(pURI, pLocalName, pString))
		{
			
		}
		else if(parseForSpriteEndTags(pURI, pLocalName, pString))
		{
			
		}
		else if(parseForFixtureEndTags(pURI, pLocalName, pString))
		{
			
		}
		else if(parseForJointEndTags(pURI, pLocalName, pString))
		{
			
		}
		else if(parseForRevoluteEndTags(pURI, pLocalName, pString))
		{
			
		}
		else if(parseForPrismaticEndTags(pURI, pLocalName, pString))
		{
			
		}
		else
		{
			// No handler claimed the tag, so it is passed to the base parser.
			lHasCorrectPath = false;
		}
		
		if(!lHasCorrectPath)
		{
			super.endElement(pURI, pLocalName, pString);
		}
	}
	
	/**
	 * Character data goes straight to the base class, which is where the text read from
	 * mStringBuilder at closing tags comes from.
	 */
	public void characters(char[] ch,int start,int length) throws SAXException
	{
		super.characters(ch, start, length);
	}
	
	/**
	 * Recognises the world tags but always returns false, so they continue down the chain and
	 * finally reach the base endElement.
	 */
	private boolean parseForWorldTags(final String pURI, final String pLocalName, final String pString)
	{
		boolean lReturnResult = false;
		
		//World tags are recognised but never handled here
		if(pString.equals("World") || pString.equals("Gravity")
			 || pString.equals("AllowSleep"))
		{
		}
		else if(pString.equals("PixelToMeter"))
		{
		}
		return lReturnResult;
	}
	
	/**
	 * Fills the current body from its child tags. BBody itself closes after its children, so by
	 * the time the body is appended to the prop's body list it already has its hash, which joints
	 * look up later.
	 */
	private boolean parseForBodyEndTags(final String pURI, final String pLocalName, final String pString)
	{
		boolean lReturnResult = false;
		
		//Body parsing begins here
		if(pString.equals("BBody"))
		{									
			((PropPhysicsObject)mObjectToParse).bodies().add(mGameBody);
			lReturnResult = true;
		}
		else if(pString.equals("BHash"))			
		{
			// The hash is parsed as a long; text that is empty or not a number throws
			// NumberFormatException and stops the parse.
			mGameBody.objectID = Long.parseLong(mStringBuilder.toString());	
			lReturnResult = true;
		}
		else if(pString.equals("BName"))			
		{
			mGameBody.name = mStringBuilder.toString();
			lReturnResult = true;
		}
		else if(pString.equals("BPosition"))			
		{
			// Vectors are written as "x y" with exactly one space. For example, "1.5 -2" splits
			// into ["1.5", "-2"], giving x=1.5 and y=-2, while "1.5  -2" with two spaces splits
			// into three parts and throws.
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if(loPositionComponents != null && loPositionComponents.length == 2)
			{
				mGameBody.position.x = Float.parseFloat(loPositionComponents[0]);
				mGameBody.position.y = Float.parseFloat(loPositionComponents[1]);
			}
			else
			{
				throw new RuntimeException("Error loading scene attributes.  Vector is not the correct length!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("BType"))			
		{
			// Matching compares against the enum constant names; any other text, including an
			// empty or misspelled value, makes the body Dynamic.
			String lBodyType = mStringBuilder.toString();
			if(lBodyType.equals(GameBody.EditorBodyType.Static.toString()))
			{
				mGameBody.type = GameBody.EditorBodyType.Static;
			}
			else if(lBodyType.equals(GameBody.EditorBodyType.Kinetic.toString()))
			{
				mGameBody.type = GameBody.EditorBodyType.Kinetic;
			}
			else
			{
				mGameBody.type = GameBody.EditorBodyType.Dynamic;
			}
			lReturnResult = true;
		}
		else if(pString.equals("BAngle"))			
		{
			mGameBody.angle = Float.valueOf(mStringBuilder.toString());
			lReturnResult = true;
		}
		else if(pString.equals("BFixedRotation"))			
		{
			// Boolean.valueOf returns true only for "true" in any letter case, so every other
			// value, including an empty one, becomes false.
			mGameBody.fixedRotation = Boolean.valueOf(mStringBuilder.toString());
			lReturnResult = true;
		}
		else if(pString.equals("BLinearDamping"))			
		{
			mGameBody.linearDamping = Float.valueOf(mStringBuilder.toString());
			lReturnResult = true;
		}
		else if(pString.equals("BLinearVelocity"))			
		{
			// Velocity uses the same two-part format as position and is stored as two separate
			// floats.
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if(loPositionComponents != null && loPositionComponents.length == 2)
			{
				mGameBody.linearVelocityX = Float.parseFloat(loPositionComponents[0]);
				
				mGameBody.linearVelocityY = Float.parseFloat(loPositionComponents[1]);
			}
			else
			{
				throw new RuntimeException("Error loading scene attributes.  Vector is not the correct length!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("BAngularDamping"))			
		{
			mGameBody.angularDamping = Float.valueOf(mStringBuilder.toString());
			lReturnResult = true;
		}
		else if(pString.equals("BAngularVelocity"))			
		{
			mGameBody.angularVelocity = Float.valueOf(mStringBuilder.toString());
			lReturnResult = true;
		}
		else if(pString.equals("BIsBullet"))			
		{
			mGameBody.bullet = Boolean.valueOf(mStringBuilder.toString());
			lReturnResult = true;
		}
		
		return lReturnResult;
	}
	
	/**
	 * Only the closing ESprite tag returns true. The field tags set values but return false, so
	 * they are also passed to the later handlers and then to the base class.
	 */
	private boolean parseForSpriteEndTags(final String pURI, final String pLocalName, final String pString)
	{
		boolean lReturnResult = false;
		
		//Sprite parsing begins here
		if(pString.equals("ESprite"))
		{
			// Links the finished sprite to the body that is open at this point, so ESprite has to
			// be nested inside, or at least follow, a BBody.
			mGameBody.gameSprite = mGameSprite;
			lReturnResult = true;
		}
		else if(pString.equals("ESpriteSheetLocation"))
		{
			// Each sprite field writes to the sprite created by the most recent ESprite opening
			// tag.
			mGameSprite.location = mStringBuilder.toString();
		}
		else if(pString.equals("ESpriteSheetName"))
		{
			mGameSprite.spriteSheetName = mStringBuilder.toString();
		}
		else if(pString.equals("ESpriteName"))
		{
			mGameSprite.spriteName = mStringBuilder.toString();
		}
		else if(pString.equals("ESpriteOffsetX"))
		{
			// Offsets and scales are parsed with Float.valueOf, so empty text throws
			// NumberFormatException.
			mGameSprite.offsetX = Float.valueOf(mStringBuilder.toString());
		}
		else if(pString.equals("ESpriteOffsetY"))
		{
			mGameSprite.offsetY = Float.valueOf(mStringBuilder.toString());
		}
		else if(pString.equals("ESpriteScaleX"))
		{
			mGameSprite.scaleX = Float.valueOf(mStringBuilder.toString());
		}
		else if(pString.equals("ESpriteScaleY"))
		{
			mGameSprite.scaleY = Float.valueOf(mStringBuilder.toString());
		}
		return lReturnResult;
	}
	
	/**
	 * Fills in fixture fields on mLastCreatedInstance and attaches finished fixtures to the
	 * current body. The return value decides whether the chain stops: several branches return
	 * false on purpose, and a field that does not match the current instance's type also falls
	 * through to false.
	 */
	private boolean parseForFixtureEndTags(final String pURI, final String pLocalName, final String pString)
	{
		boolean lReturnResult = false;
		
		// The local center is parsed into a new vector and assigned as the circle's position.
		if(pString.equals("FlocalCenter"))
		{
			Vector2 newVector2 = new Vector2(0,0);
			String []loPositionComponents = mStringBuilder.toString().split(" ");
			if(loPositionComponents != null && loPositionComponents.length == 2)
			{
				newVector2.x = Float.parseFloat(loPositionComponents[0]);
				newVector2.y = Float.parseFloat(loPositionComponents[1]);
				((GameCircleShape)mLastCreatedInstance).position = newVector2;
			}
			else
			{
				throw new RuntimeException("Error loading scene attributes.  Vector is not the correct length!");
			}
			return true;
		}
		else if(pString.equals("FRadius"))
		{
			// When the current instance is not a circle, this branch returns false and the tag
			// continues down the chain.
			if(mLastCreatedInstance instanceof GameCircleShape)
			{
				((GameCircleShape)mLastCreatedInstance).radius = Float.valueOf(mStringBuilder.toString());
				return true;
			}
		}
		else if(pString.equals("FCategory"))
		{
			// Category and mask are parsed as Java shorts, which hold -32768 to 32767, so a value
			// such as "65535" throws NumberFormatException.
			if(mLastCreatedInstance instanceof GameFixtureShape)
			{
				((GameFixtureShape)mLastCreatedInstance).category = Short.valueOf(mStringBuilder.toString());
				return true;
			}
		}
		else if(pString.equals("FMask"))
		{
			if(mLastCreatedInstance instanceof GameFixtureShape)
			{
				((GameFixtureShape)mLastCreatedInstance).bitmask = Short.valueOf(mStringBuilder.toString());
				return true;
			}
		}
		else if(pString.equals("FDensity"))
		{	
			// Density, friction and restitution return true even when the current instance is not
			// a fixture, so in that case the tag is consumed without effect.
			if(mLastCreatedInstance instanceof GameFixtureShape)
			{
				GameFixtureShape fixture = ((GameFixtureShape)mLastCreatedInstance);
				fixture.density = (Float.parseFloat(mStringBuilder.toString()));
			}
			return true;
		}
		else if(pString.equals("FFriction"))
		{
			if(mLastCreatedInstance instanceof GameFixtureShape)
			{
				GameFixtureShape fixture = ((GameFixtureShape)mLastCreatedInstance);
				fixture.friction = (Float.parseFloat(mStringBuilder.toString()));
			}
			return true;
		}
		else if(pString.equals("FRestitution"))
		{
			if(mLastCreatedInstance instanceof GameFixtureShape)
			{
				GameFixtureShape fixture = ((GameFixtureShape)mLastCreatedInstance);
				fixture.restitution = (Float.parseFloat(mStringBuilder.toString()));
			}
			return true;
		}
		else if(pString.equals("FFixtureCircle"))
		{
			// The circle is added to the body only if it is still the most recent instance; a
			// polygon or body opened in between makes this throw.
			if(mLastCreatedInstance instanceof GameCircleShape)
			{
				mGameBody.circleShapes.add((GameCircleShape)mLastCreatedInstance);
			}
			else
			{
				throw new RuntimeException("Failed to parse the scene : FIXTURE_CIRCLE_TAG not expected");
			}
			return true;
		}
		else if(pString.equals("FFixturePolygon"))
		{
			// Collected vertices are copied onto the polygon, and the polygon is added to the body
			// only when at least one vertex was read; a polygon with no vertices is dropped.
			if(mTempVertices != null && mTempVertices.size() > 0)
			{
				for(GameVertex tmpVert: mTempVertices)
				{
					mGameFixtureShape.vertices.add(tmpVert);
				}
				mGameBody.polygons.add(mGameFixtureShape);
				
				// Clearing the list lets the next polygon start empty, because the list is shared
				// by every polygon in the document.
				mTempVertices.clear();
			}
			
			mCollectingVerts = false;
			
			// Returns false even after handling, so the closing polygon tag also goes through the
			// joint handlers and the base endElement.
			return false;
		}
		else if(pString.equals("VPolyGroup"))
		{
			return false;
		}
		else if(pString.equals("VPosition"))
		{
			// Vertex positions outside an open polygon are consumed here without being stored.
			if(!mCollectingVerts)
			{
				return true;
			}
			
			Vector2 lNewVector2 = new Vector2();
			
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if(loPositionComponents != null && loPositionComponents.length == 2)
			{
				lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
				lNewVector2.y = Float.parseFloat(loPositionComponents[1]);
			}
			else
			{
				throw new RuntimeException("Error loading scene attributes.  Vector is not the correct length!");
			}
			
			// Each vertex takes the open polygon as its owner, since mLastCreatedInstance points
			// at the polygon while collection is active.
			GameVertex lNewGameVertex = new GameVertex(mLastCreatedInstance);
			lNewGameVertex.onInitialise(mObjectToParse);
			lNewGameVertex.position = lNewVector2;
			mTempVertices.add(lNewGameVertex);
			
			return true;
		}
		
		return lReturnResult;
	}
	
	/**
	 * Handles the fields that every joint has. Body references are resolved against bodies already
	 * added to the prop, so every referenced BBody must close earlier in the document.
	 */
	private boolean parseForJointEndTags(final String pURI, final String pLocalName, final String pString)
	{		
		boolean lReturnResult = false;
		
		if(pString.equals("JName"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_BODY_A_REF ?");
			}
			mGameJoint.name = mStringBuilder.toString();
			lReturnResult = true;
		}
		else if(pString.equals("JBodyARef"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_BODY_A_REF ?");
			}
			
			// The reference is parsed as an int and compared with each body's hash. The loop does
			// not stop at the first match, so if two bodies share a hash the later one wins.
			int lBodyARef = Integer.valueOf(mStringBuilder.toString());
			boolean lFoundBody = false;
			
			for(GameBody body: ((PropPhysicsObject)mObjectToParse).bodies())
			{
				if(body.objectID == lBodyARef)
				{
					mGameJoint.gameBodyA = body;
					lFoundBody = true;
				}
			}
			
			// A reference to a hash with no closed body throws rather than leaving the joint
			// without a body.
			if(!lFoundBody)
			{
				throw new RuntimeException("Error parsing joint.  BodyARef must be created before a joint can reference it : " + lBodyARef);
			}
			lReturnResult = true;
		}
		else if(pString.equals("JObjectPosition"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a joint tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			Vector2 lNewVector2 = new Vector2();
			String[] loPositionComponents = mStringBuilder.toString().split(" ");
			if(loPositionComponents != null && loPositionComponents.length == 2)
			{
				lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
				lNewVector2.y = Float.parseFloat(loPositionComponents[1]);
			}
			else
			{
				throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
			}
			// The parsed vector replaces the joint's position outright.
			mGameJoint.position = lNewVector2;
			lReturnResult = true;
		}
		else if(pString.equals("JBodyBRef"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a joint tag before : JOINT_BODY_B_REF ?");
			}
			
			// Resolved the same way as body A, against the bodies closed so far.
			int lBodyBRef = Integer.valueOf(mStringBuilder.toString());
			boolean lFoundBody = false;
			
			for(GameBody body: ((PropPhysicsObject)mObjectToParse).bodies())
			{
				if(body.objectID == lBodyBRef)
				{
					mGameJoint.gameBodyB = body;
					lFoundBody = true;
				}
			}
			
			if(!lFoundBody)
			{
				throw new RuntimeException("Error parsing joint.  BodyARef must be created before a joint can reference it : " + lBodyBRef);
			}
			return true;
		}
		return lReturnResult;
	}
	
	/**
	 * Handles revolute-only fields and finishes revolute joints. Each field tag checks that a
	 * joint exists and is revolute before casting, and throws otherwise.
	 */
	private boolean parseForRevoluteEndTags(final String pURI, final String pLocalName, final String pString)
	{		
		boolean lReturnResult = false;
		
		if(pString.equals("JRevolute"))
		{
			// When a revolute joint closes, it is added to the prop's joint list only if both body
			// references have already been resolved.
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				if(lRevJoint.gameBodyA == null 
						|| lRevJoint.gameBodyB == null)
				{
					throw new RuntimeException("Error parsing scene : Revolute joint needs two valid bodies! ()");
				}
				((PropPhysicsObject)mObjectToParse).joints().add(mGameJoint);
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint (invalid cast)");
			}
			return true;
		}
		else if(pString.equals("JRevLocalAnchorA"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				Vector2 lNewVector2 = new Vector2();
				String[] loPositionComponents = mStringBuilder.toString().split(" ");
				if(loPositionComponents != null && loPositionComponents.length == 2)
				{
					lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
					lNewVector2.y = Float.parseFloat(loPositionComponents[1]);
				}
				else
				{
					throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
				}
				// Anchors are stored as new vectors parsed with the same two-part "x y" rule used
				// for body positions.
				lRevJoint.localAnchorA = lNewVector2;
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			return true;
		}
		else if(pString.equals("JRevLocalAnchorB"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				Vector2 lNewVector2 = new Vector2(0,0);
				String[] loPositionComponents = mStringBuilder.toString().split(" ");
				if(loPositionComponents != null && loPositionComponents.length == 2)
				{
					lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
					lNewVector2.y = Float.parseFloat(loPositionComponents[1]);
				}
				else
				{
					throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
				}
				lRevJoint.localAnchorB = lNewVector2;
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JRevEnableLimits"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				// Anything other than "true" in any letter case turns limits off.
				lRevJoint.enableLimits = Boolean.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint limit enabled tag.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JRevUpperAngle"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				// Angle limits are stored exactly as parsed, with no unit conversion and no check
				// that the lower limit is below the upper one.
				lRevJoint.upperAngleLimit = Float.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint limit enabled tag.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JRevLowerAngle"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				lRevJoint.lowerAngleLimit = Float.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint limit enabled tag.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JRevEnableMotor"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				// Motor settings are plain copies of the parsed text into the joint's fields.
				lRevJoint.enableMotor = Boolean.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JRevMotorSpeed"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				lRevJoint.motorSpeed = Float.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JRevMaxTorque"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_REVOLUTE_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GameRevoluteJoint)
			{
				GameRevoluteJoint lRevJoint = (GameRevoluteJoint)mGameJoint;
				lRevJoint.maxMotorTorque = Float.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		return lReturnResult;
	}
	
	/**
	 * The prismatic version of the revolute handler: same checks and same ordering rules, plus
	 * translation limits and an axis. It is reached only after every earlier handler has declined
	 * the tag.
	 */
	private boolean parseForPrismaticEndTags(final String pURI, final String pLocalName, final String pString)
	{
		boolean lReturnResult = false;
		
		if(pString.equals("JPrismatic"))
		{
			// A prismatic joint is added to the joint list only if both bodies have been resolved;
			// otherwise the parse throws.
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				if(lPrismaticJoint.gameBodyA == null 
					|| lPrismaticJoint.gameBodyB == null)
				{
					throw new RuntimeException("Error parsing scene : Revolute joint needs two valid bodies! ()");
				}
				((PropPhysicsObject)mObjectToParse).joints().add(lPrismaticJoint);
			}
			else
			{
				throw new RuntimeException("Error parsing prismatic joint (invalid cast)");
			}
			return true;
		}
		else if(pString.equals("JPrisLocalAnchorA"))
		{		
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				Vector2 lNewVector2 = new Vector2();
				String[] loPositionComponents = mStringBuilder.toString().split(" ");
				if(loPositionComponents != null && loPositionComponents.length == 2)
				{
					lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
					lNewVector2.y = Float.parseFloat(loPositionComponents[1]);
				}
				else
				{
					throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
				}
				lPrismaticJoint.localAnchorA = lNewVector2;
			}
			else
			{
				throw new RuntimeException("Error parsing prismatic joint local anchor.  Invalid cast!");
			}
			return true;
		}
		else if(pString.equals("JPrisLocalAnchorB"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				Vector2 lNewVector2 = new Vector2();
				String[] loPositionComponents = mStringBuilder.toString().split(" ");
				if(loPositionComponents != null && loPositionComponents.length == 2)
				{
					lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
					lNewVector2.y = Float.parseFloat(loPositionComponents[1]);
				}
				else
				{
					throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
				}
				lPrismaticJoint.localAnchorB = lNewVector2;
			}
			else
			{
				throw new RuntimeException("Error parsing prismatic joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JPrisEnableMotor"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				lPrismaticJoint.enableMotor = Boolean.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing prismatic joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JPrisMotorSpeed"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				lPrismaticJoint.motorSpeed = Float.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing prismatic joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JPrisMotorMaxForce"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				// The value of JPrisMotorMaxForce is stored in the joint's maxMotorTorque field.
				lPrismaticJoint.maxMotorTorque = Float.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JPrisLowerTranslation"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				// Translation limits are stored exactly as parsed, with no check of their relative
				// order.
				lPrismaticJoint.lowerTranslationLimit = Float.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JPrisEnableLimits"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				lPrismaticJoint.enableLimits = Boolean.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JPrisUpperTranslation"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				lPrismaticJoint.upperTranslationLimit = Float.valueOf(mStringBuilder.toString());
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		else if(pString.equals("JPrisLocalAxisA"))
		{
			if(mGameJoint == null)
			{
				throw new RuntimeException("Error parsing joint.  Did you open with a Joit tag before : JOINT_PRISMATIC_LOCALANCHOR_A_TAG ?");
			}
			
			if(mGameJoint instanceof GamePrismaticJoint)
			{
				GamePrismaticJoint lPrismaticJoint = (GamePrismaticJoint)mGameJoint;
				Vector2 lNewVector2 = new Vector2();
				String[] loPositionComponents = mStringBuilder.toString().split(" ");
				if(loPositionComponents != null && loPositionComponents.length == 2)
				{
					lNewVector2.x = Float.parseFloat(loPositionComponents[0]);
					lNewVector2.y = Float.parseFloat(loPositionComponents[1]);
				}
				else
				{
					throw new RuntimeException("Error loading scene attributes.  Vector2 is not the correct length!");
				}
				// The axis is stored as parsed; no normalisation is done here.
				lPrismaticJoint.localAxis = lNewVector2;
			}
			else
			{
				throw new RuntimeException("Error parsing revolute joint local anchor.  Invalid cast!");
			}
			lReturnResult = true;
		}
		return lReturnResult;
	}
}

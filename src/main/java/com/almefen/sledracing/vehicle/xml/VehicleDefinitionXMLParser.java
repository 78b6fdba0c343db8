/*
 * Fills a VehicleDefinition from SAX events. Top-level leaf elements such as Name, Price or the
 * camera values are parsed from the collected element text into its fields, while upgrade data is
 * built on three nested levels. A component start tag creates a fresh component, its field tags
 * set values on that instance, and its end tag appends it to the coord currently held. The coord's
 * own end tag then stores that coord on the definition. The parser keeps one pending instance per
 * component type plus one current coord, and relies on the XML nesting order to connect them.
 */
package com.almefen.sledracing.vehicle.xml;

import com.almefen.ruselibrary.xml.XMLParser;
import com.almefen.sledracing.vehicle.VehicleDefinition;
import com.almefen.sledracing.vehicle.components.BodyStrengthComponent;
import com.almefen.sledracing.vehicle.components.ComponentCoord;
import com.almefen.sledracing.vehicle.components.EngineComponent;
import com.almefen.sledracing.vehicle.components.FuelSizeComponent;
import com.almefen.sledracing.vehicle.components.PlayerWeightComponent;
import com.almefen.sledracing.vehicle.components.RailsComponent;
import com.almefen.sledracing.vehicle.components.SuspensionComponent;
import com.almefen.sledracing.vehicle.components.TireComponent;
import com.almefen.sledracing.vehicle.components.TurnPowerComponent;
import com.almefen.sledracing.vehicle.components.VehicleWeightComponent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Text is cleared on each start tag and read on each end tag, so only leaf elements carry
 * meaningful values. Text inside a parent element placed before a child element is dropped,
 * because the child's start tag clears the buffer.
 */
public class VehicleDefinitionXMLParser extends XMLParser<VehicleDefinition>{

	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = "DefinitionParser";

	// ===========================================================
	// Fields
	// ===========================================================

	private String mFilename;


	/**
	 * Pending component instances, one per type, each replaced by its start tag. A value tag
	 * closing before any start tag of its type throws NullPointerException, and a value tag after
	 * the component closes still writes into the instance already appended.
	 */
	private BodyStrengthComponent mNewBodyStrengthComponent;
	private PlayerWeightComponent mNewPlayerWeightComponent;
	private VehicleWeightComponent mNewVehicleWeightComponent;
	private TurnPowerComponent mNewTurnPowerComponent;
	private FuelSizeComponent mNewFuelSizeComponent;
	private TireComponent mNewTireComponent;
	private SuspensionComponent mNewSuspensionComponent;
	private RailsComponent mNewRailsComponent;
	private EngineComponent mNewEngineComponent;
	/**
	 * Declared as a raw type, so the generic argument given at creation is not checked. Whatever
	 * component end tag arrives is appended to the coord opened most recently, whichever kind that
	 * coord is.
	 */
	private ComponentCoord mComponentCoord;
	

	// ===========================================================
	// Constructors
	// ===========================================================

	public VehicleDefinitionXMLParser(String pFilename) {
		this.mFilename = pFilename;
		// Each parser fills a single definition, so parsing a second document with the same
		// instance overwrites fields of that same object rather than starting over.
		this.mObjectToParse = new VehicleDefinition();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void startElement(String pURI, String pLocalName, String pString,Attributes pAttributes) throws SAXException {
		this.checkStandardStartElements(pURI, pLocalName, pString);
		// Emptying the buffer here means a leaf element's end tag sees only its own text, e.g.
		// <Price>250</Price> yields "250" even if earlier elements left text behind.
		this.mStringBuilder.delete(0, this.mStringBuilder.length());
	}

	@Override
	public void endElement(String pURI, String pLocalName, String pString) throws SAXException {
		// All values are read on end tags, when the element's text is complete in the buffer; SAX
		// may deliver one text node across several characters calls.
		this.checkStandardEndElements(pURI, pLocalName, pString);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void checkStandardStartElements(String pURI, String pLocalName, String pString) {
		
		//Create components and their coords
		if (pLocalName.equals("EngineComponent")) {
			// Start tags only allocate. The component's values arrive later in child end tags, and
			// it joins a coord only when its own end tag closes.
			this.mNewEngineComponent = new EngineComponent();
		} else if (pLocalName.equals("RailComponent")) {
			this.mNewRailsComponent= new RailsComponent();
		} else if (pLocalName.equals("SuspensionComponent")) {
			this.mNewSuspensionComponent= new SuspensionComponent();
		} else if (pLocalName.equals("TireComponent")) {
			this.mNewTireComponent = new TireComponent();
		} else if (pLocalName.equals("TurnPowerComponenet")) {
			this.mNewTurnPowerComponent= new TurnPowerComponent();
		} else if (pLocalName.equals("FuelSizeComponent")) {
			this.mNewFuelSizeComponent= new FuelSizeComponent();
		} else if (pLocalName.equals("VehicleWeightComponent")) {
			this.mNewVehicleWeightComponent= new VehicleWeightComponent();
		} else if (pLocalName.equals("PlayerWeightComponent")) {
			this.mNewPlayerWeightComponent= new PlayerWeightComponent();
		} else if (pLocalName.equals("BodyStrengthComponent")) {
			this.mNewBodyStrengthComponent= new BodyStrengthComponent();
		} else if (pLocalName.equals("EngineCoord")) {
			// A new coord replaces the previous one in mComponentCoord; the previous coord is kept
			// only if its own end tag already stored it on the definition.
			this.mComponentCoord = new ComponentCoord<EngineComponent>();
		} else if (pLocalName.equals("RailCoord")) {
			this.mComponentCoord = new ComponentCoord<RailsComponent>();
		} else if (pLocalName.equals("SuspensionCoord")) {
			this.mComponentCoord = new ComponentCoord<SuspensionComponent>();
		} else if (pLocalName.equals("TurnPowerCoord")) {
			this.mComponentCoord = new ComponentCoord<TurnPowerComponent>();
		} else if (pLocalName.equals("TireCoord")) {
			this.mComponentCoord = new ComponentCoord<TireComponent>();
		} else if (pLocalName.equals("FuelSizeCoord")) {
			this.mComponentCoord = new ComponentCoord<FuelSizeComponent>();
		} else if (pLocalName.equals("VehicleWeightCoord")) {
			this.mComponentCoord = new ComponentCoord<VehicleWeightComponent>();
		} else if (pLocalName.equals("PlayerWeightCoord")) {
			this.mComponentCoord = new ComponentCoord<PlayerWeightComponent>();
		} else if (pLocalName.equals("BodyStrengthCoord")) {
			this.mComponentCoord = new ComponentCoord<BodyStrengthComponent>();
		}
	}

	/**
	 * Dispatches on the closing tag name through one else-if chain, so the first matching branch
	 * wins and unknown tags have no effect. Number parsing throws NumberFormatException on
	 * malformed text, which is unchecked and leaves endElement uncaught.
	 */
	private void checkStandardEndElements(String pURI, String pLocalName,
			String pString) {
		if (pLocalName.equals("Name")) {
			// Leaf text is taken as is, including any surrounding whitespace or line breaks inside
			// the element.
			this.mObjectToParse.name = this.mStringBuilder.toString();
		} else if (pLocalName.equals("CargoName")) {
			this.mObjectToParse.cargoName= this.mStringBuilder.toString();
		} else if (pLocalName.equals("ProfileName")) {
			this.mObjectToParse.profileName= this.mStringBuilder.toString();
		} else if (pLocalName.equals("MenuThumbSpriteName")) {
			this.mObjectToParse.menuThumbSpriteName= this.mStringBuilder.toString();
		} else if (pLocalName.equals("SpritesheetName")) {
			this.mObjectToParse.spriteFilename= this.mStringBuilder.toString();
		} else if (pLocalName.equals("pObjectFilename")) {
			this.mObjectToParse.objectFilename = this.mStringBuilder.toString();
		} else if (pLocalName.equals("RearWheelDrive")) {
			// Boolean.parseBoolean yields true only for the text true in any letter case; anything
			// else gives false.
			this.mObjectToParse.rearWheelDrive  = Boolean.parseBoolean(this.mStringBuilder.toString());
		} else if (pLocalName.equals("FrontWheelDrive")) {
			this.mObjectToParse.frontWheelDrive  = Boolean.parseBoolean(this.mStringBuilder.toString());
		} else if (pLocalName.equals("Price")) {
			// Integer.parseInt, unlike Float.parseFloat, rejects surrounding whitespace, so
			// integer elements need bare digits: "250" parses but " 250 " throws.
			this.mObjectToParse.price = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("EngineSound")) {
			this.mObjectToParse.playEngineSound = Boolean.parseBoolean(this.mStringBuilder.toString());
		} else if (pLocalName.equals("EngineSoundIndex")) {
			this.mObjectToParse.engineSoundIndex = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("EngineSoundPitchAdjusting")) {
			this.mObjectToParse.engineSoundPitchAdjusting = Boolean.parseBoolean(this.mStringBuilder.toString());
		} else if (pLocalName.equals("EngineSoundVolumeAdjusting")) {
			this.mObjectToParse.engineSoundVolumeAdjusting= Boolean.parseBoolean(this.mStringBuilder.toString());
		} else if (pLocalName.equals("UsesFuel")) {
			// Ignored
		} else if (pLocalName.equals("CheckPointBonus")) {
			this.mObjectToParse.checkPointBonus = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("SmokeEmitPos")) {
			
			// For position text such as "1.5 -0.25" this gives false; the branch below then sets
			// true once two values are found.
			this.mObjectToParse.emitsSmoke = Boolean.parseBoolean(this.mStringBuilder.toString());
			// Splits on single spaces only: "1.5 -0.25" gives X 1.5 and Y -0.25. A double space or
			// a tab yields a part count other than two and reaches the exception.
			final String[] loPositionComponents = this.mStringBuilder.toString().split(" ");
			if (loPositionComponents != null && loPositionComponents.length == 2) {
				this.mObjectToParse.emitsSmoke = true;
				this.mObjectToParse.smokeEmitPosX = Float.parseFloat(loPositionComponents[0]);
				this.mObjectToParse.smokeEmitPosY = Float.parseFloat(loPositionComponents[1]);
			} else{
				// A RuntimeException is not caught by the handler methods and propagates out of
				// the parse call.
				throw new RuntimeException("Error loading tower attributes.  Vector is not the correct length!");
			}
			
		} else if (pLocalName.equals("CameraMinZoom")) {
			this.mObjectToParse.cameraMinZoom = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("CameraMaxZoom")) {
			this.mObjectToParse.cameraMaxZoom = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("CameraDefaultZoom")) {
			this.mObjectToParse.cameraDefaultZoom = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("CameraDeathZoom")) {
			this.mObjectToParse.cameraDefaultZoomDeath = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("CameraSpeedMul")) {
			this.mObjectToParse.cameraZoomSpeedMul= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("CameraXPosition")) {
			this.mObjectToParse.cameraXPosition= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("CameraYPosition")) {
			this.mObjectToParse.cameraYPosition= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("CoordName")) {
			// Applies to whichever coord was opened last, so CoordName must sit inside a coord
			// element. Before any coord start tag the field is null and this throws
			// NullPointerException.
			this.mComponentCoord.componentName  = this.mStringBuilder.toString();
		} else if (pLocalName.equals("CoordDescription")) {
			this.mComponentCoord.componentDescription  = this.mStringBuilder.toString();
		} else if (pLocalName.equals("EngineCoord")) {
			// Stores the coord object itself, so components appended later through the same
			// reference also appear on the definition until another coord start tag replaces it.
			this.mObjectToParse.engineComponentCoord= this.mComponentCoord;
		}else if (pLocalName.equals("EngineComponent")) {
			// Appends the reference, not a copy, so the list reflects later field changes to that
			// same instance until the next EngineComponent start tag replaces it.
			this.mComponentCoord.components.add(this.mNewEngineComponent);
		} else if (pLocalName.equals("ETorque")) {
			this.mNewEngineComponent.torque = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("ESpeed")) {
			this.mNewEngineComponent.speed = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("ETopSpeed")) {
			this.mNewEngineComponent.topSpeed = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("EConsumption")) {
			this.mNewEngineComponent.fuelConsumption = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("EFPush")) {
			this.mNewEngineComponent.forwardPush = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("ERPush")) {
			this.mNewEngineComponent.rearwardPush= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("EConsumptionIdle")) {
			this.mNewEngineComponent.fuelConsumptionIdle= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("ECost")) {
			this.mNewEngineComponent.cost= Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("ETargetBody")) {
			this.mNewEngineComponent.targetBody= this.mStringBuilder.toString();
		} else if (pLocalName.equals("RailCoord")) {
			this.mObjectToParse.railComponentCoord = this.mComponentCoord;
		} else if (pLocalName.equals("RailComponent")) {
			this.mComponentCoord.components.add(this.mNewRailsComponent);
		} else if (pLocalName.equals("RCost")) {
			this.mNewRailsComponent.cost = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("RTopSpeed")) {
			// Parsed as an integer, so text such as 12.5 throws NumberFormatException.
			this.mNewRailsComponent.topSpeed = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("RTargetBody")) {
			this.mNewRailsComponent.targetBody = this.mStringBuilder.toString();
		} else if (pLocalName.equals("SuspensionCoord")) {
			this.mObjectToParse.suspensionComponentCoord= this.mComponentCoord;
		} else if (pLocalName.equals("STorqueCoefficient")) {
			this.mNewSuspensionComponent.torqueCoefficient = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("SSpeedCoefficient")) {
			this.mNewSuspensionComponent.speedCoefficient = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("SSpeed")) {
			this.mNewSuspensionComponent.speed= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("SCost")) {
			this.mNewSuspensionComponent.cost= Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("SWeightDensity")) {
			this.mNewSuspensionComponent.weightDensity= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("SWeightWidthOffset")) {
			this.mNewSuspensionComponent.weightWidthOffset= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("SWeightHeightOffset")) {
			this.mNewSuspensionComponent.weightHeightOffset= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("STargetBody")) {
			this.mNewSuspensionComponent.targetBody= this.mStringBuilder.toString();
		} else if (pLocalName.equals("FuelSizeCoord")) {
			this.mObjectToParse.fuelSizeComponentCoord = this.mComponentCoord;
		} else if (pLocalName.equals("FSCost")) {
			this.mNewFuelSizeComponent.cost = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("FSSize")) {
			this.mNewFuelSizeComponent.size= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("FSIdle")) {
			this.mNewFuelSizeComponent.fuelUsedIdle= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("FSMax")) {
			this.mNewFuelSizeComponent.fuelUsedMaxTorque= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("FSTargetBody")) {
			this.mNewFuelSizeComponent.targetBody= this.mStringBuilder.toString();
		} else if (pLocalName.equals("TireCoord")) {
			this.mObjectToParse.tireComponentCoord = this.mComponentCoord;
		} else if (pLocalName.equals("TLFriction")) {
			this.mNewTireComponent.leftFriction= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TLDensity")) {
			this.mNewTireComponent.leftDensity= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TLRestitution")) {
			this.mNewTireComponent.leftRestitution= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TRFriction")) {
			this.mNewTireComponent.rightFriction= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TRDensity")) {
			this.mNewTireComponent.rightDensity= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TRRestitution")) {
			this.mNewTireComponent.rightRestitution= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TCost")) {
			this.mNewTireComponent.cost= Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TTargetBody")) {
			this.mNewTireComponent.targetBody= this.mStringBuilder.toString();
		}else if (pLocalName.equals("TurnPowerCoord")) {
			this.mObjectToParse.turnPowerComponentCoord = this.mComponentCoord;
		} else if (pLocalName.equals("TPCost")) {
			this.mNewTurnPowerComponent.cost = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TPValue")) {
			this.mNewTurnPowerComponent.turnPower = Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("TPTargetBody")) {
			this.mNewTurnPowerComponent.targetBody= this.mStringBuilder.toString();
		} else if (pLocalName.equals("VehicleWeightCoord")) {
			this.mObjectToParse.vehicleWeightComponentCoord= this.mComponentCoord;
		} else if (pLocalName.equals("VWCost")) {
			this.mNewVehicleWeightComponent.cost = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("VWDensity")) {
			this.mNewVehicleWeightComponent.density= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("VWTargetBody")) {
			this.mNewVehicleWeightComponent.targetBody= this.mStringBuilder.toString();
		} else if (pLocalName.equals("PlayerWeightCoord")) {
			this.mObjectToParse.playerWeightComponentCoord= this.mComponentCoord;
		} else if (pLocalName.equals("PWCost")) {
			this.mNewPlayerWeightComponent.cost = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("PWDensity")) {
			this.mNewPlayerWeightComponent.density= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("PWTargetBody")) {
			this.mNewPlayerWeightComponent.targetBody= this.mStringBuilder.toString();
		} else if (pLocalName.equals("BodyStrengthCoord")) {
			// Each coord end tag assigns the current coord to its matching field on the
			// definition. A document without a given coord element leaves that field as the
			// VehicleDefinition constructor set it.
			this.mObjectToParse.bodyStrengthComponentCoord= this.mComponentCoord;
		} else if (pLocalName.equals("BSCost")) {
			this.mNewBodyStrengthComponent.cost = Integer.parseInt(this.mStringBuilder.toString());
		} else if (pLocalName.equals("BSForwardLevel")) {
			this.mNewBodyStrengthComponent.forwardPush= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("BSRearPower")) {
			this.mNewBodyStrengthComponent.rearwardPush= Float.parseFloat(this.mStringBuilder.toString());
		} else if (pLocalName.equals("BSTargetBody")) {
			this.mNewBodyStrengthComponent.targetBody= this.mStringBuilder.toString();
		}else if (pLocalName.equals("EngineComponent")) {
			this.mComponentCoord.components.add(this.mNewEngineComponent);
		} else if (pLocalName.equals("RailComponent")) {
			this.mComponentCoord.components.add(this.mNewRailsComponent);
		} else if (pLocalName.equals("SuspensionComponent")) {
			this.mComponentCoord.components.add(this.mNewSuspensionComponent);
		} else if (pLocalName.equals("TireComponent")) {
			this.mComponentCoord.components.add(this.mNewTireComponent);
		} else if (pLocalName.equals("TurnPowerComponenet")) {
			this.mComponentCoord.components.add(this.mNewTurnPowerComponent);
		} else if (pLocalName.equals("FuelSizeComponent")) {
			this.mComponentCoord.components.add(this.mNewFuelSizeComponent);
		} else if (pLocalName.equals("VehicleWeightComponent")) {
			this.mComponentCoord.components.add(this.mNewVehicleWeightComponent);
		} else if (pLocalName.equals("PlayerWeightComponent")) {
			this.mComponentCoord.components.add(this.mNewPlayerWeightComponent);
		} else if (pLocalName.equals("BodyStrengthComponent")) {
			this.mComponentCoord.components.add(this.mNewBodyStrengthComponent);
		}
	}

}

/*
 * Holds the fixed string keys for a vehicle definition in XML, as public static constants grouped
 * by purpose: general vehicle values, engine sound, cargo and smoke, camera settings, then
 * per-component tags, target body names and component property names. Each constant is an exact,
 * case-sensitive string, so changing a value changes which name in the data it matches. The public
 * constructor creates an instance that holds no state of its own.
 */
package com.almefen.sledracing.vehicle.xml;

// ===========================================================
// Class Declaration
// ===========================================================
public class VehicleDefinitionXMLConstants {
	
	// ===========================================================
	// Public Constants
	// ===========================================================
	public static final String VEHICLE_PROFILENAME			="ProfileName";
	/**
	 * Like the other keys here, the value is spelled exactly as it must appear in the data,
	 * including its lower-case first letter.
	 */
	public static final String VEHICLE_POBJECT_FILENAME		="pObjectFilename";
	public static final String VEHICLE_SPRITESHEET_NAME		="SpritesheetName";
	public static final String VEHICLE_MENUTHUMB_SPRITENAME	="MenuThumbSpriteName";
	
	/**
	 * Core vehicle values: name, fuel use, price and which wheels are driven.
	 */
	public static final String VEHICLE_NAME 				="Name";
	public static final String VEHICLE_USESFUEL 			="UsesFuel";
	public static final String VEHICLE_PRICE 				="Price";
	public static final String VEHICLE_FRONTWHEELDRIVE 		="FrontWheelDrive";
	public static final String VEHICLE_REARWHEELDRIVE 		="RearWheelDrive";
	
	/**
	 * Engine sound keys; volume and pitch use the longer "Adjusting" names, not their constant
	 * names.
	 */
	public static final String VEHICLE_ENGINESOUND_VOLUME 	="EngineSoundVolumeAdjusting";
	public static final String VEHICLE_ENGINESOUND_PITCH 	="EngineSoundPitchAdjusting";
	public static final String VEHICLE_PLAYENGINESOUND 		="EngineSound";
	public static final String VEHICLE_PLAYENGINESOUND_INDEX="EngineSoundIndex";
	
	/**
	 * Cargo name, checkpoint bonus and smoke emission position for the vehicle.
	 */
	public static final String VEHICLE_CARGONAME 			="CargoName";
	public static final String VEHICLE_CHECKPOINTBONUS		="CheckPointBonus";
	public static final String VEHICLE_SMOKE_EMIT_POS 		="SmokeEmitPos";
	
	/**
	 * Camera placement and speed keys, followed by the zoom limits.
	 */
	public static final String VEHICLE_CAMERA_Y_POS			="CameraYPosition";
	public static final String VEHICLE_CAMERA_X_POS			="CameraXPosition";
	public static final String VEHICLE_CAMERA_SPEED_MUL		="CameraSpeedMul";
	/**
	 * Minimum, maximum, death and default zoom are four separate keys.
	 */
	public static final String VEHICLE_CAMERA_MIN_ZOOM		="CameraMinZoom";
	public static final String VEHICLE_CAMERA_MAX_ZOOM		="CameraMaxZoom";
	public static final String VEHICLE_CAMERA_DEATH_ZOOM	="CameraDeathZoom";
	public static final String VEHICLE_CAMERA_DEFAULT_ZOOM	="CameraDefaultZoom";

	// Components
	public static final String VEHICLE_COORD_NAME_TAG 				="CoordName";
	/**
	 * Name and description keys come first, then one coordinate tag for each of the nine component
	 * kinds listed below.
	 */
	public static final String VEHICLE_COORD_DESCRIPION_TAG 		="CoordDescription";	
	public static final String VEHICLE_ENGINE_COORD_TAG 			="EngineCoord";
	public static final String VEHICLE_TURNPOWER_COORD_TAG 			="TurnPowerCoord";
	public static final String VEHICLE_VEHICLE_WEIGHT_COORD_TAG 	="VehicleWeightCoord";
	public static final String VEHICLE_PLAYER_WEIGHT_COORD_TAG 		="PlayerWeightCoord";
	public static final String VEHICLE_BODYSTRENGTH_COORD_TAG 		="BodyStrengthCoord";
	public static final String VEHICLE_RAILS_COORD_TAG 				="RailCoord";
	public static final String VEHICLE_SUSPENSION_COORD_TAG 		="SuspensionCoord";
	public static final String VEHICLE_TIRE_COORD_TAG 				="TireCoord";
	public static final String VEHICLE_FUELSIZE_COORD_TAG 			="FuelSizeCoord";
	
	/**
	 * One element tag for each component kind, in the same order as the coordinate tags above.
	 */
	public static final String VEHICLE_ENGINE_TAG 					="EngineComponent";
	public static final String VEHICLE_TURNPOWER_TAG 				="TurnPowerComponenet";
	public static final String VEHICLE_VEHICLE_WEIGHT_TAG 			="VehicleWeightComponent";
	public static final String VEHICLE_PLAYER_WEIGHT_TAG 			="PlayerWeightComponent";
	public static final String VEHICLE_BODYSTRENGTH_TAG 			="BodyStrengthComponent";
	public static final String VEHICLE_RAILS_TAG 					="RailComponent";
	public static final String VEHICLE_SUSPENSION_TAG 				="SuspensionComponent";
	public static final String VEHICLE_TIRE_TAG 					="TireComponent";
	public static final String VEHICLE_FUELSIZE_TAG 				="FuelSizeComponent";
	
	/**
	 * Target body keys share a short prefix per component, e.g. "ET" for engine and "TP" for turn
	 * power, which the property keys below also use.
	 */
	public static final String VEHICLE_ENGINE_TARGET_BODY		="ETargetBody";
	public static final String VEHICLE_TURNPOWER_TARGET_BODY 	="TPTargetBody";
	public static final String VEHICLE_VEHICLE_WEIGHT_TARGET_BODY	="VWTargetBody";
	public static final String VEHICLE_PLAYER_WEIGHT_TARGET_BODY 	="PWTargetBody";
	public static final String VEHICLE_BODYSTRENGTH_TARGET_BODY 	="BSTargetBody";
	public static final String VEHICLE_RAILS_TARGET_BODY 			="RTargetBody";
	public static final String VEHICLE_SUSPENSION_TARGET_BODY 		="STargetBody";
	public static final String VEHICLE_TIRE_TARGET_BODY 			="TTargetBody";
	public static final String VEHICLE_FUELSIZE_TARGET_BODY 		="FSTargetBody";
	
	// Component Properties
	public static final String VEHICLE_ENGINE_CONSUMPTION 		="EConsumption";
	/**
	 * Engine fuel consumption has a separate idle value next to the main one.
	 */
	public static final String VEHICLE_ENGINE_CONSUMPTION_IDLE	="EConsumptionIdle";
	public static final String VEHICLE_ENGINE_FORWARDPUSH 		="EFPush";
	public static final String VEHICLE_ENGINE_REARWARDPUSH 		="ERPush";
	
	/**
	 * Engine speed, torque and cost keys; top speed and speed are distinct entries.
	 */
	public static final String VEHICLE_ENGINE_TOP_SPEED 		="ETopSpeed";
	public static final String VEHICLE_ENGINE_SPEED 			="ESpeed";
	public static final String VEHICLE_ENGINE_TORQUE 			="ETorque";
	public static final String VEHICLE_ENGINE_COST 				="ECost";
	
	/**
	 * Turn power has a single value plus its cost.
	 */
	public static final String VEHICLE_TURNPOWER_VALUE 			="TPValue";
	public static final String VEHICLE_TURNPOWER_COST 			="TPCost";
	
	/**
	 * Vehicle weight and player weight each carry a density and a cost under their own prefixes.
	 */
	public static final String VEHICLE_VEHICLE_WEIGHT_DENSITY 	="VWDensity";
	public static final String VEHICLE_VEHICLE_WEIGHT_COST 		="VWCost";
	
	public static final String VEHICLE_PLAYER_WEIGHT_DENSITY 	="PWDensity";
	public static final String VEHICLE_PLAYER_WEIGHT_COST 		="PWCost";
	
	/**
	 * Body strength keys; the constant names say forward and rearward push, but the stored strings
	 * are "BSForwardLevel" and "BSRearPower".
	 */
	public static final String VEHICLE_BODYSTRENGTH_FORWARD_PUSH 	="BSForwardLevel";
	public static final String VEHICLE_BODYSTRENGTH_REARWARD_PUSH 	="BSRearPower";
	public static final String VEHICLE_BODYSTRENGTH_COST 			="BSCost";
	
	/**
	 * Rail keys cover cost, friction and top speed.
	 */
	public static final String VEHICLE_RAILS_COST 				="RCost";
	public static final String VEHICLE_RAILS_FRICTION 			="RFriction";
	public static final String VEHICLE_RAILS_TOPSPEED 			="RTopSpeed";
	
	/**
	 * Suspension keys cover a description, a weight density with width and height offsets, speed,
	 * speed and torque coefficients, and cost.
	 */
	public static final String VEHICLE_SUSPENSION_DESCRIPTION      	="SDescription";
	public static final String VEHICLE_SUSPENSION_WEIGHT_DENSITY   	="SWeightDensity";
	public static final String VEHICLE_SUSPENSION_WEIGHT_WIDTH     	="SWeightWidthOffset";
	public static final String VEHICLE_SUSPENSION_WEIGHT_HEIGHT    	="SWeightHeightOffset";
	public static final String VEHICLE_SUSPENSION_SPEED            	="SSpeed";
	public static final String VEHICLE_SUSPENSION_SPEED_COEFFICIENT	="SSpeedCoefficient";
	public static final String VEHICLE_SUSPENSION_TORQUE_COEFFICIENT="STorqueCoefficient";
	public static final String VEHICLE_SUSPENSION_COST             	="SCost";
	
	/**
	 * Tire keys come in L and R sets of density, friction and restitution, plus a description and
	 * a cost.
	 */
	public static final String VEHICLE_TIRE_LDENSITY    	="TLDensity";
	public static final String VEHICLE_TIRE_LFRICTION   	="TLFriction";
	public static final String VEHICLE_TIRE_LRESTITUTION	="TLRestitution";
	public static final String VEHICLE_TIRE_RDENSITY     	="TRDensity";
	public static final String VEHICLE_TIRE_RFRICTION    	="TRFriction";
	public static final String VEHICLE_TIRE_RRESTITUTION    ="TRRestitution";
	public static final String VEHICLE_TIRE_DESCRIPTION  	="TDescription";
	public static final String VEHICLE_TIRE_COST            ="TCost";
	
	/**
	 * Fuel size keys cover size, maximum, idle and cost.
	 */
	public static final String VEHICLE_FUELSIZE_SIZE        ="FSSize";
	public static final String VEHICLE_FUELSIZE_MAX     	="FSMax";
	public static final String VEHICLE_FUELSIZE_IDLE    	="FSIdle";
	public static final String VEHICLE_FUELSIZE_COST     	="FSCost";

	// ===========================================================
	// Constructor
	// ===========================================================
	public VehicleDefinitionXMLConstants() {
		
	}

}

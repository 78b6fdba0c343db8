/*
 * Holds the data that describes one vehicle item: smoke, sound, camera and drive settings, the
 * sprite and physics file names, and one component coordinator per upgradable component.
 * onCreateResources builds the vehicle profile, gives each non-null coordinator a back-reference
 * to this definition and lets it load, then totals the upgrade levels across all the coordinators.
 * Vehicle and VehicleCameraController read these public fields directly.
 */
package com.almefen.sledracing.vehicle;

import android.content.Context;

import com.almefen.sledracing.data.ItemDefinitionAsset;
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

import org.andengine.engine.Engine;

public class VehicleDefinition extends ItemDefinitionAsset {
	
	// put in the stats for the vehicle
	public String vehicleType;
	public String special;
	
	/**
	 * Index into SoundAssetManager that Vehicle uses to fetch the engine sound.
	 */
	public int engineSoundIndex;
	
	/**
	 * Counts written by refreshUpgradeCounter. Each coordinator contributes its level minus one,
	 * so a component at level 1 adds nothing.
	 */
	public int mCurrentNumberUpdates;
	public int mTotalNumberUpgrades;
	
	/**
	 * When true, Vehicle spawns smoke at smokeEmitPosX and smokeEmitPosY, which are pixel offsets
	 * added to the main body's position.
	 */
	public boolean emitsSmoke = false;
	public float smokeEmitPosX;
	public float smokeEmitPosY;
	
	public String cargoName = "";
	
	public float checkPointBonus;
	
	// file names containing the references
	public String spriteFilename;
	/**
	 * Vehicle throws a RuntimeException when this is null or empty, while spriteFilename is passed
	 * to the texture resources.
	 */
	public String objectFilename;
	
	// these components move, bend or move the vehicle. these is their ranges
	public ComponentCoord<EngineComponent> engineComponentCoord;
	public ComponentCoord<RailsComponent> railComponentCoord;
	public ComponentCoord<FuelSizeComponent> fuelSizeComponentCoord;
	public ComponentCoord<SuspensionComponent> suspensionComponentCoord;
	public ComponentCoord<TireComponent> tireComponentCoord;
	public ComponentCoord<TurnPowerComponent> turnPowerComponentCoord;
	public ComponentCoord<BodyStrengthComponent> bodyStrengthComponentCoord;
	/**
	 * The constructor does not create this coordinator, so loading and counting include it only
	 * once it is assigned.
	 */
	public ComponentCoord<VehicleWeightComponent> vehicleWeightComponentCoord;
	public ComponentCoord<PlayerWeightComponent> playerWeightComponentCoord;
	
	// camera information
	public float cameraXPosition;
	public float cameraYPosition;
	
	/**
	 * VehicleCameraController caps the zoom target above with cameraMinZoom and below with
	 * cameraMaxZoom.
	 */
	public float cameraMinZoom;
	public float cameraMaxZoom;
	public float cameraDefaultZoom;
	/**
	 * Base zoom used instead of cameraDefaultZoom while the camera state is ending.
	 */
	public float cameraDefaultZoomDeath;
	/**
	 * Zoom subtracted for each unit of body speed.
	 */
	public float cameraZoomSpeedMul;
	
	public boolean frontWheelDrive;
	public boolean rearWheelDrive;
	
	public boolean engineSoundVolumeAdjusting;
	public boolean engineSoundPitchAdjusting;
	
	/**
	 * Vehicle.start plays the engine loop only when this is true, and engineSoundVolumeAdjusting
	 * makes that loop start at volume 0.
	 */
	public boolean playEngineSound;
	
	/**
	 * Created in onCreateResources from profileName, so getProfile returns null before that call.
	 */
	private VehicleProfile mVehicleProfile;
	
	@Override
	public VehicleProfile getProfile() {
		return this.mVehicleProfile;
	}
	
	/**
	 * Builds every coordinator except vehicleWeightComponentCoord and sets the thumbnail texture
	 * pack and type; every other field keeps its Java default or initializer until it is filled
	 * in.
	 */
	public VehicleDefinition() {
		this.menuThumbTexturePackName = "MenuVehicleTextures";
		this.vehicleType = "vehicle";
		this.engineComponentCoord = new ComponentCoord<EngineComponent>();
		this.railComponentCoord = new ComponentCoord<RailsComponent>();
		this.suspensionComponentCoord = new ComponentCoord<SuspensionComponent>();
		this.tireComponentCoord = new ComponentCoord<TireComponent>();
		this.fuelSizeComponentCoord = new ComponentCoord<FuelSizeComponent>();
		this.turnPowerComponentCoord = new ComponentCoord<TurnPowerComponent>();
		this.bodyStrengthComponentCoord = new ComponentCoord<BodyStrengthComponent>();
		this.playerWeightComponentCoord = new ComponentCoord<PlayerWeightComponent>();
	}
	
	@Override
	public void onCreateResources(Context pContext, Engine pEngine) {
		this.mVehicleProfile = new VehicleProfile(this.profileName);
		this.mVehicleProfile.onCreateResources(pContext, pEngine);
		
		if(this.engineComponentCoord != null) {
			this.engineComponentCoord.vehicleDefinition = this;
			this.engineComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		if(this.railComponentCoord != null) {
			this.railComponentCoord.vehicleDefinition = this;
			this.railComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		if(this.suspensionComponentCoord != null) {
			this.suspensionComponentCoord.vehicleDefinition = this;
			this.suspensionComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		if(this.tireComponentCoord != null) {
			this.tireComponentCoord.vehicleDefinition = this;
			this.tireComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		if(this.fuelSizeComponentCoord != null) {
			this.fuelSizeComponentCoord.vehicleDefinition = this;
			this.fuelSizeComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		if(this.turnPowerComponentCoord != null) {
			this.turnPowerComponentCoord.vehicleDefinition = this;
			this.turnPowerComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		if(this.vehicleWeightComponentCoord != null) {
			this.vehicleWeightComponentCoord.vehicleDefinition = this;
			this.vehicleWeightComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		if(this.playerWeightComponentCoord != null) {
			this.playerWeightComponentCoord.vehicleDefinition = this;
			this.playerWeightComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		if(this.bodyStrengthComponentCoord != null) {
			this.bodyStrengthComponentCoord.vehicleDefinition = this;
			this.bodyStrengthComponentCoord.onCreateResources(pContext, pEngine);
		}
		
		this.refreshUpgradeCounter();
	}
	
	/**
	 * Sums maxLevels minus one and currentLevel minus one over every non-null coordinator.
	 * Example: an engine with 5 levels at level 3 and tires with 4 levels at level 1 give a total
	 * of 7 and a current of 2. Call it again after a level changes so the stored counts match.
	 */
	public void refreshUpgradeCounter() {
		int lTempTotal = 0;
		int lTempCurrent = 0;
		
		if(this.engineComponentCoord != null) {
			lTempTotal += (this.engineComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.engineComponentCoord.currentLevel() - 1);
		}
		
		if(this.railComponentCoord != null) {
			lTempTotal += (this.railComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.railComponentCoord.currentLevel() - 1);
		}

		if(this.suspensionComponentCoord != null) {
			lTempTotal += (this.suspensionComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.suspensionComponentCoord.currentLevel() - 1);
		}
		
		if(this.tireComponentCoord != null) {
			lTempTotal += (this.tireComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.tireComponentCoord.currentLevel() - 1);
		}
		
		if(this.fuelSizeComponentCoord != null) {
			lTempTotal += (this.fuelSizeComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.fuelSizeComponentCoord.currentLevel() - 1);
		}
		
		if(this.turnPowerComponentCoord != null) {
			lTempTotal += (this.turnPowerComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.turnPowerComponentCoord.currentLevel() - 1);
		}
		
		if(this.vehicleWeightComponentCoord != null) {
			lTempTotal += (this.vehicleWeightComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.vehicleWeightComponentCoord.currentLevel() - 1);
		}
		
		if(this.playerWeightComponentCoord != null) {
			lTempTotal += (this.playerWeightComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.playerWeightComponentCoord.currentLevel() - 1);
		}
		
		if(this.bodyStrengthComponentCoord != null) {
			lTempTotal += (this.bodyStrengthComponentCoord.maxLevels() - 1);
			lTempCurrent += (this.bodyStrengthComponentCoord.currentLevel() - 1);
		}
		
		this.mTotalNumberUpgrades = lTempTotal;
		this.mCurrentNumberUpdates = lTempCurrent;
	}
}

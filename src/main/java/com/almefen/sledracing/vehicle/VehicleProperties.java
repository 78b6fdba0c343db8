/*
 * Gathers a vehicle's active components from its VehicleDefinition into public fields.
 * onInitialise checks each of the nine component coords and, where the coord exists and reports a
 * component present, stores its current() value. An absent component leaves its field untouched,
 * so on a fresh object that field stays null. A null definition, or a definition without a
 * profile, throws before any field is set.
 */
package com.almefen.sledracing.vehicle;

import com.almefen.sledracing.vehicle.components.BodyStrengthComponent;
import com.almefen.sledracing.vehicle.components.EngineComponent;
import com.almefen.sledracing.vehicle.components.FuelSizeComponent;
import com.almefen.sledracing.vehicle.components.PlayerWeightComponent;
import com.almefen.sledracing.vehicle.components.RailsComponent;
import com.almefen.sledracing.vehicle.components.SuspensionComponent;
import com.almefen.sledracing.vehicle.components.TireComponent;
import com.almefen.sledracing.vehicle.components.TurnPowerComponent;
import com.almefen.sledracing.vehicle.components.VehicleWeightComponent;

public class VehicleProperties {
	/**
	 * Each component field may be null after onInitialise, so callers must check it before use.
	 */
	public EngineComponent engineComponent;
	public TireComponent tireComponent;
	public SuspensionComponent suspensionComponent;
	public TurnPowerComponent turnComponent;
	public RailsComponent railsComponent;
	public FuelSizeComponent fuelSizeComponent;
	public BodyStrengthComponent bodyStrengthComponent;
	public VehicleWeightComponent vehicleWeightComponent;
	public PlayerWeightComponent playerWeightComponent;
	private static final String TAG = "VehicleProperties";
	
	public VehicleProperties(){
		
	}
	
	public void onInitialise(VehicleDefinition pVehicleDefinition){
		// The profile is not read here, but a definition without one is rejected like a null
		// definition.
		if(pVehicleDefinition == null || pVehicleDefinition.getProfile() == null){
			throw new RuntimeException("Error setting up vehicle properties!");
		}
		
		// Every block below follows this pattern: a null coord and a coord with no component
		// present are treated the same, and a later call overwrites only the fields whose
		// component is present.
		if(pVehicleDefinition.engineComponentCoord != null && pVehicleDefinition.engineComponentCoord.componentPresent()){
			engineComponent = pVehicleDefinition.engineComponentCoord.current();
		}
		
		if(pVehicleDefinition.railComponentCoord != null && pVehicleDefinition.railComponentCoord.componentPresent()){
			railsComponent = pVehicleDefinition.railComponentCoord.current();
		}
		
		if(pVehicleDefinition.fuelSizeComponentCoord != null && pVehicleDefinition.fuelSizeComponentCoord.componentPresent()){
			fuelSizeComponent = pVehicleDefinition.fuelSizeComponentCoord.current();
		}
		
		if(pVehicleDefinition.suspensionComponentCoord != null && pVehicleDefinition.suspensionComponentCoord.componentPresent()){
			suspensionComponent = pVehicleDefinition.suspensionComponentCoord.current();
		}
		
		if(pVehicleDefinition.tireComponentCoord != null && pVehicleDefinition.tireComponentCoord.componentPresent()){
			tireComponent = pVehicleDefinition.tireComponentCoord.current();
		}
		
		if(pVehicleDefinition.turnPowerComponentCoord != null && pVehicleDefinition.turnPowerComponentCoord.componentPresent()){
			turnComponent = pVehicleDefinition.turnPowerComponentCoord.current();
		}
		
		if(pVehicleDefinition.bodyStrengthComponentCoord != null && pVehicleDefinition.bodyStrengthComponentCoord.componentPresent()){
			bodyStrengthComponent = pVehicleDefinition.bodyStrengthComponentCoord.current();
		}
		
		if(pVehicleDefinition.vehicleWeightComponentCoord != null && pVehicleDefinition.vehicleWeightComponentCoord.componentPresent()){
			vehicleWeightComponent = pVehicleDefinition.vehicleWeightComponentCoord.current();
		}
		
		if(pVehicleDefinition.playerWeightComponentCoord != null && pVehicleDefinition.playerWeightComponentCoord.componentPresent()){
			playerWeightComponent = pVehicleDefinition.playerWeightComponentCoord.current();
		}
		
		
	}
	
	
}

/*
 * Sets the density of every fixture on the vehicle hull body from the vehicle weight component
 * when resources are created, then recomputes the hull's mass; per-frame updates do nothing.
 * Unlike the tire setup there is no zero check, so any density in the component is applied as
 * given.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.components.VehicleWeightComponent;

import com.badlogic.gdx.utils.Array;

// ===========================================================
// Class Declaration
// ===========================================================
public class VehicleWeightController extends BaseVehicleController {
	
	// ===========================================================
	// Private Constants
	// ===========================================================
	private static final String TAG = VehicleWeightController.class.getSimpleName();

	// ===========================================================
	// Constructor
	// ===========================================================
	public VehicleWeightController(Vehicle pVehicle) {
		super(pVehicle);
	}

	// ===========================================================
	// Overriden Methods
	// ===========================================================
	@Override
	public void onUpdate(float pDelta) {

	}

	@Override
	public void onCreateResources(ScreenManager pScreenManager,GameWorld pGameWorld) {
		super.onCreateResources(pScreenManager,pGameWorld);
		
		VehicleWeightComponent lWeightComponent = mVehicleProperties.vehicleWeightComponent;
		
		if(lWeightComponent != null) {
			if( mVehiclePhysics.bodyVehicleHull != null ) {
				
				Array<Fixture> lFixtures = mVehiclePhysics.bodyVehicleHull.getFixtureList();
				int lNumFixtures = lFixtures.size;
				
				// Every hull fixture gets the same density, so the hull's mass becomes that
				// density times the summed area of its fixtures.
				for(int i = 0; i < lNumFixtures; i++) {
					lFixtures.get(i).setDensity(lWeightComponent.density);
				}
				// Called once after the loop, since Box2D recomputes mass, centre and inertia from
				// fixture densities only here; a dynamic body whose total mass comes out as zero
				// gets a mass of 1 from Box2D.
				mVehiclePhysics.bodyVehicleHull.resetMassData();
			
			}
		}
	}

}

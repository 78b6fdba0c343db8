/*
 * Applies the tire settings of a vehicle's tire component to its physics wheels once resources are
 * created; per-frame updates do nothing. The component's left values go to the rear wheel body and
 * its right values to the front wheel body, each on that body's first fixture only. Each body's
 * mass is then recomputed so the new density takes effect.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.components.TireComponent;

// ===========================================================
// Class Declaration
// ===========================================================
public class TireController extends BaseVehicleController {
	
	// ===========================================================
	// Private Constants
	// ===========================================================
	private static final String TAG = TireController.class.getSimpleName();

	// ===========================================================
	// Constructor
	// ===========================================================
	public TireController(Vehicle pVehicle) {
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
		
		TireComponent lTireComponent = mVehicleProperties.tireComponent;
		
		// Passes when either density is non-zero, so one wheel can still be given a zero density:
		// leftDensity 0 with rightDensity 2 passes this check and writes density 0 to the rear
		// wheel.
		if(lTireComponent != null && (lTireComponent.leftDensity != 0 || lTireComponent.rightDensity != 0)) {
			
			Fixture lFixture;
			
			// Setup Tire Properties for Rear Wheel
			if( mVehiclePhysics.bodyRearWheel != null ) {
				// Needs at least one fixture on the wheel body; any further fixtures keep their
				// own values.
				lFixture = mVehiclePhysics.bodyRearWheel.getFixtureList().get(0);
				lFixture.setDensity(lTireComponent.leftDensity);
				lFixture.setFriction(lTireComponent.leftFriction);
				lFixture.setRestitution(lTireComponent.leftRestitution);
				// Box2D does not update a body's mass from a changed fixture density until
				// resetMassData is called, so without this the new density would not affect the
				// wheel.
				mVehiclePhysics.bodyRearWheel.resetMassData();
			}
			
			// Setup Tire Properties for Front Wheel
			if( mVehiclePhysics.bodyFrontWheel != null ) {
				lFixture = mVehiclePhysics.bodyFrontWheel.getFixtureList().get(0);
				lFixture.setDensity(lTireComponent.rightDensity);
				lFixture.setFriction(lTireComponent.rightFriction);
				lFixture.setRestitution(lTireComponent.rightRestitution);
				mVehiclePhysics.bodyFrontWheel.resetMassData();
			}
		}
	}

}

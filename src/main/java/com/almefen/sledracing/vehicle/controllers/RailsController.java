/*
 * Applies the rails component in two stages. At resource creation it sets friction on every
 * fixture of the body named by targetBody. On each update it limits the hull's speed through
 * linear damping. Nothing happens without a rails component.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.components.RailsComponent;

import com.badlogic.gdx.utils.Array;

public class RailsController extends BaseVehicleController {

    private static final String TAG = "RailsController";

    public RailsController(Vehicle pVehicle){
        super(pVehicle);
    }

    @Override
    public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
        super.onCreateResources(pScreenManager, pGameWorld);

        RailsComponent lRailsComponent = mVehicleProperties.railsComponent;
        if (lRailsComponent != null) {

            Body lVehicleBody = null;
            // targetBody must be non-null, since equals is called on it. "VehicleBody" selects the
            // hull, "Rails" selects the rails body, and any other value leaves friction unchanged.
            if(lRailsComponent.targetBody.equals("VehicleBody")){
                lVehicleBody = mVehiclePhysics.bodyVehicleHull;
            } else if(lRailsComponent.targetBody.equals("Rails")){
                lVehicleBody = mVehiclePhysics.bodyRails;
            }

            if (lVehicleBody != null) {
                Array<Fixture> lFixtures = lVehicleBody.getFixtureList();
                int lNumFixtures = lFixtures.size;
                for (int i = 0; i < lNumFixtures; ++i) {
                    Fixture lFixture = lFixtures.get(i);
                    lFixture.setFriction(lRailsComponent.friction);
                }
            }
        }
    }

    @Override
    public void onUpdate(float pDelta) {

        RailsComponent lRailsComponent = mVehicleProperties.railsComponent;
        if (lRailsComponent != null) {

            // Damping always goes on the hull, whichever body targetBody named for friction.
            Body lVehicleBody = mVehiclePhysics.bodyVehicleHull;
            if (lVehicleBody != null) {

                // rail max speed

                float lTopSpeed = lRailsComponent.topSpeed;
                // Squared speed is tested against topSpeed: velocity (6, 8) gives 100, and with
                // topSpeed 64 the excess 36 sets damping to 10.8. A topSpeed of 0 or less always
                // resets damping to 0.
                if(lTopSpeed > 0 && lVehicleBody.getLinearVelocity().len2() > lTopSpeed){
                    float lDiff = lVehicleBody.getLinearVelocity().len2() - lTopSpeed;
                    float lNewDampingValue = lDiff * 0.3f;
                    lVehicleBody.setLinearDamping(lNewDampingValue);
                } else lVehicleBody.setLinearDamping(0.0f);
            }
        }
    }
}

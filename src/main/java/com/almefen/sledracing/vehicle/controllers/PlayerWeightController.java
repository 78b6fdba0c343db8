/*
 * Sets the player torso's weight once, at resource creation: every torso fixture gets the
 * player-weight component's density, then the body's mass is recomputed. With no component nothing
 * changes. With no torso it logs and keeps the fixtures' existing densities. The update step does
 * nothing, so a later density change takes effect only if onCreateResources runs again.
 */
package com.almefen.sledracing.vehicle.controllers;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.components.PlayerWeightComponent;

import com.badlogic.gdx.utils.Array;

public class PlayerWeightController extends BaseVehicleController {

    private static final String TAG = "PlayerWeightController";

    public PlayerWeightController(Vehicle pVehicle){
        super(pVehicle);
    }

    @Override
    public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
        super.onCreateResources(pScreenManager, pGameWorld);
        PlayerWeightComponent lPlayerWeightComponent = mVehicleProperties.playerWeightComponent;
        if (lPlayerWeightComponent != null) {

            Body lPlayerBody = mVehiclePhysics.bodyPlayerTorso;
            if (lPlayerBody == null) {
                Log.d(TAG, "No player body found.  Using default densities");
            } else {
                Array<Fixture> lFixtures = lPlayerBody.getFixtureList();
                int lNumFixtures = lFixtures.size;
                for (int i = 0; i < lNumFixtures; ++i) {
                    Fixture lFixture = lFixtures.get(i);
                    lFixture.setDensity(lPlayerWeightComponent.density);
                }
                // Box2D does not recompute mass after setDensity, so without this call the new
                // density would not change the body's mass.
                lPlayerBody.resetMassData();
            }
        }
    }

    @Override
    public void onUpdate(float pDelta) {

    }
}

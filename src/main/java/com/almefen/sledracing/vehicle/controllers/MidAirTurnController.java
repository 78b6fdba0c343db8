/*
 * Spins the hull with torque while a bottom button is held, scaled by the hull's mass and the
 * turn-power component. The update throws if the hull body is missing, and does nothing without a
 * turn component or input controller.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.components.TurnPowerComponent;

public class MidAirTurnController extends BaseVehicleController {

    public MidAirTurnController(Vehicle pVehicle){
        super(pVehicle);
    }

    @Override
    public void onUpdate(float pDelta) {

        Body lVehicleBody = mVehiclePhysics.bodyVehicleHull;
        if(lVehicleBody == null) throw new RuntimeException("Error, vehicle not loaded correctly!");

        TurnPowerComponent lTurnPowerComponent = mVehicleProperties.turnComponent;
        if(lTurnPowerComponent != null){
            if(mGameController != null){
                boolean lAccPressed = mGameController.buttonBottomLeftDown();
                boolean lRevPressed = mGameController.buttonBottomRightDown();
                // accelerate wins over reverse when both are held
                int lTurnDirection = 0;
                if(lRevPressed) lTurnDirection = 1;
                if(lAccPressed) lTurnDirection = -1;
                float lSpeed = 5;
                // Reduces to 2 × mass × turnPower: a hull of mass 10 with turnPower 1.5 gives 30,
                // then π × 30 ≈ 94.2 with its sign from the direction. With no button held the
                // applied torque is zero.
                float lTorque = lVehicleBody.getMass() * lSpeed / 2.5f * lTurnPowerComponent.turnPower;
                float lImpulse = MathUtils.PI * lTorque * lTurnDirection;
                lVehicleBody.applyTorque(lImpulse, true);
            }
        }

    }
}

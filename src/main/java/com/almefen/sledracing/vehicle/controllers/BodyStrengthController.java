/*
 * Lets the rider shift the main body while holding the bottom buttons: bottom-left pushes it
 * toward negative x, bottom-right toward positive x, each with an angular impulse of matching
 * sign. Nothing happens without a main body, a body-strength component or an input controller.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.components.BodyStrengthComponent;

public class BodyStrengthController extends BaseVehicleController {


    private static final String TAG = "BodyStrengthController";

    public BodyStrengthController(Vehicle pVehicle){
        super(pVehicle);
    }

    @Override
    public void onUpdate(float pDelta) {

        Body lPlayerBody = mVehiclePhysics.mainBody();

        if(lPlayerBody != null){

            BodyStrengthComponent lBodyStrengthComponent = mVehicleProperties.bodyStrengthComponent;
            if (lBodyStrengthComponent != null) {
                if(mGameController != null) {

                    float lForwardPush =  lBodyStrengthComponent.forwardPush;
                    float lRearwardPush =  lBodyStrengthComponent.rearwardPush;

                    boolean lLeanBackPressed = mGameController.buttonBottomLeftDown();
                    boolean lLeanForwardPressed = mGameController.buttonBottomRightDown();

                    if(lLeanBackPressed){
                        // With rearwardPush 100 this applies force (-100, 0) at the center of mass
                        // and an angular impulse of -0.75, since the spin is 0.0075 times the
                        // push.
                        lPlayerBody.applyForce(new Vector2(-lRearwardPush, 0.0f), lPlayerBody.getWorldCenter(), true);
                        lPlayerBody.applyAngularImpulse(-lRearwardPush * 0.0075f, true);
                    }

                    // This is not an else branch, so holding both buttons applies both pushes in
                    // the same step.
                    if(lLeanForwardPressed){
                        lPlayerBody.applyForce(new Vector2(lForwardPush, 0.0f), lPlayerBody.getWorldCenter(), true);
                        lPlayerBody.applyAngularImpulse(lForwardPush * 0.0075f, true);
                    }

                }
            }
        }

    }
}

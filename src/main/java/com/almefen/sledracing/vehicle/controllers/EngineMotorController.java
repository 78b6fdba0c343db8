/*
 * Drives the wheel motors and hull forces from the bottom buttons, using the engine component's
 * torque, pushes and top speed. Each update picks a motor torque and target speed per wheel. It
 * sets them only on motor joints that exist and whose axle the vehicle definition enables for
 * drive. It then pushes the hull and adjusts its linear damping. The hull body and the main body
 * must both exist, or the update throws.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.components.EngineComponent;

public class EngineMotorController extends BaseVehicleController {


    private static final String TAG = "EngineMotorController";

    public EngineMotorController(Vehicle pVehicle){
        super(pVehicle);
    }

    @Override
    public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
        super.onCreateResources(pScreenManager, pGameWorld);
        EngineComponent lEngineComponent = mVehicleProperties.engineComponent;
    }

    @Override
    public void onUpdate(float pDelta) {

        Body lVehicleBody = mVehiclePhysics.bodyVehicleHull;
        if (lVehicleBody == null) throw new RuntimeException("Error, no 'Vehiclebody' has been defined in the vehicle pObject file!");

        Body lPlayerBody = mVehiclePhysics.mainBody();
        if (lPlayerBody == null) throw new RuntimeException("Error, no 'MainBody' has been defined in the vehicle pObject file!");

        EngineComponent lEngineComponent = mVehicleProperties.engineComponent;
        if (lEngineComponent != null) {
            if (mGameController != null) {

                // An engine with zero torque and zero speed leaves the joints, forces and damping
                // as the previous step left them.
                if (lEngineComponent.torque != 0.0f || lEngineComponent.speed != 0.0f) {

                    // enable engine information
                    boolean lBottomLeft = mGameController.buttonBottomLeftDown();
                    boolean lBottomRight = mGameController.buttonBottomRightDown();

                    // rear wheel
                    float lTorqueRearWheel = 0.0f;
                    // With no button held the motor gets 1% of its torque, so torque 200 becomes
                    // 2; either button gives the full 200.
                    if (!lBottomLeft && !lBottomRight) {
                        // idle levels
                        lTorqueRearWheel = lEngineComponent.torque * 0.01f;
                    } else {
                        // running levels
                        lTorqueRearWheel = lEngineComponent.torque;
                    }

                    float lSpeedRearWheel = 0.0f;
                    // Bottom-left wins when both are held and gives a full target speed in the
                    // negative sense; bottom-right alone gives only a fifth of full speed in the
                    // positive sense.
                    if (lBottomLeft) {
                        lSpeedRearWheel = 1.0f;
                        lSpeedRearWheel = -lSpeedRearWheel;
                    }
                    else if (lBottomRight) {
                        lSpeedRearWheel = 0.2f;
                    }
                    // With topSpeed 10, bottom-left yields -10π ≈ -31.4 and bottom-right 2π ≈
                    // 6.28; with no button the target stays 0, so the low idle torque only holds
                    // the wheel toward zero spin.
                    lSpeedRearWheel *= MathUtils.PI * lEngineComponent.topSpeed; // scale to the wheel's spin velocity


                    if(mVehiclePhysics.jointRearMotor != null && mVehicleDefinition.rearWheelDrive) {
                        mVehiclePhysics.jointRearMotor.enableMotor(true);
                        mVehiclePhysics.jointRearMotor.setMaxMotorTorque(lTorqueRearWheel);
                        mVehiclePhysics.jointRearMotor.setMotorSpeed(lSpeedRearWheel);
                    }

                    // front wheel
                    float lTorqueFrontWheel = 0.0f;
                    if (!lBottomLeft && !lBottomRight) {
                        // idle levels
                        lTorqueFrontWheel = lEngineComponent.torque * 0.01f;
                    } else {
                        // running levels
                        lTorqueFrontWheel = lEngineComponent.torque;
                    }

                    float lSpeedFrontWheel = 0.0f;
                    // Unlike the rear wheel, the front wheel uses full speed in both directions,
                    // so topSpeed 10 gives ±31.4.
                    if (lBottomLeft) {
                        lSpeedFrontWheel = -1.0f;
                    } else if (lBottomRight) {
                        lSpeedFrontWheel = 1.0f;
                    }
                    lSpeedFrontWheel *= MathUtils.PI * lEngineComponent.topSpeed; // scale to the wheel's spin velocity


                    if(mVehiclePhysics.jointFrontMotor != null && mVehicleDefinition.frontWheelDrive) {
                        mVehiclePhysics.jointFrontMotor.enableMotor(true);
                        mVehiclePhysics.jointFrontMotor.setMaxMotorTorque(lTorqueFrontWheel);
                        mVehiclePhysics.jointFrontMotor.setMotorSpeed(lSpeedFrontWheel);
                    }

                    // apply linear forces
                    if (lVehicleBody != null) {
                        // Bottom-left pushes the hull along x by forwardPush, 5 by default, in
                        // every step it is held.
                        if(lBottomLeft){
                            float lForcePushX = lEngineComponent.forwardPush;
                            Vector2 lForcePush = new Vector2(lForcePushX,0);
                            lVehicleBody.applyForce(lForcePush, lVehicleBody.getWorldCenter(), true);
                        }

                        if(lBottomRight) {

                            float lForcePushX = lEngineComponent.rearwardPush;

                            // The rearward push is applied only while the hull's x velocity is
                            // positive, so it acts against motion toward +x and stops acting once
                            // the hull halts or moves toward -x.
                            if(lVehicleBody.getLinearVelocity().x > 0) {
                                Vector2 lForcePush = new Vector2(lForcePushX, 0);
                                lVehicleBody.applyForce(lForcePush, lVehicleBody.getWorldCenter(), true);
                            }

                        }

                        // top speed

                        float lTopSpeed = lEngineComponent.topSpeed;
                        // Squared speed is compared with topSpeed: velocity (4, 3) gives 25, and
                        // with topSpeed 20 the excess 5 sets damping to 1.5; at or below the limit
                        // damping returns to 0. RailsController also sets damping on this same
                        // hull in its update, so whichever update runs later in a step decides the
                        // value.
                        if(lTopSpeed > 0 && lVehicleBody.getLinearVelocity().len2() > lTopSpeed){
                            float lDiff = lVehicleBody.getLinearVelocity().len2() - lTopSpeed;
                            float lNewDampingValue = lDiff * 0.3f;
                            lVehicleBody.setLinearDamping(lNewDampingValue);
                        } else lVehicleBody.setLinearDamping(0.0f);

                    }
                }
            }
        }
    }
}

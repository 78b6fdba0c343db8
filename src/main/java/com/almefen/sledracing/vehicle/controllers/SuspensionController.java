/*
 * Drives each prismatic axle joint as a spring-damper. On every update the motor's max force is
 * the size of torqueCoefficient times translation plus speedCoefficient times joint speed, and its
 * target speed points back toward zero translation. Axle joints that are missing or not prismatic
 * are skipped.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.components.SuspensionComponent;

public class SuspensionController extends BaseVehicleController {

    public SuspensionController(Vehicle pVehicle){
        super(pVehicle);
    }

    @Override
    public void onUpdate(float pDelta) {
        SuspensionComponent lSuspensionComponent = mVehicleProperties.suspensionComponent;
        if(lSuspensionComponent != null){

            Joint lRearAxelJoint = mVehiclePhysics.jointRearAxel;
            Joint lFrontAxelJoint = mVehiclePhysics.jointFrontAxel;

            if(lRearAxelJoint != null && lRearAxelJoint instanceof PrismaticJoint) {
                PrismaticJoint lRAxel = (PrismaticJoint) lRearAxelJoint;
                float lPosition = lRAxel.getJointTranslation();
                float lVelocity = lRAxel.getJointSpeed();
                // With torqueCoefficient 50, translation 0.2, speedCoefficient 5 and joint speed
                // -1, this is 10 - 5 = 5, so the motor may push with force 5.
                float lTorque = (lSuspensionComponent.torqueCoefficient * lPosition) + (lSuspensionComponent.speedCoefficient * lVelocity);
                float lSpeed = lSuspensionComponent.speed;
                // The sign is dropped because the direction comes from the motor speed set below.
                lTorque = Math.abs(lTorque);
                lRAxel.setMaxMotorForce(lTorque);
                // Positive translation sets -speed, pulling the axle back; a translation of
                // exactly 0 or below sets +speed.
                lRAxel.setMotorSpeed(lPosition > 0.0f ? -lSpeed : lSpeed);
            }

            if(lFrontAxelJoint != null && lFrontAxelJoint instanceof PrismaticJoint) {
                PrismaticJoint lFAxel = (PrismaticJoint) lFrontAxelJoint;
                float lPosition = lFAxel.getJointTranslation();
                float lVelocity = lFAxel.getJointSpeed();
                float lTorque = (lSuspensionComponent.torqueCoefficient * lPosition) + (lSuspensionComponent.speedCoefficient * lVelocity);
                float lSpeed = lSuspensionComponent.speed;
                lTorque = Math.abs(lTorque);
                lFAxel.setMaxMotorForce(lTorque);
                lFAxel.setMotorSpeed(lPosition > 0.0f ? -lSpeed : lSpeed);
            }
        }
    }
}

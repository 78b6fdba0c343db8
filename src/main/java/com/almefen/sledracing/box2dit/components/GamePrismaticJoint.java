/*
 * Creates a Box2D prismatic joint, which lets body B slide along one axis relative to body A, from
 * an anchor given in pixels. Both GameBody ends must already hold their Box2D bodies, which
 * BasePhysicsObject ensures by loading every body before any joint; if either end is missing,
 * nothing is created. The joint's name and motor settings are logged once it exists.
 */
package com.almefen.sledracing.box2dit.components;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class GamePrismaticJoint extends GameJoint {

	//- ------------------------------------------------------------------------
	// Variables(Read from file)
	//- ------------------------------------------------------------------------

	public Vector2 localAnchorA;
	public Vector2 localAnchorB;
	public Vector2 localAxis;
	public boolean enableLimits;
	public boolean enableMotor;
	public float maxMotorTorque;
	public float motorSpeed;
	/**
	 * Not copied into the def; initialize derives the reference angle from the bodies' current
	 * angles.
	 */
	public float referenceAngle;
	/**
	 * Copied without scaling, so Box2D reads both limits as metres along the axis.
	 */
	public float lowerTranslationLimit;
	public float upperTranslationLimit;

	// Physics variables
	public PrismaticJoint prismaticJoint;
	public PrismaticJointDef prismaticJointDef;


	//- ----------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//- ----------------------------------------------------------------------------------------------------

	public GamePrismaticJoint(GameAbstractComponent pParent) {
		super(pParent);
		
	}


	//- ----------------------------------------------------------------------------------------------------
	// PUBLIC METHODS
	//- ----------------------------------------------------------------------------------------------------

	@Override
	public void onCreateResources(Context pContext, Engine pEngine, PhysicsWorld pPhysicsWorld) {

		// Make sure the connected bodies exist
		if(gameBodyA == null || gameBodyB == null) return;

		// Create joint definition
		prismaticJointDef = new PrismaticJointDef();
		prismaticJointDef.bodyA = gameBodyA.body;
		prismaticJointDef.bodyB = gameBodyB.body;
		
		// A missing axis becomes a zero vector so initialize still receives one, and the gap is
		// logged.
		if (localAxis == null) {
			Log.i("GamePrismaticJoint", "Prismatic joint local axis not defined");
			localAxis = new Vector2();
		}

		// Anchor is converted from pixels to the physics world (metres)
		prismaticJointDef.initialize(
				gameBodyA.body, 
				gameBodyB.body, 
				new Vector2((position.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), (position.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT)), 
				localAxis
				);

		prismaticJointDef.upperTranslation = upperTranslationLimit;
		prismaticJointDef.lowerTranslation = lowerTranslationLimit;
		prismaticJointDef.enableLimit = enableLimits;
		// The value read as maxMotorTorque goes in unchanged; for a prismatic joint Box2D reads it
		// as a force along the axis.
		prismaticJointDef.maxMotorForce = maxMotorTorque;
		// Box2D reads this as metres per second along the axis.
		prismaticJointDef.motorSpeed = motorSpeed;
		prismaticJointDef.enableMotor = enableMotor;

		// createJoint returns a general Joint; the cast holds because the def is a
		// PrismaticJointDef.
		prismaticJoint = (PrismaticJoint)pPhysicsWorld.createJoint(prismaticJointDef);

		Log.i("GamePrismaticJoint", "Prismatic joint created");
		Log.i("GamePrismaticJoint", "  Name : " + name);
		Log.i("GamePrismaticJoint", "  Motor Enabled : " + enableMotor);
		// Motor values are logged only when the motor is enabled.
		if(enableMotor) {
			Log.i("GamePrismaticJoint", "    Motor Max Torque : " + maxMotorTorque);
			Log.i("GamePrismaticJoint", "    Motor Speed : " + motorSpeed);
		}
		
		
	}


	@Override
	public void onCreateScene(Scene pScene) {

	}

}

/*
 * Creates a Box2D revolute joint, a hinge letting the two connected bodies rotate about a shared
 * point, from anchors given in pixels and angle limits given in degrees. Both GameBody ends must
 * already hold their Box2D bodies, which BasePhysicsObject ensures by loading every body before
 * any joint; if either end is missing, nothing is created.
 */
package com.almefen.sledracing.box2dit.components;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class GameRevoluteJoint extends GameJoint {

	//- ------------------------------------------------------------------------
	// Variables(Read from file)
	//- ------------------------------------------------------------------------

	public Vector2 localAnchorA;
	public Vector2 localAnchorB;
	public boolean enableLimits;
	public boolean enableMotor;
	public float maxMotorTorque;
	public float motorSpeed;
	public float referenceAngle;
	/**
	 * Both limits are in degrees and converted to radians when the def is built.
	 */
	public float lowerAngleLimit;
	public float upperAngleLimit;

	// Physics variables
	public RevoluteJoint revoluteJoint;
	public RevoluteJointDef revoluteJointDef;


	//- ----------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//- ----------------------------------------------------------------------------------------------------

	public GameRevoluteJoint(GameAbstractComponent pParent) {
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
		revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.bodyA = gameBodyA.body;
		revoluteJointDef.bodyB = gameBodyB.body;
		// initialize sets the bodies, both local anchors and the reference angle; all of these are
		// replaced below, so the unscaled position passed here does not reach the joint.
		revoluteJointDef.initialize(gameBodyA.body, gameBodyB.body, new Vector2((position.x), ( position.y)));

		// Scale local anchors from pixels to metres
		Vector2 lScaledAnchorA = new Vector2();
		// Each anchor is relative to its own body's origin; if the ratio is 32, an anchor of (64,
		// -32) px becomes (2, -1) m.
		lScaledAnchorA.x = localAnchorA.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		lScaledAnchorA.y = localAnchorA.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 lScaledAnchorB = new Vector2();
		lScaledAnchorB.x = localAnchorB.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		lScaledAnchorB.y = localAnchorB.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		
		// NB:  Copy the values into the def's vectors rather than replacing the references
		revoluteJointDef.localAnchorA.set(lScaledAnchorA);
		revoluteJointDef.localAnchorB.set(lScaledAnchorB);
		
		// Passed without conversion, so Box2D takes it as radians, while the two limits below are
		// converted from degrees.
		revoluteJointDef.referenceAngle = referenceAngle;
		revoluteJointDef.enableLimit = enableLimits;
		// For example, limits of 45 and -30 degrees become about 0.785 and -0.524 radians.
		revoluteJointDef.upperAngle = (float)Math.toRadians(upperAngleLimit);
		revoluteJointDef.lowerAngle = (float)Math.toRadians(lowerAngleLimit);
		revoluteJointDef.enableMotor = enableMotor;
		// Box2D reads the torque in newton-metres and the speed in radians per second, both passed
		// unchanged.
		revoluteJointDef.maxMotorTorque = maxMotorTorque;
		revoluteJointDef.motorSpeed = motorSpeed;

		// createJoint returns a general Joint; the cast holds because the def is a
		// RevoluteJointDef.
		revoluteJoint = (RevoluteJoint)pPhysicsWorld.createJoint(revoluteJointDef);

	}


	@Override
	public void onCreateScene(Scene pScene) {

	}

}

package com.almefen.sledracing.box2dit.components;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * Distance joint between gameBodyA and gameBodyB. It is skipped silently if either is unset.
 */
public class GameDistanceJoint extends GameJoint {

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
	public float lowerAngleLimit;
	public float upperAngleLimit;

	// Physics variables
	public DistanceJoint distanceJoint;
	public DistanceJointDef distanceJointDef;


	//- ----------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//- ----------------------------------------------------------------------------------------------------

	public GameDistanceJoint(GameAbstractComponent pParent) {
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
		distanceJointDef = new DistanceJointDef();
		// Both bodies must already have had onCreateResources, or their body fields are null.
		distanceJointDef.bodyA = gameBodyA.body;
		distanceJointDef.bodyB = gameBodyB.body;
		// Both anchors are the same unscaled point, so the rest length initialize computes is 0.
		// The local anchors it sets are replaced below, and the length is recomputed from them.
		distanceJointDef.initialize(gameBodyA.body, gameBodyB.body, new Vector2((position.x), (position.y)), new Vector2((position.x), (position.y)));

		// Scale local anchors from pixels to metres
		Vector2 lScaledAnchorA = new Vector2();
		// Pixels to metres. For example, 48 px becomes 1.5 m. localAnchorA and localAnchorB must
		// be non-null.
		lScaledAnchorA.x = localAnchorA.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		lScaledAnchorA.y = localAnchorA.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 lScaledAnchorB = new Vector2();
		lScaledAnchorB.x = localAnchorB.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		lScaledAnchorB.y = localAnchorB.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

		// NB:  Copy the values into the def's vectors rather than replacing the references
		distanceJointDef.localAnchorA.set(lScaledAnchorA);
		distanceJointDef.localAnchorB.set(lScaledAnchorB);
		distanceJointDef.length = gameBodyA.body.getWorldPoint(lScaledAnchorA).cpy().dst(gameBodyB.body.getWorldPoint(lScaledAnchorB));

		distanceJoint = (DistanceJoint)pPhysicsWorld.createJoint(distanceJointDef);

	}


	@Override
	public void onCreateScene(Scene pScene) {

	}

}

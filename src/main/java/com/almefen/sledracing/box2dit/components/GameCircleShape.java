/*
 * Builds one circular Box2D fixture on the body of its parent GameBody from values read in as
 * pixels. The parent calls this after creating its body and before resetMassData, so the fixture's
 * density counts toward the body's mass.
 */
package com.almefen.sledracing.box2dit.components;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.almefen.sledracing.box2dit.BasePhysicsObject;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class GameCircleShape extends GameFixtureShape {

	//- ----------------------------------------------------------------------------------------------------
	// VARIABLES
	//- ----------------------------------------------------------------------------------------------------

	public float radius;
	public CircleShape circleShape;


	//- ----------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//- ----------------------------------------------------------------------------------------------------

	public GameCircleShape(final GameAbstractComponent pParent) {
		super(pParent);
	}


	//- ----------------------------------------------------------------------------------------------------
	// PUBLIC METHODS
	//- ----------------------------------------------------------------------------------------------------

	@Override
	public void onInitialise(BasePhysicsObject pBasePhysicsObject) {

	}

	/**
	 * Throws unless the parent is a GameBody whose body has already been created.
	 */
	@Override
	public void onCreateResources(final Context pContext, final Engine pEngine, final PhysicsWorld pPhysicsWorld) {

		// Verify
		if(mParentPhysicsComponent == null || !(mParentPhysicsComponent instanceof GameBody)) throw new RuntimeException("Cannot create circle fixture.  Requires valid GameBody.");

		// The sensor flag is not copied here, so isSensor keeps its FixtureDef default.
		fixtureDef              = new FixtureDef();
		fixtureDef.density      = density;
		fixtureDef.friction     = friction;
		fixtureDef.restitution  = restitution;
		// A fixture collides with another only if each one's category bit is set in the other's
		// mask.
		fixtureDef.filter.categoryBits    = category;
		fixtureDef.filter.maskBits        = bitmask;

		// The shape is created when needed and released once the fixture has been created.
		if(circleShape == null) {
			circleShape = new CircleShape();
		}
		// If the ratio is 32, a 64 px radius becomes 2 m.
		circleShape.setRadius(radius / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		// The centre is relative to the body's origin, so this offsets the circle within the body
		// rather than placing it in the world.
		circleShape.setPosition(new Vector2(position.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, position.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));

		fixtureDef.shape = circleShape;
		// createFixture copies the shape into the new fixture, which is why the shape can be freed
		// straight after.
		fixture     = ((GameBody)mParentPhysicsComponent).body.createFixture(fixtureDef);
		circleShape.dispose();
		// Nulling the freed shape makes a later call build a fresh one rather than reuse a
		// disposed object.
		circleShape = null;
	}


	@Override
	public void onCreateScene(final Scene pScene)  {

	}

}

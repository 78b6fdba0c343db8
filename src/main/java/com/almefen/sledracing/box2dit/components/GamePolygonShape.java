/*
 * Builds one polygon Box2D fixture on its parent GameBody from vertices read in as pixels,
 * converting them to metres through getVerts. It runs during the parent's resource step, after the
 * body exists and before its mass is recalculated.
 */
package com.almefen.sledracing.box2dit.components;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.almefen.sledracing.box2dit.BasePhysicsObject;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class GamePolygonShape extends GameFixtureShape {

	//- ------------------------------------------------------------------------
	// Constants
	//- ------------------------------------------------------------------------

	private static final String TAG = "GamePolygonShape";


	//- ------------------------------------------------------------------------
	// Constructor
	//- ------------------------------------------------------------------------

	public GamePolygonShape(GameAbstractComponent pParent) {
		super(pParent);

	}


	//- ------------------------------------------------------------------------
	// Public methods
	//- ------------------------------------------------------------------------

	@Override
	public void onInitialise(BasePhysicsObject pBasePhysicsObject) {

	}

	/**
	 * Throws unless the parent is a GameBody whose body has already been created.
	 */
	@Override
	public void onCreateResources(final Context pContext, final Engine pEngine, final PhysicsWorld pPhysicsWorld) {

		// Verify
		if(mParentPhysicsComponent == null || !(mParentPhysicsComponent instanceof GameBody)) throw new RuntimeException("Cannot create polygon fixture.  Requires valid GameBody.");

		fixtureDef              = new FixtureDef();
		fixtureDef.density      = density;
		fixtureDef.friction     = friction;
		fixtureDef.restitution  = restitution;
		fixtureDef.filter.categoryBits    = category;
		fixtureDef.filter.maskBits        = bitmask;
		// Unlike the circle shape, the sensor flag is copied, so a sensor polygon reports contacts
		// without a collision response.
		fixtureDef.isSensor = sensor;

		PolygonShape lPolygonShape = new PolygonShape();
		// getVerts adds this shape's position to each vertex and divides by the ratio; Box2D needs
		// at least three vertices forming a convex outline.
		lPolygonShape.set(getVerts());
		fixtureDef.shape = lPolygonShape;
		fixture     = ((GameBody)mParentPhysicsComponent).body.createFixture(fixtureDef);
		// The fixture holds its own copy, so the native shape is freed here; being a local, a new
		// one is built on each call.
		lPolygonShape.dispose();
	}


	@Override
	public void onCreateScene(final Scene pScene)  {

	}

}

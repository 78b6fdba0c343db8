/*
 * Holds what the joint types extend from: the two GameBody ends, the collideConnected flag, and an
 * onInitialise that does nothing.
 */
package com.almefen.sledracing.box2dit.components;

import com.almefen.sledracing.box2dit.BasePhysicsObject;

public abstract class GameJoint extends GameAbstractComponent {


	//- ------------------------------------------------------------------------
	// Variables(Read from file)
	//- ------------------------------------------------------------------------

	public GameBody gameBodyA;
	/**
	 * Both ends must be set; if either is null, the shown subclasses skip creation and leave their
	 * joint field null.
	 */
	public GameBody gameBodyB;
	public boolean collideConnected;

	
	//- ----------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//- ----------------------------------------------------------------------------------------------------

	public GameJoint(GameAbstractComponent pParent) {
		super(pParent);
		
	}

	//- ----------------------------------------------------------------------------------------------------
	// PUBLIC METHODS
	//- ----------------------------------------------------------------------------------------------------

	@Override
	public void onInitialise(BasePhysicsObject pBasePhysicsObject) {
	}


}

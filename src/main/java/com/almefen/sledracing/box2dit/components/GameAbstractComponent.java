/*
 * Defines what each loadable physics piece shares: a name, a position and the component that
 * contains it, plus three lifecycle hooks. BasePhysicsObject calls onCreateResources on every
 * listed body and then every joint, and only later calls onCreateScene, so all physics objects
 * exist before anything is attached to a scene.
 */
package com.almefen.sledracing.box2dit.components;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.almefen.sledracing.box2dit.BasePhysicsObject;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public abstract class GameAbstractComponent {

    //- ----------------------------------------------------------------------------------------------------
    // VARIABLES
    //- ----------------------------------------------------------------------------------------------------

    public String name = null;
    /**
     * Starts at the origin; most subclasses read it as pixels and divide by the pixel-to-metre
     * ratio.
     */
    public Vector2 position;

    /**
     * The parent component that contains this object.
     */
	protected GameAbstractComponent mParentPhysicsComponent;
   

    //- ----------------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    //- ----------------------------------------------------------------------------------------------------
    
	public GameAbstractComponent(GameAbstractComponent pParent) {

        // Init
        mParentPhysicsComponent = pParent;

        position = new Vector2();
    }

        
    //- ----------------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    //- ----------------------------------------------------------------------------------------------------

    public abstract void onInitialise(BasePhysicsObject pBasePhysicsObject);
    /**
     * Fixture subclasses need the parent's body to exist by the time this runs.
     */
    public abstract void onCreateResources(final Context pContext, final Engine pEngine, final PhysicsWorld pPhysicsWorld);
    public abstract void onCreateScene(final Scene pScene);

}

package com.almefen.sledracing.box2dit.components;

import android.content.Context;

import com.almefen.sledracing.box2dit.BasePhysicsObject;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Component für jeden Vertex der Entity die in dieser Komponente definiert werden soll.
 * 
 */
public class GameVertex extends GameAbstractComponent
{
	/**
	 * Konstruktor
	 * 
	 * @param pParent
	 */
	public GameVertex(GameAbstractComponent pParent)
	{
		super(pParent);
	}

	/**
	 * Holds no data of its own and all lifecycle hooks are empty.
	 */
	@Override
	public void onInitialise(BasePhysicsObject pPhysicsObject)
	{
	}

	@Override
	public void onCreateResources(Context pContext, Engine pEngine,
			PhysicsWorld pPhysicsWorld)
	{
	}

	@Override
	public void onCreateScene(Scene pScene)
	{
	}

}

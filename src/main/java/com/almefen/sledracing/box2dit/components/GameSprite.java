package com.almefen.sledracing.box2dit.components;

import android.content.Context;

import com.almefen.sledracing.box2dit.BasePhysicsObject;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Component für eine GameSprite entity
 * 
 */
public class GameSprite extends GameAbstractComponent
{
	/** Name des Sprites, welches gezeichnet werden soll */
	public String spriteName;
	
	/** Name eines Spritesheets, wenn 'spriteName' darauf verweist */
	public String spriteSheetName;
	
	/** Name des Sprites, so wie es spaeter referenziert werden kann */
	public String name;
	
	/** Offset relativ zum Layer, in dem das Sprite gezeichnet werden soll */
	public float offsetX, offsetY;
	
	/** ID einer Location, wenn 'spriteName' darauf verweist */
	public String location;
	
	/**
	 * Per-axis scale factors. No default is set here, so both stay 0 unless assigned.
	 */
	public float scaleX, scaleY;
	
	
	/**
	 * Konstruktor
	 * 
	 * @param pParent
	 */
	public GameSprite(GameAbstractComponent pParent)
	{
		super(pParent);
	}
	

	/**
	 * All lifecycle hooks here are empty, so this component only carries the sprite fields above.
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

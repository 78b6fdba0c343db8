/*
 * Prop made of Box2D bodies and joints held in the base class lists. The constructor starts both
 * lists empty; onLoadResources stores the world, picks the texture library, runs the base load,
 * then creates every body in the world and tags it with PropParts.PROP before creating every
 * joint. onUpdate does nothing, and getTextureResource hands back the library chosen during
 * loading.
 */
package com.almefen.sledracing.level.props;

import android.content.Context;

import com.almefen.ruselibrary.IGameStateListener;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.sledracing.box2dit.BasePhysicsObject;
import com.almefen.sledracing.box2dit.components.GameBody;
import com.almefen.sledracing.box2dit.components.GameJoint;
import com.almefen.sledracing.physics.RacerContactListener;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class PropPhysicsObject extends BasePhysicsObject{
	//-----------------------------------------------------------------------------------------------------------------------
	// Enums
	//-----------------------------------------------------------------------------------------------------------------------

	public enum PropParts{
		/**
		 * The one value written as Box2D user data on each prop body.
		 */
		PROP
	}
	
	public enum VehicleParts{
		Head,
		Breakable,
		FWheel,
		RWheel
	}
	
	//-----------------------------------------------------------------------------------------------------------------------
	// Members
	//-----------------------------------------------------------------------------------------------------------------------
	protected IGameStateListener mGameStateListener;
	protected RacerContactListener mVehicleContactListener;

	protected TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;
	//-----------------------------------------------------------------------------------------------------------------------
	// Methods
	//-----------------------------------------------------------------------------------------------------------------------

	public void gameStateListener(IGameStateListener pNewListener){
		this.mGameStateListener = pNewListener;
	}
	
	//-----------------------------------------------------------------------------------------------------------------------

	public PropPhysicsObject(){
		super();

		// Fresh empty lists; onLoadResources only iterates them, so bodies and joints must be
		// added before it runs.
		this.mBodies = new ArrayList<GameBody>();
		this.mJoints = new ArrayList<GameJoint>();
	}

	//-----------------------------------------------------------------------------------------------------------------------

	
	public void onLoadResources(ScreenManager pScreenManager, PhysicsWorld pPhysicsWorld,TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary){
		this.mPhysicsWorld=pPhysicsWorld;
		
		// A null argument falls back to the library registered as "GameTextures".
		if (pTexturePackTextureRegionLibrary==null)
			this.mTexturePackTextureRegionLibrary = TextureManager.textureManager().gameTextureManager.getTextureLibrary("GameTextures");
		 else 
			this.mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
		
		
		super.onLoadResources(pScreenManager, pPhysicsWorld);
		
		final Engine lEngine = pScreenManager.engine();
		final Context lContext = pScreenManager.context();

		// Tested after the base load has already run with the same world; a null world stops
		// loading here before any body or joint is created.
		if (mPhysicsWorld == null)
			throw new RuntimeException("Cannot load vehicle pobject.  pPhysicsWorld is not instantiated ");


		GameBody lBody;
		int i;
		final int lBodyCount  = this.bodies().size();
		// Bodies are set up in list order, each getting the PROP tag right after its own
		// onCreateResources call.
		for ( i =0 ; i < lBodyCount; ++i){
			lBody = this.bodies().get(i);

			lBody.onCreateResources(lContext, lEngine, mPhysicsWorld);

			lBody.body.setUserData(PropParts.PROP);
		}


		final int lJointCount  = this.joints().size();

		// Joints come after all bodies, since a Box2D joint links bodies that must already exist
		// in the world.
		for ( i =0 ; i < lJointCount; ++i)
			this.joints().get(i).onCreateResources(lContext, lEngine, mPhysicsWorld);

	}

	

	
	//-----------------------------------------------------------------------------------------------------------------------
	@Override
	public void onUpdate(float pSecondsElapsed){
	}
	
	/**
	 * Null until onLoadResources has run.
	 */
	@Override
	public TexturePackTextureRegionLibrary getTextureResource(){
		return this.mTexturePackTextureRegionLibrary;
	}
	
}

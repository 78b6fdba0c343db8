/*
 * Turns a loaded Box2D rig into a sled. After the base load fills mJoints and mBodies,
 * onCreateResources sorts them by name into fields and two lists, tags each body with a part enum
 * as user data, and turns on the axle motors. A neck break happens in two steps: neckBreak only
 * raises a flag, and the next onUpdate destroys the breakable joints, widens the neck and avatar
 * joint limits to ±90 degrees, and notifies the game-state listener. mIsNeckBroke lets that
 * sequence run at most once per instance.
 */
package com.almefen.sledracing.vehicle;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.almefen.ruselibrary.IGameStateListener;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.box2dit.BasePhysicsObject;
import com.almefen.sledracing.box2dit.components.GameBody;
import com.almefen.sledracing.box2dit.components.GameJoint;
import com.almefen.sledracing.box2dit.components.GamePrismaticJoint;
import com.almefen.sledracing.box2dit.components.GameRevoluteJoint;
import com.almefen.sledracing.screenmanager.screens.GameWorld;

import java.util.ArrayList;

import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class VehiclePhysics extends BasePhysicsObject
{
	private static final String TAG = "VehiclePhysics";
	public GameJoint jointGameWeight;
	/**
	 * Filled with every joint named "Breakable", revolute or prismatic; each entry is destroyed
	 * and removed when the neck breaks.
	 */
	private ArrayList<Joint> mBreakableJoints = new ArrayList<Joint>();
	/**
	 * Filled with every joint named "BodyJ"; on a neck break the revolute ones get wider limits
	 * and every entry is removed from the list.
	 */
	private ArrayList<Joint> mAvatarJoints = new ArrayList<Joint>();
	public Body bodyRearWheel;
	public Body bodyVehicleHull;
    public Body bodyPlayerTorso;
    public Body bodyFrontWheel;
    public Body bodyFrontAxel;
    public Body bodyRails;
    public Body bodyRearAxel;
    
    public Joint jointRearAxel;
    public Joint jointFrontAxel;
    public Joint jointFrontTrailerAxel;
    public Joint jointRearTrailerAxel;
    public RevoluteJoint jointFrontMotor;
    public RevoluteJoint jointRearMotor;
    public RevoluteJoint jointTorso;
    public RevoluteJoint jointNeck;
    private IGameStateListener mGameStateListener;
    /**
     * Set by neckBreak and consumed by the next onUpdate; together with mIsNeckBroke it keeps the
     * break to a single run.
     */
    private boolean mBreakNeckOnUpdate = false;
    private boolean mIsNeckBroke = false;
    private Vehicle mParentVehicle;
    private TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;
	/**
	 * Stored as Box2D user data on each vehicle body in onCreateResources, so code holding only a
	 * Body can tell which part it is; bodies with no name or an unknown name get VehicleHull.
	 */
	public enum VehicleParts
	{
		Breakable,
		RWheel,
		FWheel,
		VehicleHull ,
		
	}
	/**
	 * Same user-data tagging for the rider: PlayerBody and MainBody get player, and HeadBody gets
	 * head.
	 */
	public enum PlayerParts
	{
		player,
		head
	}
	
	public void gameStateListener(IGameStateListener pNewListener){
		mGameStateListener = pNewListener;
	}
	
	public Vehicle parentVehicle(){
		return mParentVehicle;
	}
	
	/**
	 * Returns the live list rather than a copy, so joints added through it are destroyed on the
	 * next neck break.
	 */
	public ArrayList<Joint> breakableJoints(){
		return mBreakableJoints;
	}
	/**
	 * A list set after onCreateResources replaces the one holding the joints collected there, so
	 * those joints are no longer handled on a neck break.
	 */
	public void breakableJoints(ArrayList<Joint> pNewJoints){
		mBreakableJoints = pNewJoints;
	}
	public ArrayList<Joint> avatarJoints(){
		return mAvatarJoints;
	}
	public void avatarJoints(ArrayList<Joint> pNewJoints){
		mAvatarJoints = pNewJoints;
	}
	
	public VehiclePhysics(){}
	
	@Override
	public TexturePackTextureRegionLibrary getTextureResource(){
		return mTexturePackTextureRegionLibrary;
	}
	
	public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld, Vehicle pParentVehicle){
		mParentVehicle = pParentVehicle;
		// If textureResources() is a VehicleTextureResources, its onLoadContent must already have
		// run, or textureLibrary() throws.
		mTexturePackTextureRegionLibrary = pParentVehicle.textureResources().textureLibrary();
		mPhysicsWorld = pGameWorld.mPhysicsWorld;
		// The world must be assigned before the base load; the loops below read mJoints and
		// mBodies only after this call.
		super.onLoadResources(pScreenManager, mPhysicsWorld);
		
		 GameJoint lJoint;
		int lJointsCount = mJoints.size();
		// Joints are matched by type and name. Revolute joints can fill any field, while prismatic
		// ones fill only the axle fields and the two lists. Joints with a null name or another
		// type are skipped. A later joint with a single-slot name overwrites the earlier one,
		// whereas Breakable and BodyJ entries accumulate.
		for (int i = 0; i < lJointsCount; i++) {
			
		    lJoint = mJoints.get(i);
		    if((lJoint.name != null) && (lJoint instanceof GameRevoluteJoint)){
		    	 
			    if(lJoint.name.equals("FMotor"))
			    {
			    	jointFrontMotor = ((GameRevoluteJoint)lJoint).revoluteJoint;
			    }
			    else if(lJoint.name.equals("RMotor"))
			    {
			    	jointRearMotor = ((GameRevoluteJoint)lJoint).revoluteJoint;
			    }
			    else if(lJoint.name.equals("FAxel"))
			    {
			    	jointRearAxel = ((GameRevoluteJoint)lJoint).revoluteJoint;
			    }
			    else if(lJoint.name.equals("RAxel"))
			    {
			    	jointFrontAxel = ((GameRevoluteJoint)lJoint).revoluteJoint;
			    }
			    else if(lJoint.name.equals("FTAxel"))
			    {
			    	jointRearTrailerAxel = ((GameRevoluteJoint)lJoint).revoluteJoint;
			    }
			    else if(lJoint.name.equals("RTAxel"))
			    {
			    	jointFrontTrailerAxel = ((GameRevoluteJoint)lJoint).revoluteJoint;
			    }
			    else if(lJoint.name.equals("Breakable"))
			    {
			    	mBreakableJoints.add(((GameRevoluteJoint)lJoint).revoluteJoint);
			    }
			    else if(lJoint.name.equals("BodyJ"))
			    {
			    	mAvatarJoints.add(((GameRevoluteJoint)lJoint).revoluteJoint);
			    }
			    else if(lJoint.name.equals("NeckJ"))
			    {
			    	jointNeck = ((GameRevoluteJoint)lJoint).revoluteJoint;
			    }
		    }
		    else if((lJoint.name != null) && (lJoint instanceof GamePrismaticJoint)){
		    		    
			    if(lJoint.name.equals("FAxel"))
			    {
			    	jointFrontAxel = ((GamePrismaticJoint)lJoint).prismaticJoint;
			    }
			    else if(lJoint.name.equals("RAxel"))
			    {
			    	jointRearAxel = ((GamePrismaticJoint)lJoint).prismaticJoint;
			    }
			    else if(lJoint.name.equals("Breakable"))
			    {
			    	mBreakableJoints.add(((GamePrismaticJoint)lJoint).prismaticJoint);
			    }
			    else if(lJoint.name.equals("BodyJ"))
			    {
			    	mAvatarJoints.add(((GamePrismaticJoint)lJoint).prismaticJoint);
			    }
		    }
		    
		}
		
		GameBody lBody;		
		int lBodyCount = mBodies.size();
		
		// Every body gets a user-data tag. If both PlayerBody and MainBody exist, whichever comes
		// later in mBodies ends up in bodyPlayerTorso.
		for (int i = 0; i < lBodyCount; i++) {	
		    lBody = mBodies.get(i);
		    if((lBody.name != null) && (lBody.name.equals("FWheel")))
		    {
		    	
		    	bodyFrontWheel = lBody.body;
		    	lBody.body.setUserData(VehicleParts.FWheel);
		    }
		    else if((lBody.name != null) && (lBody.name.equals("RWheel")))
		    {
		    	bodyRearWheel = lBody.body;
		    	lBody.body.setUserData(VehicleParts.RWheel);
		    }
		    else if((lBody.name != null) && (lBody.name.equals("HeadBody")))
		    {
		    	lBody.body.setUserData(PlayerParts.head);
		    }
		    else if((lBody.name != null) && (lBody.name.equals("RAxel")))
		    {
		    	bodyRearAxel = lBody.body;
		    	lBody.body.setUserData(VehicleParts.VehicleHull);
	
		    }
		    else if((lBody.name != null) && (lBody.name.equals("FAxel")))
		    {
		    	bodyFrontAxel = lBody.body;
		    	lBody.body.setUserData(VehicleParts.VehicleHull);
	
		    }
		    else if((lBody.name != null) && (lBody.name.equals("PlayerBody")))
		    {
		    	bodyPlayerTorso = lBody.body;
		    	lBody.body.setUserData(PlayerParts.player);
		    }
		    else if((lBody.name != null) && (lBody.name.equals("VehicleBody")))
		    {
		    	bodyVehicleHull = lBody.body;
		    	lBody.body.setUserData(VehicleParts.VehicleHull );
		    	
		    }
		    else if((lBody.name != null) && (lBody.name.equals("Rails")))
		    {
		    	bodyRails = lBody.body;
		    	lBody.body.setUserData(VehicleParts.VehicleHull );
		    	
		    }
		    else if((lBody.name != null) && (lBody.name.equals("MainBody")))
		    {
		    	bodyPlayerTorso = lBody.body;
		    	lBody.body.setUserData(PlayerParts.player );
		    	
		    }
		    else
		    {
		    	lBody.body.setUserData(VehicleParts.VehicleHull );
		    }
		}
		
		// An axle joint may be revolute or prismatic, so its runtime type decides which
		// enableMotor to call. A missing axle is left alone, and motor speed and torque are not
		// set here.
		if(jointRearAxel != null && jointRearAxel instanceof RevoluteJoint){
			((RevoluteJoint)jointRearAxel).enableMotor(true);
		}
		else if(jointRearAxel != null && jointRearAxel instanceof PrismaticJoint){
			((PrismaticJoint)jointRearAxel).enableMotor(true);
		}
		
		if(jointFrontAxel != null && jointFrontAxel instanceof RevoluteJoint){
			((RevoluteJoint)jointFrontAxel).enableMotor(true);
		}
		else if(jointFrontAxel != null && jointFrontAxel instanceof PrismaticJoint){
			((PrismaticJoint)jointFrontAxel).enableMotor(true);
		}
	    
		Log.i(TAG, "Body Mass : " + mainBody().getMass());
	}
	
	@Override
	public void onUpdate(float pDelta){
		super.onUpdate(pDelta);
		
		// The joint work is deferred from neckBreak to this point. Box2D does not allow joints to
		// be destroyed while the world is stepping, for example inside contact callbacks, so
		// neckBreak can be called from there and only sets a flag. The flag is cleared before the
		// work runs, so a repeated request cannot start it again.
		if(mBreakNeckOnUpdate && !mIsNeckBroke){
			Log.i(TAG, "BreakNeckOnUpdate : true");
			mBreakNeckOnUpdate = false;
			
			if(jointNeck != null){
				// ±90 degrees is about ±1.571 radians, a half-turn of swing in total.
				jointNeck.setLimits((float)Math.toRadians(-90), (float)Math .toRadians(90));
			}
			
			
			int lCount;
			if(mBreakableJoints != null && mBreakableJoints.size() > 0 )
			{
				lCount = mBreakableJoints.size();
				// Walking backwards lets remove(i) shrink the list without shifting the entries
				// still to visit. Each joint is destroyed before its reference is dropped.
				for (int i = (lCount - 1); i >= 0; i--) {
					mPhysicsWorld.destroyJoint(mBreakableJoints.get(i));
					mBreakableJoints.remove(i);
					
				}
			}
			
			 
			if(mAvatarJoints != null && mAvatarJoints.size() > 0 )
			{
				lCount = mAvatarJoints.size();
				 RevoluteJoint lAvatarJoint = null;
				// Revolute avatar joints are loosened rather than destroyed, and every avatar joint
				// is then dropped from the list.
				for (int i = (lCount - 1); i >= 0; i--) {
					if(mAvatarJoints.get(i) instanceof RevoluteJoint){
						lAvatarJoint = (RevoluteJoint)mAvatarJoints.get(i);
						lAvatarJoint.setLimits((float)Math.toRadians(-90), (float)Math .toRadians(90));
					}
					mAvatarJoints.remove(i);
					
				}
			}
			
			// The listener, if one is set, hears of the break only after the joints have changed.
			if(mGameStateListener != null){
				mGameStateListener.playerNeckBreak();
			}
			
			// Stops both neckBreak and onUpdate from repeating the break.
			mIsNeckBroke = true;
		}
	}
	
	public void rollForward()
	{
	}
	
	public void rollBackwards()
	{
	}
	
	public void accelerate(float pForce, float pSpeed)
	{

	}
	
	public void reverse(float pForce, float pSpeed)
	{

	}
	
	/**
	 * Only requests the break: nothing in the physics world changes until the next onUpdate, and
	 * calls made after the break are ignored.
	 */
	public void neckBreak(){
		if(!mIsNeckBroke){
			mBreakNeckOnUpdate = true;
		}
	}
	
}

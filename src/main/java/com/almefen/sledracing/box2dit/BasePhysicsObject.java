package com.almefen.sledracing.box2dit;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.Body;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.box2dit.components.GameBody;
import com.almefen.sledracing.box2dit.components.GameJoint;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Base class for all object that contain physics elements.  This class
 * can be extended to provide any variable, functions etc that you require
 * for each physics object.
 */
public abstract class BasePhysicsObject {

	//- ------------------------------------------------------------------------
	// Variables
	//- ------------------------------------------------------------------------

	protected PhysicsWorld 				mPhysicsWorld;
	/**
	 * Body whose GameBody is named exactly "MainBody". It is set during GameBody.onCreateResources
	 * and stays null until then.
	 */
	protected Body 						mMainBody;
	protected ArrayList<GameBody> 		mBodies;
	
	/**
	 * Joints refer to entries of mBodies through gameBodyA and gameBodyB, so those bodies must be
	 * created before any joint.
	 */
	protected ArrayList<GameJoint> 		mJoints;

	
	//- ------------------------------------------------------------------------
	// Constructors
	//- ------------------------------------------------------------------------

	public BasePhysicsObject() {
		// Init
		mBodies = 		new ArrayList<GameBody>();
		mJoints = 		new ArrayList<GameJoint>();
	}
	
	
	//- ------------------------------------------------------------------------
	// REQUIRES BASE CLASS TO OVERRIDE THE METHODS BELOW
	//- ------------------------------------------------------------------------

	public abstract TexturePackTextureRegionLibrary getTextureResource();
	
		

	//- ------------------------------------------------------------------------
	// Accessors
	//- ------------------------------------------------------------------------

	public Body mainBody() {
		// Throws rather than returning null, so a vehicle file with no body named "MainBody" fails
		// at the first access.
		if(mMainBody == null) throw new RuntimeException("no 'MainBody' has been defined in the vehicle pObject file!");
		return mMainBody;
	}

	public void mainBody(Body pNewBody) {
		mMainBody = pNewBody;
	}
	
	
	
	public ArrayList<GameBody> bodies() {
		return mBodies;
	}

	public ArrayList<GameJoint> joints() {
		return mJoints;
	}


	//- ------------------------------------------------------------------------
	// Public methods
	//- ------------------------------------------------------------------------

	public void onLoadResources(ScreenManager pScreenManager, PhysicsWorld pPhysicsWorld) {

		mPhysicsWorld = pPhysicsWorld;
		Engine lEngine = pScreenManager.engine();
		Context lContext = pScreenManager.context();

		// Every body and joint needs the world. The field has already been assigned, so after this
		// throw it holds null.
		if(mPhysicsWorld == null) throw new RuntimeException("Cannot load vehicle pobject.  pPhysicsWorld is not instantiated ");

		
		// Load bodies
		int lBodyCount = bodies().size();
		// Bodies are created before joints because each joint reads the Box2D body of its two
		// GameBody entries. Swapping these loops would give the joint defs null bodies.
		for(int i = 0; i < lBodyCount; i++) {
			bodies().get(i).onCreateResources(lContext, lEngine, mPhysicsWorld);			
		}

		// Load joints
		int lJointCount = joints().size();
		for(int i = 0; i < lJointCount; i++) {
			joints().get(i).onCreateResources(lContext, lEngine, mPhysicsWorld);			
		}


	}

	public void onLoadScene(final Scene pScene) {

		// Load bodies
		int lBodyCount = bodies().size();
		// Only bodies with a sprite attach anything to the scene.
		for (int i = 0; i < lBodyCount; i++) {
			bodies().get(i).onCreateScene(pScene);
		}

		// Load joints
		int lJointCount = joints().size();
		for (int i = 0; i < lJointCount; i++) {
			joints().get(i).onCreateScene(pScene);
		}

	}

	/**
	 * Does nothing here. Subclasses override it for per-frame logic.
	 */
	public void onUpdate(float pSecondsElapsed) {

	}


	/**
	 * Move object to new location.  Pixel offsets should be passed (which converts to metres interally).
	 * Object will be moved in a relative manner.
	 */
	public void moveObject(final float pOffsetX, final float pOffsetY) {

		// Offsets are in pixels, and bodies move in metres at 32 pixels per metre. For example, a
		// 64 px offset moves a body 2 m. The body angle is kept.
		float lNewPositionX = 0.0f;
		float lNewPositionY = 0.0f;
		
		
		
		// Move bodies
		int lBodyCount = mBodies.size();
		for(int i = 0; i < lBodyCount; i++) {

			// Get handle to the body
			GameBody lBody = mBodies.get(i);

			// A body whose resources are not created yet is skipped, but joint positions below
			// still shift.
			if(lBody.body != null) {

				// Move body
				lNewPositionX = lBody.body.getPosition().x + (pOffsetX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				lNewPositionY = lBody.body.getPosition().y + (pOffsetY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				lBody.body.setTransform(lNewPositionX, lNewPositionY, lBody.body.getAngle());				

				// Link sprite
				if(lBody.mBodySprite != null) {

					// The sprite moves by the same pixel offset, so it matches the body before the
					// connector's next update.
					lBody.physicsConnector.setUpdatePosition(true);   
					lBody.mBodySprite.setPosition(lBody.mBodySprite.getX() + pOffsetX, lBody.mBodySprite.getY() + pOffsetY);
				}
			}
		}

		// Move joints
		int lJointCount = mJoints.size();
		// Joint positions stay in pixels, so the offset is added unscaled. They only matter to
		// joints whose resources are created after the move.
		for(int i = 0; i < lJointCount; i++) {

			// Get handle to the joint
			GameJoint lJoint = mJoints.get(i);

			// Move joint
			lJoint.position.x += pOffsetX;
			lJoint.position.y += pOffsetY;
		}

	}
	
	
	/**
	 * Move object by pixel offsets (which converts to metres interally) and
	 * set the sprite rotation to the given angle.
	 * Position is moved in a relative manner, the sprite rotation is set absolutely.
	 */
	public void moveObject(final float pOffsetX, final float pOffsetY, final float pAngle) {

		// Same move as the two-argument overload. pAngle is applied to sprites in degrees and to
		// each body in radians.
		float lNewPositionX = 0.0f;
		float lNewPositionY = 0.0f;
		
		
		
		// Move bodies
		int lBodyCount = mBodies.size();
		for(int i = 0; i < lBodyCount; i++) {

			// Get handle to the body
			GameBody lBody = mBodies.get(i);

			if(lBody.body != null) {

				// Move body
				lNewPositionX = lBody.body.getPosition().x + (pOffsetX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				lNewPositionY = lBody.body.getPosition().y + (pOffsetY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				lBody.body.setTransform(lNewPositionX, lNewPositionY, (float) Math.toRadians(pAngle));

				// Link sprite
				if(lBody.mBodySprite != null) {

					lBody.physicsConnector.setUpdatePosition(true);   
					lBody.physicsConnector.setUpdateRotation(true);

					lBody.mBodySprite.setPosition(lBody.mBodySprite.getX() + pOffsetX, lBody.mBodySprite.getY() + pOffsetY);
					// Absolute rotation in AndEngine degrees, not an offset.
					lBody.mBodySprite.setRotation(pAngle);
				}
			}
		}

		// Move joints
		int lJointCount = mJoints.size();
		for(int i = 0; i < lJointCount; i++) {

			// Get handle to the joint
			GameJoint lJoint = mJoints.get(i);

			// Move joint
			lJoint.position.x += pOffsetX;
			lJoint.position.y += pOffsetY;
		}

	}

}

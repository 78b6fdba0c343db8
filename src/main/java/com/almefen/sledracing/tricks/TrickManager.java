/*
 * Decides whether the vehicle counts as grounded from a list of Box2D contacts, and drives the
 * registered tricks from that state. bodyContacts is public, and this class only ever removes from
 * it. Each onUpdate first prunes contacts that no longer qualify, then updates the tricks, so they
 * see the pruned list. onCreateResources must supply the GameWorld before the first update, since
 * tricks award coins and show text through mGameWorld.
 */
package com.almefen.sledracing.tricks;

import com.badlogic.gdx.physics.box2d.Contact;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.level.Level;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.VehiclePhysics;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

public class TrickManager {
	/* ===========================================================
	 * Private/Protected Variables
	 * =========================================================== */
	public GameWorld mGameWorld;
	/**
	 * Filled once in the constructor with the airtime trick; nothing in this class adds or removes
	 * tricks afterwards.
	 */
	private ArrayList<Trick> mTricksCollection = new ArrayList<Trick>();
	private ArrayList<Contact> mTempContactsToUpdate;
	
	/* ===========================================================
	 * Accessors/Creators
	 * =========================================================== */
	/**
	 * Treats the vehicle as grounded while any tracked body contact remains.
	 * @return true if at least one contact is being tracked
	 */
	public boolean isVehicleOnGround() {
		return bodyContacts.size() > 0;
	}
	
	
	public ArrayList<Contact> bodyContacts;
	/* ===========================================================
	 * Object Lifecycle
	 * =========================================================== */
	public TrickManager() {
		bodyContacts = new ArrayList<Contact>();
		mTempContactsToUpdate = new ArrayList<Contact>();
		
		mTricksCollection.add(new TrickAirtime(this));
	}

	public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
		mGameWorld = pGameWorld;
	}

	public void onCreateScene(Scene pScreen, Scene pWorld) {
		
	}
	
	public void onUpdate(float pDelta) {
		// The scratch list is cleared and refilled each frame instead of allocating a new copy.
		mTempContactsToUpdate.clear();
		
		//copy the contacts so stale ones can be removed from bodyContacts while iterating
		int lNum = bodyContacts.size();
		for(int i = 0; i < lNum; i++) {
			mTempContactsToUpdate.add(bodyContacts.get(i));
		}
		
		lNum = mTempContactsToUpdate.size();
		for(int i = 0; i < lNum; i++) {
			// A contact stays only if both fixtures and bodies exist, both bodies carry user data,
			// each is the vehicle hull or level ground, and Box2D still reports it touching. Every
			// other case removes it.
			if( mTempContactsToUpdate.get(i).getFixtureA() == null || 
				mTempContactsToUpdate.get(i).getFixtureB() == null) {
				// remove drops only the first matching entry, so a contact listed twice needs two
				// pruning passes to disappear.
				bodyContacts.remove(mTempContactsToUpdate.get(i));
			} else {
				if( mTempContactsToUpdate.get(i).getFixtureA().getBody() == null|| 
						mTempContactsToUpdate.get(i).getFixtureB().getBody() == null) {
						bodyContacts.remove(mTempContactsToUpdate.get(i));
				} else {
					if( mTempContactsToUpdate.get(i).getFixtureA().getBody().getUserData() == null|| 
							mTempContactsToUpdate.get(i).getFixtureB().getBody().getUserData() == null) {
							bodyContacts.remove(mTempContactsToUpdate.get(i));
					} else {
						//Don't count this one if the user isn't part of the contact or level/ground
						if( mTempContactsToUpdate.get(i).getFixtureA().getBody().getUserData() ==  VehiclePhysics.VehicleParts.VehicleHull ||
							mTempContactsToUpdate.get(i).getFixtureA().getBody().getUserData() ==  Level.LevelParts.GROUND) {
							if( mTempContactsToUpdate.get(i).getFixtureB().getBody().getUserData() ==  VehiclePhysics.VehicleParts.VehicleHull ||
								mTempContactsToUpdate.get(i).getFixtureB().getBody().getUserData() ==  Level.LevelParts.GROUND) { 
							
								// The pair qualifies but Box2D no longer reports overlap, so it is
								// dropped even though its fixtures are still live.
								if(!mTempContactsToUpdate.get(i).isTouching()) {
									bodyContacts.remove(mTempContactsToUpdate.get(i));
								}
							} else {
								bodyContacts.remove(mTempContactsToUpdate.get(i));
							}
						} else {
							bodyContacts.remove(mTempContactsToUpdate.get(i));
						}	
					}
				}
			}
		}
		
		if(mTricksCollection == null || mTricksCollection.size() <= 0) {
			return;
		}
		
		int lCount = mTricksCollection.size();
		for(int i = 0; i < lCount; i++) {
			// Tricks run after pruning, so isVehicleOnGround reflects this frame's contacts.
			mTricksCollection.get(i).onUpdate(pDelta);
		}
	}
}

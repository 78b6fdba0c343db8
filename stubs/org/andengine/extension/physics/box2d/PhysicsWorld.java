/* Stand-in for AndEngine's Box2D extension PhysicsWorld: a thin wrapper handing on to a real gdx-box2d World
 * (whose class loads the native library itself), plus the PhysicsConnectors updated after each step; its contact
 * listener gets one Contact object per contact. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	/** The native contact a gdx Contact stands for (a protected field with no getter). */
	private static final Field CONTACT_ADDRESS;
	static {
		try {
			CONTACT_ADDRESS = Contact.class.getDeclaredField("addr");
			CONTACT_ADDRESS.setAccessible(true);
		} catch (final NoSuchFieldException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	protected final World mWorld;
	protected final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();
	protected int mVelocityIterations = 8;
	protected int mPositionIterations = 8;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	public void setVelocityIterations(final int pVelocityIterations) {
		mVelocityIterations = pVelocityIterations;
	}

	public void setPositionIterations(final int pPositionIterations) {
		mPositionIterations = pPositionIterations;
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	public boolean unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		return mPhysicsConnectors.remove(pPhysicsConnector);
	}

	/** Steps the world by pSecondsElapsed, then moves every connector's shape to its body (last registered first). */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
		for (int i = mPhysicsConnectors.size() - 1; i >= 0; i--) {
			mPhysicsConnectors.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for (int i = mPhysicsConnectors.size() - 1; i >= 0; i--) {
			mPhysicsConnectors.get(i).reset();
		}
	}

	public Body createBody(final BodyDef pDef) {
		return mWorld.createBody(pDef);
	}

	public Joint createJoint(final JointDef pDef) {
		return mWorld.createJoint(pDef);
	}

	public void destroyBody(final Body pBody) {
		mWorld.destroyBody(pBody);
	}

	public void destroyJoint(final Joint pJoint) {
		mWorld.destroyJoint(pJoint);
	}

	/**
	 * gdx hands every callback one reused Contact; the project keeps contacts in lists (ground and dirt
	 * contacts, removed on endContact), so the listener gets one Contact per native contact until it ends.
	 */
	public void setContactListener(final ContactListener pListener) {
		mWorld.setContactListener(pListener == null ? null : new ContactListener() {
			private final HashMap<Long, Contact> mContacts = new HashMap<Long, Contact>();

			private Contact own(final Contact pContact, final boolean pEnds) {
				try {
					final long lAddress = CONTACT_ADDRESS.getLong(pContact);
					Contact lContact = pEnds ? mContacts.remove(lAddress) : mContacts.get(lAddress);
					if (lContact == null) {
						lContact = new Contact(mWorld, lAddress) { };
						if (!pEnds) {
							mContacts.put(lAddress, lContact);
						}
					}
					return lContact;
				} catch (final IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void beginContact(final Contact pContact) { pListener.beginContact(own(pContact, false)); }
			@Override
			public void endContact(final Contact pContact) { pListener.endContact(own(pContact, true)); }
			@Override
			public void preSolve(final Contact pContact, final Manifold pOldManifold) { pListener.preSolve(own(pContact, false), pOldManifold); }
			@Override
			public void postSolve(final Contact pContact, final ContactImpulse pImpulse) { pListener.postSolve(own(pContact, false), pImpulse); }
		});
	}

	public void setContinuousPhysics(final boolean pEnabled) {
		mWorld.setContinuousPhysics(pEnabled);
	}
}

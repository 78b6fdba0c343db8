/*
 * Builds the shipped sled from its physics XML in a real Box2D world with gravity pointing down,
 * adds static level parts and steps world and sled together at 60 steps a second. A
 * RacerContactListener is given the sled and a TrickManager by reflection. The test expects ground
 * contact to show in the TrickManager, and a head contact to reach playerNeckBreak, which counts
 * into mCrashes.
 */
package com.almefen.sledracing.physics;

import static org.junit.Assert.*;

import android.content.Context;

import com.almefen.ruselibrary.IGameStateListener;
import com.almefen.sledracing.box2dit.components.GameBody;
import com.almefen.sledracing.box2dit.components.GameJoint;
import com.almefen.sledracing.level.Level.LevelParts;
import com.almefen.sledracing.tricks.TrickManager;
import com.almefen.sledracing.vehicle.VehiclePhysics;
import com.almefen.sledracing.vehicle.xml.VehiclePhysicsXMLLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.lang.reflect.Field;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped sled in a real Box2D world, with level parts made as Level makes them (category 1, mask 2|4|8). */
@RunWith(RobolectricTestRunner.class)
public class RacerContactListenerRulesTest {

	/**
	 * Gravity is (0, 10), so positive y points down and a smaller y is higher.
	 */
	private final PhysicsWorld mWorld = new PhysicsWorld(new Vector2(0, 10), false);
	/**
	 * Incremented by playerNeckBreak; exactly one is expected per head contact.
	 */
	private int mCrashes;

	/** A static box of half size pHalf px centred at (pX, pY) px. */
	private void levelPart(final LevelParts pPart, final float pX, final float pY, final float pHalfW, final float pHalfH) {
		final BodyDef lDef = new BodyDef();
		// Pixels become metres at 32 px per metre; for example 142 px becomes 4.4375 m.
		lDef.position.set(pX / 32, pY / 32);
		final Body lBody = mWorld.createBody(lDef);
		final FixtureDef lFixture = new FixtureDef();
		lFixture.shape = new PolygonShape();
		((PolygonShape) lFixture.shape).setAsBox(pHalfW / 32, pHalfH / 32);
		// Category 1 with mask 14 (2|4|8), as Level makes parts, so the part collides with sled
		// fixtures only if their category is 2, 4 or 8.
		lFixture.filter.categoryBits = 1;
		lFixture.filter.maskBits = 14;
		lBody.createFixture(lFixture).getBody().setUserData(pPart);
	}

	/**
	 * The world steps first, then the sled, each by 1/60 s, so the sled's update sees the
	 * positions from the step just taken.
	 */
	private void step(final VehiclePhysics pSled, final int pSteps) {
		for (int i = 0; i < pSteps; i++) {
			mWorld.onUpdate(1 / 60f);
			pSled.onUpdate(1 / 60f);
		}
	}

	/**
	 * getDeclaredField searches only the object's own class, so an inherited field would throw
	 * NoSuchFieldException.
	 */
	private static void set(final Object pObject, final String pField, final Object pValue) throws Exception {
		final Field lField = pObject.getClass().getDeclaredField(pField);
		lField.setAccessible(true);
		lField.set(pObject, pValue);
	}

	/**
	 * Dropped as the game drops it, the sled rests on its hull (on the ground, no crash); a level part touching the head is a
	 * crash, reported once. No sprites (no textures here); body tags and listener fields are set as VehiclePhysics and GameWorld do.
	 */
	@Test
	public void sledRestsOnItsHullAndAHeadContactIsACrash() throws Exception {
		final Context lContext = RuntimeEnvironment.getApplication();
		// The ground is 2560 by 64 px and centred at y 142, so its top is at 110 px, the bound
		// used in the upright check.
		levelPart(LevelParts.GROUND, 0, 142, 1280, 32);
		final VehiclePhysics lSled = new VehiclePhysicsXMLLoader().loadVehiclePhyiscsFromAsset(lContext, "objects/vehicles/sledPhysics.xml");
		Body lHead = null;
		for (final GameBody lBody : lSled.bodies()) {
			// Sprites are cleared before the bodies are made because no textures are loaded here.
			lBody.gameSprite = null;
			lBody.onCreateResources(lContext, null, mWorld);
			final boolean lIsHead = "HeadBody".equals(lBody.name);
			lHead = lIsHead ? lBody.body : lHead;
			// HeadBody is tagged as head, MainBody as player, and every other body as hull.
			lBody.body.setUserData(lIsHead ? VehiclePhysics.PlayerParts.head
					: "MainBody".equals(lBody.name) ? VehiclePhysics.PlayerParts.player : VehiclePhysics.VehicleParts.VehicleHull);
		}
		// Joints are made after all bodies, since each joint links bodies already in the world.
		for (final GameJoint lJoint : lSled.joints()) {
			lJoint.onCreateResources(lContext, null, mWorld);
		}
		lSled.moveObject(0, 60);
		lSled.gameStateListener(new IGameStateListener() {
			@Override public void playerNeckBreak() { mCrashes++; }
			@Override public void outOfTime() { }
		});
		// Both fields are set before the first step, because contacts are reported while
		// mWorld.onUpdate runs.
		final RacerContactListener lListener = new RacerContactListener();
		final TrickManager lTricks = new TrickManager();
		set(lListener, "mVehiclePhysics", lSled);
		set(lListener, "mTrickManager", lTricks);
		mWorld.setContactListener(lListener);

		// 600 steps is 10 simulated seconds; resting means a rider speed within 0.01.
		step(lSled, 600);
		final Body lRider = lSled.mainBody();
		assertTrue(lTricks.isVehicleOnGround());
		assertEquals(0, lRider.getLinearVelocity().len(), 0.01f);
		// A smaller y is higher, so head above rider means upright, and a rider y under 110 px
		// keeps it above the ground's top.
		assertTrue("upright, above the ground", lHead.getPosition().y < lRider.getPosition().y && lRider.getPosition().y * 32 < 110);
		assertEquals(0, mCrashes);

		// An 8 by 8 px wall centred on the head, so the next step overlaps it. Over 30 steps (half
		// a second) the count must reach 1 and not grow with each step.
		levelPart(LevelParts.WALL, lHead.getPosition().x * 32, lHead.getPosition().y * 32, 4, 4);
		step(lSled, 30);
		assertEquals(1, mCrashes);
	}
}

/*
 * Turns Box2D contacts between racer, vehicle and level bodies into game events, sorting them by
 * the user data on each fixture's body. beginContact and endContact keep lists of
 * vehicle-versus-ground contacts, which are also mirrored into the trick manager's bodyContacts.
 * onUpdate walks those lists each frame and spawns dirt and spark particles at the first contact
 * point whenever sliding speed times friction passes a threshold. Head-versus-level contacts break
 * the neck, and item contacts are passed to the game world and disabled in preSolve.
 * onCreateResources must run before any callback, since it fills every reference they use.
 */
package com.almefen.sledracing.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.almefen.ruselibrary.particles.ParticleSystem;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.level.Level;
import com.almefen.sledracing.level.LevelItem;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.tricks.TrickManager;
import com.almefen.sledracing.vehicle.VehiclePhysics;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * Contact listener for player parts vs level parts
 */
public class RacerContactListener
		implements ContactListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = "RacerContactListener";

	/**
	 * Compared against relative speed times combined friction. Above it, the contact emits dirt.
	 */
	private static final float THRESHOLD_DIRT = 0.075f;
	/**
	 * Used both as the spark threshold and as the scale factor on spark particle velocity.
	 */
	private static final float THRESHOLD_SPARK = 0.4f;

	// ===========================================================
	// Fields
	// ===========================================================

	private GameWorld mGameWorld;

	/**
	 * Adds jitter to particle velocities and spread.
	 */
	private Random mRandom;

	/**
	 * Its bodyContacts list is shared with this listener, which adds and removes ground contacts
	 * in it.
	 */
	private TrickManager mTrickManager;

	// ===========================================================
	// Particle systems
	// ===========================================================

	private ParticleSystem mDirtParticleSystem0;
	private ParticleSystem mDirtParticleSystem1;
	private ParticleSystem mDirtParticleSystemSmall;
	private ParticleSystem mSparkParticleSystem;

	// ===========================================================
	// Vehicle physics resources
	// ===========================================================

	private VehiclePhysics mVehiclePhysics;

	// ===========================================================
	// Dirt contact resources
	// ===========================================================

	private float mDirtTimer0;
	/**
	 * Milliseconds since each dirt system last spawned. Each timer is reset only when its own
	 * system emits.
	 */
	private float mDirtTimer1;
	private float mDirtTimerSmall;
	/**
	 * Contacts currently touching between vehicle and ground, added in beginContact and removed in
	 * endContact. The spark list below is kept in step with it.
	 */
	private ArrayList<Contact> mDirtContacts;
	private ArrayList<Contact> mSparkContacts;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RacerContactListener() {
		super();
		// The contact lists are created here, but callbacks still need onCreateResources for the
		// game world and trick manager.
		this.mRandom = new Random();
		this.mDirtContacts = new ArrayList<Contact>();
		this.mSparkContacts = new ArrayList<Contact>();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void onCreateResources(final ScreenManager pScreenManager, final GameWorld pGameWorld) {
		this.mGameWorld = pGameWorld;

		// The vehicle physics object is fetched once, so a vehicle swapped in later is not seen.
		this.mVehiclePhysics = pGameWorld.mVehicle.vehiclePhysicsObject();

		this.mDirtParticleSystem0 = this.mGameWorld.mDirtParticles0;
		this.mDirtParticleSystem1 = this.mGameWorld.mDirtParticles1;
		this.mDirtParticleSystemSmall = this.mGameWorld.mDirtParticlesSmall;
		this.mSparkParticleSystem = this.mGameWorld.mSparkParticles;

		this.mTrickManager = mGameWorld.mTrickManager;
	}

	public void onCreateScene(final Scene pScene) {

	}

	/**
	 * pDelta is taken as seconds and converted to milliseconds for the spawn timers.
	 */
	public void onUpdate(final float pDelta) {
		// Index of the manifold point used. The count check below then only requires at least one
		// point.
		final int n = 0;
		float speed = 0;

		float pointX = 0;
		float pointY = 0;

		// update particle timers
		this.mDirtTimerSmall += (pDelta * 1000);
		// Timers grow even with no contacts, so the first frame of ground contact can spawn from
		// every system at once.
		this.mDirtTimer0 += (pDelta * 1000);
		this.mDirtTimer1 += (pDelta * 1000);

		// ====================
		// DIRT
		// ====================

		int count = this.mDirtContacts.size();

		for (int i = 0; i < count; i++) {
			final Contact curContact = this.mDirtContacts.get(i);

			// A listed contact can have zero manifold points, and indexing getPoints() then would
			// read a point that isn't there.
			if (curContact
					.getWorldManifold().getNumberOfContactPoints() >= n + 1) {
				final Fixture a = curContact.getFixtureA();
				final Fixture b = curContact.getFixtureB();

				final Body bodyA = a.getBody();
				final Body bodyB = b.getBody();

				final WorldManifold manifold = curContact.getWorldManifold();

				final Vector2 contactPoint = manifold.getPoints()[n];

				final Vector2 v1 = bodyA
						.getLinearVelocityFromWorldPoint(contactPoint);
				final Vector2 v2 = bodyB
						.getLinearVelocityFromWorldPoint(contactPoint);

				// Adds both bodies' velocities, plus a jitter of -1 or 0, then converts to pixels
				// and damps by 0.22. For example, a sum of 3 with jitter -1 gives 2 × ratio ×
				// 0.22.
				final float velX = (v1.x
						+ v2.x + (this.mRandom.nextInt(2) - 1)) * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT * 0.22f;
				// Same as velX, with a further constant -20 offset before scaling.
				final float velY = (v1.y
						+ v2.y + (this.mRandom.nextInt(2) - 1) - 20) * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT * 0.22f;

				// sub changes v1 in place, so velX and velY must be computed before this line.
				speed = v1.sub(v2).len();
				// A zero friction counts as 1 here, so a frictionless fixture still throws dirt on
				// speed alone. For example, frictions 0 and 0.5 give 0.5.
				float friction = (a.getFriction() == 0) ? 1
						: a.getFriction();
				friction *= (b.getFriction() == 0) ? 1 : b
						.getFriction();

				// Example: speed 0.2 with friction 0.5 gives 0.1, which is above 0.075, so dirt
				// spawns.
				if ((speed * friction) > THRESHOLD_DIRT) {
					pointX = contactPoint.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
					pointY = contactPoint.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

					// The three systems emit at most every 182, 46 and 30 ms respectively.
					if (this.mDirtTimer0 > 182) {
						this.mDirtParticleSystem0.spawnParticle(
								pointX,
								pointY,
								this.mRandom.nextFloat() * velX * 2,
								(this.mRandom.nextFloat() + .5f) * velY * 1.5f);
						this.mDirtTimer0 = 0;
					}
					if (this.mDirtTimer1 > 46) {
						this.mDirtParticleSystem1.spawnParticle(
								pointX,
								pointY,
								this.mRandom.nextFloat() * velX * 2,
								(this.mRandom.nextFloat() + .5f) * velY * 1.5f);
						this.mDirtTimer1 = 0;
					}
					// The small-dirt vertical factor ranges over 0 to 1, where the others use 0.5
					// to 1.5.
					if (this.mDirtTimerSmall > 30) {
						this.mDirtParticleSystemSmall.spawnParticle(
								pointX,
								pointY,
								this.mRandom.nextFloat() * velX * 2,
								(this.mRandom.nextFloat() + 0) * velY * 1.5f);
						this.mDirtTimerSmall = 0;
					}
				}
			}
		}

		// ====================
		// SPARK
		// ====================

		count = this.mSparkContacts.size();

		for (int i = 0; i < count; i++) {
			final Contact curContact = this.mSparkContacts.get(i);

			if (curContact
					.getWorldManifold().getNumberOfContactPoints() >= n + 1) {
				final Fixture a = curContact.getFixtureA();
				final Fixture b = curContact.getFixtureB();

				final Body bodyA = a.getBody();
				final Body bodyB = b.getBody();

				final WorldManifold manifold = curContact.getWorldManifold();

				final Vector2 contactPoint = manifold.getPoints()[n];

				final Vector2 v1 = bodyA
						.getLinearVelocityFromWorldPoint(contactPoint);
				final Vector2 v2 = bodyB
						.getLinearVelocityFromWorldPoint(contactPoint);

				// The jitter nextInt(6)-3 falls in -3 to 2. Vertically, nextInt(10)-5 falls in -5
				// to 4, with a -25.5 offset.
				final float sparkX = (v1.x
						+ v2.x + (this.mRandom.nextInt(6) - 3)) * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT * THRESHOLD_SPARK;
				final float sparkY = (v1.y
						+ v2.y + (this.mRandom.nextInt(10) - 5) - 25.5f) * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT * THRESHOLD_SPARK;

				speed = v1.sub(v2).len();
				// Unlike dirt, raw frictions are multiplied, so a zero friction on either fixture
				// means no sparks.
				float friction = a.getFriction()
						* b.getFriction();

				if ((speed * friction) > THRESHOLD_SPARK) {
					pointX = contactPoint.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
					pointY = contactPoint.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

					// sparkX3 - pointX equals 5·sparkX, so f3 below is simply atan2(sparkY,
					// sparkX), the heading of the spark's velocity.
					float sparkX3 = pointX + 5f * sparkX;
					float sparkY3 = pointY + 5f * sparkY;

					float f3 = (float) Math
							.atan2(sparkY3 - pointY,
									sparkX3 - pointX);

					// The heading is passed in degrees, so each spark is rotated to match its
					// direction of travel.
					this.mSparkParticleSystem.spawnParticle(pointX, pointY, sparkX,
							sparkY, (float) Math.toDegrees(f3));

				}
			}
		}

	}

	// ===========================================================
	// Objects
	// ===========================================================

	@Override
	public void beginContact(final Contact pContact) {
		// player vs level collision/head vs body(no neck)
		if (pContact
				.getFixtureA().getBody().getUserData() == VehiclePhysics.PlayerParts.head
				|| pContact
						.getFixtureB().getBody().getUserData() == VehiclePhysics.PlayerParts.head) {
			// collided head
			if (pContact
					.getFixtureA().getBody().getUserData() instanceof Level.LevelParts
					|| pContact
							.getFixtureB().getBody().getUserData() instanceof Level.LevelParts) {

				// Fires for a head touching any level part. When the head is involved, the item
				// branches below are skipped.
				this.mVehiclePhysics.neckBreak();
			}
		}

		// player vs items
		else if (pContact
				.getFixtureB().getBody().getUserData() instanceof LevelItem) {
			// Fixture B is checked before A, so only one item is used per contact.
			final LevelItem item = (LevelItem) pContact.getFixtureB()
					.getBody().getUserData();

			this.mGameWorld.useItem(item);

		} else if (pContact
				.getFixtureA().getBody().getUserData() instanceof LevelItem) {
			this.mGameWorld.useItem((LevelItem) pContact.getFixtureA()
					.getBody().getUserData());
		}

		// vehicle contacts
		if (contactIsVehicleVsGround(pContact)) {
			// Added without a duplicate check, while the trick manager's list is guarded by
			// contains.
			this.mDirtContacts.add(pContact);

			if (!this.mTrickManager.bodyContacts.contains(pContact)) {
				this.mTrickManager.bodyContacts.add(pContact);
			}
		}

		// Same test as above, so the spark list always tracks the dirt list.
		if (contactIsVehicleVsGround(pContact)) {
			this.mSparkContacts.add(pContact);

		}

	}

	@Override
	public void endContact(final Contact pContact) {
		// vehicle contacts
		if (contactIsVehicleVsGround(pContact)) {
			// remove(Object) removes only the first matching entry.
			this.mDirtContacts.remove(pContact);

			if (this.mTrickManager.bodyContacts.contains(pContact)) {
				this.mTrickManager.bodyContacts.remove(pContact);
			}

		}

		if (contactIsVehicleVsGround(pContact)) {
			this.mSparkContacts.remove(pContact);
		}
	}

	/**
	 * Box2D re-enables contacts every step, so items must be disabled here each step for the
	 * vehicle to pass through them.
	 */
	@Override
	public void preSolve(final Contact pContact, final Manifold pOldManifold) {
		// Fuel is matched by identity against Level.ItemTypes.fuel. Any other LevelItem is
		// disabled by the second branch.
		if ((pContact
				.getFixtureA().getBody().getUserData() == Level.ItemTypes.fuel)
				|| (pContact
						.getFixtureB().getBody().getUserData() == Level.ItemTypes.fuel)) {
			pContact.setEnabled(false);
		} else if ((pContact.getFixtureA().getBody().getUserData() instanceof LevelItem)
				|| (pContact.getFixtureB().getBody().getUserData() instanceof LevelItem)) {
			pContact.setEnabled(false);
		}
	}

	@Override
	public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {

	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * 
	 * @param pContact
	 * @return For contact between vehicle parts and ground
	 */
	public boolean contactIsVehicleVsGround(final Contact pContact) {
		// The test is symmetric: either fixture may be the vehicle and the other the ground.
		final Fixture fixtureA = pContact.getFixtureA();
		final Fixture fixtureB = pContact.getFixtureB();

		return ((this.fixtureIsVehicleFrame(fixtureA) && this
				.fixtureIsGround(fixtureB)) || (this
				.fixtureIsVehicleFrame(fixtureB) && this
				.fixtureIsGround(fixtureA)));
	}

	/**
	 * 
	 * @param pFixture
	 * @return always false
	 */
	public boolean fixtureIsCharacter(final Fixture pFixture) {
		return false;
	}

	/**
	 * 
	 * @param pFixture
	 * @return Is the fixture a part of the vehicle
	 */
	public boolean fixtureIsVehicleFrame(final Fixture pFixture) {
		// True for any VehiclePhysics.VehicleParts user data. Null user data fails instanceof and
		// returns false.
		if (pFixture.getBody().getUserData() instanceof VehiclePhysics.VehicleParts) {
			final VehiclePhysics.VehicleParts type = (VehiclePhysics.VehicleParts) pFixture.getBody()
					.getUserData();

			if (type instanceof VehiclePhysics.VehicleParts) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * @param pFixture
	 * @return Is the fixture a part of the ground
	 */
	public boolean fixtureIsGround(final Fixture pFixture) {
		// Null user data fails instanceof, so bodies without user data never count as ground.
		return (pFixture.getBody().getUserData() instanceof Level.LevelParts);
	}
}

package com.almefen.sledracing.box2dit.components;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.almefen.sledracing.box2dit.BasePhysicsObject;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * A Box2D body and its optional sprite, built from loaded values. It owns the fixtures listed
 * below.
 */
public class GameBody extends GameAbstractComponent {

	//- ----------------------------------------------------------------------------------------------------
	// VARIABLES
	//- ----------------------------------------------------------------------------------------------------

	// Reference to the owning physics object.
	public BasePhysicsObject mBasePhysicsObject;

	// Variables (Read in from file)
	public long objectID;
	/**
	 * Hides the inherited name field. Code in this class, including the "MainBody" check, reads
	 * this one.
	 */
	public String name;
	public EditorBodyType type;
	/**
	 * Degrees. Converted to radians when the body is created.
	 */
	public float angle;
	public float angularDamping;
	public float angularVelocity;
	public float linearDamping;
	public float linearVelocityX;
	public float linearVelocityY;
	public boolean bullet;
	public boolean fixedRotation;

	public String spriteName;

	// Animation sprite
	public GameSprite gameSprite;
	/**
	 * Created only when gameSprite is set. Every use checks it for null.
	 */
	public Sprite mBodySprite;

	// Physics variables
	public PhysicsConnector physicsConnector;
	public BodyDef bodyDef;
	public Body body;

	// Fixtures and lines attached to this body
	public ArrayList<GameCircleShape> circleShapes;
	/**
	 * Typed as GameFixtureShape, so any fixture subclass can be listed here.
	 */
	public ArrayList<GameFixtureShape> polygons;
	public ArrayList<GameVertex> lines;


	//- ----------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//- ----------------------------------------------------------------------------------------------------

	public GameBody(GameAbstractComponent pParent) {
		super(pParent);

		// Init
		circleShapes    = new ArrayList<GameCircleShape>();
		polygons        = new ArrayList<GameFixtureShape>();
		lines    		= new ArrayList<GameVertex>();
	}


	//- ----------------------------------------------------------------------------------------------------
	// PUBLIC METHODS
	//- ----------------------------------------------------------------------------------------------------

	@Override
	public void onInitialise(BasePhysicsObject pBasePhysicsObject) {

		// Init vehicle reference
		mBasePhysicsObject = pBasePhysicsObject;


	}

	/**
	 * Needs type to be non-null, because switching on a null enum throws. Needs onInitialise first
	 * whenever gameSprite is set or the name is "MainBody", because both paths dereference
	 * mBasePhysicsObject.
	 */
	@Override
	public void onCreateResources(Context pContext, Engine pEngine, PhysicsWorld pPhysicsWorld) {

		// Create body
		bodyDef     = new BodyDef();
		bodyDef.position.set(this.position);
		bodyDef.angle = (float)Math.toRadians(angle);
		switch(type) {
		case Static:    bodyDef.type = BodyDef.BodyType.StaticBody; break;
		case Dynamic:   bodyDef.type = BodyDef.BodyType.DynamicBody; break;
		case Kinetic:   bodyDef.type = BodyDef.BodyType.KinematicBody; break;
		}

		body    = pPhysicsWorld.createBody(bodyDef);
		// Pixels to metres at 32 per metre. For example, (320, 64) px becomes (10, 2) m. The angle
		// from bodyDef is kept.
		body.setTransform(new Vector2((this.position.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), (this.position.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT)), body.getAngle());
		body.setLinearDamping(linearDamping);
		body.setLinearVelocity(new Vector2(linearVelocityX, linearVelocityY));
		body.setAngularDamping(angularDamping);
		body.setAngularVelocity(angularVelocity);
		body.setFixedRotation(fixedRotation);
		body.setBullet(bullet);

		// Create polygon fixtures for this body
		int lPolygonCount = polygons.size();
		// Fixtures attach to body, so they must be created after createBody.
		for(int i = 0; i < lPolygonCount; i++) {
			polygons.get(i).onCreateResources(pContext, pEngine, pPhysicsWorld);
		}

		// Create circle fixtures for this body
		int lCircleCount = circleShapes.size();
		for(int i = 0; i < lCircleCount; i++) {
			circleShapes.get(i).onCreateResources(pContext, pEngine, pPhysicsWorld);
		}

		// Mass is recomputed after every fixture is added, so each fixture's density counts.
		body.resetMassData();

		// Create sprite to follow the body
		if(gameSprite != null) {
			// The texture region is looked up by name in the owner's texture library.
			mBodySprite = new Sprite(gameSprite.offsetX, gameSprite.offsetY, mBasePhysicsObject.getTextureResource().get(gameSprite.spriteName), pEngine.getVertexBufferObjectManager());

			mBodySprite.setWidth(gameSprite.scaleX);
			mBodySprite.setHeight(gameSprite.scaleY);
			// scaleX and scaleY are the sprite size in pixels. The rotation centre sits at their
			// midpoint, so the sprite turns about its middle.
			mBodySprite.setRotationCenter(gameSprite.scaleX * 0.5f, gameSprite.scaleY * 0.5f);
			// The connector copies body position and rotation onto the sprite on each physics
			// update.
			physicsConnector = new PhysicsConnector(mBodySprite, body, true, true);
			pPhysicsWorld.registerPhysicsConnector(physicsConnector);


		}

		// Assign body to the vehicle
		if(name != null && name.equals("MainBody")) {
			// Exact, case-sensitive match. If several bodies use the name, the last one created
			// wins.
			mBasePhysicsObject.mainBody(body);
		}

	}

	@Override
	public void onCreateScene(Scene pScene) {

		// Add the body sprite to the scene
		if(mBodySprite != null) {
			// Bodies without a sprite add nothing to the scene.
			pScene.attachChild(mBodySprite);
		}

	}

	//-- -------------------------------------------------------------------------------------------------------------------
	/**
	 * Detach this body from the scene (remove from scene and physics world).
	 */
	public void detachFromScene(PhysicsWorld pPhysicsWorld) {

		// Remove the body sprite from the scene
		if(mBodySprite != null && mBodySprite.hasParent()) {

			mBodySprite.setVisible(false);

			// Remove body sprite from scene
			mBodySprite.detachSelf();
			
			// Remove any update handlers from sprite
			mBodySprite.clearUpdateHandlers();
		}
			
		// A body without a sprite, or whose sprite is not attached, is torn down too. The
		// connector is unregistered before the body is destroyed, and the body only once.
		if(physicsConnector != null) {
			pPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
		}
		
		// Remove the body from the physics world
		if(body != null) {
			pPhysicsWorld.destroyBody(body);
			body = null;
		}
		
	}


	//- ----------------------------------------------------------------------------------------------------
	// NESTED CLASSES
	//- ----------------------------------------------------------------------------------------------------

	public enum EditorBodyType {
		/**
		 * Kinetic maps to Box2D's KinematicBody.
		 */
		Static, Dynamic, Kinetic
	}

}

/*
 * Tag and attribute names, plus a format version, for an XML physics scene. The scene holds world
 * settings, sprites, bodies, fixtures (circle, polygon, line), vertex groups and joints. Value
 * prefixes group names by element kind: E for sprite, B for body, F for fixture, V for vertex and
 * J for joint. Names are matched as exact text, so renaming a value stops it matching documents
 * that use the old name.
 */
package com.almefen.ruselibrary.xml;

public interface PhysicsSceneXMLConstants {
	String ROOT_TAG = "World";
	/**
	 * The format version is an int, unlike the other entries, which are strings.
	 */
	int VERSION = 1;
	
	//logic things
	String WORLD_GRAVITY_TAG = "Gravity";
	String WORLD_ALLOWSLEEP_TAG = "AllowSleep";
	String WORLD_P2M = "PixelToMeter";
	
	String SPRITE_TAG = "ESprite";
	String SPRITE_SPRITE_NAME = "ESpriteName";
	String SPRITE_SPRITE_SHEET_NAME = "ESpriteSheetName";
	String SPRITE_SPRITE_SHEET_LOCATION = "ESpriteSheetLocation";
	String SPRITE_OFFSET_X = "ESpriteOffsetX";
	String SPRITE_OFFSET_Y = "ESpriteOffsetY";
	String SPRITE_SCALE_X = "ESpriteScaleX";
	String SPRITE_SCALE_Y = "ESpriteScaleY";
	
	String BODY_TAG = "BBody";
	/**
	 * The body identifier is stored under the name "BHash", not under a name containing "id".
	 */
	String BODY_OBJECT_ID = "BHash";
	String BODY_NAME_TAG = "BName";
	String BODY_POSITION = "BPosition";
	String BODY_ANGLE = "BAngle";
	String BODY_TYPE = "BType";
	String BODY_LINEAR_VELOCITY = "BLinearVelocity";
	String BODY_ANGULAR_VELOCITY = "BAngularVelocity";
	String BODY_LINEAR_DAMPING = "BLinearDamping";
	String BODY_ANGULAR_DAMPING = "BAngularDamping";
	String BODY_FIXED_ROTATION = "BFixedRotation";
	String BODY_BULLET = "BIsBullet";
	
	String FIXTURE_NAME = "FName";
	String FIXTURE_HASH = "FHash";
	String FIXTURE_FRICTION = "FFriction";
	String FIXTURE_DENSITY = "FDensity";
	String FIXTURE_RESTITUTION = "FRestitution";
	String FIXTURE_SENSOR = "FSensor";
	String FIXTURE_CATEGORY = "FCategory";
	String FIXTURE_BITMASK = "FMask";
	
	/**
	 * Each fixture shape has its own element tag, while the shared fixture fields above apply to
	 * all of them.
	 */
	String FIXTURE_CIRCLE_TAG = "FFixtureCircle";
	String FIXTURE_CIRCLE_RADIUS = "FRadius";
	String FIXTURE_CIRCLE_LOCALCENTER = "FlocalCenter";
	
	String FIXTURE_POLYGON_TAG = "FFixturePolygon";
	String FIXTURE_LINE_TAG = "FFixtureLine";
	
	String VERTEX_LINE_GROUP_TAG = "VLineGroup";
	String VERTEX_POLY_GROUP_TAG = "VPolyGroup";
	String VERTEX_POSITION = "VPosition";
	String VERTEX_TAG = "VVertex";
	
	/**
	 * There are six joint kind tags, but only revolute and prismatic get their own parameter names
	 * below.
	 */
	String JOINT_DISTANCE_TAG = "JDistance";
	String JOINT_PRISMATIC_TAG = "JPrismatic";
	String JOINT_REVOLUTE_TAG = "JRevolute";
	String JOINT_MOUSE_TAG = "JMouse";
	String JOINT_LINE_TAG = "JLine";
	String JOINT_GEAR_TAG = "JGear";
	String JOINT_NAME = "JName";
	
	/**
	 * These fields are common to every joint kind: whether the linked bodies collide, and
	 * references to its two bodies.
	 */
	String JOINT_COLLIDECONNECTED = "JCollideConnected";
	String JOINT_BODY_A_REF = "JBodyARef";
	String JOINT_BODY_B_REF = "JBodyBRef";
	
	String JOINT_OBJECT_POSITION_TAG = "JObjectPosition";
	
	/**
	 * These revolute settings cover the angle limits, reference angle, motor switch, speed and
	 * torque, and the anchors on both bodies.
	 */
	String JOINT_REVOLUTE_LOWER_ANGLE_LIMIT_TAG = "JRevLowerAngle";
	String JOINT_REVOLUTE_UPPER_ANGLE_LIMIT_TAG = "JRevUpperAngle";
	String JOINT_REVOLUTE_REFERENCEANGLE_TAG = "JRevReferenceAngle";
	String JOINT_REVOLUTE_ENABLE_LIMIT_TAG = "JRevEnableLimits";
	String JOINT_REVOLUTE_ENABLE_MOTOR_TAG = "JRevEnableMotor";
	String JOINT_REVOLUTE_MOTOR_SPEED_TAG = "JRevMotorSpeed";
	String JOINT_REVOLUTE_MAX_TORQUE_TAG = "JRevMaxTorque";
	String JOINT_REVOLUTE_LOCALANCHOR_A_TAG = "JRevLocalAnchorA";
	String JOINT_REVOLUTE_LOCALANCHOR_B_TAG = "JRevLocalAnchorB";
	/**
	 * Interface fields are implicitly final, so neither scale can be reassigned despite lacking
	 * the modifier.
	 */
	public static float PIXEL_TO_METER = 32.0f;
	/**
	 * This is computed once from PIXEL_TO_METER as 1/32 = 0.03125, so multiplying by both factors
	 * returns the original value.
	 */
	public static float METER_TO_PIXEL = 1.0f/PIXEL_TO_METER;
	
	/**
	 * The prismatic settings mirror the revolute ones, but with translation limits, a motor max
	 * force and a local axis on body A.
	 */
	String JOINT_PRISMATIC_LOWER_TRANSLATION_TAG = "JPrisLowerTranslation";
	String JOINT_PRISMATIC_UPPER_TRANSLATION_TAG = "JPrisUpperTranslation";
	String JOINT_PRISMATIC_REFERENCE_ANGLE_TAG = "JPrisReferenceAngle";
	String JOINT_PRISMATIC_ENABLE_LIMIT_TAG = "JPrisEnableLimits";
	String JOINT_PRISMATIC_ENABLE_MOTOR_TAG = "JPrisEnableMotor";
	String JOINT_PRISMATIC_MOTOR_SPEED_TAG = "JPrisMotorSpeed";
	String JOINT_PRISMATIC_MOTOR_MAX_FORCE_TAG = "JPrisMotorMaxForce";
	String JOINT_PRISMATIC_LOCALANCHOR_A_TAG = "JPrisLocalAnchorA";
	String JOINT_PRISMATIC_LOCALANCHOR_B_TAG = "JPrisLocalAnchorB";
	String JOINT_PRISMATIC_LOCALAXIS_A_TAG = "JPrisLocalAxisA";
	
}

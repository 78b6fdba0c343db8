/* Stand-in for AndEngine's Box2D extension PhysicsConstants: the default pixel-to-metre ratio. */
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	/** Pixels per Box2D metre. */
	float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}

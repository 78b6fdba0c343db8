/* Stand-in for AndEngine's Box2D extension PhysicsConnector: on each update it moves a shape to its body
 * (position times the pixel-to-metre ratio, less half the shape's size taken at construction; angle in degrees). */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector implements IUpdateHandler {
	protected final RectangularShape mShape;
	protected final Body mBody;
	protected final float mShapeHalfBaseWidth;
	protected final float mShapeHalfBaseHeight;
	protected final float mPixelToMeterRatio;
	protected boolean mUpdatePosition;
	protected boolean mUpdateRotation;

	public PhysicsConnector(final RectangularShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this(pShape, pBody, pUpdatePosition, pUpdateRotation, PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
	}

	public PhysicsConnector(final RectangularShape pShape, final Body pBody, final float pPixelToMeterRatio) {
		this(pShape, pBody, true, true, pPixelToMeterRatio);
	}

	/**
	 * Private here, while AndEngine's matching constructor is public. Callers can't pass both
	 * update flags and a custom ratio at once.
	 */
	private PhysicsConnector(final RectangularShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation, final float pPixelToMeterRatio) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
		mPixelToMeterRatio = pPixelToMeterRatio;
		mShapeHalfBaseWidth = pShape.getWidth() * 0.5f;
		mShapeHalfBaseHeight = pShape.getHeight() * 0.5f;
	}

	public void setUpdatePosition(final boolean pUpdatePosition) {
		mUpdatePosition = pUpdatePosition;
	}

	public void setUpdateRotation(final boolean pUpdateRotation) {
		mUpdateRotation = pUpdateRotation;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mUpdatePosition) {
			final Vector2 lPosition = mBody.getPosition();
			mShape.setPosition(lPosition.x * mPixelToMeterRatio - mShapeHalfBaseWidth, lPosition.y * mPixelToMeterRatio - mShapeHalfBaseHeight);
		}
		if (mUpdateRotation) {
			mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
		}
	}

	@Override
	public void reset() {
	}
}

/*
 * Stand-in for AndEngine's Entity (GLES2): scene-graph node with children, update handlers, position,
 * rotation and scale (each about its own centre) and visibility. Nothing is drawn.
 */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class Entity implements IEntity {
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1.0f;
	protected float mScaleY = 1.0f;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected boolean mVisible = true;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// Tree

	@Override public boolean hasParent() { return this.mParent != null; }
	@Override public IEntity getParent() { return this.mParent; }
	@Override public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	@Override public int getChildCount() { return this.mChildren.size(); }
	@Override public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	/** @throws IllegalStateException when the child is already attached somewhere. */
	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachSelf() {
		final IEntity lParent = this.mParent;
		if (lParent == null) {
			return false;
		}
		((Entity) lParent).mChildren.remove(this);
		this.mParent = null;
		return true;
	}

	// Update

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Runs the update handlers, then the children; both may change while they run. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Handlers run in registration order, over a snapshot taken before the first one runs;
		// AndEngine's own handler list runs them from the last registered to the first.
		for (final IUpdateHandler lHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			lHandler.onUpdate(pSecondsElapsed);
		}
		for (final IEntity lChild : this.mChildren.toArray(new IEntity[0])) {
			lChild.onUpdate(pSecondsElapsed);
		}
	}

	@Override public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	@Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	@Override public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }

	// Transform and appearance

	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override public float getRotation() { return this.mRotation; }
	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override public boolean isVisible() { return this.mVisible; }
	@Override public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	/** Colour and alpha only matter to drawing, so they are not kept. */
	@Override public void setAlpha(final float pAlpha) { }
	@Override public void setColor(final float pRed, final float pGreen, final float pBlue) { }

	// Coordinates (rotation in degrees, clockwise on the y-down screen)

	/** Local point -> parent: scale about the scale centre, rotate about the rotation centre, translate. */
	private void localToParent(final float[] pPoint) {
		float lX = this.mScaleCenterX + (pPoint[0] - this.mScaleCenterX) * this.mScaleX;
		float lY = this.mScaleCenterY + (pPoint[1] - this.mScaleCenterY) * this.mScaleY;
		final double lRad = Math.toRadians(this.mRotation);
		final float lCos = (float) Math.cos(lRad), lSin = (float) Math.sin(lRad);
		final float lDX = lX - this.mRotationCenterX, lDY = lY - this.mRotationCenterY;
		lX = this.mRotationCenterX + lDX * lCos - lDY * lSin;
		lY = this.mRotationCenterY + lDX * lSin + lDY * lCos;
		pPoint[0] = lX + this.mX;
		pPoint[1] = lY + this.mY;
	}

	/** The inverse of localToParent. */
	private void parentToLocal(final float[] pPoint) {
		final double lRad = Math.toRadians(this.mRotation);
		final float lCos = (float) Math.cos(lRad), lSin = (float) Math.sin(lRad);
		final float lDX = pPoint[0] - this.mX - this.mRotationCenterX, lDY = pPoint[1] - this.mY - this.mRotationCenterY;
		final float lX = this.mRotationCenterX + lDX * lCos + lDY * lSin;
		final float lY = this.mRotationCenterY - lDX * lSin + lDY * lCos;
		pPoint[0] = this.mScaleCenterX + (lX - this.mScaleCenterX) / this.mScaleX;
		pPoint[1] = this.mScaleCenterY + (lY - this.mScaleCenterY) / this.mScaleY;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Each call returns a new array, which the caller may keep. AndEngine's Entity instead
		// writes into one shared static array, which the next conversion overwrites.
		final float[] lPoint = { pX, pY };
		this.localToParent(lPoint);
		return (this.mParent != null) ? this.mParent.convertLocalToSceneCoordinates(lPoint[0], lPoint[1]) : lPoint;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// Again a fresh array on every call, unlike AndEngine, which reuses one shared static
		// array for scene-to-local results.
		final float[] lPoint = (this.mParent != null) ? this.mParent.convertSceneToLocalCoordinates(pX, pY) : new float[] { pX, pY };
		this.parentToLocal(lPoint);
		return lPoint;
	}
}

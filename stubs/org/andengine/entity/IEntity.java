/* Stand-in for AndEngine's IEntity (GLES2): a node of the scene graph; Entity is its only implementation. */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * This stub declares only part of AndEngine's IEntity, which also has members such as setZIndex,
 * sortChildren and detachChildren.
 */
public interface IEntity {
	public boolean hasParent();
	public IEntity getParent();
	public void setParent(final IEntity pEntity);
	public void attachChild(final IEntity pEntity) throws IllegalStateException;
	public boolean detachSelf();
	public int getChildCount();
	public IEntity getChildByIndex(final int pIndex);

	public void onUpdate(final float pSecondsElapsed);
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();

	public float getX();
	public float getY();
	public void setPosition(final float pX, final float pY);
	public float getRotation();
	public void setRotation(final float pRotation);
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY);
	public void setScale(final float pScale);
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);
	public boolean isVisible();
	public void setVisible(final boolean pVisible);
	public void setAlpha(final float pAlpha);
	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);
}

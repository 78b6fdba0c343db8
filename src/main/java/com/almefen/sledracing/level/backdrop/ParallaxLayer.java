package com.almefen.sledracing.level.backdrop;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.screenmanager.ScreenManager;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

/**
 * A row of images laid end to end that scrolls horizontally. An image that leaves on the left
 * wraps to the right end of the row.
 */
public class ParallaxLayer {
	public enum ImageAlignment {
		screen_top,
		screen_middle,
		screen_bottom
	}

	private static final float 			MOVEMENT_SPEED_DEFAULT = 20.0f;
	/**
	 * The first image starts this far left of x = 0.
	 */
	private static final float			START_OFFSCREEN_BUFFER = 500.0f;
	/**
	 * An image wraps only once its right edge is this far past the camera's left edge.
	 */
	private static final float			REMOVAL_OFFSCREEN_BUFFER = 1000.0f;

	private boolean						mBindWithCameraMovement;
	private int							mZOrder;
	private ImageAlignment				mLayerAlignment = ImageAlignment.screen_bottom;		// Bottom, middle, top of screen.
	private Camera						mCamera;
	private float 						mCamMovementX;
	private float 						mCamMovementLastX;

	private ArrayList<ParallaxImage> 	mParallaxImages = new ArrayList<ParallaxImage>();

	private float						mSpeedMultiplierValue = 1.0f;
	/**
	 * Zero means no automatic scrolling. A positive value moves images left by 20 × value per unit
	 * of pDelta.
	 */
	private float						mConstantMultiplierValue = 0;

	//==== Properties ====
	public boolean tieWithCamera() { return mBindWithCameraMovement; }
	public void tieWithCamera(boolean pNewValue) { mBindWithCameraMovement = pNewValue; }

	public int zOrder() { return mZOrder; }
	public void zOrder(int pNewZValue) { mZOrder = pNewZValue; }

	public float speedMultiplier() { return mSpeedMultiplierValue; }
	public void speedMultiplier(float pNewValue) { mSpeedMultiplierValue = pNewValue; }

	public float constantSpeedMultiplier() { return mConstantMultiplierValue; }
	public void constantSpeedMultiplier(float pNewValue) { mConstantMultiplierValue = pNewValue; }

	public void imageAlignment(ImageAlignment pNewAlignment) { mLayerAlignment = pNewAlignment; }

	//==== Public Methods ====
	public void onCreateResources(ScreenManager pScreenManager) {
		mCamera = pScreenManager.engine().getCamera();		
	}

	public void onCreateScene(Scene pScene) {
		int lCount = mParallaxImages.size();

		for (int i = 0; i < lCount; i++) {
			ParallaxImage lImage = mParallaxImages.get(i);

			// Skips sprites that already have a parent, so a second onCreateScene does not attach
			// them again.
			if ((lImage.sprite() != null) && (!lImage.sprite().hasParent())) {
				pScene.attachChild(lImage.sprite());
			}

			if ((lImage.spriteFiller() != null) && (!lImage.spriteFiller().hasParent())) {
				pScene.attachChild(lImage.spriteFiller());
			}

			// Correct Y positioning (if anchoring to screen bottom)
			float lPosY = 0;

			if (mLayerAlignment == ImageAlignment.screen_bottom) {
				// This is twice the camera height. The next onUpdate overwrites this Y value.
				float lSceneMaxHeight = ConstantsTable.CAMERA_HEIGHT / 0.5f;
				lPosY = lSceneMaxHeight - lImage.sprite().getHeight();
			}

			lImage.worldPositionY = lPosY;
		}
	}

	public void onUpdate(float pDelta) {
		// Calculate how much camera movement there was since the last update.
		mCamMovementX = 0;

		if (mCamera != null) {
			// mCamMovementLastX starts at 0. The first update therefore counts the camera's whole
			// X offset as movement.
			mCamMovementX = (mCamera.getXMin() - mCamMovementLastX);
			mCamMovementLastX = mCamera.getXMin();
		}

		// Do main position calculation as needed
		int lCount = mParallaxImages.size();
		for (int i = 0; i < lCount; i++) {
			ParallaxImage lImage = mParallaxImages.get(i);

			//=== Get the screen position as needed (based on our alignment properties) ===
			if (mCamera != null) { // Adjust position based on camera positioning
				if (mLayerAlignment == ImageAlignment.screen_bottom) {
					// Puts the image's bottom edge 450 below the camera's top edge.
					float lScreenSize = (mCamera.getYMin() + 450) - lImage.imageHeight;
					lImage.worldPositionY = lScreenSize;
				} else if (mLayerAlignment == ImageAlignment.screen_middle) {
					float lScreenSize = (mCamera.getYMin()  + 85);
					lImage.worldPositionY = lScreenSize;
				} else { // (top)
					lImage.worldPositionY = mCamera.getYMin();
				}
			} else { // Adjust position based on screen size.
				if (mLayerAlignment == ImageAlignment.screen_bottom) {						
					lImage.worldPositionY = ConstantsTable.CAMERA_HEIGHT - lImage.sprite().getHeight();
				}

				// NOTE: No extra code for screen align top or alignment center.
			}        	

			//=== Move the image as needed ===
			float lPlayerMovementFactor = mCamMovementX * mSpeedMultiplierValue * 0.10f;  // slow down scroll speed of layered images due to player movement.
			// The camera's movement is subtracted so that the image holds its screen position. The
			// player term then adds back a fraction of that movement.
			float lScrollPageX = (((pDelta * MOVEMENT_SPEED_DEFAULT) * mConstantMultiplierValue) - mCamMovementX) + lPlayerMovementFactor;

			lImage.worldPositionX = lImage.worldPositionX - lScrollPageX;

			//=== Is the image out of bounds? === 
			float lXLeftScreenEdge = 0;

			if (mCamera != null) {
				lXLeftScreenEdge = mCamera.getXMin();
			}

			// Shifting by the full row width keeps the images seamless. Only one wrap can happen
			// per update, and only to the left.
			if (lImage.worldPositionX + lImage.imageWidth < (lXLeftScreenEdge - REMOVAL_OFFSCREEN_BUFFER)) {
				lImage.worldPositionX = lImage.worldPositionX + lImage.imageOffsetX;
			}

			lImage.sprite().setPosition(lImage.worldPositionX, lImage.worldPositionY);
			// The filler is kept directly under the content sprite.
			lImage.spriteFiller().setPosition(lImage.worldPositionX, lImage.worldPositionY + lImage.sprite().getHeight());
		}
	}

	public void add(ParallaxImage pImage, boolean pMakeWide) {
		if (mParallaxImages == null) {
			mParallaxImages = new ArrayList<ParallaxImage>();
		}

		// A duplicate image is ignored, but the spacing below is still recomputed.
		if (!mParallaxImages.contains(pImage)) {

			// The clone is inserted before the original.
			if (pMakeWide) { // create a clone of our image and place it in the list.
				ParallaxImage lCloneImage = new ParallaxImage(pImage);
				mParallaxImages.add(lCloneImage);
			}

			mParallaxImages.add(pImage);
		}

		// Recalculate spacing of images since item added.
		float lCounterX = -START_OFFSCREEN_BUFFER;
		int lCount = mParallaxImages.size();
		// Assumes every image is as wide as the first. Images overlap by 1 unit. For four 800-wide
		// images: positions are -500, 299, 1098, 1897, and the wrap distance is 3196.
		float lTotalWidth = (mParallaxImages.get(0).imageWidth * lCount - lCount); // HACK: -lCount

		for (int i = 0; i < lCount; i++) {
			ParallaxImage lImage = mParallaxImages.get(i);
			// Every add resets all positions, so images added mid-scroll restart the row.
			lImage.worldPositionX = lCounterX;
			lImage.imageOffsetX = lTotalWidth;

			lCounterX += lImage.imageWidth - 1; // HACK: -1
		}
	}

	public void remove(ParallaxImage pImage) {
		if (mParallaxImages != null) {
			if (mParallaxImages.contains(pImage)) {
				mParallaxImages.remove(pImage);

				if (pImage.sprite() != null) {
					pImage.sprite().detachSelf();
				}

				if (pImage.spriteFiller() != null) {
					pImage.spriteFiller().detachSelf();
				}

				// Recalculate spacing of the remaining images since item removed.
				int lCount = mParallaxImages.size();

				if (lCount > 0) {
					float lCounterX = -START_OFFSCREEN_BUFFER;
					float lTotalWidth = (mParallaxImages.get(0).imageWidth * lCount - lCount); // HACK: -lCount

					for (int i = 0; i < lCount; i++) {
						ParallaxImage lImage = mParallaxImages.get(i);
						lImage.worldPositionX = lCounterX;
						lImage.imageOffsetX = lTotalWidth;

						lCounterX += lImage.imageWidth - 1; // HACK: -1
					}
				}
			}
		}
	}
}

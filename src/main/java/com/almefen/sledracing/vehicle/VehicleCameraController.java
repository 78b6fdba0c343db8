/*
 * Drives the follow camera from the vehicle's main body on each update. It offsets the camera by
 * fractions of its size, aims it at the body's centre in pixels, and picks a zoom that falls with
 * speed inside the definition's limits. The ending state swaps in the death zoom as the base.
 * onCreateResources must run after the vehicle has loaded its definition.
 */
package com.almefen.sledracing.vehicle;

import com.badlogic.gdx.physics.box2d.Body;
import com.almefen.ruselibrary.camera.FollowCamera;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.screenmanager.screens.GameWorld;

import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class VehicleCameraController {
	public enum CameraState {
		playing,
		ending,
	}
	
	private Vehicle mVehicle;
	private FollowCamera mCamera;
	private CameraState mCameraState;
	private VehicleDefinition mVehicleDefinition;
	
	public VehicleCameraController() {
		
	}
	
	public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
		this.mVehicle = pGameWorld.mVehicle;
		this.mVehicleDefinition = this.mVehicle.vehicleDefinition();
		this.mCamera = (FollowCamera)pScreenManager.engine().getCamera();
	}
	
	/**
	 * Speed is the length of the body's linear velocity and pulls the zoom target down. With a
	 * default of 1.0, a cameraZoomSpeedMul of 0.02 and a speed of 10, the target is 0.8; it is
	 * then held between cameraMaxZoom below and cameraMinZoom above.
	 */
	public void onUpdate(GameTime pGameTime) {
		// check the zoom level
		Body lVehicleBody = this.mVehicle.vehiclePhysicsObject().mainBody();
		float lVehicleSpeed = lVehicleBody.getLinearVelocity().len();
		
		float lVehiclePosX = lVehicleBody.getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float lVehiclePosY = lVehicleBody.getWorldCenter().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		
		float lScaledOffsetX = this.mCamera.getWidth() * this.mVehicleDefinition.cameraXPosition;
		float lScaledOffsetY = this.mCamera.getHeight() * this.mVehicleDefinition.cameraYPosition;
		
		// The offsets are fractions of the camera's width and height, and the y offset is negated
		// before it is applied.
		this.mCamera.offsetPosition(lScaledOffsetX, -lScaledOffsetY);
		
		// check that our position is not NaN
		if(!Float.isNaN(lVehiclePosX) && !Float.isNaN(lVehiclePosY)) {
			this.mCamera.targetPosition(lVehiclePosX, lVehiclePosY);
		}
		
		float lCamZoomTarget = this.mVehicleDefinition.cameraDefaultZoom;
		
		// mCameraState starts null, which counts as playing until setNewCameraState is called.
		if(this.mCameraState == CameraState.ending) {
			lCamZoomTarget = this.mVehicleDefinition.cameraDefaultZoomDeath;
		}
		
		lCamZoomTarget -= this.mVehicleDefinition.cameraZoomSpeedMul * lVehicleSpeed;

		// we've scrolled too far, so set the zoom to the min
		if(lCamZoomTarget > this.mVehicleDefinition.cameraMinZoom) {
			lCamZoomTarget = this.mVehicleDefinition.cameraMinZoom;
		}
		
		// if we're zoomed too far, then return to the max zoom
		if(lCamZoomTarget < this.mVehicleDefinition.cameraMaxZoom) {
			lCamZoomTarget = this.mVehicleDefinition.cameraMaxZoom;
		}
		
		// set our zoom level
		this.mCamera.targetZoom(lCamZoomTarget);
	}
	
	/**
	 * The switch has only a default branch, so every state is stored as given.
	 */
	public void setNewCameraState(CameraState pNewState) {
		switch(pNewState) {
		default:
			this.mCameraState = pNewState;
		}
	}
}

/*
 * Base for per-vehicle controllers that turn input and component values into physics changes. The
 * constructor only stores the vehicle. onCreateResources caches its physics, properties,
 * definition and the world's input controller. It must run before onUpdate, because subclass
 * updates dereference those cached fields, and subclasses that override it call it first.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.sledracing.input.GameInputController;
import com.almefen.sledracing.screenmanager.screens.GameWorld;
import com.almefen.sledracing.vehicle.Vehicle;
import com.almefen.sledracing.vehicle.VehicleDefinition;
import com.almefen.sledracing.vehicle.VehiclePhysics;
import com.almefen.sledracing.vehicle.VehicleProperties;

public abstract class BaseVehicleController {

    protected Vehicle mVehicle;

    protected VehiclePhysics mVehiclePhysics;
    protected VehicleProperties mVehicleProperties;
    protected GameInputController mGameController;
    protected VehicleDefinition mVehicleDefinition;

    public BaseVehicleController(Vehicle pVehicle){
        mVehicle = pVehicle;
    }

    public void onCreateResources(ScreenManager pScreenManager, GameWorld pGameWorld) {
        mVehiclePhysics = mVehicle.vehiclePhysicsObject();
        mVehicleProperties = mVehicle.vehicleProperties();
        mVehicleDefinition = mVehicle.vehicleDefinition();
        mGameController = pGameWorld.GameController();
    }

    public abstract void onUpdate(float pDelta);

}

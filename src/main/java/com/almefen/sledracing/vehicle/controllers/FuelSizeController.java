/*
 * Controller slot for the fuel tank that keeps the inherited resource setup; its update step does
 * nothing.
 */
package com.almefen.sledracing.vehicle.controllers;

import com.almefen.sledracing.vehicle.Vehicle;

public class FuelSizeController extends BaseVehicleController {

    public FuelSizeController(Vehicle pVehicle){
        super(pVehicle);
    }

    @Override
    public void onUpdate(float pDelta) {

    }
}

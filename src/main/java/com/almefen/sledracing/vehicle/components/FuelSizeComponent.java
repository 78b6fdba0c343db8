package com.almefen.sledracing.vehicle.components;

public class FuelSizeComponent extends BaseVehicleComponent{

    public final String name = "Fuel Tank";
    public String description = "Improved fuel consumption";
    /**
     * Fields left unset stay 0, so getPrice returns 0 unless cost is assigned.
     */
    public int cost;

    public float size; // amount of fuel
    public float fuelUsedMaxTorque; // rate of fuel used at max torque
    public float fuelUsedIdle; // rate of fuel used at idle

    @Override
    public String getItemName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getPrice() {
        return cost;
    }
}

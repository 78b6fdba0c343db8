/*
 * Holds one upgrade level's vehicle density with its shop name, description and price. The density
 * is 0.5 until something assigns it.
 */
package com.almefen.sledracing.vehicle.components;

public class VehicleWeightComponent extends BaseVehicleComponent{

    public final String name = "Arm Strength";
    public String description = "Can move yourself better on the vehicle.";
    public int cost;

    public float density; // density of the vehicle

    public VehicleWeightComponent(){
        density = 0.5f;
    }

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

/*
 * Holds one upgrade level's player-body density with its shop name, description and price.
 * PlayerWeightController writes this density onto every torso fixture at resource creation; it is
 * 0.5 until assigned.
 */
package com.almefen.sledracing.vehicle.components;

public class PlayerWeightComponent extends BaseVehicleComponent {

    public final String name = "Arm Strength";
    public String description = "Can move yourself better on the vehicle.";
    public int cost;

    public float density; // density of the player body fixtures

    public PlayerWeightComponent(){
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

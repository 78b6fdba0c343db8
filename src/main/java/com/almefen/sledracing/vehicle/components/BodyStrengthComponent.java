package com.almefen.sledracing.vehicle.components;

public class BodyStrengthComponent extends BaseVehicleComponent {

    public final String name = "Arm Strength";
    public String description = "Can move yourself better on the vehicle.";
    public int cost;

    public float forwardPush; // amount of force applied to the player body when the user leans forward
    /**
     * BodyStrengthController negates rearwardPush before applying it, so a positive value pushes
     * toward -x. Both values also become an angular impulse of 0.0075 times the value.
     */
    public float rearwardPush; // amount of force applied to the player body when the user leans rearward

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

package com.almefen.sledracing.vehicle.components;

public class TireComponent extends BaseVehicleComponent {

    public final String name = "Tires";
    public String description = "More grip and heavier tires";
    public int cost;

    /**
     * Box2D mixes friction as the square root of the product of both fixtures' values, so 0 on
     * either side removes grip.
     */
    public float leftFriction; // how 'sticky' the left tire is to other vehicles/paths
    /**
     * Box2D restitution of 0 gives no bounce and 1 keeps the full speed. Left and right are set
     * separately, so a tire pair can be uneven.
     */
    public float leftRestitution; // how 'bouncy' the left tire is to other vehicles/paths
    public float leftDensity; // how 'heavy' the left tire is to pull off the ground

    public float rightFriction; // how 'sticky' the right tire is to other vehicles/paths
    public float rightRestitution; // how 'bouncy' the right tire is to other vehicles/paths
    public float rightDensity; // how 'heavy' the right tire is to pull off the ground

    public TireComponent(){
        leftFriction = 0.5f;
        leftRestitution = 0.5f;
        leftDensity = 0.5f;
        rightFriction = 0.5f;
        rightRestitution = 0.5f;
        rightDensity = 0.5f;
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

package com.almefen.sledracing.vehicle.components;

public class RailsComponent extends BaseVehicleComponent {

    public final String name = "Rails";
    public String description = "Sharper, faster rails";
    public int cost;

    public float friction; // how 'sticky' the vehicle rails are to other vehicles/paths
    /**
     * Compared against the squared hull speed; 0 or less turns the damping off. Friction is
     * applied only when targetBody is "VehicleBody" or "Rails".
     */
    public float topSpeed; // max speed before the rails experience 'drag'

    public RailsComponent(){
        friction = 0.5f;
        cost = 0;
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

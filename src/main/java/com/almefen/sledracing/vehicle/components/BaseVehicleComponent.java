package com.almefen.sledracing.vehicle.components;

/**
 * Each instance holds the tuning values for one item, plus the name, description and cost shown
 * for it.
 */
public abstract class BaseVehicleComponent {
    public String targetBody; // defines what object in the vehicle this component affects

    public abstract String getItemName();

    public abstract String getDescription();

    public abstract int getPrice();
}

package com.almefen.sledracing.vehicle.components;

public class TurnPowerComponent extends BaseVehicleComponent {

    public final String name = "Mid-Air Control";
    public String description = "Faster in-air turning";
    public int cost;

    /**
     * Scales MidAirTurnController's torque linearly; 0 leaves the hull with no turning torque.
     */
    public float turnPower; // how hard the player can spin the sled in mid-air

    public int maxLevel; // the maximum level that this component can be upgraded to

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

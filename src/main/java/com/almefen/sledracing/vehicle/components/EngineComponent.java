package com.almefen.sledracing.vehicle.components;

public class EngineComponent extends BaseVehicleComponent {

    public final String name = "Engine";
    public String description = "Faster and stronger engine";
    public int cost; // price to buy this component

    public float fuelConsumption = 7.5f; // the amount of fuel used at full RPMs & torque
    public float fuelConsumptionIdle = 1.0f; // the amount of fuel used at idle RPMs & no torque
    /**
     * The hull gets forwardPush while bottom-left is held. rearwardPush is applied only while the
     * hull moves toward +x.
     */
    public float forwardPush = 5.0f; // linear force applied to the vehicle hull when driving
    public float rearwardPush = -5.0f; // linear force applied to the vehicle hull when braking
    /**
     * If torque and speed are both 0, EngineMotorController skips all motor and force handling.
     */
    public float torque; // max motor torque of the wheels
    public float speed; // rotational speed of the wheels
    /**
     * Wheel motor speed is scaled by PI * topSpeed. topSpeed is compared against the squared hull
     * speed, and 0 turns damping off.
     */
    public float topSpeed; // speed limit above which the vehicle hull gets damped

    public EngineComponent(){ }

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

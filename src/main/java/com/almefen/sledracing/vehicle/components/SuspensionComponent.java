package com.almefen.sledracing.vehicle.components;

public class SuspensionComponent extends BaseVehicleComponent {

    public final String name = "Suspension";
    public String description = "Less bouncy, more stable suspension";
    public int cost;

    /**
     * Only the magnitude is used. The sign is chosen each update so the motor pushes back toward
     * zero translation.
     */
    public float speed; // motor speed of the suspension spring
    /**
     * The max motor force is |torqueCoefficient * translation + speedCoefficient * jointSpeed|. If
     * both coefficients are 0, the motor has no force.
     */
    public float speedCoefficient; // force added per unit of joint speed in the suspension
    public float torqueCoefficient; // force added per unit of joint translation in the suspension
    public float weightWidthOffset; // crosswise offset of the main player vehicle weight
    public float weightHeightOffset; // vertical offset of the main player vehicle weight

    public float weightDensity;

    public SuspensionComponent(){
        weightHeightOffset = 75f;
        weightDensity = 1.0f;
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

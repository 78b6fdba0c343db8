/*
 * Static float helpers for interpolation, clamping, min/max and angle conversion and wrapping,
 * plus one shared Random seeded from System.nanoTime. Every method is a pure function of its
 * arguments, and RANDOM is the only state the class holds.
 */
package com.almefen.ruselibrary.util;

import java.util.Random;

public class MathHelper {
    public static final float E = 2.718282f;
    public static final float Log10E = 0.4342945f;
    public static final float Log2E = 1.442695f;
    public static final float Pi = 3.141593f;

    public static final float PiOver2 = 1.570796f;
    public static final float PiOver4 = 0.7853982f;
    public static final float TwoPi = 6.283185f;

    public static Random RANDOM =  new Random(System.nanoTime());

    /**
     * Returns value2 at amount 0 and value3 at amount 1, while value1 and value4 only bend the
     * curve between them. For example, values 0,1,2,3 at amount 0.5 give 0.5*(2 + 1 + 0*0.25 +
     * 0*0.125) = 1.5.
     */
    public static float CatmullRom(float value1, float value2, float value3, float value4, float amount){
        float squared = amount*amount;
        float cubed = amount*squared;
        return 0.5f* (
                2.0f*value2 + (-value1+value3)*amount + (2.0f*value1-5.0f*value2+4.0f*value3-value4)*squared
                + (-value1+3.0f*value2-3.0f*value3+value4)*cubed
        );
    }
    /**
     * The max test runs first, so when min > max the result is min: Clamp(5, 3, 1) becomes 1, then
     * 3.
     */
    public static float Clamp(float value, float min, float max){
        if(value>max) value=max;
        return value<min? min:value;
    }
    public static float Distance(float value1, float value2){
        return Math.abs(value1-value2);
    }
    /**
     * The four cubic basis weights make the result value1 at amount 0 and value2 at amount 1, with
     * the tangents setting the slope at each end. Amount is not clamped.
     */
    public static float Hermite(float value1, float tangent1, float value2, float tangent2, float amount){
        float u = amount, squared = amount*amount, cubed = amount * squared;
        float part1 = (2.0f*cubed)-(3.0f*squared)+1.0f;
        float part2 = -(2.0f*cubed)+(3.0f*squared);
        float part3 = cubed - (2.0f*squared)+u;
        float part4 = cubed - squared;

        return value1*part1+value2*part2+tangent1*part3+tangent2*part4;
    }
    /**
     * Amount is not clamped, so values outside 0..1 extrapolate: Lerp(10, 20, 2) gives 30.
     */
    public static float Lerp(float value1, float value2, float amount){
        return value1+(value2-value1)*amount;
    }
    public static float Max(float value1, float value2){
        return Math.max(value1, value2);
    }
    public static float Min(float value1, float value2){
        return Math.min(value1, value2);
    }
    public static float ToDegrees(float radians){
        return radians * 57.29578f;
    }
    public static float ToRadians(float degrees){
        return degrees * 0.01745329f;
    }
    public static float WrapAngle(float angle){
        // remainder is taken against 2*PI as a double, then brought into (-Pi, Pi]
        angle = (float) Math.IEEEremainder(angle, 6.2831854820251465);
        // IEEEremainder can land on -Pi itself, so that value is moved up by TwoPi; the range
        // becomes (-Pi, Pi], for example -Pi maps to about Pi.
        if (angle <= -Pi) {
            angle += TwoPi;
        } else {
            if (angle > Pi) {
                angle -= TwoPi;
            }
        }
        return angle;
    }
}

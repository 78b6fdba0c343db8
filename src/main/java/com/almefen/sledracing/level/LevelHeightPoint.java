/*
 * A mutable point record with a fixed index set at construction, plus public position, angle,
 * length and flag fields that start at zero or false.
 */
package com.almefen.sledracing.level;

public class LevelHeightPoint
{
    // ===========================================================
    // Final Variables
    // ===========================================================
    public final int index;
    
    // ===========================================================
    // Variables
    // ===========================================================
    public boolean ready = false;
    
    public float x = 0;
    public float y = 0;
    
    public float angle;
    
    public float length;
    
    public boolean heightGend;
    
    public boolean isLong;
    
    // ===========================================================
    // Constructors
    // ===========================================================
    public LevelHeightPoint(int pIndex)
    {
        // The index is final, so a point keeps it for its whole life.
        this.index = pIndex;
    }
}

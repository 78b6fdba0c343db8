/*
 * Turns a single touch into four quadrant button flags each frame. onUpdate clears all flags. It
 * then splits the screen into left and right halves at half the camera width, and into top and
 * bottom bands at 60% of the camera height. At most one flag ends up set, and the getters report
 * that frame's result until the next onUpdate.
 */
package com.almefen.sledracing.input;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.time.GameTime;

public class GameInputController
{
    
    // ===========================================================
    // Fields
    // ===========================================================
    
    private boolean buttonTopLeft;
    private boolean buttonTopRight;
    private boolean buttonBottomLeft;
    private boolean buttonBottomRight;
    
    // ===========================================================
    // Getters
    // ===========================================================
    public boolean buttonTopLeftDown()
    {
        return this.buttonTopLeft;
    }
    
    public boolean buttonTopRightDown()
    {
        return this.buttonTopRight;
    }
    
    public boolean buttonBottomLeftDown()
    {
        return this.buttonBottomLeft;
    }
    
    public boolean buttonBottomRightDown()
    {
        return this.buttonBottomRight;
    }
    
    
    
    // ===========================================================
    // Constructors
    // ===========================================================

    public GameInputController()
    {
        
    }
    
    // ===========================================================
    // Update
    // ===========================================================
    public void onUpdate(InputState pInputState, GameTime pGameTime)
    {
        // Flags are cleared first so a button reads as held only on frames where the touch is
        // still inside its region; with no touch all four stay false.
        this.buttonTopLeft = false;
        this.buttonBottomLeft = false;
        this.buttonTopRight = false;
        this.buttonBottomRight = false;
        
        // For an 800 by 480 camera, a touch at (300, 400) has x below 400 and y at or above 288,
        // so only buttonBottomLeft is set.
        if (pInputState.isTouching() && pInputState.screenPosition().x < ConstantsTable.CAMERA_WIDTH * 0.5f)
        {
            // left region
            
            if (pInputState.isTouching() && pInputState.screenPosition().y < ConstantsTable.CAMERA_HEIGHT * 0.6f)
            {
                // top left
                this.buttonTopLeft = true;
            }
            
            if (pInputState.isTouching() && pInputState.screenPosition().y >= ConstantsTable.CAMERA_HEIGHT * 0.6f)
            {
                //bottom left
                this.buttonBottomLeft = true;
            }
        }
        
        // The strict greater-than here and the strict less-than in the left test mean a touch
        // exactly on the vertical midline sets no flag.
        if (pInputState.isTouching() && pInputState.screenPosition().x > ConstantsTable.CAMERA_WIDTH * 0.5f)
        {
            // right region
            if (pInputState.isTouching() && pInputState.screenPosition().y < ConstantsTable.CAMERA_HEIGHT * 0.6f)
            {
                // top right
                this.buttonTopRight = true;
            }
            
            if (pInputState.isTouching() && pInputState.screenPosition().y >= ConstantsTable.CAMERA_HEIGHT * 0.6f)
            {
                // bottom right
                this.buttonBottomRight = true;
            }
        }
    }

}

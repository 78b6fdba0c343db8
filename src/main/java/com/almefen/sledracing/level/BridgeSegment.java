/*
 * One pooled bridge plank: a sprite plus the Box2D body and physics connector that drive it,
 * marked free or in use. Bridge calls onCreateResources once, sets groundBody, then calls
 * enableSegment to attach the plank and claim it. While it is claimed, onUpdate copies the body's
 * pose to the sprite, and disableSegment detaches the plank and frees it.
 */
package com.almefen.sledracing.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class BridgeSegment
{
    
    // ===========================================================
    // Fields
    // ===========================================================
    public PhysicsConnector physicsConnector;
    public Body groundBody;
    public Sprite mBridgePlankSprite;
    /**
     * Starts true so a new segment is available from the pool right away.
     */
    private boolean mFree = true;
    
    // ===========================================================
    // Getters
    // ===========================================================
    public boolean isFree()
    {
        return this.mFree;
    }
    
    // ===========================================================
    // Constructors
    // ===========================================================

    public BridgeSegment()
    {
    }

    // ===========================================================
    // Resource creation
    // ===========================================================
    public void onCreateResources(ScreenManager pScreenManager ,TexturePackTextureRegionLibrary pLevelTextures)
    {
        Engine lEngine = pScreenManager.engine();
        
        mBridgePlankSprite = new Sprite(0,0, pLevelTextures.get("texBridgeSeg.png"), lEngine.getVertexBufferObjectManager());
        // Sized to one bridge segment, 120 by 20 pixels, matching the body shape Bridge builds.
        mBridgePlankSprite.setWidth(Bridge.SEGMENT_LENGTH);
        mBridgePlankSprite.setHeight(Bridge.SEGMENT_HEIGHT);

    }
    
    // ===========================================================
    // Update
    // ===========================================================
    public void onUpdate(GameTime pGameTime)
    {
        if (!this.mFree)
        {
            if (groundBody != null)
            {
                // Body positions are in meters, so they are multiplied by the pixel-to-meter
                // ratio: at 32 pixels per meter, a body at (2, 5) puts the sprite at (64, 160).
                mBridgePlankSprite.setPosition(groundBody.getPosition().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
                        groundBody.getPosition().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                
                // Box2D angles are in radians, while sprites rotate in degrees.
                this.mBridgePlankSprite.setRotation((float)Math.toDegrees(groundBody.getAngle()));
            }
        }
    }
    
    // ===========================================================
    // Enable and disable segment
    // ===========================================================
    public void disableSegment()
    {
        if (mBridgePlankSprite != null)
        {
            if (mBridgePlankSprite.hasParent())
                mBridgePlankSprite.detachSelf();
        }
        
        if (physicsConnector != null)
            physicsConnector = null;
        
        mFree = true;
    }
    
    public void enableSegment(Entity pScene, float pX, float pY, float pAngle, float pLength)
    {
        // Resetting first detaches the sprite from any earlier parent, so the attachChild below
        // never finds it already attached.
        this.disableSegment();
    
        // With a null scene the segment stays free and gets no connector.
        if (pScene != null)
        {
            // Rotation pivots on the sprite's local origin.
            mBridgePlankSprite.setRotationCenter(0, 0);
            mBridgePlankSprite.setVisible(true);
            pScene.attachChild(mBridgePlankSprite);
            mFree = false;
            
            // create physics connector
            this.physicsConnector = new PhysicsConnector(mBridgePlankSprite, this.groundBody, PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
        }
    }
}

/*
 * Builds and tears down a physics bridge made of a fixed number of plank segments. The constructor
 * sizes a pool of BridgeSegment objects from the bridge length, onCreateResources stores the
 * physics world and creates the plank and peg sprites, and onCreateScene stores the scene they are
 * attached to. startBridge records the end points and calls buildBridge, which takes segments from
 * the pool, gives each a Box2D body, chains neighbours with revolute joints and shows the two
 * pegs. onUpdate moves active segments each frame, and destroyedBridge destroys their bodies and
 * returns them to the pool for the next startBridge.
 */
package com.almefen.sledracing.level;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class Bridge
{
    
    // ===========================================================
    // Constants
    // ===========================================================
    public static final float SEGMENT_HEIGHT = 20;
    /**
     * Segment size in pixels; SEGMENT_LENGTH is 120, and both sizes are divided by the physics
     * pixel-to-meter ratio when bodies are built.
     */
    public static final float SEGMENT_LENGTH = 60 * 2;
    
    // ===========================================================
    // Fields
    // ===========================================================
    private PhysicsWorld mPhysicsWorld;
    private Entity mScene;
    
    /**
     * Holds every segment that exists; its size equals mNumberSegments and never grows, so only
     * one bridge's worth of segments can be in use at a time.
     */
    private ArrayList<BridgeSegment> mBridgeSegmentPool = new ArrayList<BridgeSegment>();
    /**
     * Segments in use by the current bridge, in build order; buildBridge relies on index i here
     * being segment i, so this list must be empty when a build starts.
     */
    private ArrayList<BridgeSegment> mBridgeSegments = new ArrayList<BridgeSegment>();
    
    private float mBridgeLength;
    private float mBridgeStartX;
    private float mBridgeEndX;
    private float mBridgeStartHeight;
    private float mBridgeEndHeight;
    private boolean mBridgeActive;
    /**
     * Gates only the per-frame segment updates in onUpdate; building and destroying do not check
     * it.
     */
    private boolean mBridgesEnabled;
    /**
     * Fixed at construction from the initial length; bridgeLength(float) changes mBridgeLength
     * later without changing this count or the pool.
     */
    private final int mNumberSegments;
    
    /**
     * Four corner vectors overwritten for every segment; PolygonShape.set copies them into the
     * native shape, so reusing them does not affect shapes already built.
     */
    private Vector2 mBridgeVertices[];
    private FixtureDef mFixtureDef;
    private BodyDef mBodyDef;
    
    private Sprite mBridgePegEndSprite;
    private Sprite mBridgePegStartSprite;
    
    // ===========================================================
    // Getters
    // ===========================================================
    public boolean bridgeActive()
    {
        return this.mBridgeActive;
    }
    
    public float bridgeLength()
    {
        return this.mBridgeLength;
    }
    
    public void bridgeLength(float pNewValue)
    {
        this.mBridgeLength = pNewValue;
    }
    
    public float bridgeStartX()
    {
        return this.mBridgeStartX;
    }
    
    public float bridgeStartY()
    {
        return this.mBridgeStartHeight;
    }
    
    public float bridgeEndX()
    {
        return this.mBridgeEndX;
    }
    
    public float bridgeEndY()
    {
        return this.mBridgeEndHeight;
    }
    
    public boolean enabled()
    {
        return this.mBridgesEnabled;
    }
    
    public void enabled(boolean pValue)
    {
        this.mBridgesEnabled = pValue;
    }
    
    // ===========================================================
    // Constructors
    // ===========================================================

    public Bridge(float pLength)
    {
        this.mBridgeLength = pLength;
        this.mBridgeStartX = 0;
        this.mBridgeEndX = 0;
        this.mBridgesEnabled = true;
        
        // One extra segment is added to the truncated quotient so any remainder is covered: a
        // length of 500 gives 500 / 120 = 4.16, truncated to 4, plus 1 = 5 segments, and an exact
        // 480 also gives 5.
        mNumberSegments = ((int)(this.mBridgeLength / SEGMENT_LENGTH)) + 1;
     
        // create our bridge bodies
        for (int i = 0; i < mNumberSegments; i++)
        {
            BridgeSegment lSegment = new BridgeSegment();
            mBridgeSegmentPool.add(lSegment);
        }
        
        Log.i("Bridge", "Number of segments : " + mNumberSegments);
        
        mBridgeVertices = new Vector2[4];
        mBridgeVertices[0] = new Vector2();
        mBridgeVertices[1] = new Vector2();
        mBridgeVertices[2] = new Vector2();
        mBridgeVertices[3] = new Vector2();
    }

    // ===========================================================
    // Resource creation
    // ===========================================================
    public void onCreateResources(ScreenManager pScreenManager, PhysicsWorld pPhysicsWorld, LevelDefinition pLevelDefinition)
    {
        // buildBridge does nothing while this is null, so this must run before startBridge.
        this.mPhysicsWorld = pPhysicsWorld;
        
        TexturePackTextureRegionLibrary lLevelTextureLibrary = TextureManager.textureManager().gameTextureManager.getTextureLibrary(pLevelDefinition.spriteSheetName);
        
        int lNumBodies = this.mBridgeSegmentPool.size();
        
        for (int i = 0; i < lNumBodies; i++)
        {
            this.mBridgeSegmentPool.get(i).onCreateResources(pScreenManager, lLevelTextureLibrary);
        }
        
        mBridgePegStartSprite = new Sprite(0,0, lLevelTextureLibrary.get("texBridgePeg.png"), pScreenManager.engine().getVertexBufferObjectManager());
        // Both pegs stay hidden until buildBridge positions and shows them.
        mBridgePegStartSprite.setVisible(false);  
        
        mBridgePegEndSprite = new Sprite(0,0, lLevelTextureLibrary.get("texBridgePeg.png"), pScreenManager.engine().getVertexBufferObjectManager());
        mBridgePegEndSprite.setVisible(false);
    }
    
    public void onCreateScene(Entity pScene)
    {
        // Segments and pegs are attached to this entity during buildBridge, so it must be set
        // before startBridge.
        this.mScene = pScene;
    }
    

    // ===========================================================
    // Update
    // ===========================================================
    public void onUpdate(GameTime pGameTime, float pCurrentXPos)
    {
        if (this.mBridgesEnabled)
        {
            int lSegCount = this.mBridgeSegments.size();
            for (int i = 0; i < lSegCount; i++)
            {
                // Each active segment copies its body's position and angle onto its plank sprite.
                this.mBridgeSegments.get(i).onUpdate(pGameTime);
            }
        }
    }
    
    // ===========================================================
    // Create Bridge
    // ===========================================================
    private void buildBridge()
    {
        if (this.mPhysicsWorld != null)
        {
            // Placement starts 72 pixels (9 * 8) to the left of the recorded start X.
            float lCurrentX = this.mBridgeStartX - 9 * 8;
            float lCurrentY = this.mBridgeStartHeight;
            
            float lHeightDifference = this.mBridgeEndHeight - this.mBridgeStartHeight;
            // The height change is spread evenly: a start height of 200, an end of 260 and 5
            // segments give 12 pixels per segment.
            float lHeightPerSegment = lHeightDifference / (float)mNumberSegments;
            
            for (int i = 0; i < mNumberSegments; i++)
            {
                // get a free bridge segment from pool
                BridgeSegment lNextFreeSegment = this.nextFreeSegment(); 
                // The pool holds exactly mNumberSegments entries, so this only happens when the
                // previous bridge was not released through destroyedBridge; the build then stops
                // with only the segments placed so far.
                if (lNextFreeSegment == null)
                {
                    Log.w("pvr", "bridge segment pool full!");
                    return;
                }
                else
                {
                    // position assuming bridge is held up with peg
                    float lSegmentStartX = i * SEGMENT_LENGTH;
                    // With 12 pixels per segment, segment 2 gets a local start height of 24 and
                    // end height of 36, measured from the bridge start rather than in world
                    // pixels.
                    float lStartHeight = (i * lHeightPerSegment);
                    float lEndHeight = ((i + 1) * lHeightPerSegment);
                    
                    // build the corner definitions
                    mBridgeVertices[0].x = 0f;
                    // The quad spans from the body origin one segment length along x and one
                    // segment height along y, in meters; with AndEngine's default 32 pixels per
                    // meter that is 3.75 by 0.625 meters.
                    mBridgeVertices[0].y = SEGMENT_HEIGHT / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
                    mBridgeVertices[1].x = 0f;
                    mBridgeVertices[1].y = 0.0078125f;
                    mBridgeVertices[2].x = SEGMENT_LENGTH / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
                    mBridgeVertices[2].y = 0f;
                    mBridgeVertices[3].x = SEGMENT_LENGTH / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
                    mBridgeVertices[3].y = SEGMENT_HEIGHT / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
                    
                    // body's position
                    float lCentroidX = (SEGMENT_LENGTH / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT) / 2f;
                    // Half the length divided by 6 equals half the height because 120 / 2 / 6 = 10
                    // = 20 / 2, so the body origin is offset by half the segment in both
                    // directions, 1.875 by 0.3125 meters at 32 pixels per meter.
                    float lCentroidY = lCentroidX / 6;
                    
                    if (mBodyDef == null)
                        mBodyDef = new BodyDef();
                    
                    // set up body
                    float lBodyPositionX = (lCurrentX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT) + lCentroidX;
                    float lBodyPositionY = (lCurrentY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT) + lCentroidY;
                    // The BodyDef is shared across segments; position and type are overwritten
                    // each pass, so only fields not set here carry over.
                    mBodyDef.position.set(lBodyPositionX, lBodyPositionY);
                    
                    // end segments are static, middle segments dynamic
                    if (i == 0 || i == mNumberSegments-1)
                        mBodyDef.type = BodyDef.BodyType.StaticBody;
                    else
                        mBodyDef.type = BodyDef.BodyType.DynamicBody;
                    
                    PolygonShape lNewPoly = new PolygonShape();
                    lNewPoly.set(mBridgeVertices);
                    
                    if (mFixtureDef == null)
                    {
                        mFixtureDef = new FixtureDef();
                    }
                    
                    mFixtureDef.shape = lNewPoly;
                    mFixtureDef.density = 1.5f;
                    mFixtureDef.friction = 0.001f;
                    mFixtureDef.restitution = 0.0f;
                    mFixtureDef.filter.categoryBits = 1;
                    // Category bit 1 with mask 14 (bits 2, 4 and 8): Box2D needs each fixture's
                    // mask to contain the other's category, so segments never collide with each
                    // other but can hit fixtures in categories 2, 4 or 8.
                    mFixtureDef.filter.maskBits = 14;
                    
                    
                    lNextFreeSegment.groundBody = mPhysicsWorld.createBody(mBodyDef);
                    lNextFreeSegment.groundBody.createFixture(mFixtureDef);
                    // createFixture copies the shape, so the native polygon is freed right away
                    // rather than leaking one per segment.
                    lNewPoly.dispose();
                    // Tags each body as a bridge part through its user data.
                    lNextFreeSegment.groundBody.setUserData(Level.LevelParts.BRIDGE);
                    lNextFreeSegment.groundBody.resetMassData();
                    
                    // turn our lengths in to meters before calculating the angle
                    float lAngle = (float)Math.atan(((lEndHeight - lStartHeight) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT) / 
                            (( mBridgeEndX - mBridgeStartX) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
                    
                    // The angle divides one segment's rise by the whole bridge span, and the meter
                    // conversion cancels out: a rise of 12 over a 600 pixel span gives atan(0.02),
                    // about 0.02 radians. enableSegment builds the physics connector from
                    // groundBody, so the body must exist before this call.
                    lNextFreeSegment.enableSegment(mScene, lSegmentStartX, lStartHeight, lAngle, SEGMENT_LENGTH);
                    
                    // add to our active list
                    this.mBridgeSegments.add(lNextFreeSegment);
                    
                    // connect physics
                    mPhysicsWorld.registerPhysicsConnector(lNextFreeSegment.physicsConnector);
                    
                    // joints, we'll do this for each body after the first and connect it to it's predecssor
                    if (i > 0)
                    {
                        // build joint
                        RevoluteJointDef lJointDef = new RevoluteJointDef();
                        // The previous segment's anchor at one full segment length along its x
                        // axis is joined to this segment's origin, chaining the planks end to end;
                        // collideConnected false stops the joined pair from colliding.
                        lJointDef.bodyA = mBridgeSegments.get(i-1).groundBody;
                        lJointDef.bodyB = mBridgeSegments.get(i).groundBody;
                        
                        lJointDef.localAnchorA.set(lCentroidX * 2,0);
                        lJointDef.localAnchorB.set(0,0);
                        lJointDef.collideConnected = false;
                        
                        mPhysicsWorld.createJoint(lJointDef);
                    }
                    
                    // attach peg
                    mBridgePegStartSprite.setPosition(mBridgeStartX - (0.25f * mBridgePegStartSprite.getWidth()), 
                                                    mBridgeStartHeight - mBridgePegStartSprite.getHeight() + 30);
                    
                    // The start peg sits a quarter of its width left of the start X, with its
                    // bottom edge at the start height plus 30; both pegs are repositioned on every
                    // pass with the same values.
                    mBridgePegStartSprite.setVisible(true);
                    
                    // The hasParent checks keep each peg attached to the scene only once, even
                    // though this runs for every segment.
                    if (!mBridgePegStartSprite.hasParent())
                    {
                        mScene.attachChild(mBridgePegStartSprite);
                    }
                    
                    mBridgePegEndSprite.setPosition(mBridgeEndX + (0.25f * mBridgePegEndSprite.getWidth()), 
                                                    mBridgeEndHeight - mBridgePegEndSprite.getHeight() + 30);
                    
                    mBridgePegEndSprite.setVisible(true);
                    // The end peg mirrors the start peg, placed a quarter of its width past the
                    // end X and flipped horizontally.
                    mBridgePegEndSprite.setFlippedHorizontal(true);
                    
                    if (!mBridgePegEndSprite.hasParent())
                    {
                        mScene.attachChild(mBridgePegEndSprite);
                    }
                    
                    // move to our next position
                    lCurrentX += SEGMENT_LENGTH; 
                    // Advance one segment length and one height step, in pixels, for the next
                    // body.
                    lCurrentY += lHeightPerSegment;
                }
            }
        }
    }
    
    // ===========================================================
    // Shutdown Bridge
    // ===========================================================
    public void destroyedBridge()
    {
        // Each body is destroyed, which in Box2D also removes its joints, and then the segment
        // detaches its sprite and returns to the pool.
        this.mBridgeActive = false;
        
        int lNumSegCount = this.mBridgeSegments.size();
        
        for (int i = 0; i < lNumSegCount; i++)
        {
            if (mBridgeSegments.get(i).groundBody != null)
                this.mPhysicsWorld.destroyBody(mBridgeSegments.get(i).groundBody);
            
            this.mBridgeSegments.get(i).disableSegment();
        }
        
        // Emptying the active list lets the next buildBridge index segments from zero, and the
        // freed segments are found again by nextFreeSegment.
        this.mBridgeSegments.clear();
    }
    
    // ===========================================================
    // Bridge segment pooling
    // ===========================================================
    private BridgeSegment nextFreeSegment()
    {
        // A linear scan returns the first free pool entry, or null once every segment is in use.
        BridgeSegment lFreeSegment = null;
        
        int lSegmentCount = this.mBridgeSegmentPool.size();
        for (int i = 0; i < lSegmentCount; i++)
        {
            if (mBridgeSegmentPool.get(i).isFree())
            {
                lFreeSegment = mBridgeSegmentPool.get(i);
                break;
            }
        }
        
        return lFreeSegment;
    }
    
    // ===========================================================
    // Start Bridge
    // ===========================================================
    public void startBridge(float xStartX, float pEndX, float pStartHeight, float pEndHeight)
    {
        this.mBridgeStartX = xStartX;
        this.mBridgeEndX = pEndX;
        this.mBridgeActive = true;
        // Both heights are lowered by 5 pixels before building.
        this.mBridgeStartHeight = pStartHeight - 5;
        this.mBridgeEndHeight = pEndHeight - 5;
        
        this.buildBridge();
    }
}

/*
 * Holds the tuning values for one level, with defaults set in the constructor and public fields
 * that can be assigned directly. onCreateResources builds the LevelProfile from the inherited
 * profileName and this definition, and getProfile returns it. Before that call the profile is
 * null.
 */
package com.almefen.sledracing.level;

import android.content.Context;

import com.almefen.sledracing.data.ItemDefinitionAsset;

import org.andengine.engine.Engine;

public class LevelDefinition extends ItemDefinitionAsset
{
    // ===========================================================
    // Constants
    // ===========================================================
    private static final String TAG = "LevelDefinition";
    
    // ===========================================================
    // Fields
    // ===========================================================
    public String spriteSheetName;
    public String groudFillerSpriteFilename;
    public float noiseOutputCoEfficient;
    public float groundDensity;
    public float groundFriction;
    public float groundRestitution;
    public int numberOfOctaves;
    public float noiseInputCoeffient;
    public float heightMultiplerPerStage;
    public float stageTimerAward;
    public int stageDistances;
    public float cossineMultiplier;
    public float cossineInputCoeffient;
    public float landHeightOffset;
    public float stagingAreaLength;
    
    public boolean bridgesEnabled;
    public boolean groundDecalsEnabled;
    
    public int stageBonusAwardMaximum;
    public int stageBonusAward;
    public float initialTimerAward;
    
    public float accAmount;
    
    public boolean showBestDistance;
    
    public boolean harderEachStage;
    
    public int stashFirstDistance;
    public int stashStartValue;
    public int stashDistanceBetween;
    public int stashFuelEvery;
    public int stashIncreaseValue;
    
    public boolean lockedInMenu;
    public boolean visibleInMenu;
    
    public String difficultyString;
    
    public String leaderboardID;
    
    private LevelProfile mLevelProfile;
    
    // ===========================================================
    // Constructors
    // ===========================================================

    public LevelDefinition()
    {
        // Fields not set here keep Java defaults: numbers 0, booleans false and strings such as
        // spriteSheetName null, so bridgesEnabled and groundDecalsEnabled start false.
        this.numberOfOctaves = 2;
        this.noiseInputCoeffient = 500;
        this.heightMultiplerPerStage = 1.1f;
        this.stageDistances = 200;
        this.cossineMultiplier = 100;
        this.cossineInputCoeffient = 1000;
        this.landHeightOffset = 100;
        this.showBestDistance = true;
        this.difficultyString = "";
        this.stagingAreaLength = 250;
        this.noiseOutputCoEfficient = 1.0f;
        
        this.harderEachStage = true;
        
        this.leaderboardID = "";
        
        // Inherited field, set so menu thumbnails come from this pack unless it is overwritten.
        this.menuThumbTexturePackName = "MenuLevelTextures";
        
        // Ground material defaults: density 2, friction 0.85 and restitution 0.05.
        this.groundDensity = 2.0f;
        this.groundFriction = 0.85f;
        this.groundRestitution = 0.05f;
    }

    // ===========================================================
    // Super
    // ===========================================================
    @Override
    public void onCreateResources(Context pContext, Engine pEngine)
    {
        // set up the level profile
        mLevelProfile = new LevelProfile(profileName, this);
        // The profile is built from profileName and the field values as they stand when this runs,
        // not as they were after the constructor.
        mLevelProfile.onCreateResources(pContext, pEngine);   
    }
    
    // ===========================================================
    // Profile
    // ===========================================================
    @Override
    public LevelProfile getProfile()
    {
        // Null until onCreateResources has run.
        return this.mLevelProfile;
    }
}

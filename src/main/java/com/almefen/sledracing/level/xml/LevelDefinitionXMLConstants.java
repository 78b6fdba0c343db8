/*
 * Element names of the level definition XML. LevelDefinitionXMLParser compares each closing tag's
 * qualified name to these strings with equals, so the values must match the asset files exactly,
 * in case and in spelling such as "StashDistaceBetween", or the element is ignored without any
 * error.
 */
package com.almefen.sledracing.level.xml;

public class LevelDefinitionXMLConstants{
	//-----------------------------------------------------------------------------------------------------------------------
	// Constants
	//-----------------------------------------------------------------------------------------------------------------------
	
	public static final String ROOT_TAG = "Level";
	/**
	 * Name, SpriteSheetName, MenuSpriteName and SpriteGroundFillerFilename are stored as raw text;
	 * HeightCoEffPerStage is read with Float.parseFloat.
	 */
	public static final String LEVEL_ATTRIBUTE_NAME  = "Name";
	public static final String LEVEL_ATTRIBUTE_SPRITESHEET_NAME  = "SpriteSheetName";
	public static final String LEVEL_ATTRIBUTE_MENUTHUMB_SPRITENAME ="MenuSpriteName";
	public static final String LEVEL_ATTRIBUTE_GROUND_FILLER_SPRITE_FILENAME ="SpriteGroundFillerFilename";
	public static final String LEVEL_ATTRIBUTE_HEIGHTCOEFF_PERSTAGE ="HeightCoEffPerStage";
	public static final String LEVEL_PROFILENAME  = "ProfileName";
	/**
	 * The two menu flags go through Boolean.parseBoolean, so any text but "true", in any letter
	 * case, reads as false.
	 */
	public static final String LEVEL_VISIBLE_IN_MENU = "VisibleInMenu";
	public static final String LEVEL_LOCKED_IN_MENU = "LockedInMenu";
	public static final String LEVEL_DIFFICULTY_TEXT = "DifficultyText";
	/**
	 * StageDistance and both bonus awards are read with Integer.parseInt and must be whole
	 * numbers; the two timer awards are floats.
	 */
	public static final String LEVEL_STAGE_DISTANCES = "StageDistance";
	public static final String LEVEL_INITIAL_TIMER_AWARD  = "InitialTimeAward";
	public static final String LEVEL_STAGE_TIMER_AWARD  = "StageTimeAward";
	public static final String LEVEL_STAGE_BONUS_AWARD  = "StageBonusAward";
	public static final String LEVEL_STAGE_BONUS_AWARD_MAXIMUM  = "StageBonusAwardMaximum";
	
	public static final String LEVEL_ATTRIBUTE_COSSINE_RESULT_MULTIPLER  = "CossineResultMultiplier";
	/**
	 * This element fills the accAmount field.
	 */
	public static final String LEVEL_ATTRIBUTE_LAND_ACCUMALATIVE_MUL  = "AccumalativeMultipliayerPOS";
	public static final String LEVEL_ATTRIBUTE_COSSINE_INPUT_COEFFIENT  = "CossineInputCoeffient";
	public static final String LEVEL_ATTRIBUTE_LAND_HEIGHT_OFFSET  = "LandHeightOffset";
	/**
	 * Price is parsed as an integer, while LeaderboardID stays text.
	 */
	public static final String LEVEL_STAGE_PRICE="Price";
	public static final String LEVEL_STAGE_LEADERBOARD_ID = "LeaderboardID";
	public static final String LEVEL_ATTRIBUTES_BRIDGES_ENABLED = "BridgesOn";
	public static final String LEVEL_ATTRIBUTES_GROUND_DECALS_ENABLED = "GroundDecalsOn";
	public static final String LEVEL_ATTRIBUTES_SHOWBEST_INDICTOR="ShowBestDistance";
	
	public static final String LEVEL_ATTRIBUTES_GROUND_DENSITY  = "GroundDensity";
	public static final String LEVEL_ATTRIBUTES_GROUND_RESTITUTION  = "GroundRestitution";
	/**
	 * The element is named StagingAreaWidth but fills stagingAreaLength; the density, restitution
	 * and friction values around it are floats.
	 */
	public static final String LEVEL_ATTRIBUTES_STAGINGAREALENGTH  = "StagingAreaWidth";
	public static final String LEVEL_ATTRIBUTES_GROUND_FRICTION  = "GroundFriction";
	
	public static final String LEVEL_STAGE_HARDER_EACH_STAGE  = "StageHarderEachStage";
	
	/**
	 * An integer count; the two noise coefficients below are floats.
	 */
	public static final String LEVEL_ATTRIBUTE_OCTAVES  = "NoiseOctaves";
	
	public static final String LEVEL_ATTRIBUTE_NOISE_INPUT_COEFFICIENT  = "NoiseInputCoEff";
	public static final String LEVEL_ATTRIBUTE_NOISE_OUTPUT_COEFFICIENT  = "NoiseOutputCoEff";
	
	public static final String LEVEL_ATTRIBUTES_STASH_STARTVALUE = "StashStartValue";
	public static final String LEVEL_ATTRIBUTES_STASH_INCREASEVALUE = "StashIncreaseValue";
	public static final String LEVEL_ATTRIBUTES_STASH_FIRSTDISTANCE = "StashFirstDistance";
	public static final String LEVEL_ATTRIBUTES_STASH_DISTANCEBETWEEN = "StashDistaceBetween";
	/**
	 * Parsed as an integer into stashFuelEvery, like the other four stash values.
	 */
	public static final String LEVEL_ATTRIBUTES_STASH_FUELIN = "StashFuel";
	
}

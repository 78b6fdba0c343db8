/*
 * Parses a shipped course twice: once with a DOM parser to read each tag's text, and once with
 * LevelDefinitionXMLLoader. It checks that every listed tag ends up in its matching
 * LevelDefinition field. String and boolean fields are compared as text, numeric ones as floats
 * with zero tolerance.
 */
package com.almefen.sledracing.level.xml;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.almefen.sledracing.level.LevelDefinition;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class LevelDefinitionXMLLoaderRulesTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Set by the test before s or f is called; null until then.
	 */
	private Document mDocument;

	/**
	 * Text of the first element with this tag anywhere in the document; a missing tag makes
	 * item(0) null and getTextContent throw a NullPointerException.
	 */
	private String s(final String pTag) {
		return mDocument.getElementsByTagName(pTag).item(0).getTextContent();
	}

	/**
	 * Parsed with Float.parseFloat, so an integer tag also compares as a float, for example "150"
	 * becomes 150.0.
	 */
	private float f(final String pTag) {
		return Float.parseFloat(s(pTag));
	}

	/** Each tag of a shipped course lands in the field the game reads (the misspelt tag names included). */
	@Test
	public void shippedCourseFillsEachFieldFromItsTag() throws Exception {
		final String lPath = "objects/levels/course2.xml";
		mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mContext.getAssets().open(lPath));
		final LevelDefinition lLevel = new LevelDefinitionXMLLoader().loadLevelAttributesFromAsset(mContext, lPath);
		// Booleans become text with "" +, so they match only when the tag is written as lower-case
		// true or false.
		assertArrayEquals(new String[] { s("Name"), s("ProfileName"), s("VisibleInMenu"), s("DifficultyText"), s("MenuSpriteName"),
				s("LeaderboardID"), s("SpriteSheetName"), s("SpriteGroundFillerFilename"), s("StageHarderEachStage"), s("BridgesOn") },
				new String[] { lLevel.name, lLevel.profileName, "" + lLevel.visibleInMenu, lLevel.difficultyString, lLevel.menuThumbSpriteName,
				lLevel.leaderboardID, lLevel.spriteSheetName, lLevel.groudFillerSpriteFilename, "" + lLevel.harderEachStage, "" + lLevel.bridgesEnabled });
		// Both arrays must line up position by position; adding a tag on one side only shifts
		// every later pair. A delta of 0 demands exact equality.
		assertArrayEquals(new float[] { f("Price"), f("InitialTimeAward"), f("StageTimeAward"), f("StageDistance"), f("StageBonusAward"),
				f("StageBonusAwardMaximum"), f("StashStartValue"), f("StashIncreaseValue"), f("StashFirstDistance"), f("StashDistaceBetween"),
				f("StashFuel"), f("NoiseOctaves"), f("NoiseInputCoEff"), f("NoiseOutputCoEff"), f("HeightCoEffPerStage"), f("LandHeightOffset"),
				f("AccumalativeMultipliayerPOS"), f("StagingAreaWidth"), f("GroundDensity"), f("GroundFriction"), f("GroundRestitution") },
				new float[] { lLevel.price, lLevel.initialTimerAward, lLevel.stageTimerAward, lLevel.stageDistances, lLevel.stageBonusAward,
				lLevel.stageBonusAwardMaximum, lLevel.stashStartValue, lLevel.stashIncreaseValue, lLevel.stashFirstDistance, lLevel.stashDistanceBetween,
				lLevel.stashFuelEvery, lLevel.numberOfOctaves, lLevel.noiseInputCoeffient, lLevel.noiseOutputCoEfficient, lLevel.heightMultiplerPerStage, lLevel.landHeightOffset,
				lLevel.accAmount, lLevel.stagingAreaLength, lLevel.groundDensity, lLevel.groundFriction, lLevel.groundRestitution }, 0);
	}

}

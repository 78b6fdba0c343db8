/*
 * Fills a LevelDefinition from level XML as SAX events arrive. Each parser creates its own
 * LevelDefinition up front and writes into it in place. startElement empties the shared text
 * buffer before passing the event to XMLParser, so at a closing tag the buffer holds only text
 * from after the latest start tag. endElement then looks the tag's qualified name up among the
 * LevelDefinitionXMLConstants values and converts that text into the selected field as a string,
 * float, int or boolean. The root Level tag sets nothing and is not forwarded to
 * XMLParser.endElement; every other closing tag is.
 */
package com.almefen.sledracing.level.xml;

import com.almefen.ruselibrary.xml.XMLParser;
import com.almefen.sledracing.level.LevelDefinition;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One parser instance serves one document: a second parse would write into the same
 * LevelDefinition, overwriting fields that appear again and keeping the rest from the first file.
 */
public class LevelDefinitionXMLParser extends XMLParser<LevelDefinition>
{
	// ===========================================================
	// Constructors
	// ===========================================================

	public LevelDefinitionXMLParser(String pFilename){
		// create a new level definition object when creating a new parser
		this.mObjectToParse = new LevelDefinition();
	}

	// ===========================================================
	// Overriden Methods
	// ===========================================================

	@Override
	public void startElement(String pURI, String pLocalName, String pQName, Attributes pAttributes) throws SAXException	{
		
		//reset the string buffer:
		if (mStringBuilder.length() > 0)
			mStringBuilder.delete(0, mStringBuilder.length());
		
		// For "<Level> <Name>Ice</Name>", the whitespace after <Level> is dropped when <Name>
		// starts, so the Name end tag stores "Ice" alone.
		super.startElement(pURI, pLocalName, pQName, pAttributes);
	}

	@Override
	public void endElement(String pURI, String pLocalName, String pQName)  throws SAXException	{
		// The field is assigned before XMLParser.endElement sees the tag, so the base runs after
		// the value is stored; a NumberFormatException from a conversion ends the call before the
		// base is reached for that tag.
		if (!this.parseForLevelAttributeTags(pURI, pLocalName, pQName))
			super.endElement(pURI, pLocalName, pQName); // only call super if its NOT the root 'Level' tag
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private boolean parseForLevelAttributeTags(String pURI, String pLocalName, String pQName){
		// Checked before any field branch, so the closing Level tag never assigns a field.
		if (pQName.equals(LevelDefinitionXMLConstants.ROOT_TAG))
			return true;
		
		// Matching is exact and case-sensitive on the qualified name, and only the first matching
		// branch runs. Conversions get the buffered text as is: Float.parseFloat ignores leading
		// and trailing whitespace, but Integer.parseInt and Boolean.parseBoolean do not, so Price
		// text " 3" throws NumberFormatException and VisibleInMenu text " true" gives false.
		// Integer fields reject decimals too: "2.5" in Price also throws. A tag that appears twice
		// keeps its last value, and one that never appears leaves the field as the new
		// LevelDefinition set it.
		if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_NAME))
			this.mObjectToParse.name = mStringBuilder.toString();
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_PROFILENAME))
			this.mObjectToParse.profileName = mStringBuilder.toString();
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_STAGE_LEADERBOARD_ID))
			this.mObjectToParse.leaderboardID = mStringBuilder.toString();
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_LAND_ACCUMALATIVE_MUL))
			this.mObjectToParse.accAmount=Float.parseFloat(mStringBuilder.toString());
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_VISIBLE_IN_MENU))
			this.mObjectToParse.visibleInMenu=Boolean.parseBoolean(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_DIFFICULTY_TEXT))
			this.mObjectToParse.difficultyString = mStringBuilder.toString();
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_LOCKED_IN_MENU))
			this.mObjectToParse.lockedInMenu=Boolean.parseBoolean(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_GROUND_DENSITY))
			this.mObjectToParse.groundDensity=Float.parseFloat(mStringBuilder.toString());
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_GROUND_RESTITUTION))
			this.mObjectToParse.groundRestitution=Float.parseFloat(mStringBuilder.toString());
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_STAGINGAREALENGTH))
			this.mObjectToParse.stagingAreaLength=Float.parseFloat(mStringBuilder.toString());
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_GROUND_FRICTION))
			this.mObjectToParse.groundFriction=Float.parseFloat(mStringBuilder.toString());
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_STAGE_DISTANCES))
			this.mObjectToParse.stageDistances= Integer.parseInt(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_INITIAL_TIMER_AWARD))
			this.mObjectToParse.initialTimerAward=Float.parseFloat(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_STAGE_TIMER_AWARD))
			this.mObjectToParse.stageTimerAward=Float.parseFloat(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_STAGE_BONUS_AWARD))
			this.mObjectToParse.stageBonusAward=Integer.parseInt(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_STAGE_BONUS_AWARD_MAXIMUM))
			this.mObjectToParse.stageBonusAwardMaximum=Integer.parseInt(mStringBuilder.toString());
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_NOISE_INPUT_COEFFICIENT))
			this.mObjectToParse.noiseInputCoeffient=Float.parseFloat(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_NOISE_OUTPUT_COEFFICIENT))
			this.mObjectToParse.noiseOutputCoEfficient=Float.parseFloat(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_STAGE_HARDER_EACH_STAGE))
			this.mObjectToParse.harderEachStage=Boolean.parseBoolean(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_OCTAVES))
			this.mObjectToParse.numberOfOctaves = Integer.parseInt(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_MENUTHUMB_SPRITENAME))
			this.mObjectToParse.menuThumbSpriteName=mStringBuilder.toString();
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_HEIGHTCOEFF_PERSTAGE))
			this.mObjectToParse.heightMultiplerPerStage=Float.parseFloat(mStringBuilder.toString());
		
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_SPRITESHEET_NAME))
			this.mObjectToParse.spriteSheetName=mStringBuilder.toString();
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_GROUND_FILLER_SPRITE_FILENAME))
			this.mObjectToParse.groudFillerSpriteFilename=mStringBuilder.toString();
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_COSSINE_RESULT_MULTIPLER))
			this.mObjectToParse.cossineMultiplier=Float.parseFloat(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_COSSINE_INPUT_COEFFIENT))
			this.mObjectToParse.cossineInputCoeffient=Float.parseFloat(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTE_LAND_HEIGHT_OFFSET))
			this.mObjectToParse.landHeightOffset=Float.parseFloat(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_STAGE_PRICE))
			this.mObjectToParse.price=Integer.parseInt(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_BRIDGES_ENABLED))
			this.mObjectToParse.bridgesEnabled=Boolean.parseBoolean(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_GROUND_DECALS_ENABLED))
			this.mObjectToParse.groundDecalsEnabled=Boolean.parseBoolean(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_SHOWBEST_INDICTOR))
				this.mObjectToParse.showBestDistance=Boolean.parseBoolean(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_STASH_STARTVALUE))
			this.mObjectToParse.stashStartValue=Integer.parseInt(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_STASH_INCREASEVALUE))
			this.mObjectToParse.stashIncreaseValue=Integer.parseInt(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_STASH_FIRSTDISTANCE))
			this.mObjectToParse.stashFirstDistance=Integer.parseInt(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_STASH_DISTANCEBETWEEN))
			this.mObjectToParse.stashDistanceBetween=Integer.parseInt(mStringBuilder.toString());
		else if (pQName.equals(LevelDefinitionXMLConstants.LEVEL_ATTRIBUTES_STASH_FUELIN))
			this.mObjectToParse.stashFuelEvery=Integer.parseInt(mStringBuilder.toString());
		
		// Every non-root tag returns false, matched or not, and that false is what sends it on to
		// XMLParser.endElement.
		return false;

	}
}

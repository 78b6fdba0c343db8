/*
 * Extends a lockable slider tile for a level with two columns, one for the best distance and one
 * for the difficulty. Each column has an icon, a label, a value and black drop shadows, and the
 * tile also carries two ladder buttons. The constructor reads both values from the LevelDefinition
 * once, and onCreateResources builds the entities from them. attachToSceneGraph adds the entities
 * to the scene and syncs visibility through refreshEntry. After the base class updates, onUpdate
 * repositions everything each frame relative to the tile. The distance widgets are shown only
 * while the entry is unlocked.
 */
package com.almefen.sledracing.screenmanager.game;

import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;
import com.almefen.sledracing.data.ItemDefinitionAsset;
import com.almefen.sledracing.level.LevelDefinition;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class LevelLockableSliderEntry extends LockableSliderEntry {
	/**
	 * Both ladder buttons sit on the same row, 190 pixels apart horizontally (mPosition.x + 50 and
	 * + 240).
	 */
	private Sprite mSocialLadderButton;
	private Sprite mPublicLadderButton;
	
	private Sprite mDistanceIconSprite;
	private Text mDistanceLabelText;
	private Text mDistanceText;
	private Text mDistanceLabelTextShadow;
	private Text mDistanceTextShadow;
	
	private Sprite mDifficultyIconSprite;
	private Text mDifficultyLabelText;
	private Text mDifficultyText;
	private Text mDifficultyLabelTextShadow;
	private Text mDifficultyTextShadow;
	
	/**
	 * Assigned true at the start of every layout pass in onUpdate, so the leaderboard branch is
	 * the one taken there.
	 */
	private boolean mIsLeaderboardLoaded;
	
	/**
	 * Best distance captured at construction. The distance text is built from it once in
	 * onCreateResources.
	 */
	private int mMaxDistanceValue;
	private String mDifficultyString;
	
	public LevelLockableSliderEntry(int pMenuEntryIndex, ItemDefinitionAsset pItemDefinitionAsset) {
		super(pMenuEntryIndex, pItemDefinitionAsset);
		
		// The check runs after super() because Java requires the super call first. Any other asset
		// type aborts construction with a RuntimeException.
		if(!(pItemDefinitionAsset instanceof LevelDefinition)) throw new RuntimeException("LevelSliderEntry expects LevelDefinition class type in constructor");
		
		LevelDefinition lLevelDefinition = (LevelDefinition)pItemDefinitionAsset;
		
		mMaxDistanceValue = lLevelDefinition.getProfile().bestDistance;
		mDifficultyString = lLevelDefinition.difficultyString;
	}

	@Override
	public void onCreateResources(ScreenManager pScreenManager, Screen pScreen) {
		// Base resources are created first; this method only adds this class's own entities.
		super.onCreateResources(pScreenManager, pScreen);
		
		Engine lEngine = pScreenManager.engine();
		TexturePackTextureRegionLibrary lHUDTextureLib = TextureManager.textureManager().gameTextureManager.getTextureLibrary("HUDTextures");
		TexturePackTextureRegionLibrary lCoreTextureLib = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		
		// Icons are shrunk to 60%, and onUpdate uses the scaled width of the distance icon when
		// placing it.
		mDistanceIconSprite = new Sprite(2, 2, lHUDTextureLib.get("texDistanceIcon.png"), pScreenManager.engine().getVertexBufferObjectManager());
		mDistanceIconSprite.setScale(0.6f);
		
		mDifficultyIconSprite = new Sprite(2, 2, lCoreTextureLib.get(CoreTextures.TEXDIFFICULTYICON_ID), pScreenManager.engine().getVertexBufferObjectManager());
		mDifficultyIconSprite.setScale(0.6f);
		
		mSocialLadderButton = new Sprite(2, 2, lCoreTextureLib.get(CoreTextures.TEXLADDERSOCIAL_ID), pScreenManager.engine().getVertexBufferObjectManager());
		mPublicLadderButton = new Sprite(2, 2, lCoreTextureLib.get(CoreTextures.TEXLADDERPUBLIC_ID), pScreenManager.engine().getVertexBufferObjectManager());
	
		// Labels use the normal font and are white over a black shadow. The value texts below use
		// the large font.
		mDistanceLabelText = new Text(0, 0, pScreen.screenManager().fontNormal(), "Distance:", lEngine.getVertexBufferObjectManager());
		mDistanceLabelText.setColor(1, 1, 1);
		mDistanceLabelTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), "Distance:", lEngine.getVertexBufferObjectManager());
		mDistanceLabelTextShadow.setColor(0, 0, 0);
		
		mDifficultyLabelText = new Text(0, 0, pScreen.screenManager().fontNormal(), "Difficulty:", lEngine.getVertexBufferObjectManager());
		mDifficultyLabelText.setColor(1, 1, 1);
		mDifficultyLabelTextShadow = new Text(0, 0, pScreen.screenManager().fontNormal(), "Difficulty:", lEngine.getVertexBufferObjectManager());
		mDifficultyLabelTextShadow.setColor(0, 0, 0);
		
		// The value string is fixed at creation, e.g. a best distance of 250 gives "250m".
		// AndEngine sizes the Text's character capacity from this initial string.
		mDistanceText = new Text(0, 0, pScreenManager.fontLarge(), String.valueOf(mMaxDistanceValue) + "m", pScreenManager.engine().getVertexBufferObjectManager());
		// Scaling pivots on the text's centre, as measured from its initial string, rather than on
		// its corner.
		mDistanceText.setScaleCenter(mDistanceText.getWidth() / 2f, mDistanceText.getHeight() / 2f);
		mDistanceTextShadow = new Text(2, 2, pScreenManager.fontLarge(), String.valueOf(mMaxDistanceValue) + "m", pScreenManager.engine().getVertexBufferObjectManager());
		mDistanceTextShadow.setColor(0, 0, 0);
		mDistanceTextShadow.setScaleCenter(mDistanceTextShadow.getWidth() / 2f, mDistanceTextShadow.getHeight() / 2f);
		
		mDifficultyText = new Text(0, 0, pScreenManager.fontLarge(), mDifficultyString, pScreenManager.engine().getVertexBufferObjectManager());
		mDifficultyText.setScaleCenter(mDifficultyText.getWidth() / 2f, mDifficultyText.getHeight() / 2f);
		mDifficultyTextShadow = new Text(2, 2, pScreenManager.fontLarge(), mDifficultyString, pScreenManager.engine().getVertexBufferObjectManager());
		mDifficultyTextShadow.setColor(0, 0, 0);
		mDifficultyTextShadow.setScaleCenter(mDifficultyTextShadow.getWidth() / 2f, mDifficultyTextShadow.getHeight() / 2f);
	}
	
	@Override
	public void onUpdate(GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected)
	{
		// The base update runs first. mTilePositionOffsetX is then changed here, before
		// tilePositionX() is read in the layout below.
		super.onUpdate(pGameTime, pScreen, pIsSelected);
		
		float lTileHalfWidth = mImageSprite.getWidthScaled() * 0.5f;
		// Vertical layout is keyed to half the unlock price text height: each row sits at
		// mPosition.y - 1.25 * lHalfHeight plus a fixed offset. With lHalfHeight = 20 that base is
		// y - 25, so labels land at y + 26, values at y + 54, icons at y + 47 and ladder buttons
		// at y + 32.
		float lHalfHeight = mUnlockPriceText.getHeightScaled() * 0.5f;
		
		mIsLeaderboardLoaded = true;
		
		if(mIsLeaderboardLoaded)
		{
			// The tile is shifted 190 pixels left while the ladder buttons are placed to the right
			// of mPosition.x.
			mTilePositionOffsetX = -190;
			
			if(mSocialLadderButton != null)
			{
				mSocialLadderButton.setPosition(mPosition.x + 50,
						mPosition.y - lHalfHeight * 1.25f + 57);
			}
			
			if(mPublicLadderButton != null)
			{
				mPublicLadderButton.setPosition(mPosition.x + 240,
						mPosition.y - lHalfHeight * 1.25f + 57);
			}
		}
		else
		{
			mTilePositionOffsetX = 0;
		}
		
		// The difficulty column is aligned to tilePositionX(). Its value sits 45 pixels right of
		// its label and 28 below it, and each shadow is drawn 2 pixels right and down.
		if(mDifficultyLabelText != null) {
			mDifficultyLabelText.setPosition(tilePositionX() + 10,
					mPosition.y - 1.25f * lHalfHeight + 51);
			mDifficultyLabelTextShadow.setPosition(2 + tilePositionX() + 10,
					2 + mPosition.y - 1.25f * lHalfHeight + 51);
		}
			
		if(mDifficultyText != null) {
			mDifficultyText.setPosition(tilePositionX() + 55,
					mPosition.y - 1.25f*lHalfHeight + 79);
			mDifficultyTextShadow.setPosition(2 + tilePositionX() + 55,
					2 + mPosition.y - 1.25f * lHalfHeight + 79);
		}
			
		// The distance column uses the same offsets but starts half an entry width further left.
		// With mEntryWidth = 300, it begins 150 pixels left of the difficulty column.
		if(mDistanceLabelText != null) {
			mDistanceLabelText.setPosition(tilePositionX() + 10 - mEntryWidth * 0.5f,
					mPosition.y - 1.25f * lHalfHeight + 51);
			mDistanceLabelTextShadow.setPosition(2 + tilePositionX() + 10 - mEntryWidth * 0.5f,
					2 + mPosition.y - 1.25f * lHalfHeight + 51);
		}
			
		if(mDistanceText != null) {
			mDistanceText.setPosition(tilePositionX() + 50 - mEntryWidth * 0.5f,
					mPosition.y - 1.25f * lHalfHeight + 79);
			mDistanceTextShadow.setPosition(2 + tilePositionX() + 50 - mEntryWidth * 0.5f,
					2 + mPosition.y -1.25f * lHalfHeight + 79);
		}
		
		// Requires onCreateResources to have run, since both icons are positioned without null
		// checks.
		float lHalfWidth = mDistanceIconSprite.getWidthScaled() * 0.5f;
		
		// The distance icon's x is tilePositionX() minus half the scaled tile image width, minus
		// half the icon's own scaled width, plus 14. The difficulty icon sits 4 pixels left of
		// tilePositionX().
		mDistanceIconSprite.setPosition(tilePositionX() - lTileHalfWidth - lHalfWidth + 14,
				mPosition.y - 1.25f * lHalfHeight + 72);
		mDifficultyIconSprite.setPosition(tilePositionX() - 4,
				mPosition.y - 1.25f * lHalfHeight + 72);
	}
	
	@Override
	public void refreshEntry() {
		super.refreshEntry();
		
		// Only the distance widgets follow the unlock state here. The difficulty widgets and
		// ladder buttons are not touched.
		if(mUnlocked) {
			mDistanceLabelText.setVisible(true);
			mDistanceLabelTextShadow.setVisible(true);
			mDistanceText.setVisible(true);
			mDistanceTextShadow.setVisible(true);
			mDistanceIconSprite.setVisible(true);
		}
		else {
			mDistanceLabelText.setVisible(false);
			mDistanceLabelTextShadow.setVisible(false);
			mDistanceText.setVisible(false);
			mDistanceTextShadow.setVisible(false);
			mDistanceIconSprite.setVisible(false);
		}
		
	}
	
	@Override
	public void attachToSceneGraph(Scene pScene)
	{
		// Base entities are attached first so they draw beneath this entry's widgets. Within each
		// pair, the shadow goes in before its text so the text stays on top.
		super.attachToSceneGraph(pScene);
		
		if(mDistanceIconSprite != null && !mDistanceIconSprite.hasParent()) pScene.attachChild(mDistanceIconSprite);
		if(mDistanceTextShadow != null && !mDistanceTextShadow.hasParent()) pScene.attachChild(mDistanceTextShadow);
		if(mDistanceText != null && !mDistanceText.hasParent()) pScene.attachChild(mDistanceText);
		if(mDistanceLabelTextShadow != null && !mDistanceLabelTextShadow.hasParent()) pScene.attachChild(mDistanceLabelTextShadow);
		if(mDistanceLabelText != null && !mDistanceLabelText.hasParent()) pScene.attachChild(mDistanceLabelText);
		
		if(mSocialLadderButton != null && !mSocialLadderButton.hasParent()) pScene.attachChild(mSocialLadderButton);
		if(mPublicLadderButton != null && !mPublicLadderButton.hasParent()) pScene.attachChild(mPublicLadderButton);
		
		if(mDifficultyLabelTextShadow != null && !mDifficultyLabelTextShadow.hasParent()) pScene.attachChild(mDifficultyLabelTextShadow);
		if(mDifficultyLabelText != null && !mDifficultyLabelText.hasParent()) pScene.attachChild(mDifficultyLabelText);
		if(mDifficultyTextShadow != null && !mDifficultyTextShadow.hasParent()) pScene.attachChild(mDifficultyTextShadow);
		if(mDifficultyText != null && !mDifficultyText.hasParent()) pScene.attachChild(mDifficultyText);
		if(mDifficultyIconSprite != null && !mDifficultyIconSprite.hasParent()) pScene.attachChild(mDifficultyIconSprite);
		
		// Visibility is synced after attaching, so a locked level's distance widgets are hidden as
		// soon as they are in the scene.
		refreshEntry();
	}
	
	@Override
	public void detachFromSceneGraph()
	{
		// Entities are only detached, not disposed, so the entry can be attached again without
		// recreating its resources.
		super.detachFromSceneGraph();
		
		if(mDistanceIconSprite != null && mDistanceIconSprite.hasParent()) mDistanceIconSprite.detachSelf();
		if(mDistanceTextShadow != null && mDistanceTextShadow.hasParent()) mDistanceTextShadow.detachSelf();
		if(mDistanceText != null && mDistanceText.hasParent()) mDistanceText.detachSelf();
		if(mDistanceLabelTextShadow != null && mDistanceLabelTextShadow.hasParent()) mDistanceLabelTextShadow.detachSelf();
		if(mDistanceLabelText != null && mDistanceLabelText.hasParent()) mDistanceLabelText.detachSelf();
		
		if(mDifficultyIconSprite != null && mDifficultyIconSprite.hasParent()) mDifficultyIconSprite.detachSelf();
		if(mSocialLadderButton != null && mSocialLadderButton.hasParent()) mSocialLadderButton.detachSelf();
		if(mPublicLadderButton != null && mPublicLadderButton.hasParent()) mPublicLadderButton.detachSelf();
		
		if(mDifficultyLabelTextShadow != null && mDifficultyLabelTextShadow.hasParent()) mDifficultyLabelTextShadow.detachSelf();
		if(mDifficultyLabelText != null && mDifficultyLabelText.hasParent()) mDifficultyLabelText.detachSelf();
		if(mDifficultyTextShadow != null && mDifficultyTextShadow.hasParent()) mDifficultyTextShadow.detachSelf();
		if(mDifficultyText != null && mDifficultyText.hasParent()) mDifficultyText.detachSelf();
	}
	
}

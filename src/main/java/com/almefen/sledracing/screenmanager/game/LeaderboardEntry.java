/*
 * Draws one row of a leaderboard: a background panel, a rank, a name and a distance, plus a
 * colour-cycling arrow used as a highlight. Each text has a black drop-shadow copy placed two
 * pixels down and right. Callers create the entities with onCreateResources, attach them with
 * attachToScene, fill them through setData, and call onUpdate each frame to lay them out at
 * mPosition. show and hide toggle the visibility of the parts.
 */
package com.almefen.sledracing.screenmanager.game;

import com.badlogic.gdx.math.Vector2;
import com.almefen.ruselibrary.resources.CoreTextures;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class LeaderboardEntry {
	/**
	 * Set by setData or setIsUsed. While false, onUpdate returns early and leaves the entities
	 * wherever they were.
	 */
	private boolean mIsUsed;
	/**
	 * Top-left anchor of the row, and every offset in onUpdate is relative to it. setPosition only
	 * stores the value; the entities move on the next onUpdate.
	 */
	private Vector2 mPosition;
	private Text mBoardPos;
	private Text mBoardPosShadow;
	private Text mBoardPosName;
	private Text mBoardPosNameShadow;
	private Text mBoardPosDist;
	private Text mBoardPosDistShadow;
	private Sprite mLeaderboardBack;
	private Sprite mArrowSprite;
	/**
	 * Becomes true at the end of onCreateResources. setData is ignored until then because its Text
	 * fields would still be null.
	 */
	private boolean mIsLoaded;
	
	public boolean isUsed(){
		return mIsUsed;
	}
	public void setIsUsed(boolean pNewValue){
		mIsUsed = pNewValue;
	}
	
	public LeaderboardEntry() {
		mPosition = new Vector2();
		mIsLoaded = false;
	}

	public void setPosition(float pNewX, float pNewY){
		mPosition.x = pNewX;
		mPosition.y = pNewY;
	}
	
	/**
	 * Does nothing until onCreateResources has created the arrow.
	 */
	public void setHighlight(boolean pNewValue){
		if (mArrowSprite != null) mArrowSprite.setVisible(pNewValue);
	}
	
	public void onCreateResources(ScreenManager pScreenManager) {
		Engine lEngine = pScreenManager.engine();
		TexturePackTextureRegionLibrary lCoreTextureLib = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		
		// Entities start off-screen at (-500, -500) and hidden, so nothing appears at the origin
		// before the first onUpdate places them.
		mLeaderboardBack = new Sprite(-500, -500, lCoreTextureLib.get(CoreTextures.TEXLEADERBOARDBACK_ID), pScreenManager.engine().getVertexBufferObjectManager());
		mLeaderboardBack.setVisible(false);
		
		// In AndEngine the initial string fixes a Text's character capacity, so this 27-character
		// placeholder caps how long any later setText value can be.
		mBoardPos = new Text(-500, -500, pScreenManager.fontLarge(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ:", lEngine.getVertexBufferObjectManager());
		mBoardPosShadow = new Text(-500, -500, pScreenManager.fontLarge(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ:", lEngine.getVertexBufferObjectManager());
		mBoardPosShadow.setColor(0, 0, 0);
		mBoardPos.setVisible(false);
		mBoardPosShadow.setVisible(false);
		
		mBoardPosName = new Text(-500, -500, pScreenManager.fontNormal(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ:", lEngine.getVertexBufferObjectManager());
		mBoardPosNameShadow = new Text(-500, -500, pScreenManager.fontNormal(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ:", lEngine.getVertexBufferObjectManager());
		mBoardPosNameShadow.setColor(0, 0, 0);
		mBoardPosName.setVisible(false);
		mBoardPosNameShadow.setVisible(false);
		
		mBoardPosDist = new Text(-500, -500, pScreenManager.fontNormal(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ:", lEngine.getVertexBufferObjectManager());
		mBoardPosDistShadow = new Text(-500, -500, pScreenManager.fontNormal(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ:", lEngine.getVertexBufferObjectManager());
		mBoardPosDistShadow.setColor(0, 0, 0);
		mBoardPosDist.setVisible(false);
		mBoardPosDistShadow.setVisible(false);
		
		mArrowSprite = new Sprite(-500, -500, lCoreTextureLib.get(CoreTextures.ARROW_ID), pScreenManager.engine().getVertexBufferObjectManager());
		mArrowSprite.setVisible(false);
		
		mIsLoaded = true;
	}
	
	/**
	 * Arrow colour components, each in [0, 1) after the modulo in onUpdate.
	 */
	float mRed, mGreen, mBlue;
	
	public void onUpdate(GameTime pGameTime)
	{
		if (!mIsUsed) return;		
		
		// Fixed pixel offsets from mPosition: rank at (+5, +5), name at (+140, -3), distance at
		// (+140, +21), and the arrow at (-27, +6) at half scale. Each shadow sits 2 pixels right
		// and down of its text.
		mLeaderboardBack.setPosition(mPosition.x, mPosition.y);
		mBoardPos.setPosition(mPosition.x + 5, mPosition.y + 5);
		mBoardPosShadow.setPosition(mPosition.x + 7, mPosition.y + 7);
		
		mBoardPosName.setPosition(140 + mPosition.x, -3 + mPosition.y);
		mBoardPosNameShadow.setPosition(142 + mPosition.x, -1 + mPosition.y);
		
		mBoardPosDist.setPosition(140 + mPosition.x, 21 + mPosition.y);
		mBoardPosDistShadow.setPosition(142 + mPosition.x, 23 + mPosition.y);
		
		mArrowSprite.setPosition(-27 + mPosition.x, 21 + mPosition.y - 15);
		mArrowSprite.setScale(0.5f);
		
		// Cycle the arrow colour over time
		mRed = (pGameTime.getTime() * 0.00005f) % 1f;
		mGreen = (pGameTime.getTime() * 0.00011f) % 1f;
		mBlue = (pGameTime.getTime() * 0.00023f) % 1f;
		// Each channel ramps at its own rate and wraps at 1. For a time value of 10000, red is
		// 0.5, green is 1.1 % 1 = 0.1 and blue is 2.3 % 1 = 0.3.
		mArrowSprite.setColor(mRed, mGreen, mBlue);
	}

	/**
	 * Attach order is draw order in AndEngine: the background goes first and each shadow goes
	 * before its text, keeping the text on top. The hasParent checks stop repeated calls from
	 * adding anything twice.
	 */
	public void attachToScene(Scene pScene)
	{
		if (mLeaderboardBack != null && !mLeaderboardBack.hasParent()) pScene.attachChild(mLeaderboardBack);
		if (mBoardPosShadow != null && !mBoardPosShadow.hasParent()) pScene.attachChild(mBoardPosShadow);
		if (mBoardPos != null && !mBoardPos.hasParent()) pScene.attachChild(mBoardPos);
		if (mBoardPosNameShadow != null && !mBoardPosNameShadow.hasParent()) pScene.attachChild(mBoardPosNameShadow);
		if (mBoardPosName != null && !mBoardPosName.hasParent()) pScene.attachChild(mBoardPosName);
		if (mBoardPosDistShadow != null && !mBoardPosDistShadow.hasParent()) pScene.attachChild(mBoardPosDistShadow);
		if (mBoardPosDist != null && !mBoardPosDist.hasParent()) pScene.attachChild(mBoardPosDist);
		if (mArrowSprite != null && !mArrowSprite.hasParent()) pScene.attachChild(mArrowSprite);
	}
	
	/**
	 * Removes each created entity from its parent. The entities stay allocated, so the row can be
	 * attached again without recreating resources.
	 */
	public void detachFromScene()
	{
		if (mLeaderboardBack != null && mLeaderboardBack.hasParent()) mLeaderboardBack.detachSelf();
		if (mBoardPosShadow != null && mBoardPosShadow.hasParent()) mBoardPosShadow.detachSelf();
		if (mBoardPos != null && mBoardPos.hasParent()) mBoardPos.detachSelf();
		if (mBoardPosName != null && mBoardPosName.hasParent()) mBoardPosName.detachSelf();	
		if (mBoardPosNameShadow != null && mBoardPosNameShadow.hasParent()) mBoardPosNameShadow.detachSelf();
		if (mBoardPosDist != null && mBoardPosDist.hasParent()) mBoardPosDist.detachSelf();
		if (mBoardPosDistShadow != null && mBoardPosDistShadow.hasParent()) mBoardPosDistShadow.detachSelf();
		if (mArrowSprite != null && mArrowSprite.hasParent()) mArrowSprite.detachSelf();
	}
	
	/**
	 * Requires onCreateResources to have run, since the entities are used without null checks.
	 */
	public void hide(){
		mLeaderboardBack.setVisible(false);
		mBoardPosShadow.setVisible(false);
		mBoardPos.setVisible(false);
		mBoardPosNameShadow.setVisible(false);
		mBoardPosName.setVisible(false);
		mBoardPosDistShadow.setVisible(false);
		mBoardPosDist.setVisible(false);
		mArrowSprite.setVisible(false);
	}
	
	/**
	 * Only entities currently attached to a parent are made visible, so calling this before
	 * attachToScene leaves the row hidden.
	 */
	public void show(){
		if (mLeaderboardBack != null && mLeaderboardBack.hasParent()) mLeaderboardBack.setVisible(true);
		if (mBoardPosShadow != null && mBoardPosShadow.hasParent()) mBoardPosShadow.setVisible(true);
		if (mBoardPos != null && mBoardPos.hasParent()) mBoardPos.setVisible(true);
		if (mBoardPos != null && mBoardPos.hasParent()) mBoardPos.setVisible(true);
		if (mBoardPosNameShadow != null && mBoardPosNameShadow.hasParent()) mBoardPosNameShadow.setVisible(true);
		if (mBoardPosName != null && mBoardPosName.hasParent()) mBoardPosName.setVisible(true);
		if (mBoardPosDistShadow != null && mBoardPosDistShadow.hasParent()) mBoardPosDistShadow.setVisible(true);
		if (mBoardPosDist != null && mBoardPosDist.hasParent()) mBoardPosDist.setVisible(true);
		if (mArrowSprite != null && mArrowSprite.hasParent()) mArrowSprite.setVisible(true);
	}
	
	/**
	 * Marks the row as used so onUpdate starts laying it out. Writes the same string to each text
	 * and its shadow so the two stay in sync.
	 */
	public void setData(String pPos, String pName, String pDist)
	{
		if (!mIsLoaded) return;
		
		mIsUsed = true;
		mBoardPos.setText(pPos);
		mBoardPosShadow.setText(pPos);
		mBoardPosName.setText(pName);
		mBoardPosNameShadow.setText(pName);	
		
		// A null or empty distance clears the distance text. Otherwise metres are appended, e.g.
		// "1234" becomes "1234m".
		if (pDist != null)
		{
			String lDistString;
			
			if (pDist.isEmpty()) lDistString = "";
			else lDistString = pDist + "m";
			
			mBoardPosDist.setText(lDistString);
			mBoardPosDistShadow.setText(lDistString);
		}
		else {
			mBoardPosDist.setText("");
			mBoardPosDistShadow.setText("");
		}
	}
}

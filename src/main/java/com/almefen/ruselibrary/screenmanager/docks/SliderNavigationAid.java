/*
 * Draws a page-indicator track (a line of tiled sprites, one marker per parent entry and a
 * spinning highlight) and keeps it in step with the parent screen's scrolling. onCreateResources
 * builds every sprite once from the parent's entry count and orientation. onUpdate then
 * repositions them each frame from the parent's transition offset and current position.
 * attachToSceneGraph and detachFromSceneGraph add and remove the same sprites. Every method except
 * the constructor and onUpdate is guarded on there being at least one element, since with zero
 * entries nothing is created.
 */
package com.almefen.ruselibrary.screenmanager.docks;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.texturemanager.TextureManager;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class SliderNavigationAid {
	
	private static final float MAX_DISTANCE_BETWEEN_ELEMENTS_HORI = 100.0f;
	private static final float MAX_DISTANCE_BETWEEN_ELEMENTS_VERT = 50.0f;
	private static final float MAX_ONSCREEN_WIDTH = 600f;
	private static final float MAX_ONSCREEN_HEIGHT = 350f;
	private static final float DISTANCE_FROM_TOP = 340;
	private static final float DISTANCE_FROM_LEFT = 725;
	/**
	 * Spinning highlight that marks the current entry. It stays null when the parent has no
	 * entries.
	 */
	private Sprite mActiveElement;
	/**
	 * Distance from the first marker to the last, after any clamping to the on-screen maximum. The
	 * markers are centred on the screen by offsetting from half of this value.
	 */
	private float mActualTotalLength;
	private float mActualTotalLengthHalf;
	/**
	 * Spacing between adjacent markers. It starts at the per-orientation maximum and shrinks when
	 * the full track would be too long.
	 */
	private float mActualDistanceBetweenElements;
	private int mNumberElements;
	
	private ISliderNavigationAid mParentScreen;
	private ArrayList<Sprite> mElementSpriteList;
	private ArrayList<Sprite> mLineSpriteList;
	
	private float mElementWidthHalf;
	private float mElementHeightHalf;
	private float mActiveWidthHalf;
	private float mActiveHeightHalf;
	private ISliderNavigationAid.SliderOrientation mSliderOrientation;
	
	public SliderNavigationAid(ISliderNavigationAid pParentScreen)
	{
		mParentScreen = pParentScreen;
		mElementSpriteList = new ArrayList<Sprite>();
		mLineSpriteList = new ArrayList<Sprite>();
	}
	
	/**
	 * Builds the track, the element markers and the rotating highlight. Nothing is built unless
	 * the parent screen reports at least one entry.
	 */
	public void onCreateResources(ScreenManager pScreenManager)
	{
		//No point in having an aid without any elements.
		if(mParentScreen.getNumberEntries() >= 1)
		{
			TexturePackTextureRegionLibrary lCoreTextureLibrary = TextureManager.textureManager().coreTextureManager.getTextureLibrary("CoreTextures");
		//Determine if we are horizontal or vertical
		mNumberElements = mParentScreen.getNumberEntries();
		mSliderOrientation = mParentScreen.getSliderOrientation();
		
		if(mSliderOrientation == ISliderNavigationAid.SliderOrientation.horizontal)
		{
			mActualDistanceBetweenElements = MAX_DISTANCE_BETWEEN_ELEMENTS_HORI;
			// Example: 4 entries give 3 × 100 = 300, which fits. 8 entries give 700, above 600, so
			// the spacing becomes 600 / 7 ≈ 85.7 and the total becomes exactly 600. A single entry
			// gives 0, so the division below is never reached.
			mActualTotalLength = (mNumberElements - 1) * mActualDistanceBetweenElements;
			if(mActualTotalLength > MAX_ONSCREEN_WIDTH)
			{
				mActualDistanceBetweenElements = MAX_ONSCREEN_WIDTH / (mNumberElements - 1);
				mActualTotalLength = mActualDistanceBetweenElements * (mNumberElements-1);
			}
			mActualTotalLengthHalf = (mActualTotalLength * 0.5f);
			
			TexturePackTextureRegion lLineTextureRegion = lCoreTextureLibrary.get("texElementHoriLine.png");
			TexturePackTextureRegion lElementTextureRegion = lCoreTextureLibrary.get("texElement.png");
			mElementWidthHalf = lElementTextureRegion.getWidth() * 0.5f;
			mElementHeightHalf = lElementTextureRegion.getHeight() * 0.5f;
			float lSpriteWidth = lLineTextureRegion.getWidth();
			float lScreenHalfWidth = ConstantsTable.CAMERA_WIDTH * 0.5f;
			
			// Tiles segments from the left end to the right end of the track. If there are no
			// entries beyond one, the range is empty and no segment is added.
			for(float i = -mActualTotalLengthHalf; i < mActualTotalLengthHalf; i+= lSpriteWidth){
				mLineSpriteList.add(new Sprite(lScreenHalfWidth + i,DISTANCE_FROM_TOP,lLineTextureRegion,pScreenManager.engine().getVertexBufferObjectManager()));
			}
			// Halves the width of the last segment.
			mLineSpriteList.get(mLineSpriteList.size()-1).setWidth(lSpriteWidth * 0.5f);
			for(int i = 0; i < mNumberElements; i++){
				Sprite lNewSprite = new Sprite((lScreenHalfWidth - mActualTotalLengthHalf)+(i * mActualDistanceBetweenElements), DISTANCE_FROM_TOP + 9, lElementTextureRegion,pScreenManager.engine().getVertexBufferObjectManager());
				mElementSpriteList.add(lNewSprite);
			}
			
		}
		else
		{
			mActualDistanceBetweenElements = MAX_DISTANCE_BETWEEN_ELEMENTS_VERT;
			mActualTotalLength = (mNumberElements - 1) * mActualDistanceBetweenElements;
			if(mActualTotalLength > MAX_ONSCREEN_HEIGHT)
			{
				mActualDistanceBetweenElements = MAX_ONSCREEN_HEIGHT / (mNumberElements - 1);
				mActualTotalLength = mActualDistanceBetweenElements * (mNumberElements-1);
			}
			mActualTotalLengthHalf = (mActualTotalLength * 0.5f);
			
			TexturePackTextureRegion lLineTextureRegion = lCoreTextureLibrary.get("texElementVertLine.png");
			TexturePackTextureRegion lElementTextureRegion = lCoreTextureLibrary.get("texElement.png");
			mElementWidthHalf = lElementTextureRegion.getWidth() * 0.5f;
			mElementHeightHalf = lElementTextureRegion.getHeight() * 0.5f;
			float lSpriteHeight = lLineTextureRegion.getHeight();
			float lScreenHalfHeight = ConstantsTable.CAMERA_HEIGHT * 0.5f;
			
			// Unlike the horizontal loop, this one is inclusive and runs 120 units past the
			// track's end, so the vertical line extends below the last marker.
			for(float i = -mActualTotalLengthHalf; i <= mActualTotalLengthHalf + 120.0f; i+= lSpriteHeight){
				mLineSpriteList.add(new Sprite(DISTANCE_FROM_LEFT,lScreenHalfHeight + i,lLineTextureRegion,pScreenManager.engine().getVertexBufferObjectManager()));
			}
			for(int i = 0; i < mNumberElements; i++){
				Sprite lNewSprite = new Sprite(DISTANCE_FROM_LEFT + 9, (lScreenHalfHeight - mActualTotalLengthHalf)+(i * mActualDistanceBetweenElements), lElementTextureRegion,pScreenManager.engine().getVertexBufferObjectManager());
				mElementSpriteList.add(lNewSprite);
			}
		}		
		//Highlighted element
		mActiveWidthHalf = lCoreTextureLibrary.get("texElementActive.png").getWidth() * 0.5f;
		mActiveHeightHalf = lCoreTextureLibrary.get("texElementActive.png").getHeight() * 0.5f;
		// The start position is provisional, because onUpdate overwrites it on the first frame.
		mActiveElement = new Sprite((ConstantsTable.CAMERA_WIDTH/2) - mActiveWidthHalf,DISTANCE_FROM_TOP - mActiveHeightHalf, lCoreTextureLibrary.get("texElementActive.png"), pScreenManager.engine().getVertexBufferObjectManager()){
			@Override  
			protected void onManagedUpdate(float pSecondsElapsed) { 
				super.onManagedUpdate(pSecondsElapsed); 
				// Spins at 250 degrees per second, scaled by frame time, so the speed does not
				// depend on frame rate.
				this.setRotation(this.getRotation() + (250.0f * pSecondsElapsed));
			} 
		};
		mActiveElement.setColor(0.96f,0.93f,0.12f);
		}
	}
	
	public void onUpdate(GameTime pGameTime)
	{
		// A horizontal offset from the parent screen. It is added to every x coordinate, so the
		// whole aid slides with screen transitions.
		float lTransitionPosX = mParentScreen.getTransitionXPosFromScreen();
		float lScreenHalfSizeX = ConstantsTable.CAMERA_WIDTH * 0.5f;
		float lScreenHalfSizeY = ConstantsTable.CAMERA_HEIGHT * 0.5f;
		
		if(mSliderOrientation == ISliderNavigationAid.SliderOrientation.horizontal){
			if(mActiveElement != null){
					float lMinBound = lScreenHalfSizeX;
					float lMaxBound = lScreenHalfSizeX - (mNumberElements - 1) * 360;
					float lOldValue = mParentScreen.getCurrentPos();
					float lOldRange = (lMaxBound - lMinBound);
					float lNewRange = (mActualTotalLength - 0);
					// Linear remap of the parent's position from [lMinBound, lMaxBound] onto [0,
					// mActualTotalLength]. Example with 4 entries and a track of 300: a position
					// of half-width − 720 gives (−720 × 300) / (−1080) = 200, which is the third
					// marker at index 2 × 100.
					float lNewValue = (((lOldValue - lMinBound) * lNewRange) / lOldRange) + 0;
					
					mActiveElement.setPosition((lTransitionPosX + lScreenHalfSizeX - mActualTotalLengthHalf + lNewValue)-mActiveWidthHalf,DISTANCE_FROM_TOP - mActiveHeightHalf);
			}
			int lNumLineSprites = mLineSpriteList.size();
			if(mLineSpriteList != null && lNumLineSprites > 0){
				for(int i = 0; i < lNumLineSprites; i++){
					// Segments are re-laid at fixed 32-unit steps from the left end of the track,
					// not at the texture-width steps used when they were created.
					mLineSpriteList.get(i).setPosition((lTransitionPosX + lScreenHalfSizeX - mActualTotalLengthHalf) + (i * 32), DISTANCE_FROM_TOP - 16);
				}
			}
			int lNumElementSprites = mElementSpriteList.size();
			if(mElementSpriteList != null && lNumElementSprites > 0){
				for(int i = 0; i < lNumElementSprites; i++){
					mElementSpriteList.get(i).setPosition(((lTransitionPosX + lScreenHalfSizeX - mActualTotalLengthHalf)+(i * mActualDistanceBetweenElements))-mElementWidthHalf,DISTANCE_FROM_TOP - mElementHeightHalf);
				}
			}
		}
		else
		{
			if(mActiveElement != null){
				float lMinBound = lScreenHalfSizeY;
				// Same remap as the horizontal case but with 180 per entry. The vertical highlight
				// ignores the transition offset on y and applies it only to x.
				float lMaxBound = lScreenHalfSizeY - (mNumberElements - 1) * 180;
				float lOldValue = mParentScreen.getCurrentPos();
				float lOldRange = (lMaxBound - lMinBound);
				float lNewRange = (mActualTotalLength - 0);
				float lNewValue = (((lOldValue - lMinBound) * lNewRange) / lOldRange) + 0;
				
				mActiveElement.setPosition((DISTANCE_FROM_LEFT+lTransitionPosX)-mActiveWidthHalf, lScreenHalfSizeY - mActualTotalLengthHalf + lNewValue - mActiveHeightHalf);
			}
			float lScreenHalfHeight = ConstantsTable.CAMERA_HEIGHT * 0.5f;
			int lNumLineSprites = mLineSpriteList.size();
			if(mLineSpriteList != null && lNumLineSprites > 0){
				// The first segment's width is used as the vertical step between segments.
				float lSpriteWidth = mLineSpriteList.get(0).getWidth();
				for(int i = 0; i < lNumLineSprites; i++){
					mLineSpriteList.get(i).setPosition((DISTANCE_FROM_LEFT+lTransitionPosX) - 16, (lScreenHalfHeight - mActualTotalLengthHalf) + (i * lSpriteWidth));
				}
			}
			int lNumElementSprites = mElementSpriteList.size();
			if(mElementSpriteList != null && lNumElementSprites > 0){
				for(int i = 0; i < lNumElementSprites; i++){
					mElementSpriteList.get(i).setPosition((DISTANCE_FROM_LEFT+lTransitionPosX)-mElementWidthHalf,(lScreenHalfHeight - mActualTotalLengthHalf)+(i * mActualDistanceBetweenElements) - mElementHeightHalf);
				}
			}
		}
	}
	
	/**
	 * Does nothing when no markers were built, so mActiveElement is never dereferenced while null.
	 */
	public void attachToSceneGraph(Scene pScene)
	{
		if(mElementSpriteList.size() >= 1)
		{
		int lSpriteCount;
		if(mLineSpriteList != null){
			lSpriteCount = mLineSpriteList.size();
			for(int i = 0; i < lSpriteCount; i++){
				pScene.attachChild(mLineSpriteList.get(i));
			}
		}
		if(mElementSpriteList != null){
			lSpriteCount = mElementSpriteList.size();
			for(int i = 0; i < lSpriteCount; i++){
				pScene.attachChild(mElementSpriteList.get(i));
			}
		}
		//highlight last (on top of sprites)
		pScene.attachChild(mActiveElement);
		}
	}
	
	/**
	 * Uses the same guard as attach, so it only detaches what onCreateResources created.
	 */
	public void detachFromSceneGraph()
	{
		if(mElementSpriteList.size() >= 1)
		{
		int lSpriteCount;
		if(mLineSpriteList != null){
			lSpriteCount = mLineSpriteList.size();
			for(int i = 0; i < lSpriteCount; i++){
				mLineSpriteList.get(i).detachSelf();
			}
		}
		if(mElementSpriteList != null){
			lSpriteCount = mElementSpriteList.size();
			for(int i = 0; i < lSpriteCount; i++){
				mElementSpriteList.get(i).detachSelf();
			}
		}
		mActiveElement.detachSelf();
		}
	}
	
	
}

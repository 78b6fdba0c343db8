/*
 * Shows a label followed by an integer, each with a black drop shadow offset by two pixels, and
 * pops the number in with a short scale animation. After construction, onCreateResources builds
 * the four Text objects, and only after that may onCreateScene, setPosition or onUpdate run, since
 * updateText uses those objects without null checks. addToSceneGraph attaches them to a scene.
 * onUpdate is then called each frame and returns true once the wait, grow and hold stages have
 * passed.
 */
package com.almefen.sledracing.screenmanager.screens;

import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.soundassetmanager.SoundAssetManager;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;

/**
 * Counter stat, a string that is followed by a number.  It has an animation associated.
 * 
 *
 */
public class CounterStat
{
	public enum AnimationStage
	{
		initialising,
		animating,
		finishing,
	}
	
	/**
	 * Stage delays, counted down by elapseGameTime in the same units as the screens' milliseconds.
	 */
	private static final float START_TIMER = 200f;
	private static final float END_TIMER = 200f;

	private Text mLabelText;
	private Text mLabelTextShadow;
	private Text mValueText;
	private Text mValueTextShadow;

	private String mLabelString;
	
	private int mValue;
	
	private float mPositionX;
	private float mPositionY;
	private float mScale;
	
	/**
	 * Acceleration, velocity and current scale of the value text; mScale is the scale at which the
	 * grow stage stops.
	 */
	private float mScaleA;
	private float mScaleV;
	private float mScaleS;
	
	private AnimationStage mAnimationStage;
	private float mTimer;
	
	/**
	 * Label and value colour, read only in onCreateResources, so it must be set before that call;
	 * left unset it stays black, like the shadows.
	 */
	public float r;
	public float g;
	public float b;
	
	public void setVisible(boolean pValue)
	{
		if(mLabelText != null)
			mLabelText.setVisible(pValue);
		if(mLabelTextShadow != null)
			mLabelTextShadow.setVisible(pValue);
		if(mValueText != null)
			mValueText.setVisible(pValue);
		if(mValueTextShadow != null)
			mValueTextShadow.setVisible(pValue);
		
	}
	
	public CounterStat(String pLabel, int pTargetValue, float pX, float pY)
	{
		mAnimationStage = AnimationStage.initialising;
		mTimer = START_TIMER;
		
		mLabelString = pLabel;
		mValue = pTargetValue;
		mPositionX = pX;
		mPositionY = pY;
		
		mScale = 1.f;
		mScaleA = 1.0f;
		mScaleV = 1f;
		mScaleS = 1.f;
	}
	
	public void onCreateResources(ScreenManager pScreenManager)
	{
		mLabelText = new Text(mPositionX, 
						mPositionY,
						pScreenManager.fontXLarge(), 
						mLabelString,
						pScreenManager.engine().getVertexBufferObjectManager());
		mLabelText.setScale(mScale);
		mLabelText.setColor(r, g, b);
		
		mLabelTextShadow = new Text(mPositionX+2, 
				mPositionY+2,
				pScreenManager.fontXLarge(), 
				mLabelString,
				pScreenManager.engine().getVertexBufferObjectManager());
		mLabelTextShadow.setColor(0f, 0f, 0f);
		mLabelTextShadow.setScale(mScale);

		// The long placeholder fixes the Text's character capacity, so any later int value (at
		// most 11 characters with a sign) fits when setText replaces it.
		mValueText = new Text(mPositionX,//relative to label text later
				mPositionY,//relative to label text later
				pScreenManager.fontXLarge(), 
				"012345678901234564",
				pScreenManager.engine().getVertexBufferObjectManager());
		mValueText.setScale(mScale);
		mValueText.setColor(r, g, b);
		
		mValueTextShadow = new Text(mPositionX,//relative to label text later
				mPositionY,//relative to label text later
				pScreenManager.fontXLarge(), 
				"012345678901234564",
				pScreenManager.engine().getVertexBufferObjectManager());
		mValueTextShadow.setColor(0f, 0f, 0f);
		mValueTextShadow.setScale(mScale);
	}
	
	public void onCreateScene()
	{
		updateText();
	}
	
	public boolean onUpdate(GameTime pGameTime)
	{
		switch(mAnimationStage)
		{
		case initialising:
			
			// A stage switches on the call after its timer reaches zero or below, not on the call
			// that crosses it.
			if(mTimer > 0f)
				mTimer -= pGameTime.elapseGameTime();
			else
				mAnimationStage = AnimationStage.animating;
			break;
			
		case animating:
			
	        //grow the value's scale with a damped velocity
			mScaleA = 4f;
			// Worked example at 16 ms: velocity 1+4=5, damped to 4.625, scale 1+0.074=1.074, which
			// passes mScale 1, so the scale snaps to 1, the pop-in sound plays and the hold stage
			// starts.
			mScaleV += mScaleA;
			mScaleV *= .925f;//amount of movement to take in the updating
			mScaleS += (mScaleV*pGameTime.elapseGameTime())/1000f;
			
			mScaleA = 0f;
			
			if(mScaleS > mScale)
			{
				SoundAssetManager.soundAssetManager().playSound(SoundAssetManager.SOUND_UI_POPIN);
				
				mScaleS = mScale;
				
				mTimer = END_TIMER;
				
				mAnimationStage = AnimationStage.finishing;
			}
			
			break;
			
		case finishing:
			
			// When the hold expires, true is returned before updateText, so the last frame leaves
			// the text unchanged.
			if(mTimer > 0f)
				mTimer -= pGameTime.elapseGameTime();
			else
				return true;
			
			break;
		}
		
		updateText();
		
		return false;
	}
	
	private void updateText()
	{
		mLabelText.setPosition(mPositionX, mPositionY);
		mLabelTextShadow.setPosition(mPositionX+2, mPositionY+2);
		float lLabelWidth = mLabelText.getWidth();
		
		mValueText.setText(String.valueOf(mValue));
		// The value sits 5 px right of the label's width and 4 px lower, and its shadow sits 2 px
		// further on both axes.
		mValueText.setPosition(mPositionX+lLabelWidth+5, mPositionY+4);
		mValueText.setScale(mScaleS);
		
		mValueTextShadow.setText(String.valueOf(mValue));
		mValueTextShadow.setPosition(mPositionX+lLabelWidth+7, mPositionY+6);
		mValueTextShadow.setScale(mScaleS);
	}
	
	/**
	 * Update the stat
	 * @param pNewValue
	 */
	public void updateValue(int pNewValue)
	{
		// Before onCreateResources only the stored value changes, and updateText writes it into
		// the texts later.
		mValue = pNewValue;
		if(mValueText != null)
			mValueText.setText(""+pNewValue);
		if(mValueTextShadow != null)
			mValueTextShadow.setText(""+pNewValue);
	}
	
	public void addToSceneGraph(Scene pScene)
	{
		// Each shadow is attached before its text so it is drawn underneath it; the hasParent
		// checks make repeated calls harmless.
		if(mValueTextShadow != null)
			if(!mValueTextShadow.hasParent())
				pScene.attachChild(mValueTextShadow);
		
		if(mValueText != null)
			if(!mValueText.hasParent())
				pScene.attachChild(mValueText);
		
		if(mLabelTextShadow != null)
			if(!mLabelTextShadow.hasParent())
				pScene.attachChild(mLabelTextShadow);
		
		if(mLabelText != null)
			if(!mLabelText.hasParent())
				pScene.attachChild(mLabelText);
	}
	
	public void removeFromSceneGraph()
	{
		if(mValueText != null)
			if(mValueText.hasParent())
				mValueText.detachSelf();
		if(mValueTextShadow != null)
			if(mValueTextShadow.hasParent())
				mValueTextShadow.detachSelf();
		
		if(mLabelText != null)
			if(mLabelText.hasParent())
				mLabelText.detachSelf();
		if(mLabelTextShadow != null)
			if(mLabelTextShadow.hasParent())
				mLabelTextShadow.detachSelf();
	}
	
	/**
	 * update stat position
	 * @param pX
	 * @param pY
	 */
	public void setPosition(float pX, int pY)
	{
		// Repositions all four texts at once, so onCreateResources must have run first.
		mPositionX = pX;
		mPositionY = pY;
		
		updateText();
	}
}

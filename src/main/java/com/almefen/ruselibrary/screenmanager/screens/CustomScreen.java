/*
 * A scrolling menu screen that stacks text fields vertically and places sprite fields over them,
 * scrolled by finger drags with momentum and, after a pause in touching, by a slow automatic
 * scroll. Fields are added before onCreateResources, which builds their graphics and sums the
 * total content height. onCreateScene and attachToSceneGraph then hand the fields to the engine.
 * Each onUpdate reads touch input, advances and clamps the scroll, and repositions every field.
 * handleInput and onUpdate share the scroll position, velocity and cooldown, and the summed height
 * sets the lower scroll limit.
 */
package com.almefen.ruselibrary.screenmanager.screens;

import com.almefen.ruselibrary.ConstantsTable;
import com.almefen.ruselibrary.input.InputState;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.entries.OrderedMenuEntry;
import com.almefen.ruselibrary.time.GameTime;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;

public class CustomScreen extends MenuScreen {
	/**
	 * Multiplier applied to the scroll velocity once per frame, so momentum decays per frame
	 * rather than per second; after 20 frames about a third of it remains.
	 */
	protected static final float SLIDER_DRAG_FACTOR = 0.945f;
	/**
	 * Acceleration added in each frame that auto-scroll is active; onUpdate resets the
	 * acceleration after using it, so it never builds up across frames.
	 */
	private static final float AUTOSCROLLSPEED = 60;
	/**
	 * Seconds after the last touch before auto-scroll begins; onUpdate counts it down by the
	 * elapsed seconds.
	 */
	private static final float COOLDOWN_TIME = 3f;
	private static final int BACK_BUTTON_ID = 0;
	/**
	 * Sum of every text field's spacing above, scaled text height and spacing below, plus every
	 * created sprite's scaled height; computed in onCreateResources and used for the lower scroll
	 * limit.
	 */
	private float mContentHeight;
	
	/**
	 * How far the content has been scrolled; it is subtracted from every field's Y, so a larger
	 * value moves the content up.
	 */
	private float mScrollPositionY;
	
	private float mSliderVelocity;
	private float mSliderAcceleration;
	private float mCurrentFingerY;
	private float mLastFingerY;
	/**
	 * Reset to COOLDOWN_TIME on every touched frame; auto-scroll waits until it reaches zero or
	 * below.
	 */
	private float mCooldownTimer;
	
	private ArrayList<CustomTextField> mTextFields;
	private ArrayList<CustomSpriteField> mSpriteFields;
	
	public String title;
	public String helpText;
	public boolean showHelpButton;
	public boolean showTitle;
	public boolean scrollEnabled;
	public boolean autoScrollEnabled;
	public boolean wrapEnabled;
	public boolean centerAlign;
	
	
	
	public CustomScreen(ScreenManager pScreenManager, String pMenuTitle) {
		super(pScreenManager, pMenuTitle);
		mTextFields = new ArrayList<CustomTextField>();
		mSpriteFields = new ArrayList<CustomSpriteField>();
		scrollEnabled = true;
		autoScrollEnabled = true;
		wrapEnabled = true;
		mScrollPositionY = 0;
		
		DisplayLeftDock = false;
		DisplayRightDock = false;
	}
	
	
	public void onCreateResources() {
		super.onCreateResources();
		Engine lEngine = mScreenManager.engine();

		// Starts at the top clamp limit, so the first field sits 15% of the camera height below
		// the top of the screen; with a camera height of 800 that is 120 pixels.
		mScrollPositionY = -(ConstantsTable.CAMERA_HEIGHT * 0.15f);
		mContentHeight = 0f; // Will be filled in as we iterate through the text and sprite fields, below.
		
		int lCountTextFields = mTextFields.size();
		for(int i = 0; i < lCountTextFields; i++){
			CustomTextField lTextField = mTextFields.get(i);
			mContentHeight += lTextField.mSpacingAbove;
			// The Text object is built here, so this must run before its scaled height is read on
			// the next line.
			lTextField.onCreateResources(mScreenManager, lEngine);
			mContentHeight += lTextField.text.getHeightScaled() + lTextField.mSpacingBelow;
		}
		
		int lCountSpriteFields = mSpriteFields.size();
		for(int i = 0; i < lCountSpriteFields; i++){
			CustomSpriteField lSpriteField = mSpriteFields.get(i);
			lSpriteField.onCreateResources(mScreenManager, lEngine);
			// A sprite only exists when its field loads from the menu textures, so other sprite
			// fields add nothing; sprites have no spacing to count.
			if(lSpriteField.sprite != null)mContentHeight += lSpriteField.sprite.getHeightScaled();
		}
		
		
		
	}
	
	public void onCreateScene(Scene pScreenScene, Scene pWorldScene) {
		super.onCreateScene(pScreenScene, pWorldScene);
		
		int lCountTextFields = mTextFields.size();
		for(int i = 0; i < lCountTextFields; i++){
			CustomTextField lTextField = mTextFields.get(i);
			lTextField.onCreateScene(pScreenScene, pWorldScene);
		}
		
		int lCountSpriteFields = mSpriteFields.size();
		for(int i = 0; i < lCountSpriteFields; i++){
			CustomSpriteField lSpriteField = mSpriteFields.get(i);
			lSpriteField.onCreateScene(pScreenScene, pWorldScene);
		}
	}
	
	
	/**
	 * Drags move the scroll directly and also add velocity, so lifting the finger leaves momentum
	 * for onUpdate to apply.
	 */
	public void handleInput(GameTime pGameTime){
		InputState lInputState = mScreenManager.inputState();
    	
    	if(lInputState.isTouching()) {
    		// On a new touch both finger values take the touch Y, so the lines below give a zero
    		// delta and the scroll doesn't jump from where the previous touch ended.
    		if(lInputState.TouchEvent().isActionDown()){
    			mLastFingerY = lInputState.screenPosition().y;
    			mCurrentFingerY = lInputState.screenPosition().y;
    		}
    		mLastFingerY = mCurrentFingerY;
    		mCurrentFingerY = lInputState.screenPosition().y;
    		// Moving the finger down by 10 pixels lowers the scroll by 10, shifting the content
    		// down with the finger, and subtracts 50 from the velocity.
    		mScrollPositionY -= mCurrentFingerY - mLastFingerY;
    		mSliderVelocity -= (mCurrentFingerY - mLastFingerY) * 5f;
    		// Any touch holds off auto-scroll for the full cooldown again.
    		mCooldownTimer = COOLDOWN_TIME;
    		
    	}
	}
	
	public void onUpdate(GameTime pGameTime, boolean pOtherScreenHasFocus, boolean pCoveredByOtherScreen, boolean pCoveredByPopup) {
		super.onUpdate(pGameTime, pOtherScreenHasFocus, pCoveredByOtherScreen, pCoveredByPopup);
		
		handleInput(pGameTime);
		// Elapsed game time is divided by 1000 to get seconds for the cooldown and motion steps;
		// the undivided value is still passed to each field's onUpdate.
		float lElapsedTime = pGameTime.elapseGameTime() / 1000f;
		float lTextPositionY = 0f;
		float lTransitionOffsetX = transitionOffset();
		float lTransitionOffsetY = 0f;
		
		if(scrollEnabled){
			// Auto-scroll once the touch cooldown has run out
			if(autoScrollEnabled && mCooldownTimer <= 0){
				mSliderAcceleration += AUTOSCROLLSPEED;
			}else{
				mCooldownTimer -= lElapsedTime;
			}
			// Velocity is updated first and the position then moves by the new velocity.
			mSliderVelocity += mSliderAcceleration * lElapsedTime;
			mScrollPositionY += mSliderVelocity * lElapsedTime;
			mSliderAcceleration = 0f;
			// Drag comes after the move, so it reduces the velocity only from the next frame on.
			mSliderVelocity *= SLIDER_DRAG_FACTOR;
			
			// Clamp to the limits
			if(mScrollPositionY < -(ConstantsTable.CAMERA_HEIGHT * 0.15f)){
					mScrollPositionY = -(ConstantsTable.CAMERA_HEIGHT * 0.15f);
			}else if(mScrollPositionY > mContentHeight - ConstantsTable.CAMERA_HEIGHT * 0.2f){
					mScrollPositionY = (mContentHeight - ConstantsTable.CAMERA_HEIGHT * 0.2f);
			}
			// Both offsets become the negated scroll: texts use it as their starting Y, and
			// sprites add it to their own fixed positions.
			lTransitionOffsetY -= mScrollPositionY;
			lTextPositionY -= mScrollPositionY;
		}
		
		
		int lCountTextFields = mTextFields.size();
		for(int i = 0; i < lCountTextFields; i++){
			CustomTextField lTextField = mTextFields.get(i);
			// Texts are stacked in list order with the same spacing and heights that
			// onCreateResources sums, so the two loops must change together.
			lTextPositionY += lTextField.mSpacingAbove;
			if(centerAlign){
				float lTextWidthHalf = lTextField.text.getWidth() * 0.5f;
				// Each text is centred horizontally on the camera width and shifted by the
				// screen's transition offset.
				lTextField.setPosition(
						ConstantsTable.CAMERA_WIDTH * 0.5f - lTextWidthHalf + lTransitionOffsetX, //CENTER ALIGN
						lTextPositionY);
			}else{
				float lTextWidthHalf = lTextField.text.getWidth() * 0.5f;
				lTextField.setPosition(
						ConstantsTable.CAMERA_WIDTH * 0.5f - lTextWidthHalf + lTransitionOffsetX,
						lTextPositionY);
					
			}
			
			// setPosition only stores the position; the field's onUpdate applies it to the text
			// and shadow.
			lTextField.onUpdate(pGameTime.elapseGameTime());
			lTextPositionY += lTextField.text.getHeightScaled() + lTextField.mSpacingBelow;
		}
		
		int lCountSpriteFields = mSpriteFields.size();
		for(int i = 0; i < lCountSpriteFields; i++){
			CustomSpriteField lSpriteField = mSpriteFields.get(i);
			// Sprites are not stacked; each keeps its own position, moved by the transition and
			// scroll offsets.
			lSpriteField.onUpdate(pGameTime.elapseGameTime(), lTransitionOffsetX, lTransitionOffsetY);
		}
	}
	
	
	
	
	
	
	/** Adds a text field to the menu */
	public void addTextField(CustomTextField pNewTextField){
		if(mTextFields == null){
			mTextFields = new ArrayList<CustomTextField>();
		}
		mTextFields.add(pNewTextField);
	}
	
	
	/** Adds a sprite field to the menu */
	public void addSpriteField(CustomSpriteField pNewSpriteField){
		if(mSpriteFields == null){
			mSpriteFields = new ArrayList<CustomSpriteField>();
		}
		mSpriteFields.add(pNewSpriteField);
	}
	
	public void removeTextField(CustomTextField pCustomTextField){
		
	}
	
	
	
	/**
	 * Attaches the sprite and text fields to the menu HUD scene, then the menu itself.
	 */
	protected void attachToSceneGraph()
	{
		// Sprites are attached before texts, so texts are drawn above sprites in the menu HUD
		// scene.
		int lCountSpriteFields = mSpriteFields.size();
		for(int i = 0; i < lCountSpriteFields; i++){
			CustomSpriteField lSpriteField = mSpriteFields.get(i);
			lSpriteField.addToSceneGraph(mScreenManager.menuHUDScene());
		}
		
		int lCountTextFields = mTextFields.size();
		for(int i = 0; i < lCountTextFields; i++){
			CustomTextField lTextField = mTextFields.get(i);
			lTextField.addToSceneGraph(mScreenManager.menuHUDScene());
		}
		
		super.attachToSceneGraph();
	}
	
	protected void detachFromSceneGraph(){
		// Menu entries are removed first, the reverse of the attach order, then each field is
		// detached.
		super.detachFromSceneGraph();
		
		int lCountSpriteFields = mSpriteFields.size();
		for(int i = 0; i < lCountSpriteFields; i++){
			CustomSpriteField lSpriteField = mSpriteFields.get(i);
			lSpriteField.removeFromSceneGraph(mScreenManager.menuHUDScene());
		}
		
		int lCountTextFields = mTextFields.size();
		for(int i = 0; i < lCountTextFields; i++){
			CustomTextField lTextField = mTextFields.get(i);
			lTextField.removeFromSceneGraph(mScreenManager.menuHUDScene());
		}
		
	}
	
	
	
	/**
	 * Sets up the Back button menu entry
	 */
	public void setupBackButton(){
		
		OrderedMenuEntry lBackButton = new OrderedMenuEntry(this, "Back");
		lBackButton.registerClickListener(this, BACK_BUTTON_ID);
		menuEntries().add(lBackButton);
		// After the entry is added, the menu's vertical entry offset is fixed at 390.
		mMenuEntryYOffset = 390f;
	}
	
	public void onClick(int pEntryID)
	{
		switch(pEntryID){
		case BACK_BUTTON_ID:
			
			// The Back press only acts while mKeyInputTimer is not positive; setting it after
			// exiting blocks further presses while it stays positive.
			if(mKeyInputTimer <= 0){
				exitScreen();
				mKeyInputTimer = 500f;
			}
			break;
		default:
			break;
		}
	}

	protected void onScreenGainedFocus() {
		super.onScreenGainedFocus();
		// Dock panels 1 and 2 are hidden unless DisplayLeftDock or DisplayRightDock is set; the
		// constructor clears both, so both are hidden by default. A missing panel is skipped.
		if(mScreenManager.dock().getPanel(1) != null)mScreenManager.dock().getPanel(1).setHidden(!DisplayLeftDock);
		if(mScreenManager.dock().getPanel(2) != null)mScreenManager.dock().getPanel(2).setHidden(!DisplayRightDock);
	}
	
	
}

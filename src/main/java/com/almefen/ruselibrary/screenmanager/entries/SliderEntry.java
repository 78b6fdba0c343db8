package com.almefen.ruselibrary.screenmanager.entries;

import com.badlogic.gdx.math.Vector2;
import com.almefen.ruselibrary.screenmanager.ScreenManager;
import com.almefen.ruselibrary.screenmanager.screens.MenuScreen;
import com.almefen.ruselibrary.screenmanager.screens.Screen;
import com.almefen.ruselibrary.time.GameTime;

import org.andengine.entity.scene.Scene;
import org.andengine.util.color.Color;

/**
 * Base class for slider menu entries
 * 
 */
public abstract class SliderEntry
{
	/** The position and rotation of this @IMenuEntry */
	protected Vector2 mPosition;

	/** A callback used when actions are made on this @IMenuEntry */
	protected IMenuEntryClickListener mClickListener;

	/** The ID of the @IMenuEntry as stored by the @IMenuEntryActionListner */
	protected int mMenuEntryID;

	/** whether the Entry is Active in the MenuScene */
	protected boolean mActive;

	/**
	 * Only a flag read by enabled(). Setting it does not call enableEntry or disableEntry.
	 */
	protected boolean mEnabled;

	/** The ScreenManager this entry was created with */
	protected ScreenManager mScreenManager;

	public boolean enabled()
	{
		return this.mEnabled;
	}

	public void enabled(boolean pEnabled)
	{
		this.mEnabled = pEnabled;
	}

	/**
	 * @return int - This MenuEntry's unique ID
	 */
	public int entryID()
	{
		return this.mMenuEntryID;
	}

	/**
	 * @return Position - This MenuEntry's position
	 */
	public Vector2 position()
	{
		// Returns the stored vector itself. Changing it moves the entry.
		return this.mPosition;
	}

	protected Color mColour;

	/**
	 * Create a new @IMenuEntry
	 * 
	 */
	public SliderEntry()
	{
		// This entry gets its own Color instance because onUpdate changes its components in place.
		this.mColour = new Color(Color.WHITE);
		this.mPosition = new Vector2();
		// New entries start active and enabled.
		this.mActive = true;
		this.mEnabled = true;
	}

	/**
	 * Allocate any resources, such as Textures, related to this @IMenuEntry
	 * 
	 * @param pScreenManager
	 *            - the @ScreenManager to use for loading resources
	 */
	public void onCreateResources(ScreenManager pScreenManager, Screen pScreen)
	{
		this.mScreenManager = pScreenManager;
	}

	public void onUpdate(GameTime pGameTime, MenuScreen pScreen, boolean pIsSelected)
	{
		// Recomputed every update: orange tint (0.9, 0.5, 0.1) while selected, plain white
		// otherwise.
		if (pIsSelected)
		{
			this.mColour.setRed(0.9f);
			this.mColour.setGreen(0.5f);
			this.mColour.setBlue(0.1f);
		}
		else
		{
			this.mColour.setRed(1.0f);
			this.mColour.setGreen(1.0f);
			this.mColour.setBlue(1.0f);
		}
	}

	/**
	 * Register a @IMenuEntryClickListener with this entry
	 * 
	 * @param pListener
	 *            - The @IMenuEntryClickListener to register
	 * @param pID
	 *            - the unique ID assigned to this menu entry
	 */
	public void registerClickListener(IMenuEntryClickListener pListener, int pID)
	{
		// The ID is only set here, so entryID() returns 0 until a listener is registered.
		this.mMenuEntryID = pID;
		this.mClickListener = pListener;
	}

	/**
	 * Callback for this @IMenuEntry when this it is Selected; does nothing by default
	 */
	public void OnSelectEntry()
	{
	}

	public abstract void attachToSceneGraph(Scene pScene);

	public abstract void detachFromSceneGraph();

	/**
	 * Enable this MenuEntry
	 */
	public abstract void enableEntry();

	/**
	 * Disable this MenuEntry
	 */
	public abstract void disableEntry();

}

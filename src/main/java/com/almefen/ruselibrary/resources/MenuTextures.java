package com.almefen.ruselibrary.resources;

/** 
 * Interface containing the constants that load different menu textures used for this game 
 *
 */
public interface MenuTextures
{
	/**
	 * These ids restart at 0 like the other texture lists, so the same number means a different
	 * texture in each list.
	 */
	public static final int ANDENGINELOGO_ID = 0;
	public static final int BOX2DLOGO_ID = 1;
	public static final int RUSELOGO_ID = 2;
	public static final int TEXBUYCOINS_ID = 3;
	public static final int TEXMAXEDOUT_ID = 4;
	public static final int TEXNEWRECORD_ID = 5;
	public static final int TEXTITLE_ID = 6;
	public static final int TEXUPGRADEPANEL_ID = 7;

}

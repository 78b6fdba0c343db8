/*
 * Lists integer identifiers for textures specific to one game, numbered 0 to 18 with no gaps, 19
 * in all.
 */
package com.almefen.ruselibrary.resources;

/** 
 * Interface containing the constants that load different textures used for this game 
 *
 */
public interface GameTextures
{
	//---Load textures here---

	public static final int TEXBESTSIGN_ID = 0;
	public static final int TEXDISTSIGN_ID = 1;
	public static final int TEXFUELCAN_ID = 2;
	public static final int TEXGOLDCOIN_ID = 3;
	/**
	 * Coin ids follow the names sorted as text rather than by face value, so 1, 10, 100 and 1000
	 * come before 2; TEXGOLDCOIN2_ID is 8, one after TEXGOLDCOIN1000_ID at 7.
	 */
	public static final int TEXGOLDCOIN1_ID = 4;
	public static final int TEXGOLDCOIN10_ID = 5;
	public static final int TEXGOLDCOIN100_ID = 6;
	public static final int TEXGOLDCOIN1000_ID = 7;
	public static final int TEXGOLDCOIN2_ID = 8;
	public static final int TEXGOLDCOIN20_ID = 9;
	public static final int TEXGOLDCOIN200_ID = 10;
	public static final int TEXGOLDCOIN5_ID = 11;
	public static final int TEXGOLDCOIN50_ID = 12;
	public static final int TEXGOLDCOIN500_ID = 13;
	public static final int TEXGOLDCOIN5000_ID = 14;
	public static final int TEXSKYFILLER_ID = 15;
	public static final int TEXSKYTEXTUREDAY_ID = 16;
	public static final int TEXSTARTSIGN_ID = 17; 
	public static final int TEXSTONE0_ID = 18;

}

/*
 * Defines fixed integer identifiers for textures that any game built on this library can share.
 * The values are plain compile-time constants with no behaviour of their own. They are numbered
 * contiguously from 0 to 48, without gaps or repeats, so each name maps to a distinct slot in a
 * 49-entry range.
 */
package com.almefen.ruselibrary.resources;

/** 
 * Core Textures are textures that can be used by all games that use the Ruse Library
 * 
 * They are listed as constants contained in this class. 
 *
 */
public class CoreTextures {


	/**
	 * Numbering starts at zero and rises by one per constant in the order listed. Two constants
	 * with the same value would make their textures indistinguishable to anything keyed on the id.
	 */
	public static final int ARROW_ID = 0;
	public static final int STORE_ID = 1;
	public static final int TEXBUTTONBACK_ID = 2;
	public static final int TEXBUTTONFORWARD_ID = 3;
	public static final int TEXDIALOGBACK_ID = 4;
	public static final int TEXDIFFICULTYICON_ID = 5;
	public static final int TEXELEMENT_ID = 6;
	public static final int TEXELEMENTACTIVE_ID = 7;
	public static final int TEXELEMENTHORILINE_ID = 8;
	public static final int TEXELEMENTVERTLINE_ID = 9;
	public static final int TEXEXITICON_ID = 10;
	public static final int TEXFRIENDSLADDER_ID = 11;
	public static final int TEXICONBACK_ID = 12;
	public static final int TEXICONBACKBUTTON_ID = 13;
	public static final int TEXICONCOIN_ID = 14;
	public static final int TEXICONCREDITS_ID = 15;
	public static final int TEXICONCROSS_ID = 16;
	public static final int TEXICONEMAIL_ID = 17;
	public static final int TEXICONEXCLAMATION_ID = 18;
	public static final int TEXICONFORWARD_ID = 19;
	public static final int TEXICONGOTOSTORE_ID = 20;
	public static final int TEXICONHELP_ID = 21;
	public static final int TEXICONMUSICOFF_ID = 22;
	public static final int TEXICONMUSICON_ID = 23;
	public static final int TEXICONOFFSMALL_ID = 24;
	public static final int TEXICONQUESTION_ID = 25;
	public static final int TEXICONSOUNDOFF_ID = 26;
	public static final int TEXICONSOUNDON_ID = 27;
	public static final int TEXICONTICK_ID = 28;
	public static final int TEXICONUNLOCK_ID = 29;
	public static final int TEXICONWEBSITE_ID = 30;
	public static final int TEXLADDERPUBLIC_ID = 31;
	public static final int TEXLADDERSOCIAL_ID = 32;
	public static final int TEXLEADERBOARDBACK_ID = 33;
	public static final int TEXLEADERBOARDSNOTICE_ID = 34;
	public static final int TEXLOADROTICON_ID = 35;
	public static final int TEXLOADINGPOINT_ID = 36;
	public static final int TEXLOADINGTEXT_ID = 37;
	public static final int TEXMENUBUTTONDARK_ID = 38;
	public static final int TEXMENUBUTTONDARKLARGE_ID = 39;
	public static final int TEXMENUBUTTONDARKWIDE_ID = 40;
	public static final int TEXMENUHEADER_ID = 41;
	public static final int TEXPADLOCK_ID = 42;
	public static final int TEXPUBLICLADDER_ID = 43;
	public static final int TEXSIGNINGOOGLE_ID = 44;
	public static final int TEXSIGNOUTGOOGLE_ID = 45;
	public static final int TEXTITLEBAR_ID = 46;
	public static final int TEXUPGRADEBUTTON_ID = 47;
	/**
	 * This is the highest id, so there are 49 identifiers in total, and a new constant placed
	 * after this one takes 49 to keep the range contiguous. Because these are static final ints,
	 * their values are inlined into code compiled against them, so renumbering means recompiling
	 * those callers too.
	 */
	public static final int TEXUPGRADEICON_ID = 48;	


}

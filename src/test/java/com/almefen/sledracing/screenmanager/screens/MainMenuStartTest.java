/*
 * Runs the game headless and checks the printed screen text. One test feeds a newline-separated
 * script to GameHost through a reader; the others use TestHost, whose start and steps return what
 * was printed. Assertions look for screen headers, texts and sprite positions in that output, and
 * for the closing game ended line when the game quits.
 */
package com.almefen.sledracing.screenmanager.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almefen.ruselibrary.GameHost;
import com.almefen.ruselibrary.TestHost;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's start as players run it (release) and as a debug build, and Exit on the main menu's back key. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuStartTest {

	@Test
	public void releaseStartShowsMenuUnderCheckDialogAndOkayEndsGame() throws Exception {
		// An autoflushing stream into a buffer, so all output is in lOut once run returns.
		ByteArrayOutputStream lPrinted = new ByteArrayOutputStream();
		new GameHost(new PrintStream(lPrinted, true)).run(new BufferedReader(new StringReader("wait 2\nshow\ntap 380 370\nwait 1\n")));
		String lOut = lPrinted.toString();
		assertTrue(lOut, lOut.contains("sprite textures/texSplash.png at 0,0"));
		// The release start puts an Error InfoDialogScreen over the menu, whose Play text, icons
		// and sky are printed as well.
		assertTrue(lOut, lOut.contains("== screen InfoDialogScreen"));
		assertTrue(lOut, lOut.contains("text \"Error\""));
		assertTrue(lOut, lOut.contains("text \"Play\""));
		assertTrue(lOut, lOut.contains("sprite texIconWebsite.png at 730,165"));
		assertTrue(lOut, lOut.contains("sprite texIconMusicOn.png at 2,199"));
		assertTrue(lOut, lOut.contains("sprite texIconCoin.png at 117,3"));
		assertTrue(lOut, lOut.contains("sprite texSkyTextureDay.png"));
		// Okay on that dialog, at 380,370, ends the game, and that is the last line printed.
		assertTrue(lOut, lOut.trim().endsWith("game ended"));
	}

	@Test
	public void debugStartShowsMainMenuWithoutDialogAndPlayOpensSelectCourse() throws Exception {
		TestHost lHost = new TestHost();
		String lMenu = lHost.start("wait 2", "show");
		assertTrue(lMenu, lMenu.contains("== screen MainMenuScreen"));
		assertTrue(lMenu, lMenu.contains("text \"Play\""));
		// The debug start shows no Error dialog.
		assertFalse(lMenu, lMenu.contains("Error"));
		String lSelect = lHost.steps("tap 360 290", "wait 1", "show");
		assertTrue(lSelect, lSelect.contains("== screen CourseSelectScreen"));
		assertTrue(lSelect, lSelect.contains("text \"Select Course\""));
	}

	@Test
	public void backKeyAsksToExitNoOrBackStaysYesEnds() throws Exception {
		TestHost lHost = new TestHost();
		String lAsk = lHost.start("wait 2", "back", "wait 1", "show");
		assertTrue(lAsk, lAsk.contains("== screen ConfirmationDialog"));
		assertTrue(lAsk, lAsk.contains("text \"Are You Sure?\""));
		// 262,316 is No; the menu stays and the game keeps running.
		String lNo = lHost.steps("tap 262 316", "wait 1", "show");
		assertTrue(lNo, lNo.contains("== screen MainMenuScreen"));
		assertFalse(lNo, lNo.contains("game ended"));
		// The back key on the dialog answers No.
		String lBackAgain = lHost.steps("back", "wait 1", "back", "wait 1", "show");
		assertTrue(lBackAgain, lBackAgain.contains("== screen MainMenuScreen"));
		assertFalse(lBackAgain, lBackAgain.contains("game ended"));
		// 528,316 is Yes, which ends the game.
		String lYes = lHost.steps("back", "wait 1", "tap 528 316", "wait 1");
		assertTrue(lYes, lYes.contains("game ended"));
	}
}

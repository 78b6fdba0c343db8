/*
 * Runs one long script from the main menu through the course, sled, upgrade and store screens,
 * opening each help dialog with the tap at 773,38 and leaving with taps or the back key.
 * screensShown pulls the screen names from the output in order, so one equality check covers the
 * whole route.
 */
package com.almefen.sledracing.screenmanager.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almefen.ruselibrary.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help dialogs of the select, upgrade and store screens, and the back key on each menu screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuHelpAndBackTest {

	/**
	 * Keeps the text after the 10-character "== screen " prefix of each header line, in print
	 * order, duplicates included.
	 */
	private static List<String> screensShown(String pPrinted) {
		List<String> lScreens = new ArrayList<String>();
		for (String lLine : pPrinted.split("\n")) {
			if (lLine.startsWith("== screen ")) {
				lScreens.add(lLine.substring(10));
			}
		}
		return lScreens;
	}

	@Test
	public void helpOpensOnEachScreenAndBackKeyLeavesEachScreen() throws Exception {
		String lOut = new TestHost().start("wait 2",
				"tap 360 290", "wait 1.5", "tap 773 38", "wait 1", "show", "tap 390 395", "wait 1", "show",
				"tap 596 394", "wait 1.5", "tap 596 394", "wait 1.5", "tap 773 38", "wait 1", "show",
				"back", "wait 1", "show", "back", "wait 1", "show", "back", "wait 1", "show", "back", "wait 1", "show",
				"tap 762 341", "wait 1.5", "tap 773 38", "wait 1", "show", "back", "wait 1", "show", "back", "wait 1", "show");
		// Each show in the script prints one header, so the list holds one name per show, in
		// order.
		assertEquals(lOut, "[HelpDialogScreen, CourseSelectScreen, HelpDialogScreen, UpgradeSelectScreen, SledSelectScreen, "
				+ "CourseSelectScreen, MainMenuScreen, HelpDialogScreen, StoreScreen, MainMenuScreen]", screensShown(lOut).toString());
		assertTrue(lOut, lOut.contains("text \"Stage Selection\""));
		assertTrue(lOut, lOut.contains("text \"Sled Upgrades\""));
		assertTrue(lOut, lOut.contains("text \"In-Game Store\""));
	}
}

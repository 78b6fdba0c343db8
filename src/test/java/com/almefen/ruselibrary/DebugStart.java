package com.almefen.ruselibrary;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tries the game as a debug build, behind the signature check: mvn test -Dtest=DebugStart [-Dgame.input=FILE]. */
@RunWith(RobolectricTestRunner.class)
public class DebugStart {

	@Test
	public void start() throws Exception {
		String lInput = System.getProperty("game.input");
		new DebugGameHost(System.out).run(lInput == null || lInput.isEmpty() ? null : new BufferedReader(new FileReader(lInput)));
	}
}

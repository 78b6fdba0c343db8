package com.almefen.ruselibrary;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game as its players run it: mvn test -Dtest=GameStart [-Dgame.input=FILE]. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		String lInput = System.getProperty("game.input");
		new GameHost(System.out).run(lInput == null || lInput.isEmpty() ? null : new BufferedReader(new FileReader(lInput)));
	}
}

package com.almefen.ruselibrary;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The debug start for the menu tests: runs input steps and returns what the host printed for them. */
public class MenuTestHost extends DebugGameHost {

	private final ByteArrayOutputStream mPrinted;

	public MenuTestHost() {
		this(new ByteArrayOutputStream());
	}

	private MenuTestHost(ByteArrayOutputStream pPrinted) {
		super(new PrintStream(pPrinted, true));
		mPrinted = pPrinted;
	}

	/** Starts the game, runs it until loading ends, then runs the steps. */
	public String start(String... pSteps) throws Exception {
		launch();
		return steps(pSteps);
	}

	/** Runs the steps (until the game ends) and returns what they printed. */
	public String steps(String... pSteps) throws Exception {
		mPrinted.reset();
		for (String lStep : pSteps) {
			if (!mActivity.isFinishing()) {
				step(lStep);
			}
		}
		return mPrinted.toString();
	}

	/** The player leaves the game as a device does it: pause, stop, destroy. */
	public void leave() {
		mController.pause().stop().destroy();
	}
}

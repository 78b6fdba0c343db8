package com.almefen.ruselibrary;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.PrintStream;

/** The same start as a debug build: the application is flagged debuggable, which the game's own code exempts from its signature check. */
public class DebugGameHost extends GameHost {

	public DebugGameHost(PrintStream pOut) {
		super(pOut);
	}

	@Override
	protected void beforeLaunch(Application pApplication) {
		super.beforeLaunch(pApplication);
		pApplication.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
	}
}

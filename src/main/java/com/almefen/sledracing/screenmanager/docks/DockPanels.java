/*
 * Integer ids that dock panels return from getPanelType to identify their kind.
 */
package com.almefen.sledracing.screenmanager.docks;

public class DockPanels {
	public static final int PANEL_OPTIONS_DOCK	= 1;
	public static final int PANEL_SOCIAL_DOCK	= 2;
}

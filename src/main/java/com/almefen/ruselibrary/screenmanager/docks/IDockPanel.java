/*
 * Declares a panel's type number, used to look panels up by ID.
 */
package com.almefen.ruselibrary.screenmanager.docks;

public interface IDockPanel
{
	public int getPanelType();
}

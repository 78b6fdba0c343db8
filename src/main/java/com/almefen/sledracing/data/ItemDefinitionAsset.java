package com.almefen.sledracing.data;

import android.content.Context;

import org.andengine.engine.Engine;

/**
 * Basis fuer eine Definition eines Items. Enthaelt die grundlegenden Info's
 * wie Name und Preis.
 * 
 */
public abstract class ItemDefinitionAsset
{
	public String name;
	public int price;
	public String profileName;
	public String menuThumbTexturePackName;
	public String menuThumbSpriteName;
	
	/**
	 * Erstellt die Ressourcen dieses Items. Soll aber nicht dazu benutzt werden,
	 * die Profildaten zu erstellen, dafuer gibt es 'getProfile'.
	 * 
	 * @param pContext
	 * @param pEngine
	 */
	public abstract void onCreateResources(Context pContext, Engine pEngine);
	
	/**
	 * Returns this item's profile. Profile data is built here, not in onCreateResources.
	 */
	public abstract ItemProfileAsset getProfile();
}

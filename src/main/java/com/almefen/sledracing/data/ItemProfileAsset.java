package com.almefen.sledracing.data;

import android.content.Context;

/**
 * Basis um ein Item zu definieren (z.B. ob es freigeschaltet ist)
 * Items, die von dieser Klasse abgeleitet sind, koennen mit loadProfile / saveProfile
 * geladen und gespeichert werden.
 * 
 */
public abstract class ItemProfileAsset
{
	/** Gibt an, ob dieses Item-Profil schon freigeschaltet ist oder nicht */
	public boolean unlocked;
	
	/** Datei, in dem das Profil gelagert ist */
	public String profileFilename;
	
	/** Gibt an, ob dieses Profil schon geladen wurde oder nicht. */
	protected boolean mProfileCreated;
	
	
	/**
	 * Konstruktor, mit direkter Angabe des Speicher- / Ladeorts.
	 * 
	 * @param pProfiileFilename
	 */
	public ItemProfileAsset(String pProfiileFilename)
	{
		profileFilename = pProfiileFilename;
	}
	
	
	/**
	 * Subclasses read and write the file named in profileFilename. This class never sets
	 * mProfileCreated, so subclasses must keep it up to date.
	 */
	public abstract void loadProfile(Context pContext);
	public abstract void saveProfile(Context pContext);
}

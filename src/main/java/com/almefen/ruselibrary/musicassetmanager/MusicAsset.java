/*
 * Wraps one audio asset file. onCreateResources loads it as a Music through the engine's music
 * manager, and play starts it at volume 0.8. The two flags mark the track for menu or game use and
 * default to true.
 */
package com.almefen.ruselibrary.musicassetmanager;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.Engine;

public class MusicAsset
{
	public Music getMusicFile()
	{
		return mMusicFile;
	}

	private String mFilename;

	private Music mMusicFile;

	public boolean playInMenu;
	public boolean playInGame;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MusicAsset(String pFilename)
	{
		// defaults
		mFilename = pFilename;
		playInMenu = true;
		playInGame = true;
	}

	public MusicAsset(String pFilename, boolean pPlayInMenu, boolean pPlayInGame)
	{
		mFilename = pFilename;
		playInMenu = pPlayInMenu;
		playInGame = pPlayInGame;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void onCreateResources(Context pContext, Engine pEngine)
	{
		try
		{
			// If loading throws IOException, the stack trace is printed and mMusicFile stays null,
			// so getMusicFile and play both return null.
			mMusicFile = MusicFactory.createMusicFromAsset(pEngine.getMusicManager(), pContext, mFilename);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void onUpdate(float pSecondsElapsed)
	{

	}

	/**
	 * Returns the started Music so the caller can track the current song, or null when nothing is
	 * loaded or it was released.
	 */
	public Music play()
	{
		if (mMusicFile != null && !mMusicFile.isReleased())
		{
			mMusicFile.setVolume(0.8f);
			mMusicFile.play();
			return mMusicFile;
		}
		return null;
	}
}

/*
 * Keeps one shared music player for the app: a lazily created instance holds the list of
 * MusicAsset tracks, the Music now playing, and an enabled flag that starts false.
 * onCreateResources loads the list and registers the manager as completion listener, so each
 * finished track calls playNextSong, which advances through the list and wraps to the start. The
 * lifecycle methods pause, resume or reload playback, and onAppDestroy clears the loaded flag so
 * the next onAppResume rebuilds the list.
 */
package com.almefen.ruselibrary.musicassetmanager;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;

public class MusicAssetManager implements MediaPlayer.OnCompletionListener
{
	public boolean musicEnabled()
	{
		return mMusicEnabled;
	}

	public void musicEnabled(boolean pNewValue)
	{
		// Only a false-to-true change starts sound: it resumes the paused current song, or starts
		// the first track if none has played yet. Any other call stores the value and pauses when
		// disabling.
		if (!mMusicEnabled && pNewValue)
		{
			mMusicEnabled = pNewValue;
			if (mCurrentSong != null)
			{
				mCurrentSong.resume();
			}
			else
			{
				playNextSong();
			}
		}
		else
		{
			mMusicEnabled = pNewValue;
			if (!mMusicEnabled && mCurrentSong != null)
			{
				mCurrentSong.pause();
			}
		}
	}

	private static final String TAG = "MusicManager";
	private ArrayList<MusicAsset> mMusicAssets;
	private boolean mMusicLoaded;

	private boolean mMusicEnabled;

	private Music mCurrentSong;

	private static MusicAssetManager mMusicAssetManager;

	private MusicState mMusicState;

	public static MusicAssetManager musicAssetManager()
	{
		if (mMusicAssetManager == null)
		{
			mMusicAssetManager = new MusicAssetManager();
		}

		return mMusicAssetManager;
	}

	private MusicAssetManager()
	{
		mMusicAssets = new ArrayList<MusicAsset>();
		mMusicLoaded = false;

		mMusicState = MusicState.MainMenu;
	}

	public void onCreateResources(Context pContext, Engine pEngine)
	{
		MusicAsset lSong1 = new MusicAsset("music/Pamgaea.ogg");
		lSong1.onCreateResources(pContext, pEngine);
		// Without this listener a finished track would never trigger playNextSong.
		lSong1.getMusicFile().setOnCompletionListener(this);

		mMusicAssets.add(lSong1);

		mMusicLoaded = true;

		// Starts nothing unless music was already enabled.
		playNextSong();
	}

	public void onCompletion(MediaPlayer mp)
	{
		playNextSong();
	}

	private void playNextSong()
	{
		if (mMusicEnabled && mMusicAssets != null && mMusicAssets.size() != 0)
		{
			if (mCurrentSong == null)
			{
				mCurrentSong = mMusicAssets.get(0).play();
			}
			else if (mCurrentSong.isReleased() || !mCurrentSong.isPlaying())
			{
				// Finds the index after the current song's asset by comparing Music objects. With
				// three tracks and the third playing, lNextIndex becomes 3 and wraps to 0 below.
				// If no asset matches, it stays 0.
				if (mMusicAssets.size() != 1)
				{
					int lNextIndex = 0;
					int lNumSongs = mMusicAssets.size();
					for (int i = 0; i < lNumSongs; i++)
					{
						if (mCurrentSong.equals(mMusicAssets.get(i).getMusicFile()))
						{
							lNextIndex = i + 1;
						}
					}

					if (lNextIndex >= mMusicAssets.size())
					{
						lNextIndex = 0;
					}

					mCurrentSong = mMusicAssets.get(lNextIndex).play();
				}
				else
				{
					mCurrentSong = mMusicAssets.get(0).play();
				}
			}
		}
	}

	public void onAppPause()
	{
		if (mCurrentSong != null)
		{
			mCurrentSong.pause();
		}
	}

	public void onAppResume(Context pContext, Engine pEngine)
	{
		if (!mMusicLoaded)
		{
			// Clearing first stops onCreateResources from appending a second copy of each track.
			mMusicAssets.clear();

			onCreateResources(pContext, pEngine);
		}
		else
		{
			if (mMusicEnabled && mCurrentSong != null && !mCurrentSong.isReleased())
			{
				mCurrentSong.resume();
			}
			else if (mMusicEnabled)
			{
				playNextSong();
			}
		}
	}

	public void onAppCreate()
	{
		if (mMusicLoaded)
		{
			if (mCurrentSong != null && !mCurrentSong.isReleased())
			{
				mCurrentSong.resume();
			}
			else
			{
				playNextSong();
			}
		}
	}

	public void onAppDestroy()
	{
		mMusicLoaded = false;
	}

	private enum MusicState
	{
		MainMenu, Game
	}

	public void startMainMenuPlaylist()
	{
		// Does nothing when the menu list is already active.
		if (mMusicState != MusicState.MainMenu)
		{
			// Only a song that is actually playing is paused and rewound to 0, so it starts from
			// the beginning next time.
			if (mCurrentSong != null && !mCurrentSong.isReleased() && mCurrentSong.isPlaying())
			{
				mCurrentSong.pause();
				mCurrentSong.seekTo(0);
			}

			mMusicState = MusicState.MainMenu;

			// play the first song on the menu list
			if (mMusicEnabled)
			{
				mCurrentSong = mMusicAssets.get(0).play();
			}
		}
	}
}

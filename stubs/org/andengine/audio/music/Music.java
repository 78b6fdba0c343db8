/* Stand-in for AndEngine's Music (GLES2): keeps play state and position; nothing is heard and it never completes. */
package org.andengine.audio.music;

import android.media.MediaPlayer;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	protected boolean mPlaying;
	protected int mPosition;
	protected MediaPlayer.OnCompletionListener mOnCompletionListener;

	public boolean isPlaying() { return this.mPlaying; }
	public void play() { this.mPlaying = true; }
	public void pause() { this.mPlaying = false; }
	public void resume() { this.mPlaying = true; }
	/** Position in milliseconds. */
	public void seekTo(final int pMilliseconds) { this.mPosition = pMilliseconds; }

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener pListener) { this.mOnCompletionListener = pListener; }
	@Override public void release() { super.release(); this.mPlaying = false; }
}

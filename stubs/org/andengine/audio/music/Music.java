/* Stand-in for AndEngine's Music (GLES2): keeps play state; nothing is heard and it never completes. */
package org.andengine.audio.music;

import android.media.MediaPlayer;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	protected boolean mPlaying;

	public boolean isPlaying() { return this.mPlaying; }
	public void play() { this.mPlaying = true; }
	public void pause() { this.mPlaying = false; }
	public void resume() { this.mPlaying = true; }
	/** Nothing plays, so there is no position to keep. */
	public void seekTo(final int pMilliseconds) { }

	/** The music never completes, so the listener is not kept. */
	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener pListener) { }
	@Override public void release() { super.release(); this.mPlaying = false; }
}

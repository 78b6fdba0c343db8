/* Stand-in for AndEngine's Sound (GLES2): keeps its play and looping state; nothing is heard. */
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	protected boolean mPlaying;
	protected boolean mLooping;

	public void play() { this.mPlaying = true; }
	public void stop() { this.mPlaying = false; }
	public void setLooping(final boolean pLooping) { this.mLooping = pLooping; }
}

/* Stand-in for AndEngine's Sound (GLES2): nothing is heard, so play, stop and looping keep no state. */
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	public void play() { }
	public void stop() { }
	public void setLooping(final boolean pLooping) { }
}

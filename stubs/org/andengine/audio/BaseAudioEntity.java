/* Stand-in for AndEngine's BaseAudioEntity (GLES2): released state and volume kept; nothing is heard. */
package org.andengine.audio;

public abstract class BaseAudioEntity {
	protected boolean mReleased;
	protected float mVolume = 1.0f;

	public boolean isReleased() { return this.mReleased; }
	public void setVolume(final float pVolume) { this.mVolume = pVolume; }
	public void release() { this.mReleased = true; }
}

/* Stand-in for AndEngine's BaseAudioEntity (GLES2): volume and released state only; nothing is heard. */
package org.andengine.audio;

public abstract class BaseAudioEntity {
	protected float mVolume = 1.0f;
	protected boolean mReleased;

	public boolean isReleased() { return this.mReleased; }
	public void setVolume(final float pVolume) { this.mVolume = pVolume; }
	public void release() { this.mReleased = true; }
}

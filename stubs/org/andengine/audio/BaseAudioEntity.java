/* Stand-in for AndEngine's BaseAudioEntity (GLES2): released state only; nothing is heard. */
package org.andengine.audio;

public abstract class BaseAudioEntity {
	protected boolean mReleased;

	public boolean isReleased() { return this.mReleased; }
	/** Nothing is heard, so the volume is not kept. */
	public void setVolume(final float pVolume) { }
	public void release() { this.mReleased = true; }
}

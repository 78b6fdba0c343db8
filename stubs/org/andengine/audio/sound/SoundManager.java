/* Stand-in for AndEngine's SoundManager (GLES2): only a type to pass to SoundFactory. */
package org.andengine.audio.sound;

public class SoundManager {
}

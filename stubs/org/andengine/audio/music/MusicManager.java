/* Stand-in for AndEngine's MusicManager (GLES2): only a type to pass to MusicFactory. */
package org.andengine.audio.music;

public class MusicManager {
}

/* Stand-in for AndEngine's FillResolutionPolicy (GLES2): the camera fills the whole surface. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}

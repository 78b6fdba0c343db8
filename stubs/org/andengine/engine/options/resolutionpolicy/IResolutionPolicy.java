/* Stand-in for AndEngine's IResolutionPolicy (GLES2): a marker type; there is no surface to measure. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}

// Stand-in for the AndEngine engine: the resolution policy that stretches the camera over the whole view.
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * The class is empty here, while AndEngine's FillResolutionPolicy sizes the view to its measured
 * space.
 */
public class FillResolutionPolicy {
}

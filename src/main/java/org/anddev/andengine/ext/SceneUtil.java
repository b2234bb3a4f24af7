/*
 * Empty class with no fields or methods.
 */
package org.anddev.andengine.ext;

public class SceneUtil {
}

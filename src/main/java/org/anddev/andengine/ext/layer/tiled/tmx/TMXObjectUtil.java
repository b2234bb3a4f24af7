/*
 * Declares a public class that has no fields or methods.
 */
package org.anddev.andengine.ext.layer.tiled.tmx;

public class TMXObjectUtil {
}

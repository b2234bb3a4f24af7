/*
 * Receives the x and y offsets that CommonXYShakeModifier writes during a shake.
 */
package org.anddev.andengine.ext.modifier;

public interface Shakeable {
  void setOffset(float xOffset, float yOffset);
}

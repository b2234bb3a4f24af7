/*
 * Declares getters for a float value and scale, overall or per id, plus a maximum.
 */
package com.cyvelix.bubblegame;

public interface FloatSource {
	public float getValue();

	public float getValueFor(float id);

	public float getScale();

	public float getScaleFor(float id);

	public float getMax();

}

// Stand-in for the AndEngine engine: an entity with a size that can be touched.
package org.anddev.andengine.a;

public interface a extends org.anddev.andengine.entity.a, org.anddev.andengine.entity.scene.c {
	/** width */
	float b();

	/** height */
	float c();

	default float getWidth() {
		return b();
	}

	default float getHeight() {
		return c();
	}
}

// Stand-in for the AndEngine engine: a shape (obfuscated IShape).
package org.anddev.andengine.entity.shape;

public interface a extends org.anddev.andengine.entity.a, org.anddev.andengine.entity.scene.c {
	/** getWidth */
	float b();

	/** getHeight */
	float c();

	/** getBaseWidth */
	float i();

	/** getBaseHeight */
	float j();

	/** collidesWith */
	boolean a(a pOtherShape);
}

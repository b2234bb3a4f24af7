// Stand-in for the AndEngine engine: GL state switches; the renderer is not rebuilt, so they do nothing.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	/** enableTexCoordArray */
	public static void d(GL10 pGL) {
	}

	/** disableTexCoordArray */
	public static void e(GL10 pGL) {
	}

	/** enableTextures */
	public static void l(GL10 pGL) {
	}

	/** disableTextures */
	public static void m(GL10 pGL) {
	}
}

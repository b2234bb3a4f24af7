// Stand-in for the AndEngine engine: render options (nothing is rendered headless).
package org.anddev.andengine.engine.options;

public class RenderOptions {
	/** disableExtensionVertexBufferObjects */
	public RenderOptions b() {
		// This sets nothing here, while AndEngine's version turns vertex buffer objects off.
		return this;
	}
}

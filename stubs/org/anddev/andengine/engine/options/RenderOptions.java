// Stand-in for the AndEngine engine: render options (nothing is rendered headless).
package org.anddev.andengine.engine.options;

public class RenderOptions {
	private boolean mDisableExtensionVertexBufferObjects;

	/** disableExtensionVertexBufferObjects */
	public RenderOptions b() {
		mDisableExtensionVertexBufferObjects = true;
		return this;
	}
}

// Stand-in for the AndEngine engine: the GL view. Headless it starts no GL thread; it hands its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends GLSurfaceView {
	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	/** setRenderer: the engine draws nothing headless, so no GL thread is started; it receives the touches. */
	public void setRenderer(Engine pEngine) {
		setOnTouchListener(pEngine);
	}

	/** onPause */
	public void a() {
	}

	/** onResume */
	public void b() {
	}
}

// Stand-in for the AndEngine engine: an entity that is drawn from vertices; touches and vertex buffers are up to the subclass.
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class Shape extends Entity implements a {
	private boolean mCullingEnabled;

	public Shape(float pX, float pY) {
		super(pX, pY);
	}

	/** isCulled */
	protected abstract boolean a(Camera pCamera);

	/** onUpdateVertexBuffer */
	protected abstract void c_();

	/** getVertexBuffer */
	protected abstract VertexBuffer o();

	/** updateVertexBuffer */
	protected void q() {
		c_();
	}

	/** onInitDraw */
	protected void e(GL10 pGL) {
	}

	/** drawVertices */
	protected void f(GL10 pGL, Camera pCamera) {
	}

	/** setCullingEnabled */
	public void d(boolean pCullingEnabled) {
		mCullingEnabled = pCullingEnabled;
	}

	@Override
	protected void a(GL10 pGL, Camera pCamera) {
		if (!(mCullingEnabled && a(pCamera))) {
			// Both calls do nothing in this stub, where AndEngine's Shape sets colour and blending
			// and then draws the vertices.
			e(pGL);
			f(pGL, pCamera);
		}
		super.a(pGL, pCamera);
	}

	/** onAreaTouched: not handled unless a subclass says so */
	@Override
	public boolean a(TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY) {
		return false;
	}
}

// Stand-in for the AndEngine engine: a scene: the root entity the engine updates and touches. It holds a background, a child
// scene (its modal flags stop drawing, updating or touching below it), touch areas and a touch
// listener. A touch in scene coordinates goes to the child scene first, then to the touch areas
// that contain it (the bound one first), then to the listener.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private ColorBackground mBackground = new ColorBackground(0, 0, 0);
	private boolean mBackgroundEnabled = true;
	private b mOnSceneTouchListener;
	private final ArrayList<c> mTouchAreas = new ArrayList<c>();
	private final HashMap<Integer, c> mTouchAreaBindings = new HashMap<Integer, c>();
	private boolean mTouchAreaBindingEnabled;
	private boolean mFrontToBack;
	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public Scene() {
	}

	/** setBackground */
	public void setBackground(ColorBackground pBackground) {
		// The background is only stored; this stub never draws it, while AndEngine's Scene draws
		// its background each frame while it is enabled.
		mBackground = pBackground;
	}


	/** setBackgroundEnabled */
	public void setBackgroundEnabled(boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	/** setOnSceneTouchListener */
	public void a(b pListener) {
		mOnSceneTouchListener = pListener;
	}

	/** registerTouchArea */
	public void registerTouchArea(c pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	/** unregisterTouchArea */
	public boolean unregisterTouchArea(c pTouchArea) {
		mTouchAreaBindings.values().remove(pTouchArea);
		return mTouchAreas.remove(pTouchArea);
	}

	/** setOnAreaTouchTraversalFrontToBack: the area registered last is asked first */
	public void aa() {
		mFrontToBack = true;
	}

	/** setTouchAreaBindingEnabled: the area that took a DOWN gets the rest of that pointer's gesture */
	public void d(boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
		if (!pEnabled) {
			mTouchAreaBindings.clear();
		}
	}

	/** setChildScene */
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		// pModalDraw is ignored here, unlike AndEngine, whose Scene stores it and then skips
		// drawing itself under a modal child.
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	/** getParentScene */
	public Scene getParentScene() {
		return mParentScene;
	}

	/** getChildScene */
	public Scene getChildScene() {
		return mChildScene;
	}

	/** back: leaves the parent scene (which no longer has a child) and drops this scene's own child. */
	public void back() {
		mChildScene = null;
		if (mParentScene != null) {
			if (mParentScene.mChildScene == this) {
				mParentScene.mChildScene = null;
			}
			mParentScene = null;
		}
		W();
	}

	/** Called when the scene leaves the scene stack (back). */
	public void W() {
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.c_(pSecondsElapsed);
		}
	}

	/** onSceneTouchEvent, scene coordinates; true when handled */
	public boolean a(TouchEvent pSceneTouchEvent) {
		final Scene childScene = mChildScene;
		if (childScene != null) {
			if (childScene.a(pSceneTouchEvent)) {
				return true;
			}
			if (mChildSceneModalTouch) {
				return false;
			}
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final Integer pointer = pSceneTouchEvent.getPointerID();
		if (mTouchAreaBindingEnabled && !pSceneTouchEvent.isActionDown()) {
			final c bound = mTouchAreaBindings.get(pointer);
			if (bound != null) {
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
					mTouchAreaBindings.remove(pointer);
				}
				if (touchArea(pSceneTouchEvent, x, y, bound)) {
					return true;
				}
			}
		}
		final c[] areas = mTouchAreas.toArray(new c[mTouchAreas.size()]);
		for (int k = 0; k < areas.length; k++) {
			final c area = areas[mFrontToBack ? areas.length - 1 - k : k];
			if (area.a(x, y) && touchArea(pSceneTouchEvent, x, y, area)) {
				if (mTouchAreaBindingEnabled && pSceneTouchEvent.isActionDown()) {
					mTouchAreaBindings.put(pointer, area);
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.a(this, pSceneTouchEvent);
	}

	private static boolean touchArea(TouchEvent pSceneTouchEvent, float pX, float pY, c pArea) {
		final float[] local = pArea.h(pX, pY);
		// Only the area itself is asked here; AndEngine's Scene also tries its area touch listener
		// when the area does not handle the touch.
		return pArea.a(pSceneTouchEvent, local[0], local[1]);
	}
}

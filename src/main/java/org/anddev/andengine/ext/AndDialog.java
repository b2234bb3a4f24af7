/*
 * Shows this sized container as a child scene through a SceneManager and takes it down again. Each
 * show builds a fresh wrapper scene with createScene, which subclasses may replace, places the
 * container at the given point, hands the scene to setChildScene and attaches a handler that can
 * dismiss it on touch. dialogScene is non-null exactly while the dialog is shown, and dismiss pops
 * it and clears it. The a(...) overloads only forward to the matching show.
 */
package org.anddev.andengine.ext;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class AndDialog extends AndviewContainer {

	private final Engine engine;
	private final SceneManager sceneManager;
	private Scene dialogScene;
	private GestureListener listener;
	/**
	 * Read on every touch, not copied at show time, so changing it also affects a dialog that is
	 * already shown.
	 */
	boolean dismissOnTouch = false;
	private boolean shown = false;

	/**
	 * Sizes the dialog to the whole camera with touch dismissal off, so showCentered places it at
	 * 0,0.
	 */
	public AndDialog(SceneManager scenManager, Engine pEng) {
		this(scenManager, pEng, false, pEng.getCamera().getWidth(), pEng.getCamera()
				.getHeight());

	}

	public AndDialog(SceneManager scenManager, Engine pEng,
			boolean isDismissOnTouch, float w, float h) {
		super(w, h);
		sceneManager = scenManager;
		engine = pEng;
		dismissOnTouch = isDismissOnTouch;
	}

	public Scene show(Camera pCamera) {
		return showCentered(pCamera, false, false, true);
	}

	public Scene a(Camera pCamera) {
		return show(pCamera);
	}

	public Scene show(Camera pCamera, float x, float y) {
		return show(pCamera, x, y, false, false, true);
	}

	public Scene a(Camera pCamera, float x, float y) {
		return show(pCamera, x, y);
	}

	public Scene a(Camera pCamera, float x, float y, boolean pChildSceneModalDraw,
			boolean pChildSceneModalTouch, boolean pChildSceneBackgroundEnabled) {
		return show(pCamera, x, y, pChildSceneModalDraw, pChildSceneModalTouch,
				pChildSceneBackgroundEnabled);
	}

	public Scene show(Camera pCamera, float x, float y, boolean pChildSceneModalDraw,
			boolean pChildSceneModalTouch, boolean pChildSceneBackgroundEnabled) {

		// A second show pops the current scene first, so dialogScene only ever holds one wrapper
		// scene.
		if (dialogScene != null) {
			AndLog.warning("AndDialog", "Dialog is allready shown! Not show again!");
			dismiss();
		}
		dialogScene = createScene(pCamera,x,y);
		
		sceneManager.setChildScene(dialogScene, pChildSceneModalDraw,
				pChildSceneModalTouch, pChildSceneBackgroundEnabled);
		shown = true;
		
		dialogScene.a(new org.anddev.andengine.entity.scene.b() {
			@Override
			public boolean a(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Only the release of a touch dismisses; other actions pass through.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					if (dismissOnTouch) {
						dismiss();
					}
					
				}
				// The result depends only on pChildSceneBackgroundEnabled, not on the action or on
				// whether the dialog was dismissed.
				return pChildSceneBackgroundEnabled ? true : false;
			}
		});
		
		if (listener != null) {
			listener.onGestureEnd();
		}
		return dialogScene;
	}

	public Scene showCentered(Camera pCamera, boolean pChildSceneModalDraw,
			boolean pChildSceneModalTouch, boolean pChildSceneBackgroundEnabled) {
		// Centers using the container size from b() and c(): an 800 by 480 camera and a 200 by 100
		// dialog give x = 300, y = 190.
		return show(pCamera, (pCamera.getWidth() - b())/2, (pCamera.getHeight() - c())/2, 
				pChildSceneModalDraw, pChildSceneModalTouch, pChildSceneBackgroundEnabled);
	}
	
	
	protected Scene createScene(Camera pCamera, float x, float y) {
		return new CameraSceneWrapper(this, this, pCamera,x,y);
	}

	/**
	 * Dismisses the dialog. Clears dialogScene so the next show() builds a fresh scene.
	 */
	public void dismiss() {
		sceneManager.popToScene(dialogScene);
		dialogScene = null;
		shown = false;
		if (listener != null) {
			listener.onGestureStart();
		}
	}

	public boolean isShown() {
		return shown;
	}
}

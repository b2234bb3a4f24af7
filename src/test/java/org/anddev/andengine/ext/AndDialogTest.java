/*
 * Checks that an AndDialog built to close on touch goes through the subclass's own dismiss
 * override. A real Engine and SceneManager are built over a 768 by 1280 camera with a plain root
 * scene. The scene returned by a(camera) must be the top one. A touch-up delivered to that scene
 * must call dismiss once, leave the dialog not shown, and put the root back on top.
 */
package org.anddev.andengine.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndDialogTest {

	/** Like the guide dialogs: its own j() must run however the dialog is closed. */
	static class ClosingDialog extends AndDialog {
		/**
		 * Incremented after super.dismiss(), so a count of 1 shows the close path called the
		 * override exactly once.
		 */
		int closes;

		ClosingDialog(SceneManager sceneManager, Engine engine) {
			// Built with true and a 100 by 100 size; the test relies on this making a dialog that
			// closes on touch.
			super(sceneManager, engine, true, 100, 100);
		}

		@Override
		public void dismiss() {
			super.dismiss();
			closes++;
		}
	}

	@Test
	public void aTouchUpClosesADismissOnTouchDialogThroughItsOwnJ() {
		Camera camera = new Camera(0, 0, 768, 1280);
		Engine engine = new Engine(new EngineOptions(true, org.anddev.andengine.engine.options.a.PORTRAIT,
				new FillResolutionPolicy(), camera));
		SceneManager sceneManager = new SceneManager(engine);
		Scene root = new Scene();
		sceneManager.setScene(root);
		ClosingDialog dialog = new ClosingDialog(sceneManager, engine);

		Scene shown = dialog.a(camera);
		assertSame(shown, sceneManager.getTopScene());
		// An ACTION_UP at 5, 5 goes straight to the shown scene's a, with no down before it.
		shown.a(new TouchEvent(MotionEvent.ACTION_UP, 5, 5, 0));

		assertEquals(1, dialog.closes);
		assertFalse(dialog.isShown());
		assertSame(root, sceneManager.getTopScene());
	}
}

/*
 * Checks under Robolectric that GameActivity, driven through its lifecycle by an
 * ActivityController, runs the four loading hooks once and in order, and registers itself with the
 * GameApplication. It also checks that a key event reaches the engine's current scene when that
 * scene is a KeyEventListener, and that pause and resume reach the scene as deactivate and
 * activate. TestApplication supplies the engine, TestActivity writes each hook into the shared
 * steps list, and BackScene writes every key and activation into its own events list.
 */
package org.anddev.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.KeyEventListener;
import org.anddev.andengine.ext.KeyHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameActivityTest.TestApplication.class)
public class GameActivityTest {

	/**
	 * The Config annotation on the test class makes Robolectric create this application, so the
	 * activity under test works with the engine built here: portrait, with a 768x1280 camera at
	 * the origin.
	 */
	public static class TestApplication extends GameApplication {
		@Override
		protected Engine createEngine() {
			return new Engine(new EngineOptions(true, org.anddev.andengine.engine.options.a.PORTRAIT,
					new FillResolutionPolicy(), new Camera(0, 0, 768, 1280)));
		}
	}

	/**
	 * Static because Robolectric, not the test, creates TestActivity, so the hooks can only reach
	 * a shared list; it outlives a single test, which is why the test clears it first.
	 */
	static final List<String> steps = new ArrayList<String>();

	public static class TestActivity extends GameActivity {
		@Override
		public Engine onLoadEngine() {
			steps.add("engine");
			// Fetches the application's engine instead of building one, so the activity and the
			// application share a single engine.
			return ((GameApplication) getApplication()).getEngine();
		}

		@Override
		public void onLoadResources() {
			steps.add("resources");
		}

		@Override
		public void onLoadScene() {
			steps.add("scene");
		}

		@Override
		public void onLoadComplete() {
			steps.add("complete");
		}
	}

	/** Takes back and records the scene's activation. */
	static class BackScene extends Scene implements KeyEventListener {
		final List<String> events = new ArrayList<String>();

		public boolean onKeyEvent(int keyCode, KeyEvent event) {
			events.add("key " + keyCode);
			// Only the back key, keycode 4, counts as handled, and the test expects onKeyDown to
			// pass that true back.
			return keyCode == KeyEvent.KEYCODE_BACK;
		}

		public void onActivate() {
			events.add("activate");
		}

		public void onDeactivate() {
			events.add("deactivate");
		}

		public void addKeyHandler(KeyHandler handler) {
		}

		public void removeKeyHandler(KeyHandler handler) {
		}
	}

	@Test
	public void startsTheGameInOrderAndHandsKeysAndPausesToTheScene() {
		steps.clear();
		// setup() drives the activity through create, start, resume and visible, so all loading
		// hooks have run once this returns.
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		TestActivity activity = controller.get();
		assertEquals("[engine, resources, scene, complete]", steps.toString());
		// The activity must have registered itself with the application during setup.
		assertSame(activity, ((GameApplication) RuntimeEnvironment.getApplication()).getActivity());

		BackScene scene = new BackScene();
		// Installed after loading, so the key event and the pause and resume below reach
		// BackScene.
		activity.getEngine().setScene(scene);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		// The scene consumed back, and the activity must still be running.
		assertFalse(activity.isFinishing());
		controller.pause().resume();
		// "key 4" is the back key reaching the scene, followed by the pause and the resume, in
		// that order.
		assertEquals("[key 4, deactivate, activate]", scene.events.toString());
		// The loading steps run only once.
		assertEquals(4, steps.size());
	}
}

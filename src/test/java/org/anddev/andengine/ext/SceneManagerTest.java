/*
 * Checks SceneManager's scene switching and its popping of child scenes on a real Engine. A switch
 * first calls removeKeyHandler on the leaving scene and shows the next one only once the handler
 * it gave is called back. Switches asked for in the meantime are dropped. popToScene removes the
 * given scene and everything above it, and popping at the root must return rather than block.
 * setUp builds a fresh engine and manager for every test, so no scene stack carries over.
 */
package org.anddev.andengine.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

	/** A scene that records its key-handling lifecycle and holds back the leave callback. */
	static class LifecycleScene extends Scene implements KeyEventListener {
		/**
		 * Records enter and leave in call order, so a whole sequence can be compared as one
		 * string.
		 */
		final List<String> events = new ArrayList<String>();
		/**
		 * Holds the handler from the last removeKeyHandler; calling its onKeyPressed is what lets
		 * the switch finish.
		 */
		KeyHandler pendingLeave;

		public boolean onKeyEvent(int keyCode, KeyEvent event) {
			// Declines every key, since only the add and remove calls matter here.
			return false;
		}

		public void onActivate() {
		}

		public void onDeactivate() {
		}

		public void addKeyHandler(KeyHandler handler) {
			events.add("enter");
		}

		public void removeKeyHandler(KeyHandler handler) {
			events.add("leave");
			// The handler is kept, not called, so the leave stays unfinished until the test calls
			// it.
			pendingLeave = handler;
		}
	}

	private Engine engine;
	private SceneManager sceneManager;

	@Before
	public void setUp() {
		engine = new Engine(new EngineOptions(true, org.anddev.andengine.engine.options.a.PORTRAIT,
				new FillResolutionPolicy(), new Camera(0, 0, 768, 1280)));
		sceneManager = new SceneManager(engine);
	}

	@Test
	public void switchWaitsForTheLeavingSceneAndDropsSwitchesMeanwhile() {
		LifecycleScene first = new LifecycleScene();
		LifecycleScene second = new LifecycleScene();
		LifecycleScene third = new LifecycleScene();
		sceneManager.setScene(first);
		assertSame(first, engine.getScene());
		// The first scene is shown and entered at once, since there is nothing to leave.
		assertEquals("[enter]", first.events.toString());

		sceneManager.setScene(second);
		// The first scene is still shown until it calls back.
		assertSame(first, engine.getScene());
		assertEquals("[enter, leave]", first.events.toString());
		// Asked for while the first scene has not called back, so this switch must be dropped.
		sceneManager.setScene(third);

		// The callback completes the switch asked for first: second is shown and entered, while
		// third never is.
		first.pendingLeave.onKeyPressed();
		assertSame(second, engine.getScene());
		assertEquals("[enter]", second.events.toString());
		assertEquals("[]", third.events.toString());
	}

	@Test
	public void backOutReturnsToTheGivenSceneAndStopsAtTheRoot() throws InterruptedException {
		Scene root = new Scene();
		Scene dialog = new Scene();
		Scene innerDialog = new Scene();
		sceneManager.setScene(root);
		sceneManager.setChildScene(dialog, false, false, true);
		sceneManager.setChildScene(innerDialog, false, false, true);
		assertSame(innerDialog, sceneManager.getTopScene());

		// Popping to dialog removes innerDialog and dialog together.
		sceneManager.popToScene(dialog);
		assertSame(root, sceneManager.getTopScene());

		// With only the root left, resumeTopScene returns null and the root stays on top.
		assertNull(sceneManager.resumeTopScene());
		assertSame(root, sceneManager.getTopScene());
		sceneManager.setChildScene(dialog, false, false, true);
		// Backing out to the root stops there and returns.
		Thread pop = new Thread(() -> sceneManager.popToScene(root));
		pop.setDaemon(true);
		pop.start();
		// If the thread is still alive after 10000 ms, popToScene did not return.
		pop.join(10000);
		assertFalse(pop.isAlive());
		assertSame(root, sceneManager.getTopScene());
	}
}

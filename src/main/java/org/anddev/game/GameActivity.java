/*
 * Forwards the base activity's loading calls to four named hooks that subclasses implement. It
 * also routes key presses and pause/resume to the engine's current scene. Every route asks the
 * engine afresh for its scene, so a scene switched in through the SceneManager gets the next key
 * event and lifecycle call without any re-registration. The application must hold the activity
 * before the base onCreate runs.
 */
package org.anddev.game;

import android.os.Bundle;
import android.view.KeyEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.KeyEventListener;
import org.anddev.andengine.ext.MyBaseGameActivity;

/**
 * The game's activity: it registers itself with the GameApplication, turns the engine's loading
 * steps into the onLoad hooks, and hands key events and pause/resume to the current scene when
 * that scene is a KeyEventListener.
 */
public abstract class GameActivity extends MyBaseGameActivity {

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract void onLoadScene();

	public abstract void onLoadComplete();

	@Override
	public Engine a() {
		return onLoadEngine();
	}

	@Override
	public void b() {
		onLoadResources();
	}

	@Override
	public void f() {
		// onLoadScene runs before onLoadComplete within the same call, so a subclass's completion
		// hook always sees the scene it just built.
		onLoadScene();
		onLoadComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before super, which loads the engine, so the application can reach the activity then.
		((GameApplication) getApplication()).setActivity(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * The scene set on the engine through the SceneManager, if it takes key events.
	 */
	private KeyEventListener getKeyEventScene() {
		Scene scene = getEngine().getScene();
		// instanceof is false for null as well, so having no scene and having a scene that ignores
		// keys both give null.
		return scene instanceof KeyEventListener ? (KeyEventListener) scene : null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		KeyEventListener scene = getKeyEventScene();
		// A scene that returns true consumes the key. Otherwise Android's default handling runs,
		// so an unhandled back press still reaches the activity.
		if (scene != null && scene.onKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		KeyEventListener scene = getKeyEventScene();
		if (scene != null) {
			scene.onActivate();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		KeyEventListener scene = getKeyEventScene();
		if (scene != null) {
			scene.onDeactivate();
		}
	}
}

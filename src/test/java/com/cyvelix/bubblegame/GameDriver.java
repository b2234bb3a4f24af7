package com.cyvelix.bubblegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the game as a player does, for the tests: launches the activity as Android does, lets
 * the engine's loop run on the main Looper (threads such as the loading scene's run in real time
 * meanwhile) and touches the game's view in camera coordinates (the unlaid view counts as the
 * 768x1280 camera).
 */
public class GameDriver {
	public BubbleGameActivity activity;

	public static SharedPreferences preferences() {
		return BubbleApplication.getInstance().getSharedPreferences("bubble_game", Context.MODE_PRIVATE);
	}

	public GameDriver launch() {
		activity = Robolectric.buildActivity(BubbleGameActivity.class).setup().get();
		return this;
	}

	/** A returning player's launch: no story, loading goes straight to the map. */
	public static GameDriver launchToMap() {
		preferences().edit().putBoolean("auto_strory", false).commit();
		GameDriver driver = new GameDriver().launch();
		if (!driver.runUntil(() -> driver.scene() instanceof BubbleMapScene, 120)) {
			throw new AssertionError("the map did not open; scene is " + driver.scene());
		}
		return driver;
	}

	public Scene scene() {
		return BubbleApplication.getInstance().getEngine().getScene();
	}

	/** The scene on top: the current scene's innermost child scene (a dialog, a panel). */
	public Scene topScene() {
		return BubbleApplication.getInstance().getSceneManager().getTopScene();
	}

	public void run(float seconds) {
		for (int step = 0; step < seconds * 10; step++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Runs the game until the condition holds, for at most the given game seconds. */
	public boolean runUntil(BooleanSupplier condition, float maxSeconds) {
		for (int step = 0; step < maxSeconds * 10; step++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return condition.getAsBoolean();
	}

	public void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.gl_surface_view);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.5f);
	}
}

/*
 * Drives the game for the tests, either by launching the real activity or by building a BubbleGame
 * straight from a level file. An instance holds one activity from launch(), which must come before
 * touch, back, tap or openLevel because those use that activity. run and runUntil advance the main
 * Looper in 100 ms steps. find and topDialog reach into the entity tree so tests can find what to
 * tap. The static helpers read the application singleton and the game's preferences, so state
 * carries across calls within one test.
 */
package com.cyvelix.bubblegame;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cyvelix.bubblegame.bubbleLevel.SaxLevelBubbleParser;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.state.CommonState;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the game as a player does, for the tests: launches the activity as Android does, lets
 * the engine's loop run on the main Looper (threads such as the loading scene's run in real time
 * meanwhile) and touches the game's view in camera coordinates (the unlaid view counts as the
 * 768x1280 camera).
 */
public class GameDriver {
	/**
	 * Null until launch().
	 */
	public BubbleGameActivity activity;

	public static SharedPreferences preferences() {
		// This is the game's own preferences file, so tests seed it before launching.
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
		// 120 seconds allows up to 1200 Looper steps.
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
		// One step per tenth of a second, rounding up: 1.5 gives 15 steps and 0.25 gives 3.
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
				// A short real-time sleep lets threads outside the Looper, such as the loading
				// scene's, make progress between steps.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Checks one last time, so a condition met on the final step still counts.
		return condition.getAsBoolean();
	}

	public void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.gl_surface_view);
		long now = SystemClock.uptimeMillis();
		// Robolectric lays the view out at its default screen size; the engine scales that to the camera.
		float scaleX = view.getWidth() > 0 ? view.getWidth() / 768f : 1, scaleY = view.getHeight() > 0 ? view.getHeight() / 1280f : 1;
		MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
		view.dispatchTouchEvent(event);
		// Recycles the event once it has been dispatched.
		event.recycle();
		// Idles the Looper for 50 ms so the engine handles this touch before the next one is sent.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	public void back() {
		// Only the key-down event is sent, and GameActivity.onKeyDown is what passes it to the
		// scene.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Drags to the point, releases there and lets the shot fly and land. */
	public void shootAt(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// 1.5 seconds give the shot time to fly and land before the caller looks.
		run(1.5f);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.5f);
	}

	/** The first entity under the root, depth first, of the type that passes the test; or null. */
	public static <T> T find(org.anddev.andengine.entity.a root, Class<T> type, Predicate<T> test) {
		// The root itself is checked first and the children are searched in index order, so the
		// match is the first one in pre-order.
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			T found = find(root.getChild(i), type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The dialog on top: the entity the top scene's dialog wrapper draws; null when no dialog is up. */
	public Object topDialog() {
		try {
			// getDeclaredField looks only at the top scene's own class. A scene without this field
			// throws, which is reported as having no dialog.
			java.lang.reflect.Field entity = topScene().getClass().getDeclaredField("entity");
			entity.setAccessible(true);
			return entity.get(topScene());
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** Taps the middle of a shape where the player sees it. */
	public void tapOn(org.anddev.andengine.a.a shape) {
		float[] xy = shape.g(shape.b() / 2, shape.c() / 2);
		tap(xy[0], xy[1]);
	}

	/**
	 * From the map: taps the level's icon, then Play in the pre-level shop, and runs until the
	 * level's scene is shown.
	 */
	public com.cyvelix.bubblegame.bubblescene.BubbleScene openLevel(int level) {
		// If no icon has this level, find returns null and tapOn fails on it.
		tapOn(find(scene(), com.cyvelix.bubblegame.bubblemap.BubbleMapNormalLevelIcon.class, icon -> icon.getLevel() == level));
		if (!runUntil(() -> topDialog() instanceof com.cyvelix.bubblegame.ui.dialog.MenuPropShopDialog, 10)) {
			throw new AssertionError("no pre-level shop for level " + level + "; top dialog is " + topDialog());
		}
		// Runs one more second after the shop appears before looking up its Play button.
		run(1);
		tapOn(find((org.anddev.andengine.entity.a) topDialog(), com.cyvelix.bubblegame.ui.PlayButton.class, b -> true));
		if (!runUntil(() -> scene() instanceof com.cyvelix.bubblegame.bubblescene.BubbleScene, 120)) {
			throw new AssertionError("level " + level + " did not open; scene is " + scene());
		}
		return (com.cyvelix.bubblegame.bubblescene.BubbleScene) scene();
	}

	/** What the loading scene loads, for tests that open a level without the opening. */
	public static void loadAssets() {
		final BubbleApplication app = BubbleApplication.getInstance();
		app.getEngine();
		app.getTextureLoader().load();
		app.getSoundLoader().load();
		app.getMusicLoader().load();
		// The sprite pools are set up after the loaders have run.
		app.getSpritePool().initPools();
	}

	/** A test's level file made level 8's game, as the prop shop makes it. */
	public static BubbleGame newGame(Class<?> owner, String levelFile) throws Exception {
		// The level number given to the game and to PropManager is the same, 8.
		final BubbleGame game = new BubbleGame(8, new SaxLevelBubbleParser().parse(owner.getResourceAsStream(levelFile)),
				new PropManager(8));
		game.getScene().showResultPanel();
		return game;
	}

	/** Opens a test's level file as the prop shop does and starts play as the opening scroll ends it. */
	public static BubbleGame play(Class<?> owner, String levelFile) throws Exception {
		final BubbleGame game = newGame(owner, levelFile);
		BubbleApplication.getInstance().getEngine().setScene(game.getScene());
		// The state is set after the scene is on the engine, so CommonState starts with the game's
		// scene already current.
		game.setState(new CommonState(game));
		return game;
	}

	/** The alarm of the action, as EnergyAndNotificationUtil set it (it keeps the AlarmManager it first met). */
	public static ShadowAlarmManager.ScheduledAlarm alarmFor(String action) throws Exception {
		// The field is static, so it is read with get(null).
		java.lang.reflect.Field field = EnergyAndNotificationUtil.class.getDeclaredField("energyAlarmManager");
		field.setAccessible(true);
		for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf((AlarmManager) field.get(null)).getScheduledAlarms()) {
			// Returns the first alarm whose saved intent has the action, and throws if none
			// matches.
			if (action.equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + action);
	}
}

/*
 * Drives the whole activity through GameDriver to check what surrounds play: launch bookkeeping in
 * shared preferences and alarms, the logo, loading and story scenes, Back in each of them, and
 * pause and resume. Each test seeds preferences before launching, then reads back preferences, the
 * alarms Robolectric recorded and the current scene. Time checks bracket the result between
 * System.currentTimeMillis() readings taken before and after, so they hold however long the launch
 * takes. Robolectric gives every test a fresh application, so nothing seeded here carries into the
 * next test.
 */
package com.cyvelix.bubblegame;

import static com.cyvelix.bubblegame.GameDriver.alarmFor;
import static com.cyvelix.bubblegame.GameDriver.find;
import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.story.StoryScene;
import com.cyvelix.bubblegame.ui.PlayButton;
import com.cyvelix.bubblegame.ui.dialog.MenuPropShopDialog;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.game.LogoScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPowerManager;

/** Launch bookkeeping, logo, loading, story, quit and the activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

	/**
	 * One minute in milliseconds, the unit of the stored times and the alarm fields; as a long it
	 * keeps every product with it in long arithmetic.
	 */
	private static final long MINUTE = 60 * 1000L;

	// A returning launch keeps the balances, marks the game running, clears the notification
	// day and moves the last launch time to now; overdue energy sets the energy alarm for now.
	@Test
	public void aReturningLaunchDoesItsBookkeeping() throws Exception {
		// Read before the launch, so any time the launch writes must be at or after this.
		long before = System.currentTimeMillis();
		// old_consumer marks a returning player. energy_last_time an hour back is three 20-minute
		// intervals ago, so the energy refill is overdue. The key spellings must match the game's
		// keys exactly as written.
		preferences().edit().putBoolean("old_consumer", true).putLong("last_time", before - MINUTE)
				.putLong("prize_time", before - MINUTE).putInt("money", 7).putInt("gold", 20).putInt("energy", 1)
				.putLong("energy_last_time", before - 60 * MINUTE).putBoolean("in_game", false)
				.putLong("energy_notification_tiem", before - MINUTE).commit();
		new GameDriver().launch();

		// The seeded balances survive the launch; a returning player does not get the
		// first-install 50 money and 300 gold.
		assertEquals(7, preferences().getInt("money", -1));
		assertEquals(20, preferences().getInt("gold", -1));
		assertTrue(preferences().getBoolean("in_game", false));
		// 0 rather than the default -1 shows the key was written as 0, not removed.
		assertEquals(0, preferences().getLong("energy_notification_tiem", -1));
		assertTrue(preferences().getLong("last_time", 0) >= before);
		// Because the refill is overdue, its alarm is set for the launch moment, which must fall
		// between the two clock readings.
		long due = alarmFor(EnergyAndNotificationUtil.ENERGY_ACTION).triggerAtTime;
		assertTrue(due >= before && due <= System.currentTimeMillis());
	}

	// With the clock set back the last launch time stays; energy not yet due is set for
	// its due time, one 20-minute interval after the last.
	@Test
	public void aLaunchKeepsALaterLastTimeAndSetsEnergyNotYetDue() throws Exception {
		// The last launch time is set an hour ahead to check that launch never moves it backwards;
		// energy last rose five minutes ago.
		long now = System.currentTimeMillis(), last = now - 5 * MINUTE;
		preferences().edit().putBoolean("old_consumer", true).putLong("last_time", now + 60 * MINUTE)
				.putLong("energy_last_time", last).commit();
		new GameDriver().launch();

		assertEquals(now + 60 * MINUTE, preferences().getLong("last_time", 0));
		// With last = now - 5 min, the alarm is due at last + 20 min = now + 15 min, still in the
		// future.
		assertEquals(last + 20 * MINUTE, alarmFor(EnergyAndNotificationUtil.ENERGY_ACTION).triggerAtTime);
	}

	// The white logo scene shows for 3 s, then the loading scene; a second launch of the
	// activity with a scene running does not show the logo again.
	@Test
	public void theLogoShowsForThreeSecondsThenTheLoadingScene() {
		GameDriver game = new GameDriver().launch();
		assertTrue(game.scene() instanceof LogoScene);
		// 2.5 s is inside the logo's 3 s; one more second, 3.5 s in all, passes it.
		game.run(2.5f);
		assertTrue(game.scene() instanceof LogoScene);
		game.run(1);
		assertTrue(game.scene() instanceof BubbleLoadingScene);

		// A second driver launches the activity again; game is still the first driver, and its
		// scene() reporting the loading scene shows the logo did not come back.
		new GameDriver().launch();
		assertTrue(game.scene() instanceof BubbleLoadingScene);
		// The result is not asserted; running on to the story lets the loading finish inside this
		// test.
		game.runUntil(() -> game.scene() instanceof StoryScene, 60);
	}

	// The loading scene before a level: the squirrel runs, Back does not quit there, and
	// the level opens.
	@Test
	public void theLoadingSceneBeforeALevelRunsAndIgnoresBack() {
		GameDriver game = GameDriver.launchToMap();
		// Written after reaching the map and before the tap, so energy cannot keep the level from
		// opening.
		preferences().edit().putInt("energy", 15).commit();
		game.tapOn(find(game.scene(), com.cyvelix.bubblegame.bubblemap.BubbleMapNormalLevelIcon.class, icon -> icon.getLevel() == 1));
		assertTrue(game.runUntil(() -> game.topDialog() instanceof MenuPropShopDialog, 10));
		game.run(1);
		game.tapOn(find((org.anddev.andengine.entity.a) game.topDialog(), PlayButton.class, b -> true));
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleLoadingScene, 10));
		// The first AnimatedSprite found in the loading scene is the runner; its x now is compared
		// once the level has loaded.
		AnimatedSprite runner = find(game.scene(), AnimatedSprite.class, s -> true);
		float start = runner.getX();

		// Back while the level loads: the asserts after it show loading went on, the activity did
		// not finish and in_game stayed true.
		game.back();
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleScene, 120));
		assertTrue(runner.getX() > start);
		assertFalse(game.activity.isFinishing());
		assertTrue(preferences().getBoolean("in_game", false));
	}

	// Back during the first launch's story stops the ocean music, resets the camera and
	// opens the map; the story is not played again.
	@Test
	public void backDuringTheFirstStoryOpensTheMap() {
		GameDriver game = new GameDriver().launch();
		assertTrue(game.runUntil(() -> game.scene() instanceof StoryScene, 60));
		game.run(10);
		assertTrue(BubbleApplication.getInstance().getMusicLoader().getMusic("bg_ocean.ogg").c());
		// Every key is taken by the story; only Back acts.
		assertTrue(game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertTrue(game.scene() instanceof StoryScene);
		ZoomCamera camera = (ZoomCamera) BubbleApplication.getInstance().getEngine().getCamera();
		// The story zooms the camera in, which Back must undo before the map shows.
		assertTrue(camera.getZoomFactor() > 1);

		game.back();
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleMapScene, 5));
		assertFalse(BubbleApplication.getInstance().getMusicLoader().getMusic("bg_ocean.ogg").c());
		// auto_strory false keeps the story from playing by itself on later launches, the path
		// StartTest's second case takes.
		assertFalse(preferences().getBoolean("auto_strory", true));
		assertEquals(1f, camera.getZoomFactor(), 0);
		// 384 by 640 is half of 768 by 1280, the screen the map tests touch, so the camera is
		// centred again at zoom 1.
		assertEquals(384f, camera.getCenterX(), 0);
		assertEquals(640f, camera.getCenterY(), 0);
	}

	// Back on the first loading screen quits: the come-back alarm is set for now, every
	// 3 days, the game is marked closed and the activity finishes.
	@Test
	public void backOnTheFirstLoadingScreenQuits() throws Exception {
		// With the story off, the launch goes through the loading scene to the map, so Back here
		// lands on the first loading screen.
		preferences().edit().putBoolean("auto_strory", false).commit();
		GameDriver game = new GameDriver().launch();
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleLoadingScene, 10));
		long before = System.currentTimeMillis();

		game.back();
		assertTrue(game.activity.isFinishing());
		assertFalse(preferences().getBoolean("in_game", true));
		// The come-back alarm first fires at quit time and then repeats: 3 * 24 * 60 minutes is
		// 259,200,000 ms.
		ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(EnergyAndNotificationUtil.PLAY_GAME_ACTION);
		assertTrue(alarm.triggerAtTime >= before && alarm.triggerAtTime <= System.currentTimeMillis());
		assertEquals(3 * 24 * 60 * MINUTE, alarm.interval);
		// lets the loading thread end inside this test
		game.runUntil(() -> game.scene() instanceof BubbleMapScene, 120);
	}

	// Pausing stops the engine, the map's music and the wake lock; resuming starts them
	// again and stores the balance billing reports, never below 0.
	@Test
	public void pauseAndResumeStopAndRestartTheGame() {
		GameDriver game = GameDriver.launchToMap();
		// A one-element array, because a local captured by the anonymous handler must be
		// effectively final while its count still has to change.
		final int[] frames = new int[1];
		// The handler's c_ only increments the counter, so an unchanged count tells that the
		// engine no longer calls it.
		BubbleApplication.getInstance().getEngine().a(new org.anddev.andengine.engine.handler.a() {
			public void c_(float pSecondsElapsed) {
				frames[0]++;
			}

			public void l_() {
			}
		});
		org.anddev.andengine.audio.music.a music = BubbleApplication.getInstance().getMusicLoader().getMusic("bg_menu_music.ogg");
		assertTrue(music.c());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Robolectric's instrumentation calls the activity's pause directly, as the system would.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(game.activity);
		int pausedAt = frames[0];
		game.run(1);
		// Equal after a full second of run, so no update reached the handler while paused.
		assertEquals(pausedAt, frames[0]);
		assertFalse(music.c());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// -5 is written while paused; after resume the stored money is 0, the floor the test's
		// comment names.
		preferences().edit().putInt("money", -5).commit();
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(game.activity);
		game.run(1);
		assertTrue(frames[0] > pausedAt);
		assertTrue(music.c());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(0, preferences().getInt("money", -1));
	}
}

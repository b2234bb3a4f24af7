package com.cyvelix.bubblegame;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game the way Android does (the manifest's application, then the launcher activity
 * created, started and resumed) and lets its engine run on the main Looper for the opening, with
 * the game's log on stdout: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws InterruptedException {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(BubbleGameActivity.class).setup();
		// The loading scene loads on its own thread, so the Looper's clock waits for it in real time.
		for (int tick = 0; tick < 1200 && !(BubbleApplication.getInstance().getEngine().getScene() instanceof com.cyvelix.bubblegame.bubblemap.BubbleMapScene); tick++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}
}

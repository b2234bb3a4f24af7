/*
 * Runs the real launch path on the main Looper until the map opens and a little after, printing
 * the game's log.
 */
package com.cyvelix.bubblegame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game the way Android does (the manifest's application, then the launcher activity
 * created, started and resumed) and lets its engine run on the main Looper for the opening, with
 * the game's log on stdout: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		// Sends Android log output to stdout.
		ShadowLog.stream = System.out;
		GameDriver driver = new GameDriver().launch();
		// The loading scene loads on its own thread, so the Looper's clock waits for it in real time.
		driver.runUntil(() -> driver.scene() instanceof com.cyvelix.bubblegame.bubblemap.BubbleMapScene, 120);
		driver.run(2);
	}
}

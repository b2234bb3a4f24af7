/*
 * Builds a level-1 game, drops one fruit into its fruit world and steps the scene, to check that
 * the loaded shape bodies let a fruit reach a basket and score. Assets are loaded before the game
 * is constructed.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;

import com.cyvelix.bubblegame.prop.PropManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fruit and basket bodies come from the shapes asset: a fruit falls under gravity, and the
 * basket's sensor catches it between its sides.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicsEditorShapeLibraryTest {

	@Test
	public void aFruitDroppedOverTheMiddleBasketFallsInAndScores() {
		final BubbleApplication app = BubbleApplication.getInstance();
		GameDriver.loadAssets();
		// The game takes the level number, that level's data and a PropManager for the same level.
		final BubbleGame game = new BubbleGame(1, app.loadLevel(1), new PropManager(1));

		// The middle basket spans x 300 to 483 from y 1120; the fruit starts above its centre.
		game.getFruitWorld().spawnWithVelocity(BubbleTextureType.fruit0.getIndex(), 391.5f, 1000, 0, 0);
		// 120 steps of 1/60 add up to two seconds, room for the 120 px fall from y 1000 to the
		// basket's top at 1120.
		for (int frame = 0; frame < 120; frame++) {
			game.getScene().c_(1 / 60f);
		}

		// A fruit no bird has hit is worth nothing but the middle basket's 500.
		assertEquals(500, game.getScore());
	}
}

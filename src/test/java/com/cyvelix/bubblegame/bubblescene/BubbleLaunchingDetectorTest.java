/*
 * Robolectric tests that hand touch events straight to the scene of a freshly built level-1 game
 * and check the swing angle, the count of bubbles left, how the shot moves and the swap of the
 * loaded and next bubbles. startLevel builds the game before each test and leaves it in
 * CommonState. Every gesture is written as an offset from the launcher position read there. Counts
 * are read only after the scene's c_ has been called, because the shot is not spent until then.
 */
package com.cyvelix.bubblegame.bubblescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.state.CommonState;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Touches go to the level scene as the engine hands them over, in scene coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleLaunchingDetectorTest {

	/**
	 * Rebuilt before every test, so no test sees another's shots or swaps.
	 */
	private BubbleGame game;
	private BubbleScene scene;
	private float[] launchPoint;

	@Before
	public void startLevel() {
		// Assets are loaded before the game is built, which needs them.
		GameDriver.loadAssets();
		final BubbleApplication app = BubbleApplication.getInstance();
		this.game = new BubbleGame(1, app.loadLevel(1), new PropManager(1));
		this.scene = this.game.getScene();
		this.scene.showResultPanel();
		// Every test starts from CommonState, set here after the result panel is shown.
		this.game.setState(new CommonState(this.game));
		// Read once and reused as the origin for every touch in the test.
		this.launchPoint = this.scene.getLauncherPosition();
	}

	/**
	 * dx and dy are offsets from the launcher; negative dy is above it, positive dy below it, as
	 * the release test relies on.
	 */
	private void touch(int action, float dx, float dy) {
		this.scene.a(new TouchEvent(action, this.launchPoint[0] + dx, this.launchPoint[1] + dy, 0));
	}

	@Test
	public void aDragThenReleaseLaunchesABubbleTowardTheDrag() {
		// Taken before the gesture so the one spent bubble can be counted.
		final int left = this.game.getBubbleAlgorithm().getBubbleCount();
		touch(MotionEvent.ACTION_DOWN, 0, -400);
		touch(MotionEvent.ACTION_MOVE, -100, -300);
		// Released up and to the right at 45 degrees.
		touch(MotionEvent.ACTION_UP, 200, -200);
		// Only the release point sets the angle. The press (0, -400) and move (-100, -300) would
		// give other angles, but (200, -200) has equal parts, so the angle is 45 degrees, PI/4.
		assertEquals(Math.PI / 4, this.game.getSwingAngle(), 1e-4);

		// The count drops by one only after this call, not on release alone.
		this.scene.c_(1 / 60f);
		assertEquals(left - 1, this.game.getBubbleAlgorithm().getBubbleCount());
		final Entity layer = this.scene.getBubbleLayer();
		// The new shot is the last child added to the bubble layer.
		final Bubble shot = (Bubble) layer.getChild(layer.getChildCount() - 1);
		final float x = shot.getX();
		final float y = shot.getY();
		// Over this step x must grow and y must fall by the same amount, within 0.5, as a path 45
		// degrees up and to the right moves.
		this.scene.c_(1 / 20f);
		assertTrue(shot.getX() > x);
		assertEquals(y - shot.getY(), shot.getX() - x, 0.5f);
	}

	@Test
	public void aReleaseBelowTheLaunchPointLaunchesNothing() {
		final int left = this.game.getBubbleAlgorithm().getBubbleCount();
		touch(MotionEvent.ACTION_DOWN, 0, -400);
		// The press was above the launcher, but the release at dy 10 is below it, so nothing is
		// launched and the count is unchanged.
		touch(MotionEvent.ACTION_UP, 100, 10);
		this.scene.c_(1 / 60f);
		assertEquals(left, this.game.getBubbleAlgorithm().getBubbleCount());
	}

	@Test
	public void aTapOnTheLauncherSwapsTheBubblesInsteadOfShooting() {
		final int current = this.game.getBubbleAlgorithm().peekBubble();
		// Loads color_1 if the current bubble is color_0, otherwise color_0, so the loaded bubble
		// differs from the one before and a swap can be seen.
		this.game.reloadBubble(current == BubbleType.color_0.getId() ? BubbleType.color_1.getId() : BubbleType.color_0.getId());
		final int first = this.game.getBubbleAlgorithm().peekBubble();
		final int second = this.game.getBubbleAlgorithm().peekSecondBubble();
		// If both bubbles matched, the swap assertions below would pass without any swap.
		assertNotEquals(first, second);
		final int left = this.game.getBubbleAlgorithm().getBubbleCount();
		// The reloaded bubble flies into the launcher first; until it is there a tap does nothing.
		for (int frame = 0; frame < 30; frame++) {
			// 30 calls of 1/60 each, half a unit in all.
			this.scene.c_(1 / 60f);
		}

		// A press and release on the launcher point itself, with no drag.
		touch(MotionEvent.ACTION_DOWN, 0, 0);
		touch(MotionEvent.ACTION_UP, 0, 0);
		this.scene.c_(1 / 60f);

		assertEquals(second, this.game.getBubbleAlgorithm().peekBubble());
		assertEquals(first, this.game.getBubbleAlgorithm().peekSecondBubble());
		// The unchanged count shows that the tap swapped and did not shoot.
		assertEquals(left, this.game.getBubbleAlgorithm().getBubbleCount());
	}
}

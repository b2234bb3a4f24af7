/*
 * Builds the launcher as a stack of child sprites in the constructor: the base, the pointer
 * turning about PIVOT_X, PIVOT_Y, thirteen squirrel frames shown one at a time, the smoke, the top
 * part and an invisible touch rectangle. resetBubble puts the queue's next bubble on the pivot.
 * setPointerAngle turns the pointer and feeds transformPoint. A launch event hides the bubble and
 * starts the smoke, and the per-frame update counts the smoke down and drives the idle squirrel
 * frames.
 */
package com.cyvelix.bubblegame.bubblescene;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubble.Bubble;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.MathUtils;

/**
 * The launcher at the bottom of the board: a squirrel beside a turning launcher that holds the
 * bubble to be shot. The bubble sits on the pivot, which is the launch point; the pointer turns
 * about it with the aim. Tapping the loaded bubble swaps it with the next one.
 */
public class BubbleLauncher extends Entity {
	private static final float WIDTH = 180;
	private static final float HEIGHT = 160;
	private static final float PIVOT_X = 90;
	private static final float PIVOT_Y = 70;
	/** Seconds without a shot before the squirrel plays its idle frames, and seconds per frame. */
	private static final float IDLE_SECONDS = 6;
	private static final float FRAME_SECONDS = 0.08f;
	/** Seconds the smoke stays after a shot. */
	private static final float SMOKE_SECONDS = 0.3f;

	private final BubbleGame game;
	private final Sprite pointer;
	private final Sprite smoke;
	/**
	 * Frames squirrel0.png to squirrel12.png; exactly one is visible at any time, starting with
	 * frame 0.
	 */
	private final Sprite[] squirrel = new Sprite[13];
	private final Rectangle touchArea;
	private Bubble bubble;
	/**
	 * Starts true so the first loaded bubble shows and can be tapped; setBubbleSelected changes
	 * it.
	 */
	private boolean bubbleSelected = true;
	/**
	 * Set by a down inside the touch area; later move and up events are taken only while it is
	 * set.
	 */
	private boolean pressed;
	private float pointerAngle;
	private float idleTime;
	private float smokeTime;

	public BubbleLauncher(BubbleGame game) {
		this.game = game;
		attachChild(new Sprite(0, 0, WIDTH, HEIGHT, BubbleApplication.getTextureRegion("launcher_part_1.png")));
		this.pointer = new Sprite(0, 0, WIDTH, HEIGHT, BubbleApplication.getTextureRegion("launcher_part_2.png"));
		this.pointer.setRotationCenter(PIVOT_X, PIVOT_Y);
		attachChild(this.pointer);
		for (int i = 0; i < this.squirrel.length; i++) {
			this.squirrel[i] = new Sprite(-110, 30, 110, 130, BubbleApplication.getTextureRegion("squirrel" + i + ".png"));
			this.squirrel[i].setVisible(i == 0);
			attachChild(this.squirrel[i]);
		}
		this.smoke = new Sprite(PIVOT_X - 60, PIVOT_Y - 120, 120, 80, BubbleApplication.getTextureRegion("launcher_smoke.png"));
		this.smoke.setVisible(false);
		attachChild(this.smoke);
		attachChild(new Sprite(0, 0, WIDTH, HEIGHT, BubbleApplication.getTextureRegion("launcher_part_3.png")));

		// Touches on the launcher are kept from the launching detector; a tap on the loaded bubble
		// asks the game to swap it with the next one.
		this.touchArea = new Rectangle(0, 0, WIDTH, HEIGHT) {
			@Override
			public boolean a(TouchEvent event, float localX, float localY) {
				// The down is always claimed; moves and ups are claimed only when a down came
				// first here.
				if (event.isActionDown()) {
					BubbleLauncher.this.pressed = true;
					return true;
				}
				if (!BubbleLauncher.this.pressed) {
					return false;
				}
				if (event.isActionUp() || event.isActionCancel()) {
					BubbleLauncher.this.pressed = false;
					// A cancel only clears pressed; a swap needs a real up while the bubble is
					// selected.
					if (event.isActionUp() && BubbleLauncher.this.bubbleSelected) {
						BubbleLauncher.this.game.trySwapBubble();
					}
				}
				return true;
			}
		};
		this.touchArea.setAlpha(0);
		attachChild(this.touchArea);

		// The loaded bubble leaves with the shot; the smoke shows and the idle time starts again.
		game.addEventListener(new BubbleEventDispatcher.BubbleEventAdapter() {
			@Override
			public void onBubbleLaunched(int type, float angle) {
				if (BubbleLauncher.this.bubble != null) {
					BubbleLauncher.this.bubble.setVisible(false);
				}
				BubbleLauncher.this.smoke.setVisible(true);
				BubbleLauncher.this.smokeTime = SMOKE_SECONDS;
				markShotTime();
			}
		});
	}

	/**
	 * The rectangle is attached as a child but not registered as a touch area here, so the scene
	 * has to register what this returns.
	 */
	public org.anddev.andengine.entity.scene.c getTouchHandler() {
		return this.touchArea;
	}

	public float getWidth() {
		return WIDTH;
	}

	public float getHeight() {
		return HEIGHT;
	}

	public float getPivotX() {
		return PIVOT_X;
	}

	public float getPivotY() {
		return PIVOT_Y;
	}

	/**
	 * A point of the launcher, in its own coordinates, in scene coordinates.
	 */
	public void transformLaunchPoint(float x, float y, float[] out) {
		final float[] scene = g(x, y);
		out[0] = scene[0];
		out[1] = scene[1];
	}

	/**
	 * An offset from the launch point, turned with the pointer (so (0, -d) lies d along the aim),
	 * in scene coordinates.
	 */
	public void transformPoint(float x, float y, float[] out) {
		transformLaunchPoint(PIVOT_X, PIVOT_Y, out);
		// Worked example: at angle π/2 (aimed right) the offset (0, -d) becomes (d, 0), d to the
		// right of the pivot. At angle 0 it stays (0, -d), straight up, with y growing downward.
		final double sin = Math.sin(this.pointerAngle);
		final double cos = Math.cos(this.pointerAngle);
		out[0] += (float) (x * cos - y * sin);
		out[1] += (float) (x * sin + y * cos);
	}

	/**
	 * Angle in radians from straight up, positive to the right.
	 */
	public void setPointerAngle(float angle) {
		this.pointerAngle = angle;
		this.pointer.setRotation(MathUtils.a(angle));
	}

	/**
	 * Loads the queue's current bubble onto the pivot; the old sprite goes back to the pool. With
	 * an empty queue (-1) the launcher stays empty.
	 */
	public void resetBubble() {
		if (this.bubble != null) {
			final Bubble old = this.bubble;
			// Detaching and recycling are queued on the update thread. The field is cleared at
			// once so the new bubble below can be loaded straight away and the old sprite is not
			// touched from here again.
			BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					old.detachSelf();
					BubbleApplication.getInstance().getSpritePool().recycle(old);
				}
			});
			this.bubble = null;
		}
		final int type = this.game.getBubbleAlgorithm().peekBubble();
		if (type != -1) {
			this.bubble = BubbleApplication.getInstance().getSpritePool().obtain(type);
			this.bubble.setPosition(PIVOT_X - this.bubble.b() / 2, PIVOT_Y - this.bubble.c() / 2);
			// A bubble loaded while a shot is under way stays hidden until
			// setBubbleSelected(true).
			this.bubble.setVisible(this.bubbleSelected);
			attachChild(this.bubble);
		}
	}

	/**
	 * Shows the loaded bubble and lets it be tapped, or hides it while a bubble is on its way in.
	 */
	public void setBubbleSelected(boolean selected) {
		this.bubbleSelected = selected;
		if (this.bubble != null) {
			this.bubble.setVisible(selected);
		}
	}

	public void markShotTime() {
		this.idleTime = 0;
	}

	@Override
	protected void b_(float secondsElapsed) {
		super.b_(secondsElapsed);
		// smokeTime is 0.3 after a launch. When it drops to 0 or below the smoke hides, and at 0
		// this branch is skipped until the next launch.
		if (this.smokeTime > 0) {
			this.smokeTime -= secondsElapsed;
			if (this.smokeTime <= 0) {
				this.smoke.setVisible(false);
			}
		}
		// After IDLE_SECONDS the squirrel runs through its frames once, then rests on frame 0.
		this.idleTime += secondsElapsed;
		// Worked example: at idleTime 6.5 the frame is (int)(0.5 / 0.08) = 6. From 6 + 13 × 0.08 =
		// 7.04 seconds the frame reaches 13, past the last frame.
		final int frame = this.idleTime < IDLE_SECONDS ? 0 : (int) ((this.idleTime - IDLE_SECONDS) / FRAME_SECONDS);
		final int shown = frame < this.squirrel.length ? frame : 0;
		for (int i = 0; i < this.squirrel.length; i++) {
			this.squirrel[i].setVisible(i == shown);
		}
		// Resetting the idle time restarts the six-second wait, so without shots the squirrel
		// plays its frames again about every 7.04 seconds.
		if (frame >= this.squirrel.length) {
			markShotTime();
		}
	}
}

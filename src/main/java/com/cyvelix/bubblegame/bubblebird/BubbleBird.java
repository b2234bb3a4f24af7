/*
 * Drives one animated bird that enters from the left or right edge, hovers, wanders, flies to
 * fruits, changes type behind a shine effect and flies off. Most moves go through flyTo, which
 * clears the sprite's modifiers and runs two moves. The idle listener then calls
 * startNormalFlight, which sets state normal and loops a small hover around the current spot. A
 * per-frame handler registered in enterFromSide reads state: in normal the bird may wander, and in
 * after_fly_to_fruit it returns to normal after 3 seconds. enterFromSide must follow construction,
 * because it also sets the type, which is null before.
 */
package com.cyvelix.bubblegame.bubblebird;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.GameConstants;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.a.f;

public class BubbleBird {
	/**
	 * Limit for flight target y values, 130 past the y of the first launch position; flyTo pulls
	 * its end point back when it would pass this limit.
	 */
	public static final float flyMaxY = GameConstants.LAUNCH_POSITIONS[0][1]
			+ 130;
	public static final long[] frameDurations = { 40, 40, 40, 40, 40 };
	public static final float[] birdSize = { 180, 150 };

	private BirdType type;

	BirdState state;
	AnimatedSprite sprite;

	final BubbleGame game;

	private int hitCount;

	public BubbleBird(BubbleGame g) {
		this.game = g;
		this.state = BirdState.fly_in;

		// The sprite starts at x 0 or x 768 with y 768; enterFromSide checks x == 0 to tell which
		// side it came from.
		boolean top = RandomUtil.randomBoolean();

		this.sprite = new AnimatedSprite(top ? 0 : 768,
				768, birdSize[0], birdSize[1],
				loadTexture("bird_0.png"));
		this.sprite.a(new long[] { 200, 1000 }, 0, 1, true);
	}

	private TiledTextureRegion loadTexture(String texName) {
		return BubbleApplication.loadTiledTexture(texName, 5, 2);
	}

	/**
	 * The new sprite takes the old one's position but none of its modifiers or its place in the
	 * scene; scheduleTypeChange attaches it, and startNormalFlight restarts its hover.
	 */
	final void changeType(BirdType tp) {
		AnimatedSprite old = this.sprite;
		this.sprite = new AnimatedSprite(old.getX(), old.getY(), birdSize[0],
				birdSize[1], loadTexture("bird_" + tp.getValue() + ".png"));
		this.type = tp;
	}

	/**
	 * Seconds accumulated by the update handler, one timer per timed state; each resets to 0 when
	 * its 3-second check fires.
	 */
	float idleTimer, fruitTimer;

	private float randomScreenX() {
		float screenX = 0;
		screenX += RandomUtil.randomInt(768);

		return screenX;
	}

	private float randomFlyY() {
		float flyY = 0;
		// Adds 768 to RandomUtil.randomInt of the gap between flyMaxY and 768, truncated to int,
		// so targets start at y 768 and reach toward flyMaxY.
		flyY += RandomUtil.randomInt((int) (flyMaxY - 768))
				+ 768;

		return flyY;
	}

	/**
	 * Four half-second moves: to x-20,y-5, back, to x+20,y+5, and back. Looped, one cycle takes 2
	 * seconds and stays anchored to where the sprite was when the modifier was built.
	 */
	private LoopEntityModifier createHoverModifier() {
		float x = this.sprite.getX();
		float y = this.sprite.getY();

		SequenceEntityModifier seq = new SequenceEntityModifier(
				new MoveModifier(0.5f, x, x - 20, y, y - 5), new MoveModifier(
						0.5f, x - 20, x, y - 5, y), new MoveModifier(0.5f, x,
						x + 20, y, y + 5), new MoveModifier(0.5f, x + 20, x, y
						+ 5, y));

		LoopEntityModifier mod = new LoopEntityModifier(seq);
		return mod;
	}

	private void registerUpdateHandler() {
		this.game.getScene().registerUpdateHandler(new org.anddev.andengine.engine.handler.a() {

			@Override
			public void c_(float pSecondsElapsed) {
				// Only normal and after_fly_to_fruit act. In every other state, such as fly_away
				// after the bird leaves, the handler does nothing, and it stays registered.
				if (state == BirdState.normal) {
					idleTimer += pSecondsElapsed;
					// Every 3 seconds in normal state, a wander happens only when randomInt(100)
					// returns more than 75; the timer resets either way.
					if (idleTimer > 3) {
						if (RandomUtil.randomInt(100) > 75) {
							wander();
						}

						idleTimer = 0;
					}
				} else if (state == BirdState.after_fly_to_fruit) {
					fruitTimer += pSecondsElapsed;
					if (fruitTimer > 3) {
						startNormalFlight();
						fruitTimer = 0;
					}
				}
			}

			@Override
			public void l_() {
			}
		});
	}

	/**
	 * Completion listener for moves that should end in hovering; its override calls
	 * startNormalFlight.
	 */
	private EntityModifierAdapter createIdleListener() {
		return new EntityModifierAdapter() {

			@Override
			public void a(IModifier pModifier,
					org.anddev.andengine.entity.a pItem) {
				startNormalFlight();
			}
		};
	}

	private void playFlyAnimation() {
		this.sprite.a(frameDurations, new int[] { 5, 6, 7, 8, 9 }, -1);
	}

	private void startLoopingAnimation() {
		this.sprite.e(true);
		this.sprite.a(frameDurations, new int[] { 0, 1, 2, 3, 4 }, -1);
	}

	private void animateFrames() {
		this.sprite.a(frameDurations, new int[] { 0, 1, 2, 3, 4 }, -1);
	}

	private void finishAnimation() {
		if (this.sprite.l().j()) {
			this.sprite.e(false);
		}
		this.sprite.a(frameDurations, new int[] { 0, 1, 2, 3, 4 }, -1);
	}

	private void resumeAnimation() {
		if (!this.sprite.l().j()) {
			this.sprite.e(true);
		}
		this.sprite.a(frameDurations, new int[] { 0, 1, 2, 3, 4 }, -1);
	}

	/**
	 * Setting state normal makes the bird eligible for sendBirdToFruit and for random wandering.
	 */
	public void startNormalFlight() {
		setState(BirdState.normal);
		playFlyAnimation();
		this.sprite.registerEntityModifier(createHoverModifier());
	}

	/**
	 * Flies to the given point first, then drifts on to a randomly offset
	 * point kept inside the screen and below {@link #flyMaxY}.
	 */
	public void flyTo(float duration, float x, float y,
			EntityModifierAdapter l) {
		// The first leg reaches (x, y) exactly, and the second drifts on by the xDelta and yDelta
		// picked below. Example: a bird at x 100 flying to x 300 gets randomInt(100) added, say
		// 40, and ends near 340 unless clamped. The listener is attached only to the second leg,
		// so it fires after both legs, that is, after twice duration.
		float birdX = this.sprite.getX();
		float birdY = this.sprite.getY();

		// The drift continues in the direction of travel; if the bird is already at x, xDelta
		// stays 0.
		int xDelta = 0;
		if (birdX < x) {
			xDelta += RandomUtil.randomInt(100);
		} else if (birdX > x) {
			xDelta -= RandomUtil.randomInt(100);
		}

		int yDelta = -RandomUtil.randomInt(100);

		// toX is kept at least 20, and small enough that toX plus sprite.b() plus 20 stays within
		// 768.
		float toX = x + xDelta;
		if (toX - 20 < 0) {
			toX = 20;
		} else if ((toX + this.sprite.b() + 20) > 768) {
			toX = 768 - 20 - this.sprite.b();
		}

		float toY = y + yDelta;
		if ((toY + sprite.c() + 5) > flyMaxY) {
			toY = (float) (flyMaxY - this.sprite.c() - 5);
		}

		// Removes the looping hover and any earlier move so they do not run alongside the new
		// sequence.
		this.sprite.clearEntityModifiers();

		SequenceEntityModifier seq = new SequenceEntityModifier(
				new MoveModifier(duration, birdX, x, birdY, y,
						f.a()), new MoveModifier(duration,
						x, toX, y, toY, l, org.anddev.andengine.util.modifier.a.e.a()));

		this.sprite.registerEntityModifier(seq);
	}

	public void setState(BirdState state) {
		this.state = state;
	}

	public void scheduleTypeChange(final BirdType type) {
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				// A request that arrives while a change is under way is dropped; the guard, the
				// swap and the detach all run through runOnUpdateThread.
				if (state == BirdState.change_type) {
					return;
				}

				// The old sprite leaves the scene now. The replacement is attached only when the
				// shine effect's callback runs, and that callback also restarts normal flight,
				// which ends the change_type state.
				sprite.detachSelf();
				setState(BirdState.change_type);
				changeType(type);

				BubbleScene scene = game.getScene();
				float width = sprite.b();
				float height = sprite.c();

				scene.getShineBatch().playEffect(sprite.getX()
						+ (width / 2), sprite.getY() + (height / 2), width, height,
						new org.anddev.andengine.entity.sprite.a() {

							@Override
							public void a(AnimatedSprite pAnimatedSprite) {
								scene.getTopLayer().attachChild(sprite);
								startNormalFlight();
							}
						});

			}
		});
	}

	public boolean collidesWith(org.anddev.andengine.entity.shape.a sprite) {
		return this.sprite.a(sprite);
	}

	public void startAfterFruit() {
		// after_fly_to_fruit keeps the bird out of sendBirdToFruit until the update handler's 3
		// seconds expire.
		setState(BirdState.after_fly_to_fruit);
		playFlyAnimation();
		this.sprite.registerEntityModifier(createHoverModifier());
	}

	public void enterFromSide() {
		float flyX = 0;
		// A bird at x 0 lands in the left half, at randomInt(384); any other bird lands in the
		// right half, at 384 plus randomInt(384).
		if (this.sprite.getX() == 0) {
			startLoopingAnimation();
			flyX = RandomUtil.randomInt(384);
		} else {
			animateFrames();
			flyX = 384 + RandomUtil.randomInt(384);
		}

		float flyY = randomFlyY();

		flyTo(1f, flyX, flyY, createIdleListener());
		// BubbleBirdWorld compares bird types, and the type is null until this line sets it.
		this.type = BirdType.origenalBird;
		// This is the only call to registerUpdateHandler, so the per-frame handler exists only
		// once enterFromSide has run.
		registerUpdateHandler();
		BubbleApplication.playSound("bird_in_out.ogg");
	}

	public void flyAway() {
		EntityModifierAdapter l = new EntityModifierAdapter() {

			@Override
			public void a(IModifier pModifier,
					org.anddev.andengine.entity.a pItem) {

				BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						sprite.detachSelf();
					}
				});
			}
		};

		// fly_away stops the update handler from acting on the bird and keeps it out of
		// sendBirdToFruit.
		setState(BirdState.fly_away);
		float flyX = 0;
		// A bird left of x 384 exits toward x = -sprite.b(), and any other bird exits toward 768.
		// Both end at y 768 after one second, and then the sprite is detached on the update
		// thread.
		if (this.sprite.getX() < 384) {
			finishAnimation();

			flyX = -this.sprite.b();
		} else {
			resumeAnimation();
			flyX = 768;
		}

		this.sprite.clearEntityModifiers();

		this.sprite.registerEntityModifier(new MoveModifier(1, this.sprite.getX(), flyX, this.sprite
				.getY(), 768, l));
		
		BubbleApplication.playSound("bird_in_out.ogg");
	}

	public void wander() {
		// Each wander picks a duration between 0.5 and 1.5 with RandomUtil.randomFloat, an x from
		// randomInt(768) and a y from randomFlyY.
		float duration = RandomUtil.randomFloat(0.5f, 1.5f);
		float flyX = randomScreenX();
		float flyY = randomFlyY();

		flyTo(duration, flyX, flyY, createIdleListener());
	}

	public void flyNearby() {
		float flyX = 0;

		boolean measureLeft = RandomUtil.randomBoolean();
		if (measureLeft) {
			// The horizontal offset is 30 plus randomInt(30), to one side or the other, and the y
			// offset comes from randomInt(20); flyTo then adds its own drift and clamping.
			flyX = 30 + RandomUtil.randomInt(30);
		} else {
			flyX = -(30 + RandomUtil.randomInt(30));
		}

		float flyY = RandomUtil.randomInt(20);

		flyTo(0.3f, this.sprite.getX() + flyX, this.sprite.getY() + flyY,
				createIdleListener());
	}

	public void countHit() {
		// hitCount is compared before it is incremented. Calls 1 to 4 see 0 to 3 and do nothing,
		// and the fifth sees 4 and schedules the change. Every later call schedules it too, since
		// the count is never reset.
		if (this.hitCount++ > 3) {
			this.scheduleTypeChange(BirdType.origenalBird);
		}
	}

	public AnimatedSprite getSprite() {
		return sprite;
	}

	public BirdType getType() {
		return type;
	}

	public BirdState getState() {
		return state;
	}

	public float getWidth() {
		return this.sprite.b();
	}

	public float getHeight() {
		return this.sprite.c();
	}

}

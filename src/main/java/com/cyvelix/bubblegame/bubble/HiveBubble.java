/*
 * Drives a hive that hides a bee countdown and a swarm of bees. checkAndSpawn shows the counter
 * through isInSight when the hive is on its own row or next to a neighboring slot. While the
 * counter is visible, freeze() is true, and each later check on a full row counts it down. At
 * zero, release flies the swarm toward a launch position chosen from the game's freeze count, and
 * pickSpawnPosition later brings it home. onRemove adds one back to the count while the hive is
 * frozen, and taps go to an optional listener.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.GameConstants;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;
import com.cyvelix.bubblegame.ui.ShopItem;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.QuadraticBezierMoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.util.modifier.IModifier;

public class HiveBubble extends Sprite implements Bubble {
	/**
	 * Home position of the swarm relative to the hive. moveAndScale also averages it with the
	 * start point to place the middle of each flight curve.
	 */
	private static final float[] spawnOffset = {
		-25, 50
	};

	
	/**
	 * Shared by every hive. While it is true, a hive on its own row skips isInSight. The end
	 * callback of the return flight in pickSpawnPosition sets it back to false.
	 */
	public static boolean releasing = false;
	

	/**
	 * Shared by every hive and starts at 2. The first advanceBlockCounter call therefore reaches
	 * 3, opens the shop and wraps to 0; after that the shop opens on every third call.
	 */
	private static int beeGroupCount = 2;

	
	/**
	 * Current bee count
	 */
	private int beeCount;

	
	/**
	 * Bubble tap listener
	 */
	BubbleTapListener listener;


	/**
	 * Set by release; pickSpawnPosition only flies the swarm home once this is true.
	 */
	private boolean released = false;

	
	/**
	 * Only consulted from the touch handler when a listener is set, and it calls that listener's
	 * onTap.
	 */
	private ClickDetector clickDetector = new ClickDetector(new org.anddev.andengine.input.touch.detector.b() {
		
		@Override
		public void a(ClickDetector clickDetector, TouchEvent touchEvent) {
			if (listener != null) {
				listener.onTap();
			}
		}
		
	});
	
	
	/**
	 * Counter
	 */
	private final NumberEntity counter = UIUtil.createCountNumber();
	
	
	/**
	 * Swarm of bees
	 */
	private final AnimatedSprite swarm;


	/**
	 * Constructor
	 */
	public HiveBubble() {
		// The hive uses a fixed 79x86 size. setup runs before the swarm exists, so the counter is
		// attached as a child before the swarm.
		super(0, 0, 79, 86, BubbleApplication.getTextureRegion("hive.png"));
		
		setup();
		
		swarm = new AnimatedSprite(0, 0, BubbleApplication.loadTiledTexture("swarm.png", 5, 2));
		
		// Puts the swarm at its home offset, starts its frame animation and attaches it.
		resetState();
		
		d(false);
	}


	/**
	 * Move and scale the swarm
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param from
	 * @param to
	 * @param listener
	 * 
	 */
	private void moveAndScale(float x1, float y1, float x2, float y2, float from, float to, org.anddev.andengine.entity.modifier.b listener) {
		// Scale and path share this duration and easing, so both parts of the flight end together.
		final float duration = 2f;
		org.anddev.andengine.util.modifier.a.b easing = org.anddev.andengine.util.modifier.a.b.a();
		
		// The curve's control point is the average of the home offset and the start, moved by a
		// random amount between -400 and 300 on each axis. Starting from home at (-25, 50), the
		// control point lands anywhere from about (-425, -350) to (275, 350).
		float mx = (spawnOffset[0] + x1) / 2 + RandomUtil.randomFloat(-400, 300);
		float my = (spawnOffset[1] + y1) / 2 + RandomUtil.randomFloat(-400, 300);
		
		ScaleModifier scaleModifier = new ScaleModifier(duration, from, to, easing);
		QuadraticBezierMoveModifier moveModifier = new QuadraticBezierMoveModifier(duration, x1, y1, mx, my, x2, y2, easing);
		// The wrapped listener is passed to the parallel modifier, so its callbacks follow the
		// combined scale-and-move rather than either child alone.
		ParallelEntityModifier emod = new ParallelEntityModifier(wrapModifier(listener), scaleModifier, moveModifier);
		
		swarm.registerEntityModifier(emod);
	}
	

	
	/**
	 * Wrap an {@link org.anddev.andengine.entity.modifier.b}
	 * 
	 * @param listener
	 * @return
	 */
	private org.anddev.andengine.entity.modifier.b wrapModifier(final org.anddev.andengine.entity.modifier.b listener) {
		// Returns a new object on every call that forwards both callbacks unchanged to the given
		// listener.
		return new org.anddev.andengine.entity.modifier.b() {
			
			@Override
			public void a(IModifier<org.anddev.andengine.entity.a> modifier, org.anddev.andengine.entity.a item) {
				listener.a(modifier, item);
			}
			
			@Override
			public void b(IModifier<org.anddev.andengine.entity.a> modifier, org.anddev.andengine.entity.a item) {
				listener.b(modifier, item);
			}
		};
	}

	
	/**
	 * Check whether the given slot has reached the scene's limit row
	 * 
	 * @param game
	 * @return
	 */
	private boolean isFull(BubbleGame game, int slotIndex) {
		// A slot is full once the bubble algorithm puts it on a row at or past the scene's scroll
		// row count. With 8 scroll rows, for example, rows 8 and higher count as full.
		return game.getBubbleAlgorithm().getRow(slotIndex) >= game.getScene().getScrollRows();
	}
	
	
	/**
	 * Advance counter
	 * 
	 * @param game
	 */
	private void advanceSpawnCounter(BubbleGame game) {
		// Pre-decrement: starting from 5, the fifth call on a full row reaches 0 and releases.
		// Calls before that only show the lower number.
		if (--beeCount <= 0) {
			release(game);

			// Hides the counter, which also turns freeze() off, and restores the count to 5.
			resetCounter();
		} else {
			counter.a(beeCount);
		}
	}


	/**
	 * Release the bees
	 * 
	 * @param game
	 */
	private void release(final BubbleGame game) {
		BubbleApplication.getInstance().getSoundLoader().playSound("bee_release.ogg");
		
		this.released = true;
		
		final boolean hasTarget;
		final float x, y;
		// A freeze count of 3 targets LAUNCH_POSITIONS[2] and lowers the count to 2. At 0 the slot
		// is -1, and the swarm instead flies to the fixed point (260, 1000) with no target.
		final int slot = game.getFreezeCount() - 1;
		
		if (slot >= 0) {
			hasTarget = true;
			x = GameConstants.LAUNCH_POSITIONS[slot][0];
			y = GameConstants.LAUNCH_POSITIONS[slot][1];
			game.decrementFreezeCount();
		} else {
			hasTarget = false;
			x = 260f;
			y = 1000f;
		}
		
		float sx = swarm.getX();
		float sy = swarm.getY();
		
		float[] swarmTo = swarm.h(x, y);

		// The swarm doubles in size on the way out, growing from scale 1 to 2.
		moveAndScale(sx, sy, swarmTo[0], swarmTo[1], 1f, 2f, new org.anddev.andengine.entity.modifier.b() {
			
			@Override
			public void a(IModifier<org.anddev.andengine.entity.a> modifier, org.anddev.andengine.entity.a item) {
				if (hasTarget) {
					// With a target, the swarm waits 3.5 s, then starts home, and the scene
					// progress is set to the slot index that was used.
					HiveBubble.this.registerEntityModifier(new DelayModifier(3.5f, new EntityModifierAdapter() {

						@Override
						public void a(IModifier modifier, org.anddev.andengine.entity.a bubble) {
							pickSpawnPosition(game);
							game.setSceneProgress(slot);
						}
						
					}));
				} else {
					// Without a target, a hurt sound plays and the game's launching is disturbed
					// instead.
					BubbleApplication.playSound("squirrel_hurt.ogg");
					
					game.disturbLaunching();

				} 
			}
			
			@Override
			public void b(IModifier<org.anddev.andengine.entity.a> modifier, org.anddev.andengine.entity.a item) {
				BubbleApplication.getInstance().getSoundLoader().playSoundLooped("bee_release.ogg", 5);
				
			}
		});
	}
	
	
	/**
	 * Advance block counter
	 */
	public static final void advanceBlockCounter(BubbleGame game) {
		beeGroupCount ++;
		
		if (beeGroupCount >= 3) {
			beeGroupCount = 0;
			
			game.getScene().showPropShop(ShopItem.block_bees);
		}
	}
	
	
	/**
	 * Setup counter object and the hive object
	 */
	private void setup() {
		// Starts the countdown at 5. setup runs again from l_, which resets the count each time.
		beeCount = 5;
		
		attachChild(counter);
		
		counter.setPosition((b() - counter.b()) / 2, (c() - counter.c()) / 2);
		
		// A hidden counter keeps freeze() false until isInSight shows it.
		counter.setVisible(false);
	}


	/**
	 * Reset swarming state
	 */
	private void resetState() {
		swarm.setPosition(spawnOffset[0], spawnOffset[1]); // move the swarm to its home position
		swarm.a(new long[]{40, 40, 40, 40, 40, 40, 40, 40, 40}, 0, 8, true); // animate it
		
		attachChild(swarm); // attach to the main object
	}
	
	
	/**
	 * Reset counter status
	 */
	private void resetCounter() {
		counter.setVisible(false);
		beeCount = 5;
	}


	@Override
	public void update(double timeDelta) {
		// do nothing
	}


	/**
	 * Each call shows the counter, which turns freeze() on, starts the bee sound, and advances the
	 * shared block counter once.
	 */
	public void isInSight(BubbleGame game) {
		counter.setVisible(true); // show the number counter
		counter.a(beeCount); // display the remaining count
		
		playLoopSound();
		
		advanceBlockCounter(game);
	}


	@Override
	public void setPosition(BubbleGame game, int floorWidth) {
		// do nothing
	}


	@Override
	public void checkAndSpawn(BubbleGame game, int slotIndex, int slotCount, int[] neighboringSlots, int[] allowrdSlots, int row) {
		// The hive's index in the scene's sprite batch is compared with row. It is also the slot
		// passed to isFull and isAdjacent.
		int newIndex = game.getScene().getSpriteBatch().indexOf(this); // index of this hive
		
		if (newIndex == row) {
			// A slot holding anything other than -1 in the bubble algorithm is cleared, with false
			// passed as the second argument.
			if (game.getBubbleAlgorithm().getBubble(slotIndex) != -1) {
				game.removeBubbles(new int[]{ slotIndex }, false);
			}
			

			// On its own row, an unfrozen hive shows its counter and returns when no release is in
			// progress. Otherwise it falls through to the checks below.
			if (!freeze() && !releasing) {
				isInSight(game);
				return;
			}
		} 
		
		// A frozen hive counts down only while its slot is full. An unfrozen hive instead scans
		// the neighboring slots, and a null array skips the scan.
		if (freeze() && isFull(game, newIndex)) {
			advanceSpawnCounter(game);
		} else if (!freeze() && neighboringSlots != null) {
			for (int i : neighboringSlots) {
				if (game.getBubbleAlgorithm().isAdjacent(i, newIndex)) {
					// The first adjacent neighbor calls isInSight, which makes freeze() true.
					// Later adjacent neighbors in the same loop therefore change nothing.
					if (!freeze()) {
						isInSight(game);
					}
				}
			}
		}
	}
	
	
	@Override
	public void setAttachHandler(BubbleTapListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public boolean a(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Without a listener, touches get the sprite's default handling; with one, the click
		// detector's result is returned.
		if (listener == null) {
			return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		} else {
			return clickDetector.d(pSceneTouchEvent);
		}
	}




	public void pickSpawnPosition(final BubbleGame game) {
		// Does nothing before the first release.
		if (released) {
			// The swarm flies back home, shrinking from scale 2 to 1, and its a callback clears
			// the shared releasing flag.
			moveAndScale(swarm.getX(), swarm.getY(), spawnOffset[0], spawnOffset[1], 2f, 1f, new org.anddev.andengine.entity.modifier.b() {
				
				@Override
				public void a(IModifier<org.anddev.andengine.entity.a> pModifier, org.anddev.andengine.entity.a pItem) {
					releasing = false;
				}
				
				@Override
				public void b(IModifier<org.anddev.andengine.entity.a> pModifier, org.anddev.andengine.entity.a pItem) {
				}
			});
		}
	}


	@Override
	public int getType() {
		return BubbleType.hive.getId();
	}


	@Override
	public BubbleBehaviorType getAttachHandler() {
		return BubbleBehaviorType.plainBehavior;
	}


	@Override
	public void onRemove() {
		if (freeze()) { // counter is active
			// Below 5, removal puts one bee back; for example, a count of 3 becomes 4 and is
			// shown.
			if (beeCount == 5) {
				resetCounter(); // hide the counter once it is back to full
			} else {
				increaseCount();
				
				counter.a(beeCount);
			}
		}
	}
	
	
	/**
	 * Increase the current number
	 */
	public void increaseCount() {
		// Has no upper bound of its own; onRemove only calls it when the count is not 5.
		beeCount ++;
	}
	
	
	@Override
	public boolean isFixed() {
		return false;
	}


	
	/**
	 * Check if the bubble is freezing
	 * 
	 * @return
	 */
	public boolean freeze() {
		// The frozen state is stored only as the counter's visibility, so showing or hiding the
		// counter switches it.
		return counter.isVisible();
	}
	
	
	@Override
	public void l_() {
		// After the superclass step, the counter is set up again and the swarm is reattached at
		// home, with the count back at 5 and the counter hidden.
		super.l_();
		
		setup();
		resetState();
	}
	
	
	/**
	 * Play the looping bee sound
	 */
	private static final void playLoopSound() {
		// Passes true along with the sound name.
		BubbleApplication.getInstance().getSoundLoader().playSound("bee_loop.ogg", true);
	}
}

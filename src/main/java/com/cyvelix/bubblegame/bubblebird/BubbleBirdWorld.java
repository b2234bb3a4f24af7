/*
 * Keeps a list of at most three birds and reacts to bubble events and to fruits. Popped bubbles
 * spawn a bird, or upgrade one when three are already out, and a stuck bubble sends the
 * highest-ranked bird away. A per-frame handler registered in the constructor runs catchFruits,
 * which pairs free birds with unclaimed fruits and resolves collisions. A bird is removed from the
 * list as soon as it is told to fly away, and getBirds exposes the live list read-only.
 */
package com.cyvelix.bubblegame.bubblebird;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblefruit.BubbleFruit;
import com.cyvelix.bubblegame.bubblefruit.HelpPhase;
import com.cyvelix.bubblegame.bubblescene.BubbleEventDispatcher.BubbleEventAdapter;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.game.util.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

public class BubbleBirdWorld extends BubbleEventAdapter {
	private ArrayList<BubbleBird> birds;
	private final List<BubbleBird> birdsView;

	private final BubbleGame game;
	private final BubbleScene scene;

	public BubbleBirdWorld(BubbleGame game) {
		this.birds = new ArrayList<BubbleBird>();
		this.birdsView = Collections.unmodifiableList(this.birds);

		this.game = game;
		this.scene = game.getScene();
		this.scene.registerUpdateHandler(new org.anddev.andengine.engine.handler.a() {
			@Override
			public void c_(float pSecondsElapsed) {
				catchFruits();
			}

			@Override
			public void l_() {
			}
		});
	}

	/**
	 * Per frame: a free bird is sent after each fruit no bird has gone for; a bird on its way
	 * hits the first such fruit it touches and hovers there for a while.
	 */
	final void catchFruits() {
		// toArray gives a copy, so changes to the fruit collection during this pass do not disturb
		// the iteration.
		final Object[] fruits = this.game.getFruitWorld().getFruits().toArray();
		for (Object f : fruits) {
			final BubbleFruit fruit = (BubbleFruit) f;
			if (fruit.getState() == HelpPhase.normal) {
				final BubbleBird bird = sendBirdToFruit();
				if (bird == null) {
					// No bird is in state normal, so the remaining unclaimed fruits wait for a
					// later frame.
					break;
				}
				// before_help marks the fruit as claimed, so the next frame does not send a second
				// bird to it.
				fruit.setState(HelpPhase.before_help);
				// The target x adds half of fruit.b() minus the bird width to the fruit's x. If
				// the move ends without a hit, the bird goes back to normal flight.
				bird.flyTo(0.5f, fruit.getX() + (fruit.b() - bird.getWidth()) / 2, fruit.getY(), new EntityModifierAdapter() {
					@Override
					public void onModifierFinished(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
						if (bird.getState() == BirdState.fly_to_fruit) {
							bird.startNormalFlight();
						}
					}
				});
			}
		}
		for (int i = 0; i < this.birds.size(); i++) {
			final BubbleBird bird = this.birds.get(i);
			for (Object f : fruits) {
				final BubbleFruit fruit = (BubbleFruit) f;
				// A hit moves the bird to after_fly_to_fruit, so it cannot also claim another
				// fruit in this loop.
				if (bird.getState() == BirdState.fly_to_fruit && fruit.getState() == HelpPhase.before_help && bird.collidesWith(fruit)) {
					fruit.setState(HelpPhase.after_help);
					fruit.onBirdHit(bird);
					bird.startAfterFruit();
				}
			}
		}
	}

	private BubbleBird findMostAdvancedBird() {
		// Needs a non-empty list whose birds have types set. The strict comparison keeps the
		// earliest of equal ranks; for example, ranks 0, 2, 2 give the second bird.
		BubbleBird advanced = this.birds.get(0);
		for (Iterator<BubbleBird> i = birds.iterator(); i.hasNext();) {
			BubbleBird b = i.next();
			if (advanced.getType().getValue() < b.getType().getValue()) {
				advanced = b;
			}
		}

		return advanced;
	}

	@Override
	public void onBubbleStuck(int row, int col) {
		flyAwayOneBird();
	}

	@Override
	public void onBubblesPopped(int[] poppedBubbles) {
		if (!trySpawnBird()) {
			upgradeBirds();
		}
	}

	@Override
	public void onBubblesFell(int[] fallenBubbles, float multiplier) {
	}

	public boolean trySpawnBird() {
		boolean spawned = false;

		// At most three birds; the sprite is attached before enterFromSide starts its flight.
		if (this.birds.size() < 3) {
			BubbleBird bird = new BubbleBird(this.game);
			this.birds.add(bird);

			this.scene.getTopLayer().attachChild(bird.getSprite());

			bird.enterFromSide();
			spawned = true;
		}
		return spawned;
	}

	public void upgradeBirds() {
		// Makes at most one upgrade per call: a doubleBird becomes bestBird first, otherwise an
		// origenalBird becomes doubleBird, and bestBirds are left as they are. The type change
		// runs later on the update thread, so getType shows the old value until then.
		for (Iterator<BubbleBird> it = birds.iterator(); it.hasNext();) {
			BubbleBird bird = it.next();
			if (bird.getType() == BirdType.doubleBird) {
				bird.scheduleTypeChange(BirdType.bestBird);
				return;
			}
		}

		for (Iterator<BubbleBird> it = birds.iterator(); it.hasNext();) {
			BubbleBird bird = it.next();
			if (bird.getType() == BirdType.origenalBird) {
				bird.scheduleTypeChange(BirdType.doubleBird);
				return;
			}
		}
	}

	public void flyAwayOneBird() {
		if (this.birds.size() > 0) {
			BubbleBird mostAdv = findMostAdvancedBird();
			// Removed at once, so the bird is no longer upgraded or sent to fruits while it
			// leaves.
			this.birds.remove(mostAdv);
			mostAdv.flyAway();
		}
	}

	public BubbleBird sendBirdToFruit() {
		BubbleBird bird = null;

		ArrayList<BubbleBird> freeBirds = new ArrayList<BubbleBird>();
		for (Iterator<BubbleBird> it = birds.iterator(); it.hasNext();) {
			BubbleBird b = it.next();
			if (b.getState() == BirdState.normal) {
				freeBirds.add(b);
			}
		}

		// Picks at random among normal birds and sets the chosen bird's state before returning, so
		// the same frame cannot pick it twice; null means no bird is free.
		if (freeBirds.size() > 0) {
			bird = freeBirds.get(RandomUtil.randomInt(freeBirds
					.size()));
			bird.setState(BirdState.fly_to_fruit);
		}

		return bird;
	}

	public void flyAwayAll() {
		// Walks backward so remove(i) never shifts an index that is still to be visited.
		for (int i = birds.size() - 1; i >= 0; i--) {
			BubbleBird b = birds.get(i);
			b.flyAway();
			this.birds.remove(i);
		}
	}

	public List<BubbleBird> getBirds() {
		return birdsView;
	}
}

/*
 * A board bubble that, when checkAndSpawn is called, places a new random bubble into an empty,
 * top-connected cell near itself and animates the new bubble flying there. checkAndSpawn works
 * through guards in order: frozen turns, visibility, finding a target cell, and a two-second
 * cooldown. Only after those does it write the new type into the algorithm's grid and start the
 * animation chain. setPosition must be called first, because the search and the animation read the
 * stored position field, not the method's arguments. A static counter shared by all spawners opens
 * the stop_spawners shop every tenth spawn.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleAlgorithm;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleSafariAlgorithm;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;
import com.cyvelix.bubblegame.ui.ShopItem;
import com.cyvelix.game.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.modifier.QuadraticBezierMoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.a.h;

public class SpawnerBubble extends AnimatedSprite implements Bubble {

	/**
	 * Wall-clock milliseconds of the last spawn; resetState sets it to 0 so the first spawn is
	 * never held back by the cooldown.
	 */
	private long lastSpawnTime;
	private final Sprite frozenOverlay;
	/**
	 * Remaining checkAndSpawn calls to skip; freeze sets it to 6 and each call while frozen lowers
	 * it by one.
	 */
	private int frozenTurns;
	/**
	 * Grid index of this spawner; stays -1 until setPosition is called.
	 */
	int position = -1;

	/**
	 * Starting at 9 means the first advanceSpawnCounter reaches 10, shows the shop and resets to
	 * 0; after that the shop shows again after ten more spawns.
	 */
	private static int spawnCounter = 9; // First time always stop spawners.

	public SpawnerBubble() {
		super(0, 0, 62, 62, BubbleApplication.loadTiledTexture("spawner.png", 4, 2));
		frozenTurns = 0;
		frozenOverlay = new Sprite(0, 0, BubbleApplication.getTextureRegion("spawner_frozen.png"));
		frozenOverlay.setPosition((b() - frozenOverlay.b()) / 2,
				(c() - frozenOverlay.c()) / 2);

		resetState();
	}

	// 获得可以被使用的生产位置。
	private void addValidNeighbors(BubbleAlgorithm bubbleAlgorithm,
								   int[] neighbors,
								   List qualifiedPositionIndices) {
		// The contains check matters because neighbouring cells share neighbours and the recursion
		// sees the same cell more than once.
		for (int neighbor : neighbors) {
			// 只有空的、连接到顶部并且尚未加入的格子被设置为合适位置。
			if (bubbleAlgorithm.getBubble(neighbor) == -1
					&& bubbleAlgorithm.isConnectedToTop(neighbor)
					&& !qualifiedPositionIndices.contains(neighbor))
				qualifiedPositionIndices.add(neighbor);
		}
	}

	// 以当前格子为中心，获得所有可以被使用的生产位置。
	private void collectQualifiedPositions(BubbleGame game,
										   int currentPosition,
										   List qualifiedPositionIndices,
										   List visited) {
		// The limit is checked only on entry, so the list can end above 4: addValidNeighbors adds
		// all qualifying neighbours of a cell in one go.
		if (qualifiedPositionIndices.size() > 3)
			return;
		BubbleSafariAlgorithm bubbleAlgorithm = game.getBubbleAlgorithm();
		// Marking the cell before recursing keeps the search from looping back through cells
		// already expanded.
		visited.add(currentPosition);
		int[] neighbors = bubbleAlgorithm.getAdjacentIndices(currentPosition);
		if (neighbors.length <= 0)
			return;

		addValidNeighbors(bubbleAlgorithm, neighbors, qualifiedPositionIndices);

		for (int neighbor : neighbors) {
			int nextRow = game.getBubbleAlgorithm().getRow(neighbor);
			// The row limit is measured from the spawner's own row, not from the current cell; for
			// example, a spawner on row 5 only expands cells on rows 2 to 8.
			if (Math.abs(game.getBubbleAlgorithm().getRow(position) - nextRow) < 4
					&& !visited.contains(neighbor))
				collectQualifiedPositions(game, neighbor, qualifiedPositionIndices, visited);
		}
	}

	// 如果spawner在当前的视线内，它会被射击出新的子弹。
	private boolean isInSight(BubbleGame game) {
		int row = game.getBubbleAlgorithm().getRow(position);
		// A spawner counts as in sight when its row index is at least getScrollRows(); with 3
		// scroll rows, a spawner on row 2 does not spawn.
		return row >= game.getScene().getScrollRows();
	}

	// 从所有能被使用的位置中随机出一个位置来生产新子弹。
	private int pickSpawnPosition(BubbleGame game) {
		long t1 = System.currentTimeMillis();
		List qualifiedPositionIndices = new ArrayList();
		collectQualifiedPositions(game, position,
				qualifiedPositionIndices,
				new ArrayList());
		// Picks one candidate using RandomUtil.randomInt over the list size; -1 tells
		// checkAndSpawn that there is no free cell.
		int usablePosition = qualifiedPositionIndices.size() > 0 ? (Integer) qualifiedPositionIndices
				.get(RandomUtil.randomInt(qualifiedPositionIndices.size())) : -1;
		if (AndLog.debugEnabled)
			AndLog.b("SparmBubble", "get qualified position cost " + (System.currentTimeMillis() - t1));
		return usablePosition;
	}

	private static final void advanceSpawnCounter(final BubbleGame game) {
		spawnCounter++;
		// The count spans all spawner instances, because the field is static.
		if (spawnCounter >= 10) {
			spawnCounter = 0;
			game.getScene().showPropShop(ShopItem.stop_spawners);
		}
	}

	private void resetState() {
		attachChild(frozenOverlay);
		// Every reset hides the overlay and shows tile 0.
		frozenOverlay.setVisible(false);
		setCurrentTileIndex(0);
		lastSpawnTime = 0;
	}

	@Override
	public void update(double pSecondsElapsed) {
	}

	@Override
	public void setPosition(BubbleGame game, int index) {
		this.position = index;
	}

	@Override
	public void checkAndSpawn(final BubbleGame game,
	                          int row,
	                          int column,
	                          int[] neighbors,
	                          final int[] qualifiedPositionIndices,
	                          int position) {
		// The frozen check runs before the sight check, so frozen turns count down even off
		// screen; after freeze, six calls are skipped and the sixth hides the overlay.
		if (isFrozen()) {
			if (AndLog.debugEnabled)
				AndLog.b("SparmBubble", "This spawner is frozen!frozenCount=" + frozenTurns);
			frozenTurns--;
			if (frozenTurns <= 0)
				frozenOverlay.setVisible(false);
			return;
		} else if (!isInSight(game)) {
			if (AndLog.debugEnabled)
				AndLog.b("SparmBubble", "This spawner is not in sight!this=" + this);
			return;
		}

		// The target is searched before the cooldown test, so the search runs on every call that
		// is not frozen and is in sight.
		final int targetPosition = pickSpawnPosition(game);
		if (targetPosition < 0)
			return;

		// Cool down between two spawns.
		if (System.currentTimeMillis() - lastSpawnTime < 2000) {
			if (AndLog.debugEnabled)
				AndLog.b("SparmBubble", "in spawner bubble's cool down.Do not spawning!");
			return;
		}

		// Stamping the time before the animation starts makes calls made during the flight fail
		// the cooldown.
		lastSpawnTime = System.currentTimeMillis();

		int type = game.getBubbleAlgorithm().getBubbleStack().randomBubble();
		// The grid holds the new bubble at once, so game logic sees the cell as filled while the
		// sprite is still in flight.
		game.getBubbleAlgorithm().setBubble(targetPosition, type);

		if (AndLog.debugEnabled)
			AndLog.b("SparmBubble",
					"add spwner bubble to " + targetPosition + ",type=" + type + ",this="
							+ this);

		// The flying sprite comes from the pool and is hidden until the scale modifier's b
		// callback makes it visible.
		final Bubble bubble = BubbleApplication.getInstance().getSpritePool().obtain(type);

		bubble.setVisible(false);

		game.getScene().getBubbleLayer()
				.attachChild(bubble);
		a(new long[]{80, 100, 120}, 0, 2, 0, new org.anddev.andengine.entity.sprite.a() {
			@Override
			public void a(AnimatedSprite pAnimatedSprite) {
				BubbleApplication.playSound("spawning.ogg");

				// The start point is kept in final locals because the nested Bezier modifier
				// reuses it later.
				final float startX =
						game.getBubbleAlgorithm().getBubbleX(SpawnerBubble.this.position) - bubble.b() / 2;
				final float startY =
						game.getBubbleAlgorithm().getBubbleY(SpawnerBubble.this.position) - bubble.c() / 2;

				bubble.setPosition(startX, startY);

				// The bubble grows from 0.3 to full scale in 0.15 seconds at the spawner's cell.
				ScaleModifier scaleModifier =
						new ScaleModifier(0.15f, 0.3f, 1f, new EntityModifierAdapter() {
							@Override
							public void a(IModifier modifier, org.anddev.andengine.entity.a pItem) {
								// Start spawning animation.
								SpawnerBubble.this.a(new long[]{80, 80, 80, 80}, 4, 7, 0, new org.anddev.andengine.entity.sprite.a() {
									@Override
									public void a(AnimatedSprite pAnimatedSprite) {
										// Change back to stop animation.
										SpawnerBubble.this.setCurrentTileIndex(0);
									}
								});

								// add a new bubble and start a animation
								// (simple movement)
								final float endX =
										game.getBubbleAlgorithm().getBubbleX(targetPosition)
												- bubble.b() / 2;
								final float endY =
										game.getBubbleAlgorithm().getBubbleY(targetPosition)
												- bubble.c() / 2;

								// The flight lasts 0.8 seconds; the control point sits halfway
								// between start and end horizontally and 200 pixels above the
								// start, so the bubble arcs upward.
								final float t = 0.8f;

								org.anddev.andengine.entity.modifier.a moveModifier =
										new QuadraticBezierMoveModifier(t, startX, startY, (startX + endX) / 2, startY - 200, endX, endY,
												h.a());

								moveModifier.a(new EntityModifierAdapter() {
									@Override
									public void a(IModifier modifier,
									              org.anddev.andengine.entity.a pItem) {
										// Last stage, change to stick the
										// bubble
										game.getScene().getSpriteBatch().resetBubbles(false);
										BubbleApplication.playSound("bubble_stick.ogg");

										// Detaching and recycling are deferred to the engine's
										// update thread instead of being done inside the modifier
										// callback.
										BubbleApplication.getInstance()
												.getEngine()
												.runOnUpdateThread(
														new Runnable() {
															@Override
															public void run() {
																bubble.detachSelf();
																BubbleApplication
																		.getInstance()
																		.getSpritePool()
																		.recycle(bubble);
															}
														});
									}
								});
								bubble.registerEntityModifier(moveModifier);
							}

							@Override
							public void b(IModifier modifier,
							              org.anddev.andengine.entity.a pItem) {
								// First stage complete, first back to common
								// state.
								bubble.setVisible(true);
								// The spawner shows tile 3 once the scale callback b runs.
								SpawnerBubble.this.setCurrentTileIndex(3);
							}
						});

				bubble.registerEntityModifier(scaleModifier);
			}
		});

		// The counter advances as soon as the spawn is scheduled, before any of the animation has
		// run.
		advanceSpawnCounter(game);
	}

	@Override
	public void setAttachHandler(BubbleTapListener pAttachHandler) {

	}

	@Override
	public int getType() {
		return BubbleType.spawner.getId();
	}

	@Override
	public BubbleBehaviorType getAttachHandler() {
		// The spawner has no attach behaviour, and setAttachHandler ignores the listener it is
		// given.
		return null;
	}

	@Override
	public void onRemove() {

	}

	@Override
	public boolean isFixed() {
		return false;
	}

	public boolean isFrozen() {
		return frozenTurns > 0;
	}

	@Override
	public void l_() {
		// After the inherited l_ runs, resetState restores the overlay, tile and cooldown so a
		// reused instance starts fresh.
		super.l_();
		resetState();
	}

	public void freeze() {
		frozenOverlay.setVisible(true);
		// Freezing again resets the count to 6 rather than adding to it.
		frozenTurns = 6;
	}
}

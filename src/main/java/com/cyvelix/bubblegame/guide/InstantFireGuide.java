/*
 * Offers the instant-fire shop item during play while showing nothing itself: show is empty, and
 * the work happens in the event listener the constructor registers. After each bubble attaches it
 * scans the board. When exactly one nut bubble remains it opens the shop guide, which dismisses
 * itself when its shop flow reports finish. The offer can open again on every later attach while
 * one nut remains.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleAlgorithm;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubblescene.BubbleEventListener;
import com.cyvelix.bubblegame.ui.OnFinishListener;
import com.cyvelix.bubblegame.ui.ShopItem;

public class InstantFireGuide extends GuideDialog implements BubbleEventListener {
	private final BubbleGame game;
	final SingleShopGuide shopGuide;

	public InstantFireGuide(BubbleGame game) {
		this.game = game;
		shopGuide = new SingleShopGuide(game, ShopItem.instant_fire, new OnFinishListener() {
			@Override
			public void onFinish() {
				// The field is read when the callback runs, after the constructor has assigned it.
				shopGuide.dismiss();
			}
		});
		game.addEventListener(this);
	}

	/**
	 * Counts cells from getLastOccupiedIndex down to 0 that hold the nut id; two nuts or none both
	 * give false.
	 */
	private boolean hasSingleNut() {
		BubbleAlgorithm algorithm = game.getBubbleAlgorithm();
		int lastOccupiedIndex = algorithm.getLastOccupiedIndex();
		int nutCount = 0;
		for (int i = lastOccupiedIndex; i >= 0; i--) {
			if (algorithm.getBubble(i) == BubbleType.nut.getId()) {
				nutCount++;
			}
		}
		return nutCount == 1;
	}

	@Override
	public void onBubbleShot(int bubbleIndex) {
	}

	@Override
	public void onBubbleLaunched(int bubbleIndex, float projectile) {}

	@Override
	public void onBubbleStuck(int bubbleIndex, int typeId) {}

	@Override
	public void onBubbleAttached(int bubbleIndex, int typeId,
			int[] connectedGroup, int[] fallingGroup, int totalScore) {
		if (hasSingleNut()) {
			shopGuide.show();
		}
	}

	@Override
	public void onBubblesPopped(int[] poppedIndices) {
	}

	@Override
	public void onBubblesFalling(int[] fallingIndices, boolean finisher) {
	}

	@Override
	public void onBubblesFell(int[] fallenIndices, float popFallInterval) {}

	@Override
	public void onBubbleChanged(int index, int bubbleType) {
	}

	@Override
	public void onBubblesEliminated(int[] eliminatedIndices) {
	}

	@Override
	public void onBubblesShaken(int[] shakingIndices, boolean include) {
	}

	@Override
	public void onBubblesDropped(int[] droppedIndices, float popFallInterval) {}

	@Override
	public void onTurnEnd() {
	}

	@Override
	public void show() {
	}

}

/*
 * Landing behaviours shared as constants of the interface. The plain one hands the landing to
 * BubbleGame.handleBubbleLanded. The bomb one gathers the cells around its landing cell, plays its
 * sound and explosion, leaves steel out, and ends the shot through shootBubbles.
 */
package com.cyvelix.bubblegame.behavior;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.game.util.ArrayUtil;

import org.anddev.andengine.ext.AndLog;

/**
 * 泡泡行为。
 */
public interface BubbleBehaviorType {

	/** 触发泡泡行为。 */
	void trigger(final Bubble bubble, final BubbleGame bubbleGame, final int row, final int col,
			final float pPositionX, final float pPositionY);

	/** 普通泡泡定义。 */
	BubbleBehaviorType plainBehavior = new BubbleBehaviorType() {

		// row is passed as the landed cell's index and col as the touched cell; the two position
		// arguments are unused here.
		@Override
		public void trigger(final Bubble bubble, final BubbleGame bubbleGame, final int row, final int col,
				final float pPositionX, final float pPositionY) {

			/** 处理着陆后的工作。 */
			bubbleGame.handleBubbleLanded(row, bubble.getType(), bubble.isFixed(), col);
		}
	};

	/** 炸弹泡泡定义。 */
	BubbleBehaviorType bombBehavior = new BubbleBehaviorType() {

		@Override
		public void trigger(final Bubble bubble, final BubbleGame bubbleGame, final int row, final int col,
				final float pPositionX, final float pPositionY) {

			/** 得到爆炸坐标。 */
			float cx = bubbleGame.getBubbleAlgorithm().getBubbleX(row);
			float cy = bubbleGame.getBubbleAlgorithm().getBubbleY(row);

			/** 找出受影响泡泡列表，最多4个。 */
			int[] attachers = bubbleGame.getBubbleAlgorithm().getOccupiedNeighbours(row);// 第一圈
			// With 4 or more occupied neighbours, need is 0 or less, the loop is skipped and the
			// whole ring goes on; e.g. 6 neighbours yields 6 cells.
			int need = 4 - attachers.length;
			for (int i = 0; i < attachers.length && need > 0; i++) {
				int[] secondAttachers = bubbleGame.getBubbleAlgorithm().getOccupiedNeighbours(attachers[i]);
				// Cells already collected are excluded, so no cell is listed twice as attachers
				// grows.
				secondAttachers = ArrayUtil.exclude(secondAttachers, attachers);
				if (secondAttachers.length != 0) {
					// Only as many second-ring cells as are still needed are added: with 2
					// neighbours, need is 2, and a first neighbour with 3 new neighbours adds 2,
					// making 4.
					int[] totalAttachers = new int[attachers.length + (need > secondAttachers.length ? secondAttachers.length : need)];
					System.arraycopy(attachers, 0, totalAttachers, 0, attachers.length);

					System.arraycopy(secondAttachers, 0, totalAttachers, attachers.length,
							need > secondAttachers.length ? secondAttachers.length : need);
					attachers = totalAttachers;
					need = 4 - attachers.length;
				}
			}

			// 播放爆炸音效.
			BubbleApplication.getInstance().getSoundLoader().playSound("powerup_bomb.ogg");

			// 播放爆炸动画.
			bubbleGame.getScene().getFireExplosionBatch()
					.explode(cx, cy);

			/** 过滤掉钢体泡泡. */
			int resultCount = 0;
			// Steel cells are counted first so the result array can be sized exactly.
			for (int i = 0; i < attachers.length; i++) {
				if (bubbleGame.getBubbleAlgorithm().getBubble(attachers[i]) != BubbleType.steel.getId())
					resultCount++;
			}

			if (resultCount != attachers.length) {
				int[] result = new int[resultCount];
				int j = 0;
				for (int i = 0; i < attachers.length; i++) {
					if (bubbleGame.getBubbleAlgorithm().getBubble(attachers[i]) != BubbleType.steel.getId()) {
						result[j] = attachers[i];
						j++;
					} else {
						if (AndLog.debugEnabled)
							AndLog.b("FIRE_BUBBLE_PREATTACHER", "铁球泡泡不能被击落，从结果集合中移除.");
					}

				}
				// The trigger's position pair is passed as shootBubbles' velocity pair, from which
				// the angle of the falling event is derived; the bomb cell itself is never set on
				// the board here.
				bubbleGame.shootBubbles(result, pPositionX, pPositionY);
			} else {
				// With no steel among them, the collected array is passed as it is.
				bubbleGame.shootBubbles(attachers, pPositionX, pPositionY);
			}
		}
	};
}

/*
 * Keeps two counters in the application's int preferences: remaining prize chances under
 * "bubble_prize_number" and consecutive play days under "continuous_play_days". Each change reads
 * the stored value, adjusts it and writes it back, so the next get returns the new value. The day
 * count picks the gold reward, and prizeTypes lists the bubble types a prize may be.
 */
package com.cyvelix.bubblegame.prize;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.ext.AndLog;

public class BubblePrizeUtil
{
	public static class PrizeInfo
	{
		private boolean used;
		private int amount;
		private String name;

		public void markUsed()
		{
			this.used = true;
		}

		public void setAmount(int amount)
		{
			this.amount = amount;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public boolean isUsed()
		{
			return this.used;
		}

		public int getAmount()
		{
			return this.amount;
		}

		public String getName()
		{
			return this.name;
		}
	}

	/**
	 * Six colour bubbles followed by the three special types fire, laser and bomb.
	 */
	public static final BubbleType[] prizeTypes = { BubbleType.color_0, BubbleType.color_1,
			BubbleType.color_2, BubbleType.color_3, BubbleType.color_4, BubbleType.color_5,
			BubbleType.fire, BubbleType.laser, BubbleType.bomb };

	/**
	 * 获取剩余的奖励次数
	 * 
	 * @return 剩余的奖励次数
	 */
	public static int getPrizeNumber()
	{
		int number = BubbleApplication.getInstance().getIntPreference("bubble_prize_number");
		AndLog.b("BubblePrizeUtil", "get prize number ... number is " + number);
		return number;
	}

	public static BubbleType pickRandomPrize(int[] bubbleIds)
	{
		// Picks an index with RandomUtil.randomInt(bubbleIds.length) and maps the id stored at
		// that index to its BubbleType.
		return BubbleType.fromId(bubbleIds[RandomUtil.randomInt(bubbleIds.length)]);
	}

	/**
	 * 减少剩余奖励次数。
	 */
	public static void decrementPrizeNumber()
	{
		// There is no lower bound, so a stored 0 becomes -1.
		BubbleApplication.getInstance().putInt("bubble_prize_number",
				getPrizeNumber() - 1);
	}

	/**
	 * 增加剩余的奖励次数。 奖励次数+1次，最多3次。
	 */
	public static void incrementPrizeNumber()
	{
		// Clamps at 3: incrementing from 2 gives 3, and incrementing from 3 stays at 3.
		int number = getPrizeNumber() + 1;
		if (number > 3)
		{
			number = 3;
		}
		BubbleApplication.getInstance().putInt("bubble_prize_number", number);
	}

	/**
	 * 将剩余奖励次数重置为1次。
	 */
	public static void resetPrizeNumber()
	{
		BubbleApplication.getInstance().putInt("bubble_prize_number", 1);
	}

	/**
	 * 获取连续游戏的天数
	 * 
	 * @return 连续游戏的天数
	 */
	public static int getContinuousPlayDays()
	{
		return BubbleApplication.getInstance().getIntPreference("continuous_play_days");
	}

	/**
	 * 将连续游戏天数+1
	 */
	public static void incrementContinuousPlayDays()
	{
		BubbleApplication.getInstance().putInt("continuous_play_days",
				getContinuousPlayDays() + 1);
	}

	/**
	 * 将连续游戏天数重置为1
	 */
	public static void resetContinuousPlayDays()
	{
		BubbleApplication.getInstance().putInt("continuous_play_days", 1);
	}

	/**
	 * 根据连续游戏天数获取奖励的金币数量。
	 * 
	 * @return 奖励的金币数量
	 */
	public static int getContinuousPrizeGold()
	{
		int days = getContinuousPlayDays();
		int gold;
		// Any day count other than 1 or 2, including 0 or a negative value, falls to the 160 tier.
		if (days == 1)
		{
			gold = 40;
		}
		else if (days == 2)
		{
			gold = 80;
		}
		else
		{
			gold = 160;
		}
		if (AndLog.debugEnabled)
			AndLog.b("BubblePrizeUtil", "getContinuousPrizeGold ... gold is " + gold);
		return gold;
	}
}

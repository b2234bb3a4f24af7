/*
 * Turns online parameters into prices. Most prices grow geometrically: a base from OnlineParameter
 * times (1 + rising factor) raised to the number of earlier purchases, truncated to an int by the
 * cast. Prop prices take their base from a per-level list. Extra bubbles and trap escapes share
 * calculatePrice, level unlocks read a plain per-level list, and getSpinCost uses fixed numbers.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.ui.ShopItem;

import org.anddev.andengine.ext.AndLog;

public class PriceCalculator {

	private final OnlineParameter onlineParameter;

	public PriceCalculator() {
		this.onlineParameter = BubbleApplication.getInstance()
				.getOnlineParameter();
	}

	private float getRisingFactor(ShopItem shopItem) {
		String value = BubbleApplication.getInstance().getOnlineParameter()
				.getParameter(shopItem.getKey() + "_rising_factor");
		if (AndLog.debugEnabled) {
			AndLog.b(PriceCalculator.class.getSimpleName(),
					"get prop rising factor, type is " + shopItem
							+ ", value is " + value);
		}
		// A missing or empty factor gives 0, which makes the price flat.
		return (value != null && !value.equalsIgnoreCase("")) ? Float.parseFloat(value) : 0.0f;
	}

	private float getFloatParameter(String key, float defaultValue) {
		String value = onlineParameter.getParameter(key);

		return (value != null && !value.equalsIgnoreCase("")) ? Float
				.parseFloat(value) : defaultValue;
	}

	private int getExtraBubbleBaseMoney() {
		String value = onlineParameter.getParameter("buy_extra_bubble_base_money");

		return (value != null && !value.equalsIgnoreCase("")) ? Integer.parseInt(value) : 0;
	}

	private int getPropBaseMoney(ShopItem shopItem, int bigLevel) {

		String value = BubbleApplication.getInstance().getOnlineParameter()
				.getParameter(shopItem.getKey());

		if (AndLog.debugEnabled) {
			AndLog.b(PriceCalculator.class.getSimpleName(),
					"get prop base money, type is " + shopItem + ", value is "
							+ value);
		}
		int baseMoney = 0;
		if (value != null && !value.equalsIgnoreCase("")) {
			// split[idx] throws if getBigLevelFor returns an index past the list, which holds four
			// entries by default. A non-numeric entry makes Integer.parseInt throw.
			String[] split = value.trim().split(",");
			int idx = BubbleApplication.getInstance().getBigLevelFor(bigLevel);
			baseMoney = Integer.parseInt(split[idx]);

			if (AndLog.debugEnabled) {
				AndLog.b(PriceCalculator.class.getSimpleName(),
						"index is " + idx + ", base money is " + baseMoney);
			}

		}
		return baseMoney;
	}

	private int getIntParameter(String key, int defaultValue) {
		String value = onlineParameter.getParameter(key);

		return (value != null && !value.equalsIgnoreCase("")) ? Integer
				.parseInt(value) : defaultValue;
	}

	private float getExtraBubbleRisingFactor() {
		String value = BubbleApplication.getInstance().getOnlineParameter()
				.getParameter("buy_extra_bubble_rising_factor");

		return (value != null && !value.equalsIgnoreCase("")) ? Float.parseFloat(value) : 0.0f;
	}

	public int getPriceForLevel(int bigLevel) {
		String value = BubbleApplication.getInstance().getOnlineParameter()
				.getParameter("unlock_big_level_need_money");
		String[] split = value.trim().split(",");
		// bigLevel is 1-based, so 1 reads the first entry; 0 or a value above the list length
		// throws, and a missing value throws at trim.
		value = split[bigLevel - 1];
		return Integer.parseInt(value);
	}

	public int calculatePrice(int bigLevel, int paidTimes) {
		// Levels up to 5 use a fixed price of 10, whatever paidTimes is.
		if (bigLevel <= 5) {
			return 10;
		}
		int baseMoney = getExtraBubbleBaseMoney();
		// Example: base 20, factor 0.2 and paidTimes 2 give 20 * 1.44 = 28.8, returned as 28.
		int price = (int) (Math.pow(1 + getExtraBubbleRisingFactor(), paidTimes) * baseMoney);

		return price;
	}

	/**
	 * Escaping a trap is priced like the extra bubbles it stands in for: by level, rising with the
	 * escapes already bought.
	 */
	public int getEscapePrice(int level, int escapes) {
		return calculatePrice(level, escapes);
	}

	public int getPropPrice(ShopItem type, int bigLevel, int paidTimes) {
		// Example with the undo defaults at index 0: base 5, factor 0.1 and 2 paid give 6.05, cost
		// 6, so the price is 60.
		int money = getPropCost(type, bigLevel, paidTimes) * 10;
		return money;
	}

	public int getSpinByMoneyPrice(int turnCount) {
		int baseMoney = getIntParameter("spin_by_money_base_price", 0);

		float factor = getFloatParameter("spin_by_money_factor", 0.0f);

		// With the defaults, base 10, factor 0.5 and turn 2 give 22.5, returned as 22.
		int price = (int) (Math.pow(1 + factor, turnCount) * baseMoney);
		if (AndLog.debugEnabled) {
			AndLog.b(
					"PriceCalculator",
					"getSpinByMoneyPrice ... basePrice is " + baseMoney
							+ ", factor is " + factor + ", price is " + price);
		}
		return price;
	}

	/**
	 * level is ignored and the cost is 20 * 1.5 raised to turnCount, so turn 3 gives 67.5,
	 * returned as 67.
	 */
	public int getSpinCost(int level, int turnCount) {
		int money = 20;

		double factor = 0.5f;
		double base = 1 + factor;
		double price = Math.pow(base, turnCount);
		money = (int) (money * price);

		return money;
	}

	public int getPropCost(ShopItem propType, int bigLevel, int paidTimes) {
		int baseMoney = getPropBaseMoney(propType, bigLevel);

		int money = (int) (baseMoney * Math.pow(1 + getRisingFactor(propType),
				paidTimes));
		money += 0;
		return money;
	}
}

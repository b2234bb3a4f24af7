/*
 * Describes a purchasable bundle of in-game money: a price, a base amount and whether the user's
 * first charge doubles it. The predefined bundles look up their amounts in online parameters by
 * key while the class loads. BubbleApplication and its online parameters must therefore be ready
 * before this class is first used.
 */
package com.cyvelix.bubblegame.billing;

import com.cyvelix.bubblegame.BubbleApplication;

public class BuyMoneyType {
	
	public final static BuyMoneyType BY_2_RMB = new BuyMoneyType(2, "buy_money_by_2_rmb", true);
	
	public final static BuyMoneyType BY_5_RMB = new BuyMoneyType(5, "buy_money_by_5_rmb", true);
	
	public final static BuyMoneyType BY_6_RMB = new BuyMoneyType(6, "buy_money_by_6_rmb", true);
	
	public final static BuyMoneyType BY_10_RMB = new BuyMoneyType(10, "buy_money_by_10_rmb", true);
	
	public final static BuyMoneyType BY_20_RMB = new BuyMoneyType(20, "buy_money_by_20_rmb", true);
	
	public final static BuyMoneyType BY_50_RMB = new BuyMoneyType(50, "buy_money_by_50_rmb", true);

	public final static BuyMoneyType BY_FREE = new BuyMoneyType(0, "buy_money_by_free", true);

	/** No purchase: buys nothing. */
	public final static BuyMoneyType NONE = new BuyMoneyType(0, 0);
	
	private final int amount;
	
	private final float price;

	/** 是否在用户首次充值时双倍返点 */
	private final boolean doubleOnFirstCharge;
	
	/**
	 * Public untyped slot that this class itself never reads or writes.
	 */
	public Object tag;

	public BuyMoneyType(final float price, final int amount) {
		this(price, amount, false);
	}

	public BuyMoneyType(final float price, final int amount, final boolean doubleOnFirstCharge) {
		this.price = price;
		this.amount = amount;
		this.doubleOnFirstCharge = doubleOnFirstCharge;
	}

	public BuyMoneyType(final float price, final String priceKey) {
		this(price, priceKey, false);
	}

	public BuyMoneyType(final float price, final String priceKey, final boolean doubleOnFirstCharge) {
		// The online value must be an integer string, or Integer.parseInt throws
		// NumberFormatException; for the static bundles that aborts initialisation of the class.
		this(price, Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getValue(priceKey)), doubleOnFirstCharge);
	}

	public float getPrice() {
		return this.price;
	}

	/**
	 * Example: a bundle with base amount 100 and the flag set returns 200 while the application
	 * reports a first charge, and 100 after that. Bundles built without the flag always return the
	 * base amount.
	 */
	public int getAmountWithBonus() {
		if (this.doubleOnFirstCharge && BubbleApplication.getInstance().isFirstCharge()) {
			return this.amount * 2;
		}
		return this.amount;
	}

	public int getBaseAmount() {
		return this.amount;
	}
}

/*
 * Prices a prop from one fixed base price in its listed currency, and converts to the other
 * currency at ten gold per money unit.
 */
package com.cyvelix.bubblegame.prop;

import com.cyvelix.bubblegame.ui.PaymentType;
import com.cyvelix.bubblegame.ui.ShopItem;

public class SpecialPropPriceManager extends PropPriceManager
{

	private final int basePrice;

	public SpecialPropPriceManager(PaymentType currency, ShopItem prop, int basePrice)
	{
		super(currency, prop);
		this.basePrice = basePrice;
	}

	@Override
	protected int getGoldPrice(int level, int privilegeLevel)
	{
		if (currency == PaymentType.gold)
			return basePrice;
		return basePrice * 10;
	}

	@Override
	protected int getMoneyPrice(int level, int privilegeLevel)
	{
		if (currency == PaymentType.money)
			return basePrice;
		// Integer division: a gold base of 50 gives a money price of 5, but a base of 7 gives 0.
		return basePrice / 10;
	}
}

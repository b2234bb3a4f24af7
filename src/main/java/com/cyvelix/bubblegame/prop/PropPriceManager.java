/*
 * Base class for prop pricing. Subclasses give the full gold and money prices, and this class
 * picks the purchase currency and scales the price for early levels. chooseBuyCurrency falls back
 * to money when the player's gold cannot cover the scaled gold price, and getPrice applies that
 * choice with the same factor.
 */
package com.cyvelix.bubblegame.prop;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.PaymentType;
import com.cyvelix.bubblegame.ui.ShopItem;

public abstract class PropPriceManager
{
	protected final PaymentType currency;
	protected final ShopItem prop;

	public PropPriceManager(PaymentType currency, ShopItem prop)
	{
		this.currency = currency;
		this.prop = prop;
	}

	// levels up to 5 pay a quarter of the price
	private float getLevelFactor(int level) {
	    if (level > 5)
	    {
	        return 1.0f;
	    }
	    return 0.25f;
	}
	
	protected abstract int getGoldPrice(int level, int privilegeLevel);

	protected abstract int getMoneyPrice(int level, int privilegeLevel);

	public PaymentType chooseBuyCurrency(int level, int privilegeLevel)
	{
		PaymentType type;
		if (currency == PaymentType.gold)
		{
			// Compares against the scaled gold price: at level 3 a 100-gold prop costs 25, so
			// owning 25 gold keeps gold as the currency.
			if (BubbleApplication.getInstance().getGold() < getGoldPrice(level, privilegeLevel) * getLevelFactor(level))
			{
				type = PaymentType.money;
			}
			else
			{
				type = PaymentType.gold;
			}
		}
		else if (currency == PaymentType.money)
		{
			type = PaymentType.money;
		}
		else
		{
			throw new RuntimeException("prop buy type error, the type is " + currency);
		}

		return type;
	}

	public int getPrice(int level, int privilegeLevel)
	{
		int price = 0;
		PaymentType currencyType = chooseBuyCurrency(level, privilegeLevel);
		if (currencyType == PaymentType.gold)
		{
			price = getGoldPrice(level, privilegeLevel);
		}
		else if (currencyType == PaymentType.money)
		{
			price = getMoneyPrice(level, privilegeLevel);
		}
		// The float product is truncated: a money price of 10 at level 2 gives 2.5, which is
		// returned as 2.
		return (int) (price * getLevelFactor(level));
	}
}

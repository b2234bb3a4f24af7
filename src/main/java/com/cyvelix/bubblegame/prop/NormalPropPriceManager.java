/*
 * Supplies the full gold and money prices by asking the application's PriceCalculator for this
 * prop, level and privilege level. The base class then picks the currency and applies the
 * early-level factor.
 */
package com.cyvelix.bubblegame.prop;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.PriceCalculator;
import com.cyvelix.bubblegame.ui.PaymentType;
import com.cyvelix.bubblegame.ui.ShopItem;

public class NormalPropPriceManager extends PropPriceManager
{
	private final PriceCalculator priceCalculator;

	public NormalPropPriceManager(PaymentType currency, ShopItem prop)
	{
		super(currency, prop);
		priceCalculator = BubbleApplication.getInstance().getPriceCalculator();
	}

	@Override
	protected int getGoldPrice(int level, int privilegeLevel)
	{
		return priceCalculator.getPropPrice(prop, level, privilegeLevel);
	}

	@Override
	protected int getMoneyPrice(int level, int privilegeLevel)
	{
		return priceCalculator.getPropCost(prop, level, privilegeLevel);
	}

}

/*
 * Tracks, for one level, how many of each shop prop were bought, applies a prop's effect to a
 * running game, and charges gold or money for purchases. buyProp checks the balance, charges it,
 * reports the purchase, shows a toast, raises the count and then calls back. useProp applies the
 * effect and neither reads nor lowers the count. isPropUsed reads those counts, and the level
 * decides the early-level rules.
 */
package com.cyvelix.bubblegame.prop;

import com.cyvelix.analysis.AnalysisTool;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.state.ScrollingLevelState;
import com.cyvelix.bubblegame.ui.PaymentType;
import com.cyvelix.bubblegame.ui.ShopItem;

import java.util.HashMap;

import org.anddev.andengine.ext.AndLog;

public class PropManager
{

	private final int level;

	/**
	 * Raw map from ShopItem to Integer. The constructor seeds every ShopItem with 0, so
	 * getPropCount can unbox without a null check for any enum value.
	 */
	private final HashMap propCounts = new HashMap();
	/**
	 * Static and shared by all instances. sendBuyEvent clears it before filling it, so it holds
	 * only the last event's values.
	 */
	private static HashMap eventParams = new HashMap();

	public PropManager(int level)
	{
		this.level = level;
		ShopItem[] items = ShopItem.values();
		int i = 0;
		while (i < items.length)
		{
			this.propCounts.put(items[i], Integer.valueOf(0));
			i++;
		}
	}

	private void sendBuyEvent(ShopItem pPropType, int pGoldCost, int pMoneyCost,
			int pPrivilegeLevel)
	{
		if (AndLog.debugEnabled)
		{
			AndLog.b("PropManager", "log buy action .pPropType=" + pPropType + ",goldCost=" + pGoldCost
					+ ",moneyCost=" + pMoneyCost);
		}

		eventParams.clear();
		eventParams.put("gold", Integer.toString(pGoldCost));
		eventParams.put("moneyCost", Integer.toString(pMoneyCost));
		// The "level" entry takes the fourth argument, and buyProp passes this manager's level
		// there.
		eventParams.put("level", Integer.toString(pPrivilegeLevel));

		AnalysisTool analysis = BubbleApplication.getInstance().getAnalysisTool();
		String key = null;
		// A prop not listed below leaves key null, and that null is passed on to logEvent.
		if (pPropType == ShopItem.extended_aim)
			key = "EVENT_BUY_EXTERN_AIM";
		else if (pPropType == ShopItem.extra_bubbles)
			key = "EVENT_BUY_EXTRA_BUBBLE";
		else if (pPropType == ShopItem.instant_fire)
			key = "EVENT_BUY_FIRE_BALL";
		else if (pPropType == ShopItem.scroll_level)
			key = "EVENT_BUY_SCROLL_LEVEL";
		else if (pPropType == ShopItem.speed_slot)
			key = "EVENT_BUY_SPEED_SLOT";
		else if (pPropType == ShopItem.undo)
			key = "EVENT_BUY_UNDO";
		else if (pPropType == ShopItem.block_bees)
			key = "EVENT_BUY_BLOCK_HIVE";
		else if (pPropType == ShopItem.stop_spawners)
			key = "EVENT_BUY_BLOCK_SPAWNER";

		analysis.logEvent(BubbleApplication.getInstance(), key, eventParams);
	}

	private void incrementPropCount(ShopItem propType)
	{
		int cnt = getPropCount(propType);
		this.propCounts.put(propType, Integer.valueOf(cnt + 1));
	}

	public int getPropCount(ShopItem propType)
	{
		return ((Integer) this.propCounts.get(propType)).intValue();
	}

	public void useProp(BubbleGame game, ShopItem propType)
	{
		// Each branch triggers one game action. Props matched by no branch still reach the
		// analytics step below.
		if (propType == ShopItem.undo)
			game.tryResume();
		else if (propType == ShopItem.instant_fire)
			game.reloadBubble(BubbleType.fire.getId());
		else if (propType == ShopItem.extra_bubbles)
			game.addBonus(6);
		else if (propType == ShopItem.extended_aim)
			game.setAimEnabled(true);
		else if (propType == ShopItem.scroll_level)
			game.setState(new ScrollingLevelState(game));
		else if (propType == ShopItem.block_bees)
			game.activateFreeze();
		else if (propType == ShopItem.stop_spawners)
			game.updateSpawners();
		else if (propType == ShopItem.speed_slot)
			game.enableSpeedBoost();
		// Only money-priced props are reported as used to the game analysis tool, with a count of
		// one; gold-priced props are only logged.
		if (propType.getCostType() == PaymentType.money)
		{
			BubbleApplication.getInstance().getGameAnalysisTool().onPropUsed(propType.getKey(), 1);
			if (AndLog.debugEnabled)
			{
				AndLog.b("PropManager", "useProp... 使用美钞购买的道具， propyType=" + propType);
			}
		}
		else if (AndLog.debugEnabled)
		{
			AndLog.b("PropManager", "useProp... 使用金币购买的道具，propType=" + propType);
		}

	}

	public void buyProp(ShopItem propType, PaymentType currencyType, int price, PropUseCallback callback)
	{
		int goldCost = 0;
		int moneyCost = 0;

		// With DeployArgument.debugEnabled set, the purchase succeeds with no balance check, no
		// charge and no buy event.
		if (DeployArgument.debugEnabled)
		{
			BubbleApplication.getInstance().showToastResource(R.string.buy_success);
			incrementPropCount(propType);
			if (callback != null)
				callback.onSuccess();
		}
		else
		{
			int ownedCurrency;
			if (currencyType == PaymentType.gold)
			{
				ownedCurrency = BubbleApplication.getInstance().getGold();
				goldCost = price;
			}
			else
			{
				ownedCurrency = BubbleApplication.getInstance().getMoney();
				moneyCost = price;
			}

			// An exact balance is enough: owning 30 with a price of 30 passes. Owning 29 fails,
			// charges nothing and calls only onFailure.
			if (ownedCurrency < price)
			{
				if (callback != null)
					callback.onFailure();
			}
			else
			{
				// A price of 0 charges neither currency but still logs the buy event, shows the
				// toast and counts the prop.
				if (goldCost > 0)
				{
					BubbleApplication.getInstance().costGold(goldCost);

					if (AndLog.debugEnabled)
					{
						AndLog.b("PropManager", "buyProp... 金币购买道具， propType=" + propType);
					}
				}
				if (moneyCost > 0)
				{
					if (AndLog.debugEnabled)
						AndLog.b("PropManager", "buyProp... 美钞购买道具， propType=" + propType);
					BillingFacade.getInstance().costMoney(moneyCost);
					BubbleApplication.getInstance().getGameAnalysisTool()
							.onPropBought(propType.getKey(), 1, moneyCost);
				}

				sendBuyEvent(propType, goldCost, moneyCost, this.level);

				BubbleApplication.getInstance().showToastResource(R.string.buy_success);

				// The count is raised before onSuccess, so a callback that checks getPropCount or
				// isPropUsed already sees the purchase.
				incrementPropCount(propType);
				if (callback != null)
					callback.onSuccess();
			}
		}
	}

	public boolean isEarlyLevel()
	{
		// Levels 5 and below count as early; level 6 does not.
		return level <= 5;
	}

	/** Whether any prop was bought for this level. */
	public boolean isPropUsed()
	{
		ShopItem[] items = ShopItem.values();
		for (int i = 0; i < items.length; i++)
		{
			if (getPropCount(items[i]) > 0)
				return true;
		}
		return false;
	}

	/**
	 * Early levels cost no energy (they carry the free flag on the map), so their extra bubbles
	 * hold nuts instead of energy.
	 */
	public boolean isNutEnabled()
	{
		return isEarlyLevel();
	}

	/** Energy is capped at 15, so none can be added then. */
	public boolean isEnergyFull()
	{
		return EnergyAndNotificationUtil.getEnergy() >= 15;
	}
	
}

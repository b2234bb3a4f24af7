/*
 * Supplies configuration strings. getParameter first asks the primary analysis tool for the key's
 * online value, and falls back to a built-in default when that value is null or empty. The
 * defaults live in one static map that each constructor call refills with the same entries, so the
 * map stays empty until the first instance is made. The boolean helpers parse their results from
 * the same lookup. PriceCalculator and AdIdManager read their prices, rising factors and ad IDs
 * through it.
 */
package com.cyvelix.bubblegame;

import java.util.HashMap;
import java.util.Map;

import com.cyvelix.bubblegame.ui.ShopItem;

import org.anddev.andengine.ext.AndLog;

public class OnlineParameter {

	/**
	 * A raw map from String keys to String values; a key found neither here nor online yields null
	 * from getParameter.
	 */
	private static final Map DEFAULT_VALUES = new HashMap();

	public OnlineParameter() {
		DEFAULT_VALUES.put("banner_id_for_other",
				"YOUR_BANNER_AD_UNIT_ID");
		DEFAULT_VALUES.put("full_ad_id_for_other",
				"YOUR_FULL_AD_UNIT_ID");
		DEFAULT_VALUES.put("prize_money", "50");
		DEFAULT_VALUES.put("prize_gold", "300");
		// Each shop item lists four comma-separated base prices, and PriceCalculator picks one by
		// the index that getBigLevelFor returns.
		DEFAULT_VALUES.put(ShopItem.extra_bubbles.getKey(), "8,10,12,12");
		DEFAULT_VALUES.put(ShopItem.extended_aim.getKey(), "10,12,14,16");
		DEFAULT_VALUES.put(ShopItem.speed_slot.getKey(), "8,10,12,14");
		DEFAULT_VALUES.put(ShopItem.scroll_level.getKey(), "5,5,8,8");
		DEFAULT_VALUES.put(ShopItem.undo.getKey(), "5,8,15,18");
		DEFAULT_VALUES.put(ShopItem.instant_fire.getKey(), "12,12,18,20");
		DEFAULT_VALUES.put(ShopItem.block_bees.getKey(), "10,10,18,20");
		DEFAULT_VALUES.put(ShopItem.stop_spawners.getKey(), "10,10,10,20");
		// A price becomes base times (1 + factor) raised to the number of times already paid, so a
		// factor of 0 keeps the price flat.
		DEFAULT_VALUES.put(risingFactorKey(ShopItem.extra_bubbles), "0");
		DEFAULT_VALUES.put(risingFactorKey(ShopItem.extended_aim), "0");
		DEFAULT_VALUES.put(risingFactorKey(ShopItem.speed_slot), "0");
		DEFAULT_VALUES.put(risingFactorKey(ShopItem.scroll_level), "0.1");
		DEFAULT_VALUES.put(risingFactorKey(ShopItem.undo), "0.1");
		DEFAULT_VALUES.put(risingFactorKey(ShopItem.instant_fire), "0.3");
		DEFAULT_VALUES.put(risingFactorKey(ShopItem.block_bees), "0.3");
		DEFAULT_VALUES.put(risingFactorKey(ShopItem.stop_spawners), "0.5");
		DEFAULT_VALUES.put("buy_3_energies_cost_meoney", "50");
		DEFAULT_VALUES.put("buy_extra_bubble_rising_factor", "0.2");

		DEFAULT_VALUES.put("show_sina_weibo", String.valueOf(false));
		DEFAULT_VALUES.put("show_tencent_weibo", String.valueOf(false));
		DEFAULT_VALUES.put("buy_money_by_2_rmb", "100");
		DEFAULT_VALUES.put("buy_money_by_5_rmb", "300");
		DEFAULT_VALUES.put("buy_money_by_6_rmb", "400");
		DEFAULT_VALUES.put("buy_money_by_10_rmb", "700");
		DEFAULT_VALUES.put("buy_money_by_20_rmb", "1800");
		DEFAULT_VALUES.put("buy_money_by_50_rmb", "4500");
		DEFAULT_VALUES.put("buy_money_by_free", "0");
		DEFAULT_VALUES.put("buy_full_energy", "150");
		DEFAULT_VALUES.put("open_energy_increase", "50");

		// Four entries each, picked by bigLevel - 1 in PriceCalculator.getPriceForLevel.
		DEFAULT_VALUES.put("unlock_big_level_star_count", "5,32,32,20");
		DEFAULT_VALUES.put("unlock_big_level_need_money", "50,50,50,50");
		// Follows GameConstants.BASE_COUNT: 0 when DeployArgument.debugEnabled is set, and 20
		// otherwise.
		DEFAULT_VALUES
				.put("buy_extra_bubble_base_money", String.valueOf(GameConstants.BASE_COUNT));

		DEFAULT_VALUES.put("spin_by_money_base_price", "10");
		// 第N次购买转盘的增长因子
		DEFAULT_VALUES.put("spin_by_money_factor", "0.5");

		DEFAULT_VALUES.put("use_umeng_sdk", String.valueOf(true));
		DEFAULT_VALUES.put("use_talking_game_sdk", String.valueOf(true));

		// -=========================== ad ============================-
		DEFAULT_VALUES.put("full_ad_id_for_self", "YOUR_FULL_AD_UNIT_ID");
		DEFAULT_VALUES.put("banner_id_for_self", "YOUR_BANNER_AD_UNIT_ID");
		// AdIdManager compares its random draw with this percentage and parses it with
		// Integer.parseInt.
		DEFAULT_VALUES.put("id_percent_for_self", String.valueOf(0));
		DEFAULT_VALUES.put("full_ad_show_count", String.valueOf(1));
	}

	private String risingFactorKey(ShopItem item) {
		return item.getKey() + "_rising_factor";
	}

	public String getParameter(String key) {
		BubbleApplication app = BubbleApplication.getInstance();
		String value = app.getPrimaryAnalysisTool().getConfigParam(app, key);

		// An empty online string counts as missing, so it can never blank out a default.
		if (value == null || "".equalsIgnoreCase(value)) {
			value = (String) DEFAULT_VALUES.get(key);

			if (AndLog.debugEnabled) {
				AndLog.b("OnlineParameter",
						"get parameter from default values .key=" + key
								+ " value = ");
			}
		} else {
			if (AndLog.debugEnabled) {
				AndLog.b("OnlineParameter",
						"get parameter on line. key=" + key + " value = ");
			}
		}
		// The result is null when neither source has the key: Integer.parseInt callers then throw,
		// while the boolean helpers read it as false.
		return value;
	}

	public String getValue(String key) {
		return getParameter(key);
	}

	public boolean isUmengSdkEnabled() {
		// Boolean.parseBoolean is true only for the text true in any case, so any other value
		// switches the SDK off.
		return Boolean.parseBoolean(getParameter("use_umeng_sdk"));
	}

	public boolean isTalkingGameSdkEnabled() {
		return Boolean.parseBoolean(getParameter("use_talking_game_sdk"));
	}

	public boolean getBooleanParameter(String key) {
		return Boolean.parseBoolean(getParameter(key));
	}
}

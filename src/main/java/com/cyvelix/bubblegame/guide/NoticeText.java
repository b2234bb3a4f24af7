/*
 * Maps each guide notice to an Android string resource id. TextNotice turns the id into text with
 * getString and sizes its background from the result. SwapBubbleGuide, SpinGuide, SpinSwapGuide
 * and SingleShopGuide each pick a fixed constant, while SpecialBubbleGuide receives one from its
 * caller.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.R;

public enum NoticeText {
	
	swap_bubble(R.string.swap_bubble_notice),
	fruit_into_basket(R.string.fruit_into_basket_notice),
	bank_shot(R.string.bank_shot_notice),
	coconut_bubble(R.string.coconut_bubble_notice),
	steel_bubble(R.string.steel_bubble_notice),
	hive_bubble(R.string.hive_bubble_notice),
	spawner_bubble(R.string.spawner_bubble_notice),
	fire_bubble(R.string.fire_bubble_notice),
	game_shop(R.string.game_shop_notice),
	spin_guide(R.string.spin_guide),
	cost_energy_level_guide(R.string.cost_energy_level_guide),
	spin_swap_guide(R.string.spin_swap_guide),
	extended_aim(R.string.extended_aim_notice),
	undo(R.string.undo_notice),
	instant_fire(R.string.instant_fire_notice),
	first_shot(R.string.first_shot),
	second_shot(R.string.second_shot),
	third_shot(R.string.third_shot),
	speed_slot(R.string.speed_slot_notice),
	;
	
	private final int resId;

	private NoticeText(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}
	
}

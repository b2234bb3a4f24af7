package com.cyvelix.bubblegame;

import java.util.HashMap;
import java.util.Map;

/**
 * Ids do not follow declaration order: colors are 0 to 5, specials 6 to 18 and gold 30 to 35, so
 * code should store ids, not ordinals.
 */
public enum BubbleType {
	
	color_0(0, BubbleType2.fruit0), color_1(1, BubbleType2.fruit1), color_2(2,
			BubbleType2.fruit2), color_3(3, BubbleType2.fruit3), color_4(4,
			BubbleType2.fruit4), color_5(5, BubbleType2.fruit5),

	gold_0(30, BubbleType2.gold), gold_1(31, BubbleType2.gold), gold_2(32,
			BubbleType2.gold), gold_3(33, BubbleType2.gold), gold_4(34,
			BubbleType2.gold), gold_5(35, BubbleType2.gold),

	coconut(6, BubbleType2.coconut), steel(7, BubbleType2.steel), hive(8,
			BubbleType2.hive), spawner(9, BubbleType2.spawner), fire(10,
			BubbleType2.fruit0), rainbow(11, null), water(12, null), laser(13,
			null), bomb(14, BubbleType2.bomb), energy(15, BubbleType2.energy), nut(
			16, BubbleType2.nut), trap(17, BubbleType2.trap), money(18,
			BubbleType2.money);

	

	/**
	 * Built once from all constants. Ids must be unique, since a duplicate would replace the
	 * earlier entry, and fromId returns null for an unknown id such as -1.
	 */
	private static Map ID_LOOKUP = new HashMap();
	static {
		for (BubbleType c : BubbleType.values()) {
			ID_LOOKUP.put(c.getId(), c);
		}
	}

	private final int id;
	private final BubbleType2 texture;

	private BubbleType(int id, BubbleType2 texture) {
		this.id = id;
		this.texture = texture;
	}

	public static BubbleType fromId(int id) {
		return (BubbleType) ID_LOOKUP.get(id);
	}

	public int getId() {
		return id;
	}

	public BubbleType2 getTexture() {
		return texture;
	}
}

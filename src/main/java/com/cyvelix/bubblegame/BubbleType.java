/*
 * Maps each bubble kind to a numeric id and a texture. A lookup table, built once when the enum
 * loads, resolves ids back to kinds.
 */
package com.cyvelix.bubblegame;

import java.util.HashMap;
import java.util.Map;

public enum BubbleType {
	
	color_0(0, BubbleTextureType.fruit0), color_1(1, BubbleTextureType.fruit1), color_2(2,
			BubbleTextureType.fruit2), color_3(3, BubbleTextureType.fruit3), color_4(4,
			BubbleTextureType.fruit4), color_5(5, BubbleTextureType.fruit5),

	gold_0(30, BubbleTextureType.gold), gold_1(31, BubbleTextureType.gold), gold_2(32,
			BubbleTextureType.gold), gold_3(33, BubbleTextureType.gold), gold_4(34,
			BubbleTextureType.gold), gold_5(35, BubbleTextureType.gold),

	/**
	 * Special kinds: rainbow, water and laser carry no texture, and fire reuses the fruit0
	 * texture.
	 */
	coconut(6, BubbleTextureType.coconut), steel(7, BubbleTextureType.steel), hive(8,
			BubbleTextureType.hive), spawner(9, BubbleTextureType.spawner), fire(10,
			BubbleTextureType.fruit0), rainbow(11, null), water(12, null), laser(13,
			null), bomb(14, BubbleTextureType.bomb), energy(15, BubbleTextureType.energy), nut(
			16, BubbleTextureType.nut), trap(17, BubbleTextureType.trap), money(18,
			BubbleTextureType.money);

	

	/**
	 * The static block fills this after every constant exists, keyed by the boxed id. fromId
	 * returns null for an id no constant uses, such as 20.
	 */
	private static Map ID_LOOKUP = new HashMap();
	static {
		for (BubbleType c : BubbleType.values()) {
			ID_LOOKUP.put(c.getId(), c);
		}
	}

	private final int id;
	private final BubbleTextureType texture;

	private BubbleType(int id, BubbleTextureType texture) {
		this.id = id;
		this.texture = texture;
	}

	public static BubbleType fromId(int id) {
		return (BubbleType) ID_LOOKUP.get(id);
	}

	public int getId() {
		return id;
	}

	public BubbleTextureType getTexture() {
		return texture;
	}
}

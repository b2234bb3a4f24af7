/*
 * Gives each kind of board texture a fixed index, an asset image and a size, and finds the
 * constant for an index through a map built when the enum loads. bomb and steel share bubble7.png.
 */
package com.cyvelix.bubblegame;

import java.util.HashMap;
import java.util.Map;

public enum BubbleTextureType {
	fruit0 (0, "fruit0.png", 69, 71),
	fruit1 (1, "fruit1.png", 58, 70),
	fruit2 (2, "fruit2.png", 60, 45),
	fruit3 (3, "fruit3.png", 66, 63),
	fruit4 (4, "fruit4.png", 65, 59),
	fruit5 (5, "fruit5.png", 55, 62),
	gold (6, "gold.png", 49, 50),
	coconut (7, "bubble6.png", 62, 62),
	hive (8, "hive.png", 79, 86),
	bomb (9, "bubble7.png", 62, 62),
	energy(10, "energy.png", 51, 79),
	steel (11, "bubble7.png", 62, 62),
	spawner (12, "spawner_single.png", 62, 62),
	nut (13, "nut.png", 62, 75),
	trap (14, "trap.png", 77, 60),
	/**
	 * Indexes run from 0 to 15, one per constant, so the lookup map holds all sixteen.
	 */
	money(15, "price_type_money.png", 58,67);
	

	
	private final int index;
	private final String imageFile;
	private final float width;
	private final float height;
	
	/**
	 * Filled in the static block below, after all constants exist; two constants with the same
	 * index would leave only the later one in the map.
	 */
	private static Map<Integer, BubbleTextureType> indexMap = new HashMap<Integer, BubbleTextureType>();
	static {
		for (BubbleTextureType value : BubbleTextureType.values()) {
			indexMap.put(value.getIndex(), value);
		}
	}
	
	/**
	 * Returns null for an index no constant declares, e.g. fromIndex(16).
	 */
	public static BubbleTextureType fromIndex(int index) {
		return indexMap.get(index);
	}
	
	BubbleTextureType(int index, String imageFile, float width, float height) 
	{
		this.index = index;
		this.imageFile = imageFile;
		this.width = width;
		this.height = height;
		
	}

	public int getIndex() {
		return index;
	}

	public String getImageFile() {
		return imageFile;
	}

	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}
	
	
}

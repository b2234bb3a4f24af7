package com.cyvelix.bubblegame.bubblebird;

/**
 * Bird ranks; the value picks the texture bird_<value>.png and orders birds by advancement.
 */
public enum BirdType {
	origenalBird(0), doubleBird(1), bestBird(2);

	private int value;

	private BirdType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

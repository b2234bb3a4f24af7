/*
 * Names three basket pieces, each pairing an image file suffix with a fixed width and height.
 */
package com.cyvelix.bubblegame.bubblefruit;

public enum BasketPart {
	left("_left.png", 151,67), 
	middle("_middle.png", 153,72),
	right("_right.png", 156,68);
	
	private final String suffix;
	private final float width;
	private final float height;

	private BasketPart(String suffix, float w, float h) {
		this.suffix = suffix;
		this.width = w;
		this.height = h;
	}
	
	/**
	 * The suffix completes the path, so left gives "basket_left.png" here and "honey_left.png" in
	 * getHoneyPath.
	 */
	public String getBasketPath(){
		return "basket"+suffix;
	}
	
	public String getHoneyPath(){
		return "honey"+suffix;
	}
	
	public float getWidth(){
		return width;
	}
	
	public float getHeight(){
		return height;
	}
}

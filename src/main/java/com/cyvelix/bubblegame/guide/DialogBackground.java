/*
 * Catalogue of dialog background images, each with the size at which it is drawn; TextNotice picks
 * small, middle or big by measuring its rendered text.
 */
package com.cyvelix.bubblegame.guide;

public enum DialogBackground {

	small("dialog_bg_0.png", 559, 236),
	middle("dialog_bg_1.png", 559, 298),
	big("dialog_bg_2.png", 559, 357),
	too_big("dialog_bg_3.png", 643, 1019),
	cube("dialog_bg_cube.png", 660, 697),
	;
	
	private final String imageName;
	
	private final float width;
	
	private final float height;
	
	private DialogBackground(String imageName, float width, float height) {
		this.imageName = imageName;
		this.width = width;
		this.height = height;
	}

	public String getImageName() {
		return imageName;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
	
}

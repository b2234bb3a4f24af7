// Stand-in for the AndEngine engine: a background showing a sprite.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground extends ColorBackground {
	private final Sprite mSprite;

	public SpriteBackground(Sprite pSprite) {
		super(0, 0, 0);
		// Only kept here; AndEngine's SpriteBackground draws this sprite.
		mSprite = pSprite;
	}
}

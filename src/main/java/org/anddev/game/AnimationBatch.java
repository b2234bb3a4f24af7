/*
 * Draws short-lived sprites that share the batch's texture. A sprite joins the batch with a
 * position and leaves it by removeSprite, and it keeps running and drawing only while it is a
 * child. a(..) places a sprite exactly as placeSprite does.
 */
package org.anddev.game;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.batch.SpriteBatch;
import org.anddev.andengine.opengl.texture.ITexture;

/**
 * A batch of short-lived sprites that share one texture (pops, scores, shines, explosions). A
 * placed sprite is a child of the batch, so its animation and modifiers run and it is drawn each
 * frame until it is removed.
 */
public class AnimationBatch extends SpriteBatch {

	public AnimationBatch(ITexture texture, int capacity) {
		super(texture, capacity);
	}

	/**
	 * The position is set before the sprite is attached, so its first frame is drawn at the given
	 * place.
	 */
	public void placeSprite(float x, float y, BaseSprite sprite) {
		sprite.setPosition(x, y);
		attachChild(sprite);
	}

	public void a(float x, float y, BaseSprite sprite) {
		placeSprite(x, y, sprite);
	}

	public void removeSprite(BaseSprite sprite) {
		detachChild(sprite);
	}
}

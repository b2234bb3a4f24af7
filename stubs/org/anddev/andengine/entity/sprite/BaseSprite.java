// Stand-in for the AndEngine engine: a rectangle that shows a texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class BaseSprite extends BaseRectangle {
	protected final BaseTextureRegion mTextureRegion;

	public BaseSprite(float pX, float pY, float pWidth, float pHeight, BaseTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
	}

	/** setFlippedHorizontal, on the (shared) region */
	public void e(boolean pFlipped) {
		mTextureRegion.setFlippedHorizontal(pFlipped);
	}

	/** setFlippedVertical, on the (shared) region */
	public void f(boolean pFlipped) {
		mTextureRegion.setFlippedVertical(pFlipped);
	}
}

// Stand-in for the AndEngine engine: a batch of quads drawn from one texture; headless it only counts the quads of the last submit.
package org.anddev.andengine.entity.sprite.batch;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class SpriteBatch extends Entity {
	private final ITexture mTexture;
	private final int mCapacity;
	private int mPending;
	private int mSubmitted;

	public SpriteBatch(ITexture pTexture, int pCapacity) {
		mTexture = pTexture;
		mCapacity = pCapacity;
	}

	/** draw one quad into the batch */
	public void a(BaseTextureRegion pTextureRegion, float pX, float pY, float pWidth, float pHeight) {
		if (mPending < mCapacity) {
			mPending++;
		}
	}

	/** submit */
	public void d() {
		mSubmitted = mPending;
		mPending = 0;
	}
}

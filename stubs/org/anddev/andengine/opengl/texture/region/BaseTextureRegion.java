// Stand-in for the AndEngine engine: a rectangle on a texture.
package org.anddev.andengine.opengl.texture.region;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;

public abstract class BaseTextureRegion {
	protected final ITexture mTexture;
	protected int mX;
	protected int mY;
	protected int mWidth;
	protected int mHeight;
	private boolean mFlippedHorizontal;
	private boolean mFlippedVertical;
	private final TextureRegionBuffer mTextureRegionBuffer = new TextureRegionBuffer();

	public BaseTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** onApply: binds the texture; nothing to bind headless. */
	public void a(GL10 pGL) {
	}

	public int d() {
		return mWidth;
	}

	public int e() {
		return mHeight;
	}

	public int f() {
		return mX;
	}

	public int g() {
		return mY;
	}

	public ITexture h() {
		return mTexture;
	}

	public TextureRegionBuffer i() {
		return mTextureRegionBuffer;
	}

	public boolean j() {
		return mFlippedHorizontal;
	}

	public boolean k() {
		return mFlippedVertical;
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}

	public void setFlippedVertical(boolean pFlippedVertical) {
		mFlippedVertical = pFlippedVertical;
	}
}

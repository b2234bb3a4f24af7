/*
 * Loads one texture region for each image path the data source lists, then builds one Module
 * sprite per module record from those regions, and draws a frame by placing, rotating and scaling
 * the modules that frame references. The constructor runs the whole load, so it either finishes
 * with every texture found or throws TextureNotFoundException. drawAnimation only turns an
 * animation position into a frame index and hands off to drawFrame. Modules are shared by every
 * frame part that names them, so drawFrame sets each of their drawn properties again before every
 * draw.
 */
package org.anddev.andengine.ext.animator;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Animator {
	//===========================================================
	// Fields
	//===========================================================

	private BaseTextureRegion[] textureRegions;

	/** One sprite per module of the data source */
	private Module[] modules;

	/** The source of the module, frame and animation data */
	private AnimatorDataSource dataSource;
	private TextureRegionSource textureSource;
	private boolean flipHorizontal;
	private boolean flipVertical;

	//===========================================================
	// Class
	//===========================================================
	public static class TextureNotFoundException extends Exception {
		/**
		 * Holds the full normalized asset path for which the texture source returned null.
		 */
		private final String textureName;

		public TextureNotFoundException(final String textureName) {
			this.textureName = textureName;
		}
	}

	//===========================================================
	// Constructors
	//===========================================================
	public Animator(final AnimatorDataSource dataSource, final TextureRegionSource textureSource) throws TextureNotFoundException {
		this.dataSource = dataSource;
		this.textureSource = textureSource;

		// Loading inside the constructor means no Animator exists whose texture or module arrays
		// are only partly built.
		this.load();
	}

	//===========================================================
	// Getter & Setter
	//===========================================================

	//===========================================================
	// Methods for/from SuperClass/Interfaces
	//===========================================================

	//===========================================================
	// Methods
	//===========================================================

	private String toTexturePath(final String path) {
		// Adds the folder prefix and the .png suffix only when they are absent, e.g. "hero"
		// becomes "gfx/texture/hero.png", "sub/hero.png" becomes "gfx/texture/sub/hero.png", and
		// an already full path is left unchanged.
		String texturePath = path;
		if (!texturePath.startsWith("gfx/texture/")) {
			texturePath = "gfx/texture/" + texturePath;
		}
		if (!texturePath.endsWith(".png")) {
			texturePath += ".png";
		}

		return texturePath;
	}

	private void load() throws TextureNotFoundException {
		Log.d("Animator", "animator loading...parser=" + this.dataSource);

		// Textures must load first because createModules looks up each module's image in
		// textureRegions.
		this.loadTextures();

		this.createModules();
	}

	private void loadTextures() throws TextureNotFoundException {
		final String[] imagePaths = this.dataSource.getImagePaths();
		// Slot i matches image path i, which is the numbering used by getModuleImageIndex.
		this.textureRegions = new BaseTextureRegion[imagePaths.length];
		for (int i = 0; i < imagePaths.length; i++) {
			final String path = this.toTexturePath(imagePaths[i]);
			this.textureRegions[i] = this.textureSource.getTextureRegion(path);
			// The first path with no region stops the loading, so later paths are never requested.
			if (this.textureRegions[i] == null) {
				throw new TextureNotFoundException(path);
			}
		}
	}

	private void createModules() {
		// Each module i gets its own region cut at the module's x, y, width and height from the
		// image that getModuleImageIndex(i) selects.
		final TextureRegion[] moduleRegions = new TextureRegion[this.dataSource.getModuleCount()];
		this.modules = new Module[moduleRegions.length];
		for (int i = 0; i < moduleRegions.length; i++) {
			final int x = this.dataSource.getModuleX(i);
			final int y = this.dataSource.getModuleY(i);
			final int w = this.dataSource.getModuleWidth(i);
			final int h = this.dataSource.getModuleHeight(i);
			final int imageIndex = this.dataSource.getModuleImageIndex(i);
			Log.d("Animator", "load module imageIndex=" + imageIndex + ",x=" + x + ",y=" + y + ",w=" + w + ",h=" + h);
			moduleRegions[i] = new TextureRegion(textureRegions[imageIndex].h(), x, y, w, h);

			this.modules[i] = new Module(moduleRegions[i]);
		}
	}

	/**
	 * Animation.draw also calls this directly with its default index when nothing is playing.
	 */
	public void drawFrame(final GL10 gl, final int frameIndex, final int offsetX, final int offsetY) {
		// The push and pop pair keeps the offset translation from leaking into later GL drawing; a
		// frame with zero parts still pushes and pops.
		gl.glPushMatrix();
		gl.glTranslatef(offsetX, offsetY, 0.0F);

		final int moduleCount = this.dataSource.getFrameCount(frameIndex);
		for (int n = 0; n < moduleCount; n++) {
			final int fieldIndex = n;

			final int moduleIndex = this.dataSource.getFrameModuleIndex(frameIndex, fieldIndex);
			int x = this.dataSource.getFrameX(frameIndex, fieldIndex);
			int y = this.dataSource.getFrameY(frameIndex, fieldIndex);
			final int scaleX = this.dataSource.getFrameScaleX(frameIndex, fieldIndex);
			final int scaleY = this.dataSource.getFrameScaleY(frameIndex, fieldIndex);
			final int rot = this.dataSource.getFrameRotation(frameIndex, fieldIndex);
			final int mirror = this.dataSource.getFrameFlags(frameIndex, fieldIndex);
			final int alpha = this.dataSource.getFrameAlpha(frameIndex, fieldIndex);

			// The same Module object may serve several parts in one frame, so the flip flags,
			// position, rotation center, rotation and scale are all set again before each draw.
			final Module module = this.modules[moduleIndex];
			// bit 1 and bit 2 of the frame flags mirror the module
			if ((mirror & 1) != 0) {
				module.f(true);
			} else {
				module.f(false);
			}
			if ((mirror & 2) != 0) {
				module.e(true);
			} else {
				module.e(false);
			}

			if (this.flipHorizontal) {
				module.e(!module.k().j());
				// With horizontal flipping the x is mirrored around zero, e.g. x = 10 with
				// module.b() returning 32 gives -42.
				x = (int) (-x - module.b());
			}
			if (this.flipVertical) {
				module.f(!module.k().k());
				y = (int) (-y - module.c());
			}

			module.setPosition(x, y);
			// The part's scaleX and scaleY values are passed as the rotation center, and its alpha
			// value divided by 100 becomes the scale, e.g. 150 gives 1.5.
			module.setRotationCenter(scaleX, scaleY);
			module.setRotation(rot);
			module.setScale(alpha / 100.0F);
			module.b(gl, null);
		}

		gl.glPopMatrix();
	}

	public void drawAnimation(final GL10 gl, final int animationIndex, final int index, final int offsetX, final int offsetY) {
		// index is a position within the animation; the data source maps it to the frame index
		// that gets drawn.
		final int frameIndex = this.dataSource.getAnimationElement(animationIndex, index);
		this.drawFrame(gl, frameIndex, offsetX, offsetY);
	}
}

/*
 * Parses an HSprite binary stream with HSpriteParser during construction and serves the parsed
 * tables to Animator through AnimatorDataSource. moduleInfo is flat, with five shorts per module
 * (image index, x, y, width, height). Each frame row holds eight shorts per part, and each
 * animation row holds two shorts per element, the first being the frame index. Every getter
 * indexes these arrays directly, so an index out of range throws ArrayIndexOutOfBoundsException.
 */
package org.anddev.andengine.ext.animator.hsprite;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.ext.animator.AnimatorDataSource;

public class HSpriteData implements AnimatorDataSource {
	//===========================================================
	// Constants
	//===========================================================

	//===========================================================
	// Fields
	//===========================================================

	private final HSpriteParser parser;

	//===========================================================
	// Constructors
	//===========================================================
	public HSpriteData(final InputStream inputStream) {
		this.parser = new HSpriteParser();
		// A read error fails the constructor, so no object is built with missing tables.
		this.load(inputStream);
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

	private HSpriteData load(final InputStream inputStream) {
		// The finally block closes the DataInputStream, which also closes the caller's stream; a
		// failure to close is only printed.
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(inputStream);
			this.parser.parse(dis);
		} catch (final IOException ex) {
			// Any IOException, including the EOFException from truncated data, becomes an
			// unchecked RuntimeException.
			throw new RuntimeException("sprite data can NOT be read!", ex);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (final IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		// The constructor ignores this return value.
		return this;
	}

	@Override
	public int getModuleCount() {
		// e.g. a moduleInfo of 15 shorts gives 3 modules.
		return this.parser.moduleInfo.length / 5;
	}

	@Override
	public int getModuleImageIndex(final int moduleIndex) {
		// Module 2's record starts at slot 10, so its image index is moduleInfo[10] and its x is
		// moduleInfo[11].
		return this.parser.moduleInfo[moduleIndex * 5];
	}

	@Override
	public int getFrameModuleIndex(final int frameIndex, final int n) {
		// Part n of a frame occupies slots n*8 to n*8+7, e.g. part 1 reads its module index from
		// slot 8.
		return this.parser.frames[frameIndex][n * 8 + 0];
	}

	@Override
	public int getModuleX(final int moduleIndex) {
		return this.parser.moduleInfo[0 + moduleIndex * 5 + 1];
	}

	@Override
	public int getFrameX(final int frameIndex, final int n) {
		return this.parser.frames[frameIndex][n * 8 + 2];
	}

	@Override
	public String[] getImagePaths() {
		return this.parser.imagePaths;
	}

	@Override
	public int getModuleY(final int moduleIndex) {
		return this.parser.moduleInfo[0 + moduleIndex * 5 + 2];
	}

	@Override
	public int getFrameY(final int frameIndex, final int n) {
		return this.parser.frames[frameIndex][n * 8 + 3];
	}

	@Override
	public int getModuleWidth(final int moduleIndex) {
		return this.parser.moduleInfo[0 + moduleIndex * 5 + 3];
	}

	@Override
	public int getFrameRotation(final int frameIndex, final int n) {
		return this.parser.frames[frameIndex][n * 8 + 6];
	}

	@Override
	public int getModuleHeight(final int moduleIndex) {
		return this.parser.moduleInfo[0 + moduleIndex * 5 + 4];
	}

	@Override
	public int getFrameFlags(final int frameIndex, final int n) {
		return this.parser.frames[frameIndex][n * 8 + 1];
	}

	@Override
	public int getFrameCount(final int frameIndex) {
		// e.g. a frame row of 24 shorts holds 3 parts.
		return this.parser.frames[frameIndex].length / 8;// moduleIndex, flags, x, y, scaleX, scaleY, rotation, alpha
	}

	@Override
	public int getFrameScaleX(final int frameIndex, final int n) {
		return this.parser.frames[frameIndex][n * 8 + 4];
	}

	@Override
	public int getFrameScaleY(final int frameIndex, final int n) {
		return this.parser.frames[frameIndex][n * 8 + 5];
	}

	@Override
	public int getFrameAlpha(final int frameIndex, final int n) {
		return this.parser.frames[frameIndex][n * 8 + 7];
	}

	@Override
	public int getAnimationElement(final int animationIndex, final int index) {
		// Element 3 reads animationInfo[a][6]; the second value of each element pair is not read
		// by any getter here.
		return this.parser.animationInfo[animationIndex][index * 2];
	}
}

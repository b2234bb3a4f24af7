package org.anddev.andengine.ext.animator.hsprite;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.anddev.andengine.ext.AndLog;

/**
 * Reads HSprite definitions
 */
public class HSpriteParser {
	//===========================================================
	// Constants
	//===========================================================

	//===========================================================
	// Fields
	//===========================================================

	/** Array which contains the images paths */
	String[] imagePaths;

	/** Array containing Module info: int index - 0. image key, 1. X, 2. Y, 3. W, 4. H */
	short[] moduleInfo;

	/** Array containing information about each frame: int index - 0. module key, 1. mirror keys, 2. X, 3. Y, 4. scaleX, 5. scaleY, 6. degree, 7. alpha */
	short[][] frames;

	/** Array containing animation elements */
	short[][] animationInfo;

	/**
	 * animationFrameCounts[i] is the frame count of animation i, kept as a byte, so 200 reads back
	 * as -56.
	 */
	byte[] animationFrameCounts;

	//===========================================================
	// Constructors
	//===========================================================
	HSpriteParser() {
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
	void parse(final DataInputStream dis) throws IOException {
		// Stream order, big-endian: image count (u8) and UTF paths; module count (u16) with 5
		// fields each; frame count (s16) with per-frame element count (u8) and 8 s16 fields each;
		// animation count (u16) with per-animation frame count (u8) and u16 pairs.
		final int imgCount = dis.readUnsignedByte();
		AndLog.debug("HSpriteParser", "imgNums = " + imgCount);
		// so it's a must to be lower than 256 images in hsprite definition
		this.imagePaths = new String[imgCount];

		for (int i = 0; i < imgCount; i++) {
			this.imagePaths[i] = dis.readUTF();
			Log.d("HSpriteParser", "image[" + i + "] = " + this.imagePaths[i]);
		}

		final int moduleCount = dis.readUnsignedShort();
		this.moduleInfo = new short[moduleCount * 5];
		for (int i = 0; i < moduleCount; i++) {
			// Image index is a u8. The other four are u16 stored in shorts, so values above 32767
			// become negative.
			this.moduleInfo[0 + (i * 5)] = (short) dis.readUnsignedByte();
			this.moduleInfo[0 + (i * 5) + 1] = (short) dis.readUnsignedShort();
			this.moduleInfo[0 + (i * 5) + 2] = (short) dis.readUnsignedShort();
			this.moduleInfo[0 + (i * 5) + 3] = (short) dis.readUnsignedShort();
			this.moduleInfo[0 + (i * 5) + 4] = (short) dis.readUnsignedShort();
		}
		AndLog.debug("HSpriteParser", "modules :" + Arrays.toString(this.moduleInfo));

		// The frame count is read signed, so a negative value makes the array allocation throw
		// NegativeArraySizeException.
		final short frameCount = dis.readShort();
		AndLog.debug("HSpriteParser", "frame count :" + frameCount);
		this.frames = new short[frameCount][];
		for (int i = 0; i < frameCount; i++) {
			final int fieldCnt = dis.readUnsignedByte();
			// At most 255 elements per frame, since the count is a single unsigned byte.
			this.frames[i] = new short[fieldCnt * 8]; // moduleIndex, flags, x, y, scaleX, scaleY, rotation, alpha

			AndLog.debug("HSpriteParser", "load frame " + i);
			for (int n = 0; n < fieldCnt; n++) {
				this.frames[i][n * 8 + 0] = dis.readShort();
				this.frames[i][n * 8 + 1] = dis.readShort();
				this.frames[i][n * 8 + 2] = dis.readShort();
				this.frames[i][n * 8 + 3] = dis.readShort();
				this.frames[i][n * 8 + 4] = dis.readShort();
				this.frames[i][n * 8 + 5] = dis.readShort();
				this.frames[i][n * 8 + 6] = dis.readShort();
				this.frames[i][n * 8 + 7] = dis.readShort();
			}
			AndLog.debug("HSpriteParser", "frame " + i + " : " + Arrays.toString(this.frames[i]));
		}
		final int animationCount = dis.readUnsignedShort();
		AndLog.debug("HSpriteParser", "animation count : " + animationCount);
		this.animationFrameCounts = new byte[animationCount];
		this.animationInfo = new short[animationCount][];
		for (int i = 0; i < animationCount; i++) {
			final int animationFrameCount = dis.readUnsignedByte();
			this.animationFrameCounts[i] = (byte) animationFrameCount;
			this.animationInfo[i] = new short[animationFrameCount * 2]; // two values per frame, the first being the frame index
			for (int n = 0; n < this.animationInfo[i].length; n += 2) {
				// Unsigned shorts are stored in shorts, so a frame index of 40000 reads back as
				// -25536.
				this.animationInfo[i][n] = (short) dis.readUnsignedShort();
				this.animationInfo[i][n + 1] = (short) dis.readUnsignedShort();
			}
			AndLog.debug("HSpriteParser", "animation " + i + "'s info :" + Arrays.toString(this.animationInfo[i]));
		}
		AndLog.debug("HSpriteParser", "every animation's frame count : " + Arrays.toString(this.animationFrameCounts));
	}

}

/*
 * Serves animation data from a binary asset. The constructor reads the whole asset into memory
 * once and hands it to SpriteTables.parse, and each getter then reads the parsed tables.
 * Per-animation lookups go through offset tables: frame getters add the frame index to groupStart,
 * and element lookups add it to animationOffset. Image index, rotation, flags and scale always
 * return 0, alpha returns 100, and a single fixed image path is reported.
 */
package org.anddev.andengine.ext.animator.lsprite;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.ext.animator.AnimatorDataSource;

public class LSpriteData implements AnimatorDataSource
{
	/**
	 * Filled by parse during construction; the getters only read it afterwards.
	 */
	private SpriteTables tables = new SpriteTables();
	
	Context context;
	private String assetPath;
	/**
	 * assetPath must be assigned before loadData runs, because loadData opens it; the data is
	 * ready as soon as the constructor returns.
	 */
	public LSpriteData(Context context, String path)
	{
		this.context = context;
		this.assetPath = path;
		loadData();
	}
	
	/**
	 * The whole asset is read into memory, then parsed from offset 0. If opening or reading throws
	 * IOException, the constructor fails, so no object is built with empty tables.
	 */
	private AnimatorDataSource loadData()
	{
		InputStream inputStream = null;
		try
		{
			inputStream = context.getAssets().open(assetPath);
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			int value;
			// read() returns -1 only at end of stream; every other value is one byte from 0 to
			// 255, copied one at a time.
			while((value = inputStream.read()) != -1)
			{
				arrayOutputStream.write(value);
			}
			arrayOutputStream.close();
			tables.parse(arrayOutputStream.toByteArray(), 0);
		}
		catch(IOException e)
		{
			throw new RuntimeException("can NOT read " + assetPath, e);
		}
		finally
		{
			// Runs whether parsing finished or an IOException was thrown. A failed close is only
			// printed, so it cannot replace the earlier exception.
			try
			{
				if(inputStream != null)
					inputStream.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}  			
		}
		return this;
	}
	@Override
	public int getModuleCount() {
		return tables.moduleCount;
	}

	@Override
	public int getFrameCount(int animationIndex) {
		return tables.groupFrameCount[animationIndex];
	}

	@Override
	public int getAnimationElement(int animationIndex, int elementIndex) {

		// For example, if animationOffset[2] is 10, element 3 of animation 2 is
		// animationElement[13].
		return tables.animationElement[tables.animationOffset[animationIndex] + elementIndex];		
	}

	@Override
	public int getModuleImageIndex(int moduleIndex) {
		return 0;
	}

	@Override
	public int getModuleX(int moduleIndex) {
		return tables.moduleX[moduleIndex];

	}

	@Override
	public int getModuleY(int moduleIndex) {
		return tables.moduleY[moduleIndex];
	}

	@Override
	public int getModuleWidth(int moduleIndex) {
		return tables.moduleWidth[moduleIndex];
	}

	@Override
	public int getModuleHeight(int moduleIndex) {
		return tables.moduleHeight[moduleIndex];
	}

	@Override
	public int getFrameModuleIndex(int animationIndex, int frameIndex) {
		// For example, if groupStart[1] is 4, frame 2 of animation 1 reads index 6; getFrameX and
		// getFrameY index the same way.
		return tables.frameModuleIndex[tables.groupStart[animationIndex] + frameIndex];
	}

	@Override
	public int getFrameX(int animationIndex, int frameIndex) {
		return tables.frameX[tables.groupStart[animationIndex] + frameIndex];
	}

	@Override
	public int getFrameY(int animationIndex, int frameIndex) {
		return tables.frameY[tables.groupStart[animationIndex] + frameIndex];
	}

	@Override
	public int getFrameRotation(int animationIndex, int frameIndex) {	
		return 0;
	}

	@Override
	public int getFrameFlags(int animationIndex, int frameIndex) {
		return 0;
	}

	@Override
	public int getFrameScaleX(int animationIndex, int frameIndex) {
		return 0;
	}

	@Override
	public int getFrameScaleY(int animationIndex, int frameIndex) {
		return 0;
	}

	@Override
	public int getFrameAlpha(int animationIndex, int frameIndex) {
		return 100;
	}
	@Override
	public String[] getImagePaths() {
		return new String[]{"gfx/soldier.png"};
	}

}

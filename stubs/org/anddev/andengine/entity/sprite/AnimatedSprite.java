// Stand-in for the AndEngine engine: a tiled sprite that steps through its tiles over time (durations in milliseconds;
// loop count -1 = forever, 0 = play once, n = n more passes) and tells its listener at the end.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning;
	private long mAnimationProgress;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mFirstTileIndex;
	private int mLoopCount;
	private a mListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/** Listener under its plain name. */
	public interface IAnimationListener extends a {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);

		@Override
		default void a(AnimatedSprite pAnimatedSprite) {
			onAnimationEnd(pAnimatedSprite);
		}
	}

	public void a(long pFrameDuration) {
		a(pFrameDuration, true);
	}

	public void animate(long pFrameDuration) {
		a(pFrameDuration);
	}

	public void a(long pFrameDuration, boolean pLoop) {
		a(pFrameDuration, pLoop ? -1 : 0, null);
	}

	public void a(long pFrameDuration, boolean pLoop, a pListener) {
		a(pFrameDuration, pLoop ? -1 : 0, pListener);
	}

	public void a(long pFrameDuration, int pLoopCount, a pListener) {
		final int count = Math.max(1, l().getTileCount());
		final long[] durations = new long[count];
		java.util.Arrays.fill(durations, pFrameDuration);
		start(durations, null, 0, pLoopCount, pListener);
	}

	public void a(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		a(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? -1 : 0, null);
	}

	public void a(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount, a pListener) {
		final long[] durations = java.util.Arrays.copyOf(pFrameDurations, pLastTileIndex - pFirstTileIndex + 1);
		start(durations, null, pFirstTileIndex, pLoopCount, pListener);
	}

	public void a(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		a(pFrameDurations, pFrames, pLoopCount, null);
	}

	public void a(long[] pFrameDurations, int[] pFrames, int pLoopCount, a pListener) {
		start(pFrameDurations, pFrames, 0, pLoopCount, pListener);
	}

	/** stopAnimation */
	public void stopAnimation() {
		mAnimationRunning = false;
	}

	private void start(long[] pFrameDurations, int[] pFrames, int pFirstTileIndex, int pLoopCount, a pListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mFirstTileIndex = pFirstTileIndex;
		mLoopCount = pLoopCount;
		mListener = pListener;
		mAnimationProgress = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(tileAt(0));
	}

	private int tileAt(int pFrame) {
		return mFrames != null ? mFrames[pFrame] : mFirstTileIndex + pFrame;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		long total = 0;
		for (long d : mFrameDurations) {
			total += d;
		}
		// Elapsed time is kept in whole milliseconds here, so each update drops its fraction (a
		// 16.7 ms frame adds 16); AndEngine's AnimatedSprite keeps its progress in nanoseconds.
		mAnimationProgress += (long) (pSecondsElapsed * 1000);
		if (total <= 0 || mAnimationProgress >= total) {
			if (mLoopCount == 0 || total <= 0) {
				mAnimationRunning = false;
				setCurrentTileIndex(tileAt(mFrameDurations.length - 1));
				if (mListener != null) {
					mListener.a(this);
				}
				return;
			}
			final long passes = mAnimationProgress / total;
			mAnimationProgress %= total;
			if (mLoopCount > 0) {
				mLoopCount = (int) Math.max(0, mLoopCount - passes);
			}
		}
		long elapsed = mAnimationProgress;
		int frame = 0;
		while (frame < mFrameDurations.length - 1 && elapsed >= mFrameDurations[frame]) {
			elapsed -= mFrameDurations[frame];
			frame++;
		}
		setCurrentTileIndex(tileAt(frame));
	}
}

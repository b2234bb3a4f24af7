// Stand-in for the AndEngine engine: a sound (obfuscated Sound). It plays nothing but keeps its state.
package org.anddev.andengine.audio.sound;

public class a {
	private int mLoopCount;
	private boolean mPlaying;

	a() {
	}

	/** setLooping: loop count -1 loops forever. */
	public void a(boolean pLooping) {
		mLoopCount = pLooping ? -1 : 0;
	}

	/** setLoopCount */
	public void a(int pLoopCount) {
		mLoopCount = pLoopCount;
	}

	/** play */
	public void d() {
		mPlaying = true;
	}

	/** stop */
	public void e() {
		mPlaying = false;
	}
}

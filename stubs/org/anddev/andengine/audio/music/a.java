// Stand-in for the AndEngine engine: a music (obfuscated Music). It plays nothing; its player keeps the state the code reads.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

public class a {
	private final MediaPlayer mMediaPlayer = new SilentMediaPlayer();

	a() {
	}

	/** play */
	public void f() {
		mMediaPlayer.start();
	}

	/** pause */
	public void g() {
		mMediaPlayer.pause();
	}

	/** setLooping */
	public void a(boolean pLooping) {
		mMediaPlayer.setLooping(pLooping);
	}

	/** isPlaying */
	public boolean c() {
		return mMediaPlayer.isPlaying();
	}

	/** getMediaPlayer */
	public MediaPlayer d() {
		return mMediaPlayer;
	}

	/** A player that plays nothing but keeps its state: playing, looping, and position. */
	static class SilentMediaPlayer extends MediaPlayer {
		private boolean mPlaying;
		private boolean mLooping;
		private int mPosition;

		@Override
		public void start() {
			mPlaying = true;
		}

		@Override
		public void pause() {
			mPlaying = false;
		}

		@Override
		public boolean isPlaying() {
			return mPlaying;
		}

		@Override
		public void setLooping(boolean pLooping) {
			mLooping = pLooping;
		}

		@Override
		public void seekTo(int pMilliseconds) {
			mPosition = pMilliseconds;
		}
	}
}

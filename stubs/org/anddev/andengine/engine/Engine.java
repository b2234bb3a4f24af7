// Stand-in for the AndEngine engine: the engine. Its update loop runs on the main Looper (no GL, no update thread):
// every tick passes the elapsed seconds to the registered handlers and the scene, after the queued runnables and touches.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	private static final int FRAMES_PER_SECOND_DEFAULT = 60;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private volatile Scene mScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private final ArrayList<org.anddev.andengine.engine.handler.a> mUpdateHandlers = new ArrayList<org.anddev.andengine.engine.handler.a>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	/**
	 * Ticks are posted to the main Looper instead of running on the real engine's own update
	 * thread, so update work shares the UI thread with the activity's callbacks.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};
	private boolean mRunning;
	private long mLastTickMillis;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
		mSoundManager = pEngineOptions.h() ? new SoundManager() : null;
		mMusicManager = pEngineOptions.i() ? new MusicManager() : null;
	}

	/** Milliseconds between two ticks. */
	protected long getTickMillis() {
		// Integer division gives 16 ms, about 62 ticks a second; the real engine's update thread
		// runs unthrottled unless a limited-FPS engine is used.
		return 1000 / FRAMES_PER_SECOND_DEFAULT;
	}

	/** getCamera */
	public Camera getCamera() {
		return mCamera;
	}


	/** runOnUpdateThread: runs on the next tick; callable from any thread. */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}


	/** setScene */
	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	/** registerUpdateHandler */
	public void a(org.anddev.andengine.engine.handler.a pUpdateHandler) {
		synchronized (mUpdateHandlers) {
			mUpdateHandlers.add(pUpdateHandler);
		}
	}

	/** getScene */
	public Scene getScene() {
		return mScene;
	}


	/** start */
	public synchronized void h() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, getTickMillis());
		}
	}

	/** stop */
	public synchronized void i() {
		if (mRunning) {
			mRunning = false;
			mHandler.removeCallbacks(mTick);
		}
	}

	public EngineOptions j() {
		return mEngineOptions;
	}

	public SoundManager k() {
		if (mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return mSoundManager;
	}

	public MusicManager l() {
		if (mMusicManager == null) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return mMusicManager;
	}

	public TextureManager m() {
		return mTextureManager;
	}

	public FontManager n() {
		return mFontManager;
	}

	/** onResume: nothing is loaded on a GL context headless, so nothing needs reloading; the loop starts. */
	public void o() {
		h();
	}

	/** onPause */
	public void p() {
		i();
	}

	private void onTick() {
		synchronized (this) {
			if (!mRunning) {
				return;
			}
			mHandler.postDelayed(mTick, getTickMillis());
		}
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastTickMillis) / 1000f;
		mLastTickMillis = now;
		onUpdate(secondsElapsed);
	}

	/** One update: the queued runnables, the queued touches, the update handlers, then the scene. */
	public void onUpdate(float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final ArrayList<TouchEvent> touchEvents;
		synchronized (mTouchEvents) {
			touchEvents = new ArrayList<TouchEvent>(mTouchEvents);
			mTouchEvents.clear();
		}
		for (final TouchEvent touchEvent : touchEvents) {
			onTouchScene(touchEvent);
		}
		final ArrayList<org.anddev.andengine.engine.handler.a> updateHandlers;
		synchronized (mUpdateHandlers) {
			updateHandlers = new ArrayList<org.anddev.andengine.engine.handler.a>(mUpdateHandlers);
		}
		for (final org.anddev.andengine.engine.handler.a updateHandler : updateHandlers) {
			updateHandler.c_(pSecondsElapsed);
		}
		final Scene scene = mScene;
		if (scene != null) {
			scene.c_(pSecondsElapsed);
		}
	}

	/** The view's touches, scaled from the view's size to the camera; a view not laid out counts as camera-sized. */
	@Override
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		if (!mRunning) {
			return false;
		}
		final float viewWidth = pView.getWidth() > 0 ? pView.getWidth() : mCamera.getWidth();
		final float viewHeight = pView.getHeight() > 0 ? pView.getHeight() : mCamera.getHeight();
		final int actionMasked = pMotionEvent.getActionMasked();
		final int action;
		switch (actionMasked) {
		case MotionEvent.ACTION_POINTER_DOWN:
			action = MotionEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			action = MotionEvent.ACTION_UP;
			break;
		default:
			action = actionMasked;
		}
		final boolean movesAll = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL;
		for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
			if (!movesAll && i != pMotionEvent.getActionIndex()) {
				continue;
			}
			final float[] scene = mCamera.convertRelativeToScene(pMotionEvent.getX(i) / viewWidth,
					pMotionEvent.getY(i) / viewHeight);
			final TouchEvent touchEvent = new TouchEvent(action, scene[0], scene[1], pMotionEvent.getPointerId(i));
			if (mEngineOptions.a().isRunOnUpdateThread()) {
				synchronized (mTouchEvents) {
					mTouchEvents.add(touchEvent);
				}
			} else {
				onTouchScene(touchEvent);
			}
		}
		return true;
	}

	private void onTouchScene(TouchEvent pTouchEvent) {
		final Scene scene = mScene;
		if (scene != null) {
			scene.a(pTouchEvent);
		}
	}
}

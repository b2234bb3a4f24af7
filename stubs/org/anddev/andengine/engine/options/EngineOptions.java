// Stand-in for the AndEngine engine: the options an engine is built with.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;
	private final a mScreenOrientation;
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();
	private boolean mNeedsSound;
	private boolean mNeedsMusic;
	private final b mWakeLockOptions = b.SCREEN_BRIGHT;

	public EngineOptions(boolean pFullscreen, a pScreenOrientation, FillResolutionPolicy pResolutionPolicy,
			Camera pCamera) {
		// The resolution policy is dropped here, while AndEngine's EngineOptions keeps it for
		// getResolutionPolicy.
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mCamera = pCamera;
	}

	public TouchOptions a() {
		return mTouchOptions;
	}

	public RenderOptions b() {
		return mRenderOptions;
	}

	/** setNeedsSound */
	public EngineOptions a(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}

	/** setNeedsMusic */
	public EngineOptions b(boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}

	public boolean c() {
		return mFullscreen;
	}

	public a d() {
		return mScreenOrientation;
	}

	public Camera getCamera() {
		return mCamera;
	}

	/** needsSound */
	public boolean h() {
		return mNeedsSound;
	}

	/** needsMusic */
	public boolean i() {
		return mNeedsMusic;
	}

	public b j() {
		return mWakeLockOptions;
	}
}

/*
 * Base activity that gets its Engine from the subclass's a(), applies that engine's options to the
 * window, and hosts a RenderSurfaceView that renders with the engine. A paused flag makes onResume
 * and onPause run resumeGame or pauseGame only on a real transition. The first resume also calls
 * b() and f() once. Each resume takes a wake lock according to the options and starts the engine
 * and the surface, and each pause releases the lock and stops them; both then call an overridable
 * hook.
 */
package org.anddev.andengine.ext;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseActivity;
import org.anddev.andengine.util.ActivityUtils;
import org.anddev.andengine.util.Debug;

public abstract class MyBaseGameActivity extends BaseActivity implements org.anddev.andengine.ui.a {

	/**
	 * True from onCreate until the first resume, so a repeated onResume or onPause does not run
	 * the game steps twice.
	 */
	private boolean paused;

	protected Engine engine;

	protected RenderSurfaceView surfaceView;

	private WakeLock wakeLock;
	/**
	 * Guards the one-time b() and f() calls on first resume; it is never reset, so later resumes
	 * skip them.
	 */
	private boolean initialized;

	/**
	 * Applies the given {@link EngineOptions} to this activity.
	 * 
	 * @param engineOptions
	 */
	private void applyEngineOptions(EngineOptions engineOptions) {
		if (engineOptions.c()) {
			ActivityUtils.a(this);
		}

		// Either flag routes the hardware volume keys to the music stream.
		if (engineOptions.i() || engineOptions.h()) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
		switch (engineOptions.d()) {
		case LANDSCAPE:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case PORTRAIT:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
	}

	/**
	 * Keeps the screen on or acquires a {@link WakeLock}, according to the
	 * {@link org.anddev.andengine.engine.options.b}.
	 * 
	 * @param wakeLockOptions
	 */
	private void applyWakeLock(org.anddev.andengine.engine.options.b wakeLockOptions) {
		// SCREEN_ON takes the ActivityUtils.b path and creates no WakeLock; every other option
		// builds one from its a() flags plus ON_AFTER_RELEASE.
		if (wakeLockOptions == org.anddev.andengine.engine.options.b.SCREEN_ON) {
			ActivityUtils.b(this);
		} else {
			this.wakeLock = ((PowerManager) this
					.getSystemService(Context.POWER_SERVICE)).newWakeLock(
					wakeLockOptions.a() | PowerManager.ON_AFTER_RELEASE,
					"AndEngine");
			// Without the WAKE_LOCK permission, acquire throws SecurityException, which is only
			// logged, so the activity keeps running without the lock.
			try {
				this.wakeLock.acquire();
				Debug.b("Wakelog is acquired!");
			} catch (SecurityException e) {
				Debug.d(
						"You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !",
						e);
			}
		}
	}

	private void resumeGame() {

		if (!initialized) {
			b();
			f();

			initialized = true;
		}

		this.paused = false;

		// The wake-lock option is read from the engine's options again on every resume, and a new
		// lock replaces the field each time.
		applyWakeLock(engine.j().j());

		Debug.a("engine onResume ...."+",activity="+this);
		this.engine.o();
		this.surfaceView.b();
		this.engine.h();
		onResumeGame();
	}

	private void pauseGame() {
		this.paused = true;

		this.releaseWakeLock();
		this.engine.p();
		this.engine.i();
		Debug.a("pause RenderSurfaceView ,activity="+this);
		this.surfaceView.a();
		onPauseGame();
	}

	private void releaseWakeLock() {
		// The field stays null until a resume with a non-SCREEN_ON option, and isHeld skips a lock
		// whose acquire failed, which release would otherwise reject.
		if (this.wakeLock != null && this.wakeLock.isHeld()) {
			this.wakeLock.release();
			Debug.b("Wakelog is released!");
		}
	}

	/**
	 * Empty hooks for subclasses, run last in resumeGame and pauseGame.
	 */
	public void onResumeGame() {

	}

	public void onPauseGame() {

	}

	protected void createSurfaceView() {
		this.surfaceView = new RenderSurfaceView(this);
		this.surfaceView.setEGLConfigChooser(false);
		this.surfaceView.setRenderer(this.engine);
		this.setContentView(this.surfaceView, createLayoutParams());
	}

	public Engine getEngine() {
		return this.engine;
	}

	protected FrameLayout.LayoutParams createLayoutParams() {
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Debug.a("Activity onCreate...pSvaedInstanceState="
				+ savedInstanceState+",activity="+this);


		// Starting paused makes the first onResume run resumeGame.
		this.paused = true;
		this.engine = a();
		applyEngineOptions(engine.j());
		createSurfaceView();

		// On a restore, the engine's o() runs here and again in the later resumeGame.
		if (savedInstanceState != null) {
			Debug.a("pSaveInstanceState is NOT NULL! mEngine onResume!");
			this.engine.o();
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		Debug.a("Activity onDestroy..." +",activity="+this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Debug.a("Activity onPause!"+",activity="+this);
		if (!this.paused) {
			pauseGame();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Debug.a("onRestoreInstanceState! savedInstanceState= "
				+ savedInstanceState+",activity="+this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Debug.a("Activity onResume!"+",activity="+this);
		if (this.paused) {
			resumeGame();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		Debug.a("onSaveInstanceState! outState=" + outState+",activity="+this);
	}

	@Override
	protected void onStart() {

		super.onStart();
		Debug.a("Activity onStart!"+",activity="+this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Debug.a("Activity onStop!"+",activity="+this);

	}

}

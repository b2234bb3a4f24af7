/*
 * Shows a loading screen in which a running sprite moves toward an acorn as loading advances. When
 * the scene's key handler is added, a background thread calls the listener's onLoadingEnd, which
 * does the real loading and reports progress through setLoadingPercent. Each frame the runner
 * moves toward that progress, and once it reaches the end of the bar the listener's onLoadingStart
 * switches scenes. The back key calls onLoadingFinished, and removing the key handler unloads the
 * loading textures.
 */
package com.cyvelix.bubblegame;

import android.view.KeyEvent;

import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;

import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.KeyHandler;
import org.anddev.andengine.ext.KeyEventListener;
import org.anddev.game.GameScene;

/**
 * 总是生成启动Loading动画.
 * <b>
 * 由<code>{@link BubbleGameActivity}</code>管理加载逻辑和生命周期.
 * </b>
 * 
 */
public class BubbleLoadingScene extends GameScene implements KeyEventListener {
	private final AnimatedSprite runningSprite;
	private final Sprite acornSprite;
	private final Sprite backgroundSprite;
	private final Text loadingText;
	
	/**
	 * Read by setLoadingPercent and isRunningFinished to map percentages onto x positions.
	 */
	final float barLength;
	final LoadingListener listener;
	/**
	 * loading进度条初始位置.
	 */
	float progress = 20f;
	private final String resourceName;
	
	public BubbleLoadingScene(LoadingListener listener) {
		// Without a texture name, a random story image is used as the background.
		this(listener, BubbleApplication.randomStoryImage());
	}

	public BubbleLoadingScene(LoadingListener listener, String texturename) {
		long startTime = System.currentTimeMillis();
		this.listener = listener;
		this.resourceName = texturename;
		Sprite background = new Sprite(0, 0, 768, 1280, BubbleApplication.getTextureRegion(resourceName));
		this.setBackground(new SpriteBackground(background));
		this.runningSprite = new AnimatedSprite(0, 0, 320, 143, BubbleApplication.loadTiledTexture("running.png", 2, 4));
		this.acornSprite = new Sprite(0, 0, 72, 87, BubbleApplication.getTextureRegion("acorn.png"));
		this.backgroundSprite = new Sprite(0, 0, 750, 236, BubbleApplication.getTextureRegion("bg_running.png"));
		// With the 320-pixel runner this gives 260, so the runner's x runs from 20 to 280.
		this.barLength = 580 - this.runningSprite.getWidth();
		this.loadingText = new Text(0, 0, BubbleApplication.font, BubbleApplication.getInstance().getVersionName());
		attachChild(this.backgroundSprite);
		attachChild(this.runningSprite);
		attachChild(this.acornSprite);
		attachChild(loadingText);

		final float paddingLength = 20;
		final float baseY = 500;
		runningSprite.setPosition(paddingLength, baseY);
		acornSprite.setPosition(600, baseY + 50);
		// (768 - 750) / 2 = 9 centres the track horizontally; the version text sits in the
		// bottom-right corner, 20 pixels from the right edge.
		backgroundSprite.setPosition((768 - this.backgroundSprite.getWidth())/2, baseY - 40);		
		loadingText.setPosition(768 - this.loadingText.getWidth() - paddingLength, 1280 - this.loadingText.getHeight());

		this.runningSprite.animate(100);
		if (AndLog.debugEnabled) AndLog.debug("BubbleLoadingScene", "init bubble loading scene cost " + (System.currentTimeMillis() - startTime));
	}

	/**
	 * 跑的进度是否跑完
	 * @return
	 */
	private boolean isRunningFinished() {
		float finishBound = barLength;
		// Uses the static paddingLength; for example x = 284 gives 264 >= 260, so the run is
		// finished.
		boolean finished = runningSprite.getX() - paddingLength >= finishBound;
		return finished;
	}

	final static private float paddingLength = 20;
	
	/**
	 * 设置loading进度.
	 * @param percent
	 */
	public void setLoadingPercent(final int percent) {
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				AndLog.debug("BubbleLoadingScene", "set loading percent." + percent);
				// Posted to the update thread so the write happens where onManagedUpdate reads
				// progress; 50 percent gives 260 * 50 / 100 + 20 = 150.
				progress = barLength * percent / 100 + paddingLength;
			}
		});
	}
	
	/**
	 * Empty here; reached by the back key, and BubbleGameActivity overrides it to exit the game.
	 */
	protected void onLoadingFinished(final BubbleLoadingScene scene) {
		
	}

	/**
	 * 在后台线程中执行加载.
	 */
	@Override
	public void addKeyHandler(final KeyHandler handler) {
		// onLoadingEnd runs on this new thread, which is why setLoadingPercent posts its write to
		// the update thread.
		Thread loadingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				AndLog.debug("BubbleLoadingScene", "loading action do loading ... ");
				listener.onLoadingEnd(BubbleLoadingScene.this);
			}
		});
		loadingThread.start();
		// The ad is requested right after the thread starts, without waiting for loading.
		AdvertisementFacade.getInstance().showLoadingScreenAd();
	}

	@Override
	public boolean onKeyEvent(int pKeyCode, KeyEvent pEvent) {
		boolean handled = false;
		switch (pKeyCode) {
		// Only the back key is consumed; every other key returns false.
		case KeyEvent.KEYCODE_BACK:
			onLoadingFinished(BubbleLoadingScene.this);
			handled = true;
			break;
		}
		return handled;
	}

	/**
	 * 直接清除资源.
	 */
	@Override
	public void removeKeyHandler(KeyHandler handler) {
		// Frees the background, track and runner textures before passing control on to the
		// handler.
		BubbleApplication.getInstance().getTextureLoader().unloadRegion(resourceName);
		BubbleApplication.getInstance().getTextureLoader().unloadRegion("bg_running.png");
		BubbleApplication.getInstance().getTextureLoader().unloadRegion("running.png");
		handler.onKeyPressed();
	}
	
	/**
	 * 这里实现loading动画. 这个动画每帧都更新.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The runner moves 8 pixels per frame while it is left of progress; at 100 percent,
		// starting from 20, it takes 33 frames to reach 284.
		if (runningSprite.getX() < progress) {
			runningSprite.setPosition(runningSprite.getX() + 8, runningSprite.getY());
		}
		// Once finished, both calls repeat on every update this scene receives.
		if(isRunningFinished()) {
			setLoadingPercent(100);
			if(listener != null) {				
				listener.onLoadingStart(this);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void onActivate() {

	}

	@Override
	public void onDeactivate() {
	}
}

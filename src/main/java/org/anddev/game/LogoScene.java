package org.anddev.game;

import android.view.KeyEvent;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.ext.d;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * White scene that lays out the given logos in a LinearContainer with a curtain over them. On a(d)
 * it waits delay seconds and then calls callback.onLogoScene.
 */
public class LogoScene extends GameScene implements org.anddev.andengine.ext.c {
	final LogoSceneListener callback;
	private final LinearContainer container;
	private final float delay;
	private final Curtain curtain;
	public LogoScene(float pCameraWidth, float pCameraHeight,
			LogoSceneListener callback, float delay, RectangularShape... logos) {
		this(pCameraWidth, pCameraHeight, 0, callback, delay, logos);
	}

	public LogoScene(float pCameraWidth, float pCameraHeight, float spacing,
			LogoSceneListener callback, float delay, RectangularShape... logos) {
		a(new ColorBackground(1, 1, 1));
		container = new LinearContainer(true, spacing);
		this.delay = delay;
		for (RectangularShape pShape : logos) {
			container.a(pShape, false);
		}
		// Centers the container against the camera size, using container.b() and c().
		container.c((pCameraWidth - container.b()) / 2,
				(pCameraHeight - container.c()) / 2);
		this.curtain = new Curtain(pCameraWidth,pCameraHeight, 1, 1, 1);
		this.callback = callback;
		c(container);
		c(curtain);
	}

	@Override
	public void j_() {
	}

	@Override
	public void k_() {
	}

	@Override
	public void a(d keyhandler) {
		startDelayedFinish();
	}

	@Override
	public boolean a(int keyCode, KeyEvent event) {
		// Returning false leaves every key event unconsumed by this scene.
		return false;
	}

	@Override
	public void b(d keyhandler) {
		keyhandler.a();
	}

	/**
	 * Each call adds a new DelayModifier, so calling it twice fires the callback twice.
	 */
	private void startDelayedFinish() {
		a(new DelayModifier(delay,
				new EntityModifierAdapter() {

					@Override
					public void a(IModifier pEntityModifier, org.anddev.andengine.entity.a pEntity) {
						callback.onLogoScene(LogoScene.this);
					}

				}));
	}
}

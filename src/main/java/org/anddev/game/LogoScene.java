/*
 * Splash scene whose logos sit centred beneath a curtain. The timer that ends the scene is armed
 * when a key handler is attached, not on activation, because onActivate and onDeactivate do
 * nothing.
 */
package org.anddev.game;

import android.view.KeyEvent;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.ext.KeyEventListener;
import org.anddev.andengine.ext.KeyHandler;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * White scene that lays out the given logos in a LinearContainer with a curtain over them. On
 * addKeyHandler it waits delay seconds and then calls callback.onLogoScene.
 */
public class LogoScene extends GameScene implements KeyEventListener {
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
		setBackground(new ColorBackground(1, 1, 1));
		container = new LinearContainer(true, spacing);
		this.delay = delay;
		for (RectangularShape pShape : logos) {
			container.a(pShape, false);
		}
		// Centres the container as (camera size minus the container's b() or c()) / 2. For
		// example, a camera 800 wide and a b() of 200 give x = 300.
		container.setPosition((pCameraWidth - container.b()) / 2,
				(pCameraHeight - container.c()) / 2);
		this.curtain = new Curtain(pCameraWidth,pCameraHeight, 1, 1, 1);
		this.callback = callback;
		attachChild(container);
		// Attached after the container, so the curtain is drawn on top of the logos.
		attachChild(curtain);
	}

	@Override
	public void onActivate() {
	}

	@Override
	public void onDeactivate() {
	}

	@Override
	public void addKeyHandler(KeyHandler keyhandler) {
		// Each call registers a new DelayModifier, so attaching twice fires the callback twice.
		startDelayedFinish();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Returns false so that key events are not consumed here.
		return false;
	}

	@Override
	public void removeKeyHandler(KeyHandler keyhandler) {
		// Detaching a handler invokes its onKeyPressed instead of removing anything.
		keyhandler.onKeyPressed();
	}

	private void startDelayedFinish() {
		// Registered on the scene itself, so the delay advances only as this scene's modifiers are
		// updated. The listener receives this scene so it can tell which one finished.
		registerEntityModifier(new DelayModifier(delay,
				new EntityModifierAdapter() {

					@Override
					public void a(IModifier pEntityModifier, org.anddev.andengine.entity.a pEntity) {
						callback.onLogoScene(LogoScene.this);
					}

				}));
	}
}

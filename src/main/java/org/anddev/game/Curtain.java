/*
 * Covers and uncovers a scene with a full-size rectangle whose alpha is faded by one modifier at a
 * time. a(..) and b(..) only choose the fade's direction. A caller that shows the scene and then
 * needs it hidden, or the reverse, passes a KeyHandler to run its next step once the fade has been
 * registered and its callback fires.
 */
package org.anddev.game;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.ext.KeyHandler;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A coloured rectangle laid over a scene to fade it in and out. It starts open (transparent):
 * a(..) fades it from covered to open, b(..) from open to covered, then calls the handler.
 */
public class Curtain extends Rectangle {
	/**
	 * A black curtain.
	 */
	public Curtain(float width, float height) {
		this(width, height, 0, 0, 0);
	}

	public Curtain(float width, float height, float red, float green, float blue) {
		// The curtain is anchored at the origin, so a width and height equal to the camera cover
		// all of it.
		super(0, 0, width, height);
		setColor(red, green, blue);
		setAlpha(0f);
	}

	/**
	 * Opens the curtain in the given seconds, then calls handler.
	 */
	public void a(KeyHandler handler, float seconds) {
		fade(1, 0, seconds, handler);
	}

	/**
	 * Closes the curtain in the given seconds, then calls handler.
	 */
	public void b(KeyHandler handler, float seconds) {
		fade(0, 1, seconds, handler);
	}

	private void fade(float fromAlpha, float toAlpha, float seconds, final KeyHandler handler) {
		// A fade still running is dropped first, so only the new modifier drives alpha. Calling
		// b(..) during an a(..) therefore starts at full cover rather than at the current alpha.
		clearEntityModifiers();
		registerEntityModifier(new AlphaModifier(seconds, fromAlpha, toAlpha, new EntityModifierAdapter() {
			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a item) {
				// The handler is called from the modifier adapter's callback and not when fade(..)
				// returns.
				handler.onKeyPressed();
			}
		}));
	}
}

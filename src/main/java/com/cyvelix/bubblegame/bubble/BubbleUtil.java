/*
 * Plays a short nudge on a bubble. It moves 5 units in the direction pRadian over 0.1, then back
 * to its starting point over another 0.1.
 */
package com.cyvelix.bubblegame.bubble;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.a.h;

public class BubbleUtil {
	public static final void avoid(final Bubble bubble, final double pRadian) {
		if(AndLog.debugEnabled){
			AndLog.b("BubbleUtil",
					"avoid animation .radian(degree)="
							+ MathUtils.a((float) pRadian));
		}
		// The start is captured at call time. The return move targets these values, not wherever
		// the bubble is when the first move ends.
		final float startX = bubble.getX();
		final float startY = bubble.getY();
		// For example, pRadian 0 gives a target of (startX + 5, startY), and pRadian π/2 gives
		// (startX, startY + 5).
		final float targetX = startX + (float) (5 * Math.cos(pRadian));
		final float targetY = startY + (float) (5 * Math.sin(pRadian));

		final h easeFunction = h.a();
		bubble.registerEntityModifier(new MoveModifier(0.1f, startX, targetX, startY, targetY, new EntityModifierAdapter() {
			@Override
			public void a(IModifier pModifier,
					org.anddev.andengine.entity.a pEntity) {

				// The return move is registered from inside the adapter's callback, so it is
				// chained onto the first move rather than running alongside it.
				bubble
						.registerEntityModifier(new MoveModifier(0.1f, targetX,
								startX, targetY, startY,
								easeFunction));
			}
		}, easeFunction));
	}
}

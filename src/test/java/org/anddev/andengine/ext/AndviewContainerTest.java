/*
 * Checks how an AndviewContainer routes touches. An area passed to a(button) receives touches
 * inside its bounds, and a miss returns false. Once a touch interceptor is set, it takes the touch
 * before any area sees it. CountingArea stands in for a dialog button: a 50 by 50 rectangle at 10,
 * 10 that accepts every touch and counts it.
 */
package org.anddev.andengine.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndviewContainerTest {

	/** A child that takes every touch it is given and counts them. */
	static class CountingArea extends Rectangle {
		/**
		 * Counts calls to the override, so a touch the container keeps from the child leaves it
		 * unchanged.
		 */
		int touches;

		CountingArea() {
			super(10, 10, 50, 50);
		}

		@Override
		public boolean a(TouchEvent event, float localX, float localY) {
			touches++;
			return true;
		}
	}

	@Test
	public void touchesGoToTheInterceptorFirstThenToTheAreasAddedWithA() {
		AndviewContainer container = new AndviewContainer(200, 200);
		CountingArea button = new CountingArea();
		// Attached as a child and also passed to a, as the dialogs do.
		container.attachChild((org.anddev.andengine.entity.a) button);
		// The dialogs add their buttons with a(button): that must register a touch area.
		container.a(button);

		// 20, 20 lies inside the area's 10 to 60 square, so the area takes it and the container
		// reports the touch as handled.
		assertTrue(container.a(new TouchEvent(MotionEvent.ACTION_DOWN, 20, 20, 0), 20, 20));
		assertEquals(1, button.touches);
		// 150, 150 is outside 10 to 60, so nothing handles it and the count stays 1.
		assertFalse(container.a(new TouchEvent(MotionEvent.ACTION_DOWN, 150, 150, 0), 150, 150));
		assertEquals(1, button.touches);

		// An interceptor that returns true claims every touch.
		container.setTouchInterceptor(new TouchAreaListener() {
			public boolean onAreaTouch(TouchEvent e, float x, float y, org.anddev.andengine.a.a touchArea) {
				return true;
			}
		});
		// The same point 20, 20 now stops at the interceptor, and the count stays 1 although the
		// area would accept it.
		assertTrue(container.a(new TouchEvent(MotionEvent.ACTION_DOWN, 20, 20, 1), 20, 20));
		assertEquals(1, button.touches);
	}
}

/*
 * Checks AndButton3 and AnimButton. A down then an up on a button must call its listener's onPress
 * and then onClick. After notifyPressed, J() on each content layer of an AnimButton must read 1.3
 * and then return to 1. TouchState.executor is swapped for the immediate executor during the tap
 * and set back to null in finally, so other tests do not see the change.
 */
package org.anddev.andengine.ext.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.RunnableExecutor;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndButton3Test {

	@Test
	public void aTapPressesThenClicksTheButtonsListener() {
		// Set before any touch, so the listener calls pass through the immediate executor.
		TouchState.executor = RunnableExecutor.immediateExecutor;
		final List<String> calls = new ArrayList<String>();
		AndButton3 button = new AndButton3(100, 100);
		button.a(new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 clicked) {
				calls.add("click");
			}

			@Override
			public void onPress(AndButton3 pressed) {
				calls.add("press");
			}
		});

		try {
			button.a(new TouchEvent(MotionEvent.ACTION_DOWN, 10, 10, 0), 10, 10);
			button.a(new TouchEvent(MotionEvent.ACTION_UP, 10, 10, 0), 10, 10);
			// Runs anything posted to the main looper, so a click queued there is delivered before
			// calls is read.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Reset even when an assert fails, because the field is static and shared by every
			// test.
			TouchState.executor = null;
		}

		// Press must come from the down and click only after the up, in that order.
		assertEquals("[press, click]", calls.toString());
	}

	@Test
	public void everyLayerOfAnAnimButtonScalesOnceAndBack() {
		AnimButton button = new AnimButton(100, 100);
		AndviewContainer normal = new AndviewContainer(100, 100), overlay = new AndviewContainer(50, 50);
		button.setNormalContent(normal);
		button.setOverlayContent(overlay);

		button.notifyPressed();
		button.c_(0.2f);
		// After the first 0.2, both layers read 1.3 from J().
		assertEquals(1.3f, overlay.J(), 0.001f);
		assertEquals(1.3f, normal.J(), 0.001f);
		// Two more calls, 0.6 in all, must bring both layers back to exactly 1 with nothing left
		// over.
		button.c_(0.2f);
		button.c_(0.2f);

		assertEquals(1, overlay.J(), 0);
		assertEquals(1, normal.J(), 0);
	}
}

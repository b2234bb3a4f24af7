/*
 * Checks Curtain's timed close and open. b with a handler and 0.5 must call the handler once the
 * values given to c_ pass 0.5, leaving the alpha at 1. a with 2 must call it again and bring the
 * alpha back to 0. calls is an instance field so the anonymous handler can count into it.
 */
package org.anddev.game;

import static org.junit.Assert.assertEquals;

import org.anddev.andengine.ext.KeyHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurtainTest {

	/**
	 * Counts handler calls across both the closing and the opening.
	 */
	private int calls;

	/** Reads the alpha the curtain is drawn with. */
	static class ProbeCurtain extends Curtain {
		ProbeCurtain() {
			super(768, 1280);
		}

		float alpha() {
			return p;
		}
	}

	@Test
	public void closesAndOpensOverTheGivenTimeThenCallsBack() {
		ProbeCurtain curtain = new ProbeCurtain();
		// Open until told otherwise, so whatever is under it shows.
		assertEquals(0f, curtain.alpha(), 0.001f);
		KeyHandler handler = new KeyHandler() {
			public void onKeyPressed() {
				calls++;
			}
		};
		curtain.b(handler, 0.5f);
		curtain.c_(0.25f);
		// 0.25 of the 0.5 has passed, so no callback yet.
		assertEquals(0, calls);
		curtain.c_(0.3f);
		// 0.55 in all is past 0.5, so the handler has run once and the alpha is 1.
		assertEquals(1, calls);
		assertEquals(1f, curtain.alpha(), 0.001f);

		curtain.a(handler, 2f);
		curtain.c_(2.1f);
		// 2.1 exceeds the 2 given to a, so the second call comes and the alpha is back to 0.
		assertEquals(2, calls);
		assertEquals(0f, curtain.alpha(), 0.001f);
	}
}

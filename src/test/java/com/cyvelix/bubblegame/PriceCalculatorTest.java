/*
 * Checks the extra-bubble price on both sides of the level-5 boundary, using the calculator the
 * application holds.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceCalculatorTest {

	/**
	 * Extra bubbles cost a flat 10 up to level 5; later levels start from the base money (20) and
	 * rise by the factor (0.2) per purchase already made: 20 x 1.2^2 = 28.8, cut to 28.
	 */
	@Test
	public void extraBubblePriceIsFlatOnEarlyLevelsAndRisesLater() {
		PriceCalculator calculator = BubbleApplication.getInstance().getPriceCalculator();

		// Level 3 is below the boundary, so the 2 earlier purchases leave the price at a flat 10.
		assertEquals(10, calculator.calculatePrice(3, 2));
		assertEquals(28, calculator.calculatePrice(12, 2));
	}
}

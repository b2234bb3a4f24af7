/*
 * Checks the limits on energy and gold, using the game's preferences as the store.
 */
package com.cyvelix.bubblegame;

import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LedgerTest {

	// Energy is capped at 15 and a level takes 3 of it, never below 0; gold stops at 0.
	@Test
	public void energyIsCappedAndTakenThreeAtATimeAndGoldNeverGoesNegative() {
		preferences().edit().putInt("energy", 14).putInt("gold", 5).commit();

		// 14 + 3 would be 17, but energy is capped at 15.
		EnergyAndNotificationUtil.addEnergy(3);
		assertEquals(15, EnergyAndNotificationUtil.getEnergy());
		// Setting energy to 2 leaves it under the 3 a level needs. Consuming then clamps 2 − 3 to
		// 0.
		BubbleApplication.getInstance().updateEnergy(2);
		assertFalse(EnergyAndNotificationUtil.hasEnoughEnergy());
		EnergyAndNotificationUtil.consumeEnergy();
		assertEquals(0, EnergyAndNotificationUtil.getEnergy());
		EnergyAndNotificationUtil.addEnergy(3);
		assertTrue(EnergyAndNotificationUtil.hasEnoughEnergy());

		// 5 − 8 clamps to 0, and the gold added afterwards is written straight to preferences.
		BubbleApplication.getInstance().costGold(8);
		assertEquals(0, BubbleApplication.getInstance().getGold());
		BubbleApplication.getInstance().addGold(3);
		assertEquals(3, preferences().getInt("gold", -1));
	}
}

/*
 * Checks under Robolectric that the application's online parameters answer from local defaults
 * when no remote value is present: a numeric text value, a boolean switch, the SDK flag and a key
 * that has no default.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineParameterTest {

	// With no online value, the ad and share switches and the SDK choice take their local defaults; a key without one gives null.
	@Test
	public void withTheServiceSilentKeysFallBackToTheirDefaults() {
		final OnlineParameter parameters = BubbleApplication.getInstance().getOnlineParameter();

		// Values come back as strings even when they are numeric, so the count is compared as "1",
		// not 1.
		assertEquals("1", parameters.getValue("full_ad_show_count"));
		assertFalse(parameters.getBooleanParameter("show_sina_weibo"));
		assertTrue(parameters.isUmengSdkEnabled());
		assertNull(parameters.getValue("show_banner"));
	}
}

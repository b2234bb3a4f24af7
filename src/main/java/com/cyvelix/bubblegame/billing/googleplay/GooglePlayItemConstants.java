/*
 * Fixed table of the six cash SKUs. getSkus lists them in order, getAmount gives the cash each one
 * grants, and getPrice gives its price; for example, ms.4 grants 800 cash for 10.
 */
package com.cyvelix.bubblegame.billing.googleplay;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayItemConstants {

	private static final Map skuAmounts = new HashMap();

	static {
		skuAmounts.put("com.cyvelix.legend.ms.6", 4000);
		skuAmounts.put("com.cyvelix.legend.ms.5", 1800);
		skuAmounts.put("com.cyvelix.legend.ms.4", 800);
		skuAmounts.put("com.cyvelix.legend.ms.3", 250);
		skuAmounts.put("com.cyvelix.legend.ms.2", 100);
		skuAmounts.put("com.cyvelix.legend.ms.1", 50);
	}

	public static int getAmount(String sku) {
		// An unknown SKU maps to null, and unboxing it throws NullPointerException. Matching here
		// is case-sensitive, unlike getPrice.
		return (Integer) skuAmounts.get(sku);
	}

	public static final String[] getSkus() {
		// Returns a new array on every call, so changing one result does not affect later ones.
		return new String[] { "com.cyvelix.legend.ms.1", "com.cyvelix.legend.ms.2", "com.cyvelix.legend.ms.3",
				"com.cyvelix.legend.ms.4", "com.cyvelix.legend.ms.5", "com.cyvelix.legend.ms.6" };
	}

	public static float getPrice(String sku) {
		// Matching is case-insensitive, and any SKU not listed, including null, falls through to
		// 100.
		return "com.cyvelix.legend.ms.1".equalsIgnoreCase(sku) ? 1 : "com.cyvelix.legend.ms.2"
				.equalsIgnoreCase(sku) ? 2
				: "com.cyvelix.legend.ms.3".equalsIgnoreCase(sku) ? 5 : "com.cyvelix.legend.ms.4"
						.equalsIgnoreCase(sku) ? 10 : "com.cyvelix.legend.ms.5".equalsIgnoreCase(sku) ? 30
						: "com.cyvelix.legend.ms.6".equalsIgnoreCase(sku) ? 60 : 100;
	}
}

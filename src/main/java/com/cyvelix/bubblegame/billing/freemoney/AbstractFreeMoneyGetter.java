/*
 * Abstract FreeMoneyGetter base holding only a private constant priority of 1.
 */
package com.cyvelix.bubblegame.billing.freemoney;

import com.cyvelix.bubblegame.billing.FreeMoneyGetter;

public abstract class AbstractFreeMoneyGetter implements FreeMoneyGetter{ 
	private final int priority = 1;	
}

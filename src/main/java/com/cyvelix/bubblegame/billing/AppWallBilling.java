/*
 * Abstract Billing base that adds only a private constant type field set to 1.
 */
package com.cyvelix.bubblegame.billing;

public abstract class AppWallBilling implements Billing {

	private final int type = 1;

}

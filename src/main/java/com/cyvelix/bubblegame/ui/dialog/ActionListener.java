/*
 * Callback with no arguments; NotEnoughMoneyDialog invokes it, when non-null, on its button click.
 */
package com.cyvelix.bubblegame.ui.dialog;

public interface ActionListener {
	void onAction();
}

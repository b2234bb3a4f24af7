/*
 * Declares a single no-argument notification, onFinished, for implementers.
 */
package com.cyvelix.bubblegame.bubblemap;

public interface BubbleMapCallback {

    void onFinished();

}

/*
 * One callback that BubbleMapScene calls on entry when a listener was given.
 */
package com.cyvelix.bubblegame.bubblemap;

public interface BubbleMapSceneListener {
    void onSceneEntered();
}

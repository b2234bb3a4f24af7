/*
 * Contract for full-screen ad providers: call init once, forward start, stop and destroy, and call
 * showAd with the game.
 */
package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleGame;

public interface FullScreenAd {
    void init(Activity activity);

    void showAd(BubbleGame bubbleGame);

    void start(Activity activity);

    void stop(Activity activity);

    void destroy(Activity activity);
}

/*
 * Implements every FullScreenAd method as a no-op, so it can fill any place that expects an ad
 * provider while nothing is shown or resumed.
 */
package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleGame;

public class EmptyFullScreenAd implements FullScreenAd {
    @Override
    public void init(Activity activity) {

    }

    @Override
    public void showAd(BubbleGame game) {

    }

    @Override
    public void start(Activity activity) {

    }

    @Override
    public void stop(Activity activity) {

    }

    @Override
    public void destroy(Activity activity) {

    }
}

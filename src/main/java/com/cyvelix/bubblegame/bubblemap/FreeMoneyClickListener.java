/*
 * Click handler for the map's free-cash button: each click calls initialize on the FreeMoneyGetter
 * that BubbleMapScene passed in when it built the button.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.billing.FreeMoneyGetter;

import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

class FreeMoneyClickListener extends OnClickListener {

    final BubbleMapScene scene;
    private final FreeMoneyGetter getter;

    FreeMoneyClickListener(BubbleMapScene scene, FreeMoneyGetter freeMoneyGetter) {
        this.scene = scene;
        this.getter = freeMoneyGetter;
    }

    @Override
    public void onClick(AndButton3 b) {
        getter.initialize();
    }

}

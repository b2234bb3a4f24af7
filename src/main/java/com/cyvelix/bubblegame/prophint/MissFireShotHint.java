/*
 * Opens the shop on undo when an attachment added no bubbles and game.getFireTrigger() was 2 after
 * the previous attachment.
 */
package com.cyvelix.bubblegame.prophint;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblescene.BubbleEventDispatcher;
import com.cyvelix.bubblegame.ui.ShopItem;

public class MissFireShotHint extends BubbleEventDispatcher.BubbleEventAdapter
{

    private int previousBubbles = 0;

    private final BubbleGame game;

    public MissFireShotHint(BubbleGame game)
    {
        this.game = game;
    }

    @Override
    public void onBubbleAttached(int bubbleIndex, int bubbleId, int[] removedBubbleIds,
                    int[] addedBubbleIds, int addedBonusScore)
    {
        if ((previousBubbles == 2) && (addedBubbleIds == null))
        {
            game.getScene().showPropShop(ShopItem.undo);
        }
        // The value is stored after the check, so each call tests the value saved by the call
        // before. The first call sees 0.
        previousBubbles = game.getFireTrigger();
    }
}

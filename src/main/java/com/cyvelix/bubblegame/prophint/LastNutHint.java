/*
 * In CommonState, opens the shop on instant_fire late in a level. Once fewer than 50 cells are
 * occupied, it counts consecutive attachments that removed nothing. It opens the shop after three
 * such misses with under 30 cells left, or when exactly one nut and one bubble remain.
 */
package com.cyvelix.bubblegame.prophint;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubblescene.BubbleEventDispatcher;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.ui.ShopItem;

import org.anddev.andengine.ext.AndLog;

public class LastNutHint extends BubbleEventDispatcher.BubbleEventAdapter
{
    private int missedShots = 0;
    private boolean lateGame = false;

    private final BubbleGame game;

    public LastNutHint(BubbleGame game)
    {
        this.game = game;
    }

    @Override
    public void onBubbleAttached(int bubbleIndex, int bubbleId, int[] removedBubbleIds,
                    int[] addedBubbleIds, int addedBonusScore)
    {
        if (game.getState() instanceof CommonState)
        {
            int leftBubbles = game.getBubbleAlgorithm().countOccupied();
            if (leftBubbles < 50)
            {
                // Latched: once set, it stays true for this instance even if the occupied count
                // rises again.
                lateGame = true;
            }
            if (lateGame)
            {
                if (removedBubbleIds == null)
                {
                    missedShots++;
                }
                else
                {
                    this.missedShots = 0;
                }
                int leftNut = game.getBubbleAlgorithm().countBubbles(BubbleType.nut.getId());
                if (AndLog.debugEnabled)
                    AndLog.b("LastNutHint", "leftBubbles=" + leftBubbles
                                    + ",leftNut=" + leftNut);
                boolean hasNut = (leftNut == 1)&&(game.getBubbleAlgorithm().getBubbleCount() == 1);
                // && binds tighter than ||, so hasNut triggers on its own once late game has
                // started. Without it, 25 occupied cells and a third miss in a row also open the
                // shop.
                if ((leftBubbles < 30) && (missedShots >= 3) || hasNut)
                {
                    // Resetting the streak means the next offer needs three new misses.
                    missedShots = 0;
                    game.getScene().showPropShop(ShopItem.instant_fire);
                }
            }
        }

    }
}

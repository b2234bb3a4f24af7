/*
 * While the game is in CommonState, offers the extra_bubbles prop for money after a bubble
 * attaches. The offer passes 8 when the bubble algorithm's count is exactly 10, and 10 when the
 * count is exactly 5. Other states are skipped, and other counts open nothing.
 */
package com.cyvelix.bubblegame.prophint;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblescene.BubbleEventDispatcher;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.ui.PaymentType;
import com.cyvelix.bubblegame.ui.ShopItem;

public class BuyExtraBubbleHint extends BubbleEventDispatcher.BubbleEventAdapter
{
    private final BubbleGame game;

    public BuyExtraBubbleHint(BubbleGame game)
    {
        super();
        this.game = game;
    }

    @Override
    public void onBubbleAttached(int bubbleIndex, int bubbleId, int[] removedBubbleIds,
                    int[] addedBubbleIds, int addedBonusScore)
    {
        if (!(game.getState() instanceof CommonState))
            return;

        // These are equality checks, so the offer appears only on the attach that lands on 10 or
        // on 5, not on every later one.
        if (game.getBubbleAlgorithm().getBubbleCount() == 10)
        {
            game.getScene().showPropShopWithOption(ShopItem.extra_bubbles, PaymentType.money, 8);
        }
        if (game.getBubbleAlgorithm().getBubbleCount() == 5)
        {
            game.getScene().showPropShopWithOption(ShopItem.extra_bubbles, PaymentType.money, 10);
        }
    }

}

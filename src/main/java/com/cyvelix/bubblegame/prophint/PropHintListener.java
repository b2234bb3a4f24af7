/*
 * Counts stuck events that leave five or fewer bubbles, and opens the shop prompt on the first
 * such event and then on every third one.
 */
package com.cyvelix.bubblegame.prophint;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblescene.BubbleEventDispatcher;

public class PropHintListener extends BubbleEventDispatcher.BubbleEventAdapter
{
    /**
     * Starting at 2 lets the first qualifying event reach 3. After the reset to 0, three more
     * events are needed for the next prompt.
     */
    private int counter = 2;
    private final BubbleGame game;

    public PropHintListener(BubbleGame game)
    {
        this.game = game;
    }

    @Override
    public void onBubbleStuck(int bubbleIndex, int leftBubbleCount)
    {
        if (leftBubbleCount <= 5)
        {
            counter++;

            if (counter >= 3)
            {
                counter = 0;
                game.getScene().showShopPrompt();
            }
        }
    }
}

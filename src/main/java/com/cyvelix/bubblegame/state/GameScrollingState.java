/*
 * Opening scroll of a level. onEnter counts the rows beyond nine and, if there are any, waits two
 * seconds and then moves the bubble sprite batch vertically to a target derived from that excess.
 * When the scroll ends, or at once if there is no excess, onScrollFinished switches to CommonState
 * and shows a guide dialog if GuideFactory provides one.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblescene.BubbleSpriteBatch;
import com.cyvelix.bubblegame.guide.GuideDialog;
import com.cyvelix.bubblegame.guide.GuideFactory;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScrollingState extends GameState {
    public GameScrollingState(BubbleGame pBubbleGame) {
        super(pBubbleGame);

    }

    private void startScrolling() {
        int rowCount = game.getBubbleAlgorithm().getRowCount();

        AndLog.b("GameScrollingState", "当前行数:" + rowCount);

        // Nine rows need no scroll; at nine or fewer the state finishes immediately.
        int diffLines = (rowCount - 9);

        if (diffLines <= 0) {

            onScrollFinished();

        } else {

            // 170 / 2 is integer 85, and each extra row lowers the target y by 56. Example: 12
            // rows give diffLines 3, top = 85 - 168 = -83 and duration |-83 / 200| = 0.415 s. The
            // duration follows top, not the distance from originY.
            float top = 170 / 2 - 56 * diffLines;
            float duration = Math.abs(top / 200);
            BubbleSpriteBatch bubbleSpriteBatch = game.getScene().getSpriteBatch();

            float originY = bubbleSpriteBatch.getY();

            if (AndLog.debugEnabled)
                AndLog.b("GameScrollingState", "scroll bubble batch ... top is " + top + ", origin y is " + originY + ", duration is " + duration + ", min row in sight is " + diffLines);

            // onScrollFinished is tied to the sequence's listener rather than called here; the
            // sequence holds a 2-second delay followed by the move.
            bubbleSpriteBatch.registerEntityModifier(new SequenceEntityModifier(new EntityModifierAdapter() {
                @Override
                public void a(IModifier pModifier, IEntity pItem) {
                    onScrollFinished();
                }
            }, new DelayModifier(2), new MoveYModifier(duration, originY, top)));

        }
    }

    final void onScrollFinished() {

        // The state switches before the guide is created; GuideFactory.create can return null, and
        // then no dialog is shown.
        game.setState(new CommonState(game));

        guideDialog=GuideFactory.create(game);
           if(guideDialog!=null){
        	   guideDialog.show();
           }

    }

    @Override
    public void onEnter() {

        startScrolling();

    }

    @Override
    public void onUpdate(float pSecond) {
       
    }

    @Override
    public void onExit() {

    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean isTransient() {
        return false;
    }
    
    private GuideDialog guideDialog;
}

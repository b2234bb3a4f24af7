/*
 * Sets up the in-game title bar on top of BubbleTitleHud with money, score and gold slots, a pause
 * button on the left and a shop button on the right. setupButtons resets slot 1 to 0, labels and
 * wires both buttons, and registers them and the first slot's button as touch areas on the game
 * scene.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.ui.dialog.GamePropShopDialog;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * 游戏界面的Title
 */
public class BubbleGameTitleHud extends BubbleTitleHud {
    /**
     * Created on the first shop click and reused afterwards, so later clicks reopen the same
     * dialog for the level it was built with.
     */
    GamePropShopDialog propShopDialog;

	final BubbleGame game;
	
	public BubbleGameTitleHud(BubbleGame game) {
	    this.game = game;
    }

    private AndButton3.OnClickListener createPauseListener() {
        return new AndButton3.OnClickListener() {
            @Override
            public void onClick(AndButton3 pButton) {
                BubbleApplication.playSound("tap.ogg");
                game.pauseGame();
            }
        };
    }

    private AndButton3.OnClickListener createShopListener() {
        return new AndButton3.OnClickListener() {
            @Override
            public void onClick(AndButton3 pButton) {
                // Clicks act only while the game state isTransient(); otherwise they do nothing,
                // not even the tap sound.
                if (game.getState().isTransient()) {
                    BubbleApplication.playSound("tap.ogg");
                    game.getScene().hideShopPrompt();
                    if (propShopDialog == null)
                        propShopDialog = new GamePropShopDialog(game, game.getLevelId());
                    propShopDialog.open();
                }
            }
        };
    }

    public void setValue(int value) {
        // Slot 1 is the score slot here, per createSlotTypes.
        setSlotValue(1, value);
    }

    @Override
    protected void setButtonLabel(AndButton3 button, String str) {
        // Each label needs both a <name>_normal.png and a <name>_press.png texture.
        button.a(new Sprite(0, 0,
                buttonSize[0], buttonSize[1],
                loadTexture(str + "_normal.png")));
        button.b(new Sprite(0, 0,
                buttonSize[0], buttonSize[1],
                loadTexture(str + "_press.png")));
    }

    @Override
    protected ResourceType[] createSlotTypes() {
        return new ResourceType[] {
            ResourceType.money,
            ResourceType.score,
            ResourceType.gold };
    }

    @Override
    protected void setupButtons() {
        final BubbleScene scene = game.getScene();

        setValue(0);

        setButtonLabel(leftButton, "pause");
        setButtonLabel(rightButton, "shop");

        scene.registerTouchArea(titleSlots[0].getButton());
        
        // Listeners
        leftButton.a(createPauseListener());
        rightButton.a(createShopListener());

        // Buttons
        scene.registerTouchArea((org.anddev.andengine.entity.scene.c) leftButton);
        scene.registerTouchArea((org.anddev.andengine.entity.scene.c) rightButton);
    }
}

/*
 * The level-map scene builds a BubbleMapBackground for the given level, a title HUD fed by the
 * StatusListener callbacks, and a free-cash button unless the free-money getter is a NoFreeMoney.
 * addKeyHandler acts as the entry hook: it notifies the scene listener, schedules the delayed
 * unlock, and starts menu music and ads. removeKeyHandler is the exit hook: it loads background
 * textures, stops listening and the music, then calls keyHandler.onKeyPressed. The back key opens
 * the settings dialog.
 */
package com.cyvelix.bubblegame.bubblemap;

import android.view.KeyEvent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.StatusListener;
import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;
import com.cyvelix.bubblegame.billing.FreeMoneyGetter;
import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.billing.freemoney.NoFreeMoney;
import com.cyvelix.bubblegame.ui.BubbleMenuTitleHud;
import com.cyvelix.bubblegame.ui.dialog.BubbleSettingDialog;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.game.GameScene;
import org.anddev.andengine.ext.KeyEventListener;
import org.anddev.andengine.ext.KeyHandler;

public class BubbleMapScene extends GameScene implements StatusListener, KeyEventListener {
    final BubbleMapBackground background;
    final boolean unlocked;
    final int level;

    private final BubbleMapSceneListener sceneListener;
    private final BubbleMenuTitleHud titleHud;

    /**
     * The shorter constructors default unlocked to false and sceneListener to null, so no unlock
     * happens on entry and no listener is notified.
     */
    public BubbleMapScene(final int level) {
        this(level, false);
    }

    public BubbleMapScene(final int level, final BubbleMapSceneListener sceneListener) {
        this(level, false, sceneListener);
    }

    public BubbleMapScene(final int level, final boolean unlocked) {
        this(level, unlocked, null);
    }

    public BubbleMapScene(final int level, final boolean unlocked,
            final BubbleMapSceneListener sceneListener) {
        this.level = level;
        this.unlocked = unlocked;
        this.sceneListener = sceneListener;

        // The background gets this scene and the level, and is registered as a touch area as well
        // as attached so it receives touches.
        background = new BubbleMapBackground(this, this.level);
        registerTouchArea((org.anddev.andengine.entity.scene.c) background);
        attachChild(background);

        titleHud = new BubbleMenuTitleHud(this);
        titleHud.refresh();
        attachChild(titleHud);

        BubbleApplication r = BubbleApplication.getInstance();
        // Registered here and removed in removeKeyHandler; until then every money, energy and gold
        // change reaches the HUD.
        r.addMoneyListener(this);

        FreeMoneyGetter freeMoneyGetter = FreeMoneyGetterFacade.getInstance();
        // The button exists only when a real getter is available; a NoFreeMoney instance leaves
        // the scene without it.
        if (!(freeMoneyGetter instanceof NoFreeMoney)) {
            final AndButton3 and_button3 = new AndButton3(130, 130);
            and_button3.c(new Sprite(0, 0, 130, 130,
                    BubbleApplication.getTextureRegion("icon_free_cash.png")));
            and_button3.a(new FreeMoneyClickListener(this, freeMoneyGetter));
            attachChild(and_button3);
            registerTouchArea((org.anddev.andengine.entity.scene.c) and_button3);
            and_button3.setPosition(600, 209);
        }
    }

    @Override
    public void addKeyHandler(KeyHandler keyHandler) {
        if (sceneListener != null) {
            sceneListener.onSceneEntered();
        }

        // The unlock waits 0.8 seconds after entry and runs from the scene's update handlers; with
        // unlocked false the timer fires but does nothing.
        this.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (unlocked) {
                    AndLog.b("BubbleMapScene", "on scene in ... unlock level is" + level);
                    background.unlockNormal(level);
                }
            }
        }));
        BubbleApplication.getInstance().getMusicLoader().play("bg_menu_music.ogg", true);

        AdvertisementFacade.getInstance().show();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed after the tap sound and the dialog; any other key returns false so it
        // can be handled elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BubbleApplication.playSound("tap.ogg");
            new BubbleSettingDialog().showDialog();
            return true;
        }

        return false;
    }

    @Override
    public void removeKeyHandler(KeyHandler keyHandler) {
        // Texture loading comes first, before the listener, music and keyHandler steps.
        background.loadTextures();

        // A map once left is not shown again (each return builds a new one), so it stops listening.
        BubbleApplication.getInstance().removeMoneyListener(this);

        BubbleApplication.getInstance().getMusicLoader().stopMusic("bg_menu_music.ogg");

        keyHandler.onKeyPressed();
    }

    @Override
    public void onMoneyChanged(int money) {
        titleHud.setMoney(money);
    }

    @Override
    public void onEnergyChanged(int energy) {
        titleHud.setValue(energy);

    }

    @Override
    public void onGoldChanged(int gold) {
        titleHud.setEnergy(gold);
    }

    @Override
    public void onActivate() {
        // Music resumes on activation only when the setting is on; deactivation stops it
        // unconditionally.
        if (BubbleApplication.getInstance().isMusicOn()) {
            BubbleApplication.getInstance().getMusicLoader().play("bg_menu_music.ogg", true);
        }
    }

    @Override
    public void onDeactivate() {
        BubbleApplication.getInstance().getMusicLoader().stopMusic("bg_menu_music.ogg");
    }

}

/*
 * Tracks a luck-slot value from 0 to getMaxProgress(), stored in the "spin_bar_length" int
 * preference and shown as a fill bar inside a viewport. Releasing a touch on the background while
 * the game state is blocking calls listener.onToggle(true) when the bar is full. Otherwise it
 * calls requestSpinByMoney, which fetches the balance asynchronously and then either charges the
 * current price and calls onToggle(false), or shows NotEnoughMoneyDialog. initialize() needs
 * game.getScene() to be ready. addProgress fills the bar and reset() empties it.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.PriceCalculator;
import com.cyvelix.bubblegame.PurchaseEvent;
import com.cyvelix.bubblegame.PurchaseTracker;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.guide.GuideFactory;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.ext.widget.Viewport;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * 幸运槽
 * 
 * 
 */
public class BubbleSpinBar extends Entity {

    /**
     * The full-bar value in normal builds; with DeployArgument.debugEnabled the bar is full at 1.
     */
    public static final int UNIT_COUNT = 1000;

    private final Sprite background;
    private final AnimatedSprite fillSprite;
    private final BubbleSpinBarCounter spinCounter;
    private Viewport viewport;

    private int progress;
    /**
     * Counts paid spins on this instance, starting at 0, and is not saved. It is the index passed
     * to getSpinByMoneyPrice, so each paid spin moves the price along.
     */
    int spinCount;

    final BubbleGame game;
    private BubbleScene scene;
    final PriceCalculator priceCalculator = BubbleApplication.getInstance().getPriceCalculator();
    OnToggleListener listener;

    public BubbleSpinBar(BubbleGame game) {
        this.game = game;

        background = new Sprite(0f, 0f, 193f, 36f, BubbleApplication.getTextureRegion("spin_bar_bg.png")) {

            @Override
            public boolean a(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only the release counts, and only while the game state is blocking; every touch
                // returns true.
                if (pSceneTouchEvent.isActionUp() && BubbleSpinBar.this.game.getState().isBlocking()) {
                    if (isFull()) {
                        if (listener != null) {
                            listener.onToggle(true);
                        }
                    }
                    else {
                        requestSpinByMoney();
                    }
                }
                return true;
            }
        };

        fillSprite = new AnimatedSprite(0f, 0f, 181f, 23f,
                BubbleApplication.loadTiledTexture("spin_bar.png", 1, 2));

        viewport = new Viewport(
                fillSprite.b(),
                fillSprite.c(),
                null, true);

        viewport.setPosition(
                (background.b() - viewport.b()) / 2f,
                (background.c() - viewport.c()) / 2f);
        viewport.attachChild(fillSprite);

        // The counter starts with the price for spinCount 0, and spinByMoney updates it after each
        // paid spin.
        spinCounter = new BubbleSpinBarCounter(this, priceCalculator.getSpinByMoneyPrice(spinCount));

        // spin bar counter居中
        spinCounter.setPosition(
                (background.b() - spinCounter.getTotalWidth()) / 2f,
                (background.c() - spinCounter.getHeight()) / 2f);

        attachChild(background);
        attachChild(viewport);
        attachChild(spinCounter);
    }

    public void setListener(OnToggleListener aListener) {
        listener = aListener;
    }

    public void initialize() {
        scene = game.getScene();
        scene.registerTouchArea((org.anddev.andengine.entity.scene.c) background);

        // Restored from the preference, so progress carries over from earlier runs; a stored value
        // above max is clamped by isFull.
        progress = BubbleApplication.getInstance().getIntPreference("spin_bar_length");

        // 新手阶段第5关一定填满
        if (game.getLevel() == 5 && BubbleApplication.getInstance().isFirstSpin()) {
            addProgress(getMaxProgress());
        }

        if (isFull()) {
            onProgressFull();
        }

        // Saved even when nothing changed, which also sets the viewport to the restored progress.
        saveProgress();
        updateSpinButtons();
    }

    /**
     * spinCount is left unchanged, so the paid price does not drop back after a reset.
     */
    public void reset() {
        progress = 0;
        saveProgress();
        updateSpinButtons();

        stopFillAnimation();

        BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(),
                "EVENT_LUCK_SLOT",
                String.valueOf(game.getLevel()));
    }

    /**
     * Money is charged before spinCount is increased, so the counter then shows the price of the
     * next spin.
     */
    private void spinByMoney(final int price) {
        BillingFacade.getInstance().costMoney(price);

        spinCount++;
        spinCounter.updateValue(priceCalculator.getSpinByMoneyPrice(spinCount));

        if (listener != null) {
            listener.onToggle(false);
        }

        BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SPIN_BY_MONEY", "花费美钞为：" + price);
        PurchaseTracker.getInstance().recordEvent(PurchaseEvent.spin, price);
    }

    /**
     * Also clamps the value: progress 1200 with max 1000 becomes 1000 and returns true, so after
     * any call progress is never above max.
     */
    final boolean isFull() {
        final int max = getMaxProgress();
        if (progress >= max) {
            // 防止出现超过max的情况
            progress = max;
            return true;
        }
        else {
            return false;
        }
    }

    public void addProgress(int delta) {
        // Ignored once the bar is full. onProgressFull and the sound fire only on the call that
        // crosses max. A negative delta is not checked.
        if (!isFull()) {
            progress += delta;

            if (isFull()) {
                onProgressFull();
                BubbleApplication.playSound("turnplate_0.ogg");
            }

            saveProgress();
            updateSpinButtons();
        }
    }

    private void updateSpinButtons() {
        if (isFull()) {
            spinCounter.setVisible(false);
        }
        else {
            spinCounter.setVisible(true);
        }
    }

    private void saveProgress() {
        viewport.g(getFillWidth());
        BubbleApplication.getInstance().putInt("spin_bar_length", progress);
    }

    /**
     * Scales progress onto the fill sprite's 181 width: 250 of 1000 gives 45.25, and a full bar
     * gives 181.
     */
    private float getFillWidth() {
        return progress * 181f / getMaxProgress();
    }

    private void onProgressFull() {
        playFillAnimation();

        // The arrow guide appears only below level 20 and never on the first spin.
        if (game.getLevel() < 20 && !BubbleApplication.getInstance().isFirstSpin()) {
            showGuide();
        }
    }

    private void playFillAnimation() {
        fillSprite.a(200L);
    }

    private void stopFillAnimation() {
        fillSprite.stopAnimation();
    }

    private void showGuide() {
        final Sprite arrowSprite = GuideFactory.createArrowSprite();
        arrowSprite.setRotation(180f);
        arrowSprite.setPosition((background.b() - arrowSprite.b()) / 2f, -arrowSprite.c());

        // Each loop moves the arrow up 20 and back, 0.5 s each way, so five loops take 5 s. The
        // arrow is then detached on the update thread.
        final float blinkInterval = .5f;
        final int blinkCount = 5;
        arrowSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new MoveYModifier(blinkInterval, arrowSprite.getY(), arrowSprite.getY() - 20f),
                new MoveYModifier(blinkInterval, arrowSprite.getY() - 20f, arrowSprite.getY())),
                blinkCount,
                new EntityModifierAdapter() {

                    @Override
                    public void a(IModifier<org.anddev.andengine.entity.a> pModifier, org.anddev.andengine.entity.a pItem) {
                        BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
                            @Override
                            public void run() {
                                arrowSprite.detachSelf();
                            }
                        });
                    }
                }));

        background.attachChild(arrowSprite);
    }

    private int getMaxProgress() {
        return DeployArgument.debugEnabled ? 1 : UNIT_COUNT;
    }

    final void requestSpinByMoney() {
        BillingFacade.getInstance().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {

            @Override
            public void onMoneyFetched(int currentMoney) {
                final int price = priceCalculator.getSpinByMoneyPrice(spinCount);
                // The comparison is strictly less than, so a balance equal to the price counts as
                // not enough and shows the dialog.
                if (price < currentMoney) {
                    spinByMoney(price);
                }
                else {
                    new NotEnoughMoneyDialog(null).showDialog();
                }
            }
        });
    }
}

/*
 * Implements the in-game prop shop, which offers three props and applies a purchased one to the
 * running BubbleGame. The props are built for the level that dialogMode selects. Hive and spawner
 * counters are placed first, from the last slot downward, when the level has those features. Any
 * slots left are filled with distinct random picks from every ShopItem except the last five.
 * Touching a prop on release asks the PropManager to charge for it: success slides the dialog out
 * and then uses the prop on the game, while failure opens NotEnoughMoneyDialog.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.prop.PropUseCallback;
import com.cyvelix.bubblegame.ui.PropEntity;
import com.cyvelix.bubblegame.ui.PropGameEntity;
import com.cyvelix.bubblegame.ui.ShopItem;
import com.cyvelix.game.util.RandomUtil;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.ClickListener;
import org.anddev.andengine.ext.TouchAreaListener;

public class GamePropShopDialog extends PropShopDialog {

    final BubbleGame game;

    public GamePropShopDialog(BubbleGame game, int currentLevel) {
        super(currentLevel, game.getPropManager());
        this.game = game;
    }

    /**
     * Example: if the level has only a hive, slot 2 gets block_bees and propIndex drops to 1, so
     * the loop fills slots 1 and then 0. With both features, slots 2 and 1 are fixed and one
     * random prop goes in slot 0. With neither, all three slots are random.
     */
    private PropGameEntity[] createProps(LevelData level) {
        PropGameEntity[] randomProps = new PropGameEntity[3];
        // The last slots go to the hive and spawner props when the level has them.
        int propIndex = 2;
        if (level.hasHive()) {
            randomProps[propIndex] = new PropGameEntity(propManager, ShopItem.block_bees, dialogMode);
            propIndex--;
        }
        if (level.hasSpawner()) {
            randomProps[propIndex] = new PropGameEntity(propManager, ShopItem.stop_spawners, dialogMode);
            propIndex--;
        }
        // The last five items are never picked at random.
        ArrayList<ShopItem> normalTypes = new ArrayList<ShopItem>();
        for (int index = 0; index < ShopItem.values().length - 5; index++) {
            normalTypes.add(ShopItem.values()[index]);
        }
        // Runs propIndex + 1 times and writes from propIndex down to 0. Removing each pick from
        // the list keeps the random props distinct.
        for (int index = 0; index <= propIndex; index++) {
            ShopItem type = normalTypes.get(RandomUtil.randomInt(normalTypes.size()));
            randomProps[propIndex - index] = new PropGameEntity(propManager, type, dialogMode);
            normalTypes.remove(type);
        }
        return randomProps;
    }

    private void buyProp(PropGameEntity prop) {
        // The prop is used only once the dismiss animation finishes, through the completion
        // callback, while the purchase sound plays at once.
        dismissWithCallback(new CompletionListener() {
            @Override
            public void onFinished() {
                propManager.useProp(game, prop.getPropType());
            }
        });
        BubbleApplication.playSound("buying_item.ogg");
    }

    private void resetEntities() {
        // Prices are refreshed on every open, so they can change between showings of the same
        // dialog.
        for (int i = 0; i < propEntities.length; i++) {
            propEntities[i].updatePrice();
        }
    }

    @Override
    protected TouchAreaListener createPropListener(PropEntity prop) {
        return createPurchaseListener((PropGameEntity) prop);
    }

    protected TouchAreaListener createPurchaseListener(final PropGameEntity entity) {
        return new TouchAreaListener() {
            @Override
            public boolean onAreaTouch(final TouchEvent event, float touchAreaLocalX, float touchAreaLocalY, org.anddev.andengine.a.a area) {
                // Down and move events are ignored and not consumed, so a purchase happens only
                // once, on release.
                if (!event.isActionUp()) {
                    return false;
                }
                propManager.buyProp(entity.getPropType(), entity.getPriceType(), entity.getPrice(), new PropUseCallback() {
                    @Override
                    public void onSuccess() {
                        buyProp(entity);
                    }

                    @Override
                    public void onFailure() {
                        new NotEnoughMoneyDialog(null).showDialog();
                    }
                });
                return true;
            }
        };
    }

    @Override
    protected ClickListener createCloseListener() {
        return new ClickListener() {
            @Override
            public void onClick() {
                BubbleApplication.playSound("tap.ogg");
                dismissWithCallback(null);
            }
        };
    }

    /**
     * Each call reloads the level and rolls new random props.
     */
    protected PropGameEntity[] createBackground() {
        return createProps(BubbleApplication.getInstance().loadLevel(dialogMode));
    }

    @Override
    protected PropEntity[] createPropEntities() {
        return createBackground();
    }

    @Override
    protected ClickListener createPlayListener() {
        return new ClickListener() {
            @Override
            public void onClick() {
                BubbleApplication.playSound("tap.ogg");
                dismissWithCallback(null);
            }
        };
    }


    public void open() {
        resetEntities();
        // Prices are updated before the slide-in, so the player never sees stale values.
        slideIn(0);
    }
}

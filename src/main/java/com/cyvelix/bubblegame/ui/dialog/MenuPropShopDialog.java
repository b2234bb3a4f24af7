/*
 * Implements the map-menu prop shop shown before a level starts, offering the last three ShopItem
 * values, which are never rolled by the in-game shop. A purchase only disables its entry and
 * records the type in boughtItems, because no game exists yet. Play checks energy and consumes it
 * unless the level is early or debug is on. It then dismisses the dialog and switches to a loading
 * scene that builds the BubbleGame and applies every recorded prop to it.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleLoadingScene;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.LoadingListener;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.prop.PropUseCallback;
import com.cyvelix.bubblegame.ui.PropEntity;
import com.cyvelix.bubblegame.ui.PropMenuEntity;
import com.cyvelix.bubblegame.ui.ShopItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.ClickListener;
import org.anddev.andengine.ext.TouchAreaListener;

public class MenuPropShopDialog extends PropShopDialog {
    /**
     * Holds ShopItem values in purchase order; openLoadingScene reads it to apply the props to the
     * new game.
     */
    final ArrayList boughtItems = new ArrayList();
    final BubbleMapScene scene;

    public MenuPropShopDialog(int currentLevel, BubbleMapScene scene, PropManager propManager) {
        super(currentLevel, propManager);
        this.scene = scene;
    }

    private PropMenuEntity[] createEntities() {
        PropMenuEntity[] entities = new PropMenuEntity[3];
        ShopItem[] shopItems = ShopItem.values();
        for (int i = 0; i < entities.length; ++i) {
            // Reads the values from the end: entity 0 gets the last ShopItem, entity 1 the
            // second-to-last, and entity 2 the third-to-last.
            entities[i] = new PropMenuEntity(shopItems[shopItems.length - 1 - i], dialogMode);
        }
        return entities;
    }

    @Override
    protected TouchAreaListener createPropListener(PropEntity prop) {
        return createPropListener((PropMenuEntity) prop);
    }

    protected TouchAreaListener createPropListener(final PropMenuEntity entity) {
        return new TouchAreaListener() {
            @Override
            public boolean onAreaTouch(final TouchEvent event, float touchAreaLocalX, float touchAreaLocalY, org.anddev.andengine.a.a area) {
                if (!event.isActionUp()) {
                    return false;
                }
                // A touch on a disabled entry is still consumed by returning true, but it buys
                // nothing.
                if (entity.isEnabled()) {
                    propManager.buyProp(entity.getPropType(), entity.getPriceType(), entity.getPrice(), new PropUseCallback() {
                        @Override
                        public void onSuccess() {
                            BubbleApplication.playSound("buying_item.ogg");
                            entity.disable();
                            boughtItems.add(entity.getPropType());
                        }

                        @Override
                        public void onFailure() {
                            new NotEnoughMoneyDialog(null).showDialog();
                        }
                    });
                }
                return true;
            }
        };
    }

    @Override
    protected ClickListener createPlayListener() {
        return new ClickListener() {
            @Override
            public void onClick() {
                BubbleApplication.playSound("tap.ogg");
                // Early levels and debug builds skip the energy requirement. Otherwise a shortfall
                // shows a toast and leaves the dialog open.
                if (!propManager.isEarlyLevel() && !DeployArgument.debugEnabled &&
                        !EnergyAndNotificationUtil.hasEnoughEnergy()) {
                    BubbleApplication.getInstance().showToastResource(R.string.energy_not_enough);
                    return;
                }
                // Uses the same exemptions as the check above, so energy is taken only from plays
                // that had to pass that check.
                if (!propManager.isEarlyLevel() && !DeployArgument.debugEnabled) {
                    EnergyAndNotificationUtil.consumeEnergy();
                }
                openLoadingScene();

            }
        };
    }

    final void openLoadingScene() {
        dismissWithCallback(new CompletionListener() {
            @Override
            public void onFinished() {
                // The two callbacks share the game field: onLoadingEnd assigns it and
                // onLoadingStart reads it. Switching to the game scene therefore relies on
                // onLoadingEnd having run first.
                final BubbleLoadingScene loadingScene = new BubbleLoadingScene(new LoadingListener() {
                    BubbleGame game;

                    @Override
                    public void onLoadingStart(BubbleLoadingScene loadingScene) {
                        if (AndLog.debugEnabled) {
                            AndLog.b("BubbleMenuShopDialog", "load finished");
                        }
                        BubbleApplication.getInstance().getSceneManager().setScene(game.getScene());
                    }

                    @Override
                    public void onLoadingEnd(BubbleLoadingScene loadingScene) {
                        long start = System.currentTimeMillis();
                        if (AndLog.debugEnabled) {
                            AndLog.b("BubbleMenuShopDialog", "loading game " + dialogMode);
                        }
                        // The game gets the same PropManager the shop charged through, so the
                        // props used below act on that manager.
                        game = new BubbleGame(dialogMode, BubbleApplication.getInstance().loadLevel(dialogMode), propManager);
                        game.getScene().showResultPanel();
                        // Apply the props bought in the shop to the new game.
                        Iterator it = boughtItems.iterator();
                        while (it.hasNext()) {
                            ShopItem type = (ShopItem) it.next();
                            propManager.useProp(game, type);
                        }
                        // Progress is set to 100 only after the game is built and every bought
                        // prop has been applied.
                        loadingScene.setLoadingPercent(100);
                        AndLog.b("BubbleMenuShopDialog", "create game and init scene cost " + (System.currentTimeMillis() - start));
                    }
                });
                AndLog.b("BubbleMenuShopDialog", "show loading scene.");
                // The map scene is stored on the application before the loading scene replaces it.
                BubbleApplication.getInstance().setMapScene(scene);
                BubbleApplication.getInstance().getSceneManager().setScene(loadingScene);

            }
        });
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
     * Returns new entities on each call, so none of them carry over a disabled state.
     */
    protected PropMenuEntity[] getEntities() {
        return createEntities();
    }

    public void createBackground() {
        slideIn(0);
    }

    @Override
    protected PropEntity[] createPropEntities() {
        return getEntities();
    }
}

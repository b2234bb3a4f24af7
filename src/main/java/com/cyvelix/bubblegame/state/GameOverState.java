/*
 * Level-failed state: it builds a GameOverPanel for the level inside a wrapper scene centered on
 * the camera, and reports the failure to the game analysis tool when constructed. onEnter plays
 * the failure sound, pushes the scene as a child, slides the panel in and shows a full-screen ad.
 * The panel's button plays a tap and leaves through closePanel to the map scene.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;
import com.cyvelix.bubblegame.ui.GameOverPanel;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.widget.AndButton3;

public class GameOverState extends GameState {
    
    private final GameOverPanel overPanel;

    private final Scene overScene;

    public GameOverState(final BubbleGame pBubbleGame) {
        super(pBubbleGame);

        overPanel = new GameOverPanel(pBubbleGame.getLevelId(), new AndButton3.OnClickListener() {
            @Override
            public void onClick(final AndButton3 pButton) {
                
                BubbleApplication.playSound("tap.ogg");
                
                closePanel();
            }
        });

        final Camera camera = BubbleApplication.getInstance().getCamera();
        overScene = new CameraSceneWrapper(overPanel, null, camera, (camera.getWidth() - overPanel.getPanelWidth()) / 2, (camera.getHeight() - overPanel.getPanelHeight()) / 2);

        // Every child of the panel, not just its buttons, is registered as a touch area on the
        // wrapper scene.
        final org.anddev.andengine.entity.scene.c[] buttons = overPanel.getAllChildren();
        for (final org.anddev.andengine.entity.scene.c b : buttons) {
            overScene.registerTouchArea(b);
        }
        
        // Sent from the constructor, so the event fires once per GameOverState created, before
        // onEnter runs.
        BubbleApplication.getInstance().getGameAnalysisTool().onLevelEvent(String.valueOf(pBubbleGame.getLevelId()), "失败");

    }

    final void closePanel() {
        // Removes the panel scene before opening the map.
        overScene.back();
        game.openMapScene();
    }

    @Override
    public void onEnter() {
        
        BubbleApplication.getInstance().getSoundLoader().play("level_failed.ogg");
        
        BubbleApplication.getInstance().getSceneManager().setChildScene(overScene, false, false, true);

        // Moves from y = -panelHeight to 0 over one second, starting one full panel height above
        // its resting place.
        overPanel.registerEntityModifier(new MoveYModifier(1, -1 * overPanel.getPanelHeight(), 0, org.anddev.andengine.util.modifier.a.d.a()));

        FullScreenAdFacade.getInstance().show(game);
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
    
    /**
     * Empty override: elapsed time passed to this state is ignored.
     */
    @Override
    public void updateTimer(float pSecond) {
    }
}

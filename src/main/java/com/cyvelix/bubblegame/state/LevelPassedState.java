/*
 * Shows the level-passed panel, saves the level's best results and leads back to the level map.
 * The constructor reads the stored score before onEnter saves anything, so the record flag
 * compares against the previous best. The panel's button logs the result and starts a loading
 * scene that recycles the game scene's resources and builds the map. onEnter slides the panel down
 * from above, plays the completion sound, writes the level info and then asks the full-screen ad
 * facade to show.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleLoadingScene;
import com.cyvelix.bubblegame.LoadingListener;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.data.BubbleLevelInfo;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;
import com.cyvelix.bubblegame.ui.LevelPassedPanel;

import java.util.HashMap;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.widget.AndButton3;

public class LevelPassedState extends GameState {
  private LevelPassedPanel panel;
  private Scene scene;

  public LevelPassedState(final BubbleGame game) {
    super(game);
    final int oldMaxScore = LevelInfoDao.getScore(game.getLevelId());
    final boolean newRecord = game.getScore() > oldMaxScore;
    // The last argument is true only for a strictly higher score reached without any prop being
    // used.
    panel = new LevelPassedPanel(game.getLevelId(), game.getStarCount(), game.getScore(),
        new AndButton3.OnClickListener() {
          @Override
          public void onClick(AndButton3 pPanelButton) {
            BubbleApplication.playSound("tap.ogg");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("level", String.valueOf(game.getLevelId()));
            map.put("star", String.valueOf(game.getStarCount()));
            BubbleApplication.getInstance().getAnalysisTool()
                .onEvent(BubbleApplication.getInstance(), "EVENT_LEVEL_PASSED", map);
            returnToBubbleMenu();
          }
        }, newRecord && !game.getPropManager().isPropUsed());

    Camera camera = BubbleApplication.getInstance().getEngine().getCamera();
    float left = (camera.getWidth() - panel.getPanelWidth()) / 2.0f;
    // The panel is centred horizontally but has top 0. onEnter slides it into this spot from one
    // panel height above.
    float top = 0;
    scene = new CameraSceneWrapper(panel, null, camera, left, top);
    org.anddev.andengine.entity.scene.c[] children = panel.getAllChildren();
    for (int i = 0, size = children.length; i < size; ++i) {
      scene.registerTouchArea(children[i]);
    }

    // 关卡结束跟踪
    BubbleApplication.getInstance().getGameAnalysisTool()
        .onLevelEnd(String.valueOf(game.getLevelId()));
  }

  final void returnToBubbleMenu() {
    AndLog.b("LevelPassedState", "return to bubble menu!");
    final int levelId = game.getLevelId();
    // mapScene is built in onLoadingEnd and handed to the scene manager in onLoadingStart, so it
    // is non-null there only if onLoadingEnd has already run.
    BubbleLoadingScene loadingScene = new BubbleLoadingScene(new LoadingListener() {
      BubbleMapScene mapScene;

      @Override
      public void onLoadingStart(BubbleLoadingScene loadingScene) {
        BubbleApplication.getInstance().getSceneManager().setScene(mapScene);
      }

      @Override
      public void onLoadingEnd(BubbleLoadingScene loadingScene) {
        // The game scene's resources are recycled before the map is built, and progress is
        // reported as 50 and then 100.
        game.getScene().recycleResources();
        loadingScene.setLoadingPercent(50);
        // Levels above the normal unlock limit use the two-argument map constructor, provided the
        // next level is at most 41. For example, with a limit of 30, level 35 takes this branch,
        // but level 41 does not because 42 > 41.
        if (levelId > BubbleApplication.getInstance().getMaxNormalUnlockLevel()
            && (levelId + 1) <= 41) {
          mapScene = new BubbleMapScene(game.getLevelId(), true);
        } else {
          mapScene = new BubbleMapScene(game.getLevelId());
        }

        loadingScene.setLoadingPercent(100);
      }
    });
    BubbleApplication.getInstance().getSceneManager().setScene(loadingScene);
  }

  private void saveLevelInfo() {
    final int levelId = game.getLevelId();
    // Levels above the normal unlock limit are inserted with this run's values. Other levels keep
    // the best score and the best star count separately. For example, a stored 900 with 3 stars,
    // followed by a run of 1200 with 2 stars, is saved as 1200 with 3 stars.
    if (levelId > BubbleApplication.getInstance().getMaxNormalUnlockLevel()) {
      LevelInfoDao.insertLevelInfo(this.game.getLevelId(),
          game.getScore(), game.getStarCount());
    } else {
      final int maxScore = Math.max(LevelInfoDao.getScore(levelId), game.getScore());
      final int maxStar = Math.max(LevelInfoDao.getStarNumber(levelId),
          game.getStarCount());
      LevelInfoDao.updateLevelInfo(new BubbleLevelInfo(game.getLevelId(),
          maxScore, maxStar));
    }
  }

  @Override
  public void onEnter() {
    BubbleApplication.getInstance().getSceneManager().setChildScene(scene, false, false, true);
    // Slides from one panel height above the top edge down to y 0.
    MoveYModifier modifier = new MoveYModifier(0.6f, -1f * panel.getPanelHeight(), 0,
        org.anddev.andengine.util.modifier.a.g.a());
    panel.registerEntityModifier(modifier);
    BubbleApplication.playSound("level_complete.ogg");

    // Saving comes after the constructor's record check, so that check sees the old best score.
    saveLevelInfo();

    // Full Screen Ad Start
    FullScreenAdFacade.getInstance().show(game);
    // Full Screen Ad End
  }

  @Override
  public void onUpdate(float pSecondsElapsed) {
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
}

/*
 * Drives startup on the AndEngine game activity: resources are loaded, a logo scene is shown, then
 * a loading scene takes over. That scene's listener, picked by the stored "auto_strory" flag,
 * builds either the story scene or the bubble map on a background thread and switches to it once
 * the loading bar finishes. Finishing or leaving the story clears the flag, so later launches go
 * straight to the map. Lifecycle callbacks are forwarded to the billing, advertising, free-money
 * and analytics singletons, and onResume refreshes the player's money asynchronously.
 */
package com.cyvelix.bubblegame;

import android.content.Intent;
import android.os.Bundle;

import com.cyvelix.analysis.GameUser;
import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.analysistool.FlurryAnalysisTool;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;
import com.cyvelix.bubblegame.story.StoryListener;
import com.cyvelix.bubblegame.story.StoryScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.SceneManager;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.game.GameActivity;
import org.anddev.game.LogoScene;
import org.anddev.game.LogoSceneListener;
import org.anddev.game.TextureLoader;

public class BubbleGameActivity extends GameActivity {
	private LogoScene logoScene;
	/**
	 * Created in onLoadResources; the logo scene's listener switches to it, so it must exist
	 * before the logo scene completes.
	 */
	BubbleLoadingScene loadingScene;

	/**
	 * The "auto_strory" flag defaults to true, so a first launch gets the story path and later
	 * launches the map path; the override makes the back key during loading exit the game.
	 */
	private BubbleLoadingScene createLoadingScene(final String pTexturename) {
		final LoadingListener loadingListener;
		if (BubbleApplication.getInstance().getBoolean(
				"auto_strory", true)) {
			loadingListener = createMainMenuListener();
		} else {
			loadingListener = createMapListener();
		}
		return new BubbleLoadingScene(loadingListener, pTexturename) {
			@Override
			protected void onLoadingFinished(BubbleLoadingScene scene) {
				BubbleApplication.getInstance().onExitGame();
			}
		};
	}

	private LogoScene createLogoScene() {
		// The 768x1280 size matches the loading scene's background, and the shape array holds the
		// single 300x300 logo sprite.
		return new LogoScene(768, 1280,
				new LogoSceneListener() {
					@Override
					public void onLogoScene(LogoScene scene) {
						// loadingScene is assigned in onLoadResources right after this scene is
						// created, before onLoadComplete shows the logo.
						getSceneManager().setScene(loadingScene);
					}
				}, 3, new RectangularShape[] { new Sprite(0, 0, 300, 300, BubbleApplication.getTextureRegion("logo_cyvelix.png")) });
	}

	// 打开主Main Menu之前的创建逻辑
	private LoadingListener createMainMenuListener() {
		return new LoadingListener() {
			// Assigned in onLoadingEnd on the loading thread and read by onLoadingStart on the
			// update thread; it is set by then because the bar only reaches its end after
			// onLoadingEnd sets the percent to 100.
			private StoryScene storyScene;

			@Override
			public void onLoadingStart(BubbleLoadingScene scene) {
				if (AndLog.debugEnabled)
					AndLog.debug("BubbleGameActivity", "show menu!");
				// Called on every update frame once the runner has reached the end of the bar, not
				// just once.
				BubbleApplication.getInstance().getSceneManager()
						.setScene(storyScene);
			}

			@Override
			public void onLoadingEnd(BubbleLoadingScene scene) {
				// 主菜单场景资源加载，和场景初始化
				BubbleApplication.getInstance().loadGameAssets(scene);
				// Runs on the background thread started by BubbleLoadingScene.addKeyHandler, after
				// loadGameAssets returns.
				storyScene = new StoryScene(new StoryListener() {

					private void openBubbleMap() {
						// Clearing the flag makes createLoadingScene choose the map listener on
						// later launches; finishing and leaving the story both end up here.
						BubbleApplication.getInstance().putBoolean(
								"auto_strory", false);
						BubbleApplication
								.getInstance()
								.getSceneManager()
								.setScene(
										new BubbleMapScene(
												BubbleApplication.getInstance()
														.getMaxNormalUnlockLevel(),
												BubbleApplication.getInstance()
														.getBubbleMap()));
					}

					@Override
					public void onStoryComplete(StoryScene scene) {
						openBubbleMap();
					}

					@Override
					public void onStoryExit(StoryScene scene) {
						openBubbleMap();
					}
				});
				// Must stay after the scene is built: only reaching 100 lets the runner hit the
				// end of the bar, which is what triggers onLoadingStart.
				scene.setLoadingPercent(100);
			}
		};
	}

	/**
	 * Same flow as createMainMenuListener, but the scene shown is a BubbleMapScene built from the
	 * max normal unlock level and the bubble map.
	 */
	private LoadingListener createMapListener() {
		return new LoadingListener() {
			// 主菜单Scene。在加载Start之和，就创建好Scene
			private BubbleMapScene mapScene;

			@Override
			public void onLoadingStart(BubbleLoadingScene scene) {
				if (AndLog.debugEnabled)
					AndLog.debug("BubbleGameActivity", "show menu!");
				BubbleApplication.getInstance().getSceneManager()
						.setScene(mapScene);
			}

			@Override
			public void onLoadingEnd(BubbleLoadingScene scene) {
				// 主菜单场景资源加载，和场景初始化
				BubbleApplication.getInstance().loadGameAssets(scene);
				mapScene = new BubbleMapScene(BubbleApplication.getInstance()
						.getMaxNormalUnlockLevel(), BubbleApplication
						.getInstance().getBubbleMap());
				// Set last so onLoadingStart cannot run before mapScene is assigned.
				scene.setLoadingPercent(100);
			}
		};
	}

	@Override
	public Engine onLoadEngine() {
		if (AndLog.debugEnabled)
			AndLog.debug("BubbleGameActivity", "on load engine!");
		// The engine is owned by the application object, so the activity reuses it instead of
		// building one.
		return BubbleApplication.getInstance().getEngine();
	}

	@Override
	public void onLoadResources() {
		if (AndLog.debugEnabled)
			AndLog.debug("BubbleGameActivity", "on load resource.");
		// The constructors called by createLogoScene and createLoadingScene look up texture
		// regions by these names, so the assets are loaded first.
		TextureLoader textureLoader = BubbleApplication.getInstance()
				.getTextureLoader();
		// TODO:不在assets/gfx下,不需要拼接素材路径
		textureLoader.loadAssetFile("", "texture/loading/loading.sheet", false);// 载入loading动画所需的素材
		// Unlike the other two assets, this path is built from the application's texture
		// directory.
		textureLoader.loadAssetFile("menu_bg.jpg",
				BubbleApplication.getStringTexturePath() + "/" + "menu_bg.jpg",
				false);
		textureLoader.loadAssetFile("logo_cyvelix.png",
				"texture/loading/logo_cyvelix.png", false);
		logoScene = createLogoScene();
		// The menu background doubles as the loading scene's backdrop; the auto-story flag is also
		// read at this point.
		loadingScene = this
				.createLoadingScene("menu_bg.jpg");
		
	}

	@Override
	public void onLoadScene() {

	}

	@Override
	protected void createSurfaceView() {
		// Replaces the default surface with the one inside the splash layout; surfaceView and
		// engine are fields inherited from GameActivity.
		super.setContentView(R.layout.splash_layout);
		surfaceView = (RenderSurfaceView) this.findViewById(R.id.gl_surface_view);
		// false requests an EGL configuration without a depth buffer.
		surfaceView.setEGLConfigChooser(false);
		surfaceView.setRenderer(engine);
	}

	@Override
	/**
	 * 加载第一个场景 ，加载loading动画
	 */
	public void onLoadComplete() {
		AndLog.debug("BubbleGameActivity", "on load complete!");
		// The check keeps a scene that is already set from being replaced by the logo again.
		if (getEngine().getScene() == null) {
			AndLog.debug("BubbleGameActivity",
					"engine's current scene is null!show loading scene!");
			getSceneManager().setScene(logoScene);
		}
	}

	@Override
	public void onPauseGame() {

	}

	public SceneManager getSceneManager() {
		return BubbleApplication.getInstance().getSceneManager();
	}

	/**
	 * 用户从其它界面返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the billing facade after the default handling.
		BillingFacade.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The facades receive the activity after super.onCreate, and the daily prize is
		// initialized last.
		super.onCreate(savedInstanceState);
		BillingFacade.getInstance().onCreate(this);
		AdvertisementFacade.getInstance().initialize(this);
		FullScreenAdFacade.getInstance().initialize(this);
		FreeMoneyGetterFacade.getInstance().onCreate(this);
		
		BubbleApplication.getInstance().initDailyPrize();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BillingFacade.getInstance().onDestroy(this);
		FreeMoneyGetterFacade.getInstance().onDestroy(this);
		FullScreenAdFacade.getInstance().onActivityDestroy(this);
		// Unless the "in_game" flag is set, the whole process is ended after the facades release
		// this activity.
		if(!BubbleApplication.getInstance().hasFlag("in_game")) {
			System.exit(0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		final String userId = BubbleApplication.getInstance().getGameAnalysisTool().getUserId(this);
		GameUser user = BubbleApplication.getInstance().getGameAnalysisTool().getGameUser(userId);
		if(null != user) {
			// The analytics user is reset to level 0 and registered with the application whenever
			// the tool finds one for this id; a null user is skipped.
			user.setLevel(0);
			BubbleApplication.getInstance().setAnalysisListener(user);
		}
		if (AndLog.debugEnabled) {
			AndLog.debug("BubbleGameActivity", "onResume.... userId="+userId);
		}
		// Logs an analytics event with a value of 50.0 on every resume.
		BubbleApplication.getInstance().getGameAnalysisTool().recordEvent(50.0, "\u9996\u6b21\u8fdb\u5165\u6e38\u620f\u5956\u52b1");
		
		BillingFacade.getInstance().onResume(this);
		FreeMoneyGetterFacade.getInstance().onResume(this);
		// The balance arrives through a callback, so updateMoney runs whenever the facade reports
		// it, not before onResume returns.
		BillingFacade.getInstance().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {
			@Override
			public void onMoneyFetched(int money) {
				AndLog.debug("BubbleGameActivity", "on resume .... get money successed, money is "+money);
				BubbleApplication.getInstance().updateMoney(money);
			}
		});
	}

	@Override
	protected void onStart() {
		// The ad facade is notified before super.onStart and the analytics session starts after
		// it; onStop mirrors this order.
		FullScreenAdFacade.getInstance().onActivityStart(this);
		super.onStart();
		FlurryAnalysisTool.getInstance().startSession(this);
	}

	@Override
	protected void onStop() {
		FullScreenAdFacade.getInstance().onActivityStop(this);
		super.onStop();
		FlurryAnalysisTool.getInstance().endSession(this);
	}
}

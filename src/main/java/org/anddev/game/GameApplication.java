/*
 * Base Android Application for an engine-driven game. onCreate creates a Handler bound to the main
 * thread, one reusable Toast and the analysis tools, and getEngine obtains the Engine lazily from
 * the subclass's createEngine. Delayed work goes through runAfterSeconds, which waits on the
 * Handler and then hands the runnable to the engine. The Toast and delay helpers depend on state
 * set in onCreate, so they must not be called before it runs.
 */
package org.anddev.game;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.Toast;

import com.cyvelix.analysis.AnalysisTool;
import com.cyvelix.analysis.GameAnalysisTool;
import com.cyvelix.analysis.NoneAnalysisTool;
import com.cyvelix.analysis.NoneGameAnalysisTool;
import com.cyvelix.analysis.TalkingGameAnalysisTool;
import com.cyvelix.analysis.UMengAnalysisTool;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.SceneManager;

public abstract class GameApplication extends Application {
	/**
	 * Shared by every instance and created once by the static initializer when the class loads.
	 */
	public static FPSLogger fpsLogger = null;
	static {
		fpsLogger = new FPSLogger();
	}
	private Handler handler;
	Toast toast;
	private Engine engine;
	/**
	 * The scene manager and loader fields are not assigned in this class, so their getters return
	 * null until a subclass sets them.
	 */
	protected SceneManager sceneManager;
	protected TextureLoader textureLoader;
	protected SoundLoader soundLoader;
	protected MusicLoader musicLoader;
	protected TMXLoader tmxLoader;
	private GameActivity activity;
	/**
	 * Reads the engine field directly instead of calling getEngine, so the engine must already
	 * have been created.
	 */
	public Camera getCamera(){
		return engine.getCamera();
	}
	/**
	 * GameApplication拥有的分析统计工具
	 */
	private AnalysisTool analysisTool, noneAnalysisTool;

	/**
	 * GameApplication拥有的游戏分析统计工具
	 */
	private GameAnalysisTool gameAnalysisTool, noneGameAnalysisTool;

	public AnalysisTool getAnalysisTool() {
		return getPrimaryAnalysisTool();
	}

	public GameAnalysisTool getGameAnalysisTool() {
		return getPrimaryGameAnalysisTool();
	}

	/**
	 * 创建分析统计工具
	 */
	protected AnalysisTool createAnalysisTool() {
		// Called once from onCreate. Subclasses override this to pick the primary tool, while the
		// secondary tool stays a NoneAnalysisTool.
		return new UMengAnalysisTool();
	}

	/**
	 * 创建游戏分析统计工具
	 */
	protected GameAnalysisTool createGameAnalysisTool() {
		return new TalkingGameAnalysisTool();
	}

	/**
	 * 主分析统计工具
	 */
	public AnalysisTool getPrimaryAnalysisTool() {
		return this.analysisTool;
	}

	/**
	 * 副分析统计工具
	 */
	public AnalysisTool getSecondaryAnalysisTool() {
		return this.noneAnalysisTool;
	}

	/**
	 * 主游戏分析统计工具
	 */
	public GameAnalysisTool getPrimaryGameAnalysisTool() {
		return this.gameAnalysisTool;
	}

	/**
	 * 副游戏分析统计工具
	 */
	public GameAnalysisTool getSecondaryGameAnalysisTool() {
		return this.noneGameAnalysisTool;
	}

	static ActivityResultObservable activityResultObservable = new ActivityResultObservable();

	public Handler getHandler() {
		return handler;
	}

	/**
	 * The first call creates the engine through the subclass's createEngine, and every later call
	 * returns that same instance.
	 */
	public Engine getEngine() {
		if (engine == null) {
			engine = createEngine();
		}
		return engine;
	}

	public SceneManager getSceneManager() {
		return sceneManager;
	}

	public GameActivity getActivity() {
		return activity;
	}

	public SoundLoader getSoundLoader() {
		return soundLoader;
	}

	public MusicLoader getMusicLoader() {
		return musicLoader;
	}

	/**
	 * 延迟执行某个runnable
	 */
	public void runAfterSeconds(float pDelay, final Runnable pRunnable) {
		if (AndLog.debugEnabled) {
			AndLog.b("GameApplication", "do after seconds " + pDelay
					+ ", runnable=" + pRunnable);
		}
		// After the delay on the Handler's thread, pRunnable is queued to the engine with
		// runOnUpdateThread rather than run by the Handler. Seconds become milliseconds by
		// truncation, so 1.5 gives 1500 ms and 0.0004 gives 0.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AndLog.debugEnabled) {
					AndLog.b("GameApplication",
							"actual do runnable ! runnable=" + pRunnable);
				}
				GameApplication.this.getEngine().runOnUpdateThread(pRunnable);
			}
		}, (long) (pDelay * 1000));
	}
	public void showFormattedToast(int id, Object... args) {
		this.showToast(this.getString(id, args));
	}

	public void setActivity(GameActivity activity) {
		this.activity = activity;

	}

	public TextureLoader getTextureLoader() {
		return textureLoader;
	}

	protected abstract Engine createEngine();

	public String getFormattedString(int id, Object... args) {
		return this.getResources().getString(id, args);
	}
	
	/**
	 * 载入tmx地图
	 */
	public org.anddev.andengine.entity.layer.tiled.tmx.c loadTmxMap(String mapPath) {
		// A checked TMXLoadException is printed and rethrown unchecked with the path, so callers
		// get neither a checked exception nor a null map.
		try {
			final org.anddev.andengine.entity.layer.tiled.tmx.c pMap = tmxLoader
					.a(this, mapPath);
			return pMap;
		} catch (TMXLoadException e) {
			e.printStackTrace();
			throw new RuntimeException("load tmxfile failed!pMapPath="
					+ mapPath);
		}
	}

	public void showToast(final String hint) {
		// Posting to the Handler lets a call from any thread touch the Toast on the thread that
		// created it. The same Toast is reused with new text each time.
		handler.post(new Runnable() {

			@Override
			public void run() {
				toast.setText(hint);
				toast.show();
			}
		});
	}

	/**
	 * Falls back to an empty string only when the package lookup fails. A key that is absent, or
	 * any key when the manifest has no meta-data, comes back as null.
	 */
	public String getMetaDataString(String key) {
		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public void showToastResource(int resid) {
		this.showToast(resolveString(resid));
	}

	public String resolveString(int resid) {
		return this.getResources().getString(resid);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AndLog.b("GameApplication", "GameApplication onConfiguration changed!");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AndLog.b("GameApplication", "GameApplication on create!");
		// The no-argument Handler binds to the thread running onCreate, which is the main thread
		// that showToast and runAfterSeconds rely on.
		handler = new Handler();
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// 初始化analysis tool
		analysisTool = createAnalysisTool();
		noneAnalysisTool = new NoneAnalysisTool();
		// 初始化game analysis tool
		gameAnalysisTool = createGameAnalysisTool();
		noneGameAnalysisTool = new NoneGameAnalysisTool();

		// All four tools are built before any is initialised. The secondary ones are fixed types
		// that subclasses cannot replace through the create methods.
		analysisTool.init(this);
		noneAnalysisTool.init(this);
		gameAnalysisTool.init(this);
		noneGameAnalysisTool.init(this);
		// Opens the private preferences file once, and the controller is kept only in this field.
		this.preferencesController = new GamePreferencesController(this);
	}

	private GamePreferencesController preferencesController;

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		AndLog.b("GameApplication", "GameApplication onLowMemory!");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		AndLog.b("GameApplication", "GameApplication is destroyed!");
	}

}

/*
 * Sets up the game engine and asset loaders, holds the single process-wide instance, and keeps
 * player state (money, gold, energy, unlocks, flags, timestamps) in one private preferences file
 * named "bubble_game". createEngine builds the camera, a 60 FPS capped engine, the scene manager
 * and the texture, sound, music and TMX loaders; loadGameAssets later loads them while advancing a
 * loading scene's percentage. Each money, energy or gold write is saved first and then passed to
 * every registered StatusListener. initDailyPrize does the startup bookkeeping: a first run seeds
 * starting balances, and later runs compare days since the stored last time to pay continuous-play
 * gold and set up a listener that shows the prize when the map is entered. The static helpers go
 * through getInstance, which throws until onCreate has stored the instance.
 */
package com.cyvelix.bubblegame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;

import com.cyvelix.analysis.AnalysisTool;
import com.cyvelix.analysis.GameAnalysisTool;
import com.cyvelix.analysis.GameUser;
import com.cyvelix.bubblegame.analysistool.FlurryAndUmengAnalysisTool;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubble.BubbleSpritePool;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblemap.BubbleMapSceneListener;
import com.cyvelix.bubblegame.bubblemap.BubbleTextureSource;
import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.bubbleLevel.SaxLevelBubbleParser;
import com.cyvelix.bubblegame.bubblemap.TMXObjectUtil;
import com.cyvelix.bubblegame.prize.BubblePrizeUtil;
import com.cyvelix.bubblegame.ui.dialog.MoneyIntroductionDialog;
import com.cyvelix.bubblegame.ui.dialog.PrizeDialog;
import com.cyvelix.game.util.RandomUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.AndengineRunableDispatcher;
import org.anddev.andengine.ext.SceneManager;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.game.GameApplication;
import org.anddev.game.MusicLoader;
import org.anddev.game.SoundLoader;
import org.anddev.game.TextureLoader;

public class BubbleApplication extends GameApplication {
	/**
	 * Goes through getInstance, so calling it before onCreate has run throws a RuntimeException.
	 */
	public static TiledTextureRegion loadTiledTexture(String pPath, int pTileColumns, int pTileRows) {
		return BubbleApplication.getInstance().getTextureLoader()
				.getTiledTextureRegion(pPath, pTileColumns, pTileRows);
	}

	@Override
	protected Engine createEngine() {
		AndLog.b(TAG, "firset create engine!");
		// Fixed logical screen of 768 by 1280 with its origin at 0,0; FillResolutionPolicy
		// stretches it to fill the whole surface.
		final ZoomCamera mCamera = new ZoomCamera(0, 0, 768.0F, 1280.0F);
		final EngineOptions engineOptions = new EngineOptions(true,
				org.anddev.andengine.engine.options.a.PORTRAIT, new FillResolutionPolicy(), mCamera);
		engineOptions.b().b();
		engineOptions.a().a(true);
		engineOptions.a(true);
		engineOptions.b(true);
		final Engine engine = new LimitedFPSEngine(engineOptions, 60);

		// Static hook used by touch handling; it is reassigned to a dispatcher for each engine
		// created here.
		TouchState.executor = new AndengineRunableDispatcher(engine);
		this.sceneManager = new SceneManager(engine);

		// The twelve directories pair index by index with the boolean array, where only
		// "texture/game" gets false; the localized string directory comes from
		// getStringTexturePath.
		textureLoader = new TextureLoader(new String[] {}, new String[] { "texture/game", "texture/map",
				"texture/play", "texture/squirrel", "texture/background", "texture/effect", getStringTexturePath(),
				"texture/story", "texture/menu", "texture/other", "texture/string", "texture/about" }, new boolean[] {
				false, true, true, true, true, true, true, true, true, true, true, true },
				true, this, engine.m());
		// Bitmap formats are registered here, before textureLoader.load() runs in loadGameAssets.
		loadTextures(textureLoader);

		soundLoader = new SoundLoader(new String[] {}, new String[] { "sound" }, new boolean[] { false }, true,
				this, engine.k());
		musicLoader = new MusicLoader(new String[] {}, new String[] { "music" }, new boolean[] { false },
				true, this, engine.l());
		tmxLoader = new TMXLoader(this, engine.m(), TextureOptions.b);
		// The font's glyphs go into the 1024 by 1024 textureAtlas field; atlas and font are handed
		// to the engine in loadGameAssets.
		font = new Font(textureAtlas, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 32, true, Color.WHITE);
		applySoundAndMusicSettings();
		return engine;
	}

	/**
	 * Matches each loader to its stored flag, which defaults to on when never written: on calls
	 * loadFiles(), off calls loadAssets(); toggleSound and toggleMusic make the same choice when a
	 * flag flips.
	 */
	private void applySoundAndMusicSettings() {
		if (getBoolean(SP_SOUND_ON, true)) {
			getSoundLoader().loadFiles();
		} else {
			getSoundLoader().loadAssets();
		}
		if (getBoolean(SP_MUSIC_ON, true)) {
			getMusicLoader().loadFiles();
		} else {
			getMusicLoader().loadAssets();
		}
	}

	private void loadTextures(TextureLoader pTextureLoader) {
		// The five JPEG backgrounds use RGB_565, 16 bits per pixel with no alpha channel; the PNG
		// keeps an alpha channel at RGBA_4444.
		textureLoader.setBitmapFormat("background1.jpg",
				org.anddev.andengine.opengl.texture.bitmap.a.RGB_565);
		textureLoader.setBitmapFormat("background2.jpg",
				org.anddev.andengine.opengl.texture.bitmap.a.RGB_565);
		textureLoader.setBitmapFormat("background3.jpg",
				org.anddev.andengine.opengl.texture.bitmap.a.RGB_565);
		textureLoader.setBitmapFormat("background4.jpg",
				org.anddev.andengine.opengl.texture.bitmap.a.RGB_565);
		textureLoader.setBitmapFormat("menu_bg.jpg", org.anddev.andengine.opengl.texture.bitmap.a.RGB_565);
		textureLoader.setBitmapFormat("money_introduction_str.png",
				org.anddev.andengine.opengl.texture.bitmap.a.RGBA_4444);
	}

	/**
	 * cn maps to string_cn and tw to string_tw; any other environment value, en included, falls
	 * through to string_en.
	 */
	static String getStringTexturePath() {
		if (DeployArgument.environment == Language.cn) {
			return "texture/string_cn";
		} else if (DeployArgument.environment == Language.tw) {
			return "texture/string_tw";
		} else {
			return "texture/string_en";
		}
	}

	@Override
	public org.anddev.andengine.entity.layer.tiled.tmx.c loadTmxMap(String pMapPath) {
		// A failed load is printed and rethrown unchecked with the path in the message, so callers
		// never receive null.
		try {
			return tmxLoader.a(this, pMapPath);
		} catch (TMXLoadException e) {
			e.printStackTrace();
			throw new RuntimeException("load tmxfile failed!pMapPath=" + pMapPath);
		}
	}

	public static void playSoundAfterInterval(String assetPath, long intervalMillis) {
		getInstance().getSoundLoader().playSoundAfterInterval(assetPath, intervalMillis);
	}

	/**
	 * With a loop flag this goes to playSound; the overload without one calls playSoundOnce
	 * instead.
	 */
	public static void playSound(String assetPath, boolean loop) {
		getInstance().getSoundLoader().playSound(assetPath, loop);
	}

	public static TextureRegion getTextureRegion(String path) {
		return getInstance().getTextureLoader().getTextureRegion(path);
	}

	public static void playSound(String assetPath) {
		getInstance().getSoundLoader().playSoundOnce(assetPath);
	}

	public static void stopSound(String pSoundAssetPath) {
		getInstance().getSoundLoader().stopSound(pSoundAssetPath);
	}

	/**
	 * Reads the current flag, stores its inverse, and switches the loader mode to match, just as
	 * applySoundAndMusicSettings does at startup.
	 */
	public void toggleMusic() {

		if (isMusicOn()) {
			AndLog.b(TAG, "set music off!");
			putBoolean(SP_MUSIC_ON, false);
			getMusicLoader().loadAssets();
		} else {
			AndLog.b(TAG, "set music on!");
			putBoolean(SP_MUSIC_ON, true);
			getMusicLoader().loadFiles();
		}

	}

	public void toggleSound() {
		if (isSoundOn()) {
			AndLog.b(TAG, "set sound off!");
			putBoolean(SP_SOUND_ON, false);
			getSoundLoader().loadAssets();
		} else {
			AndLog.b(TAG, "set sound on!");
			putBoolean(SP_SOUND_ON, true);
			getSoundLoader().loadFiles();
		}
	}

	/**
	 * Glyph sets of the ten digits, two of them led by one extra symbol.
	 */
	public static final char[] signedDigits = { '+', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	public static final char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	public static final char[] slashDigits = { '/', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	private static final String TAG = "BubbleApplication";

	/**
	 * Keys in the "bubble_game" preferences file; their string values index saved player data, so
	 * changing one loses what was stored under it.
	 */
	public static final String SP_LAST_TIME = "last_time";
	public static final String SP_ENERGY = "energy";
	public static final String SP_ENERGY_LAST_TIME = "energy_last_time";
	public static final String SP_MUSIC_ON = "music_on";
	public static final String SP_SOUND_ON = "sound_on";
	public static final String SP_MONEY = "money";
	public static final String SP_GOLD = "gold";
	/**
	 * Despite the constant's name, this key is a boolean: onGameStartup sets it true and
	 * onExitGame sets it false.
	 */
	public static final String SP_MAX_VALID_LEVEL = "in_game";
	public static final String SP_SPIN_BUBBLE_TYPE = "spin_bubble_type";
	public static final String SP_MAX_NORMAL_UNLOCK_LEVEL = "max_normal_unlock_level";
	public static final String SP_MAX_BIG_UNLOCK_LEVEL = "max_big_unlock_level";
	/**
	 * Followed by a level number, giving keys such as "has_saved_12".
	 */
	public static final String SP_HAS_SAVED_PREFIX = "has_saved_";
	/**
	 * Holds the millisecond time at which continuous-play gold was last paid.
	 */
	public static final String SP_CONTINUOUS_PRIZE_FLAG = "prize_time";
	public static final String SP_OLD_CONSUMER_FLAG = "old_consumer";
	public static final String SP_FEEDBACK_TIME = "feedback_time";
	public static final String SP_FIRST_SPIN_FLAG = "first_spin";
	public static final String SP_ENERGY_NOTIFICATION_TIME = "energy_notification_tiem";
	public static final String SP_FIRST_CHARGE = "first_charge";
	private static final String SP_PAID_CONSUMER = "paid_consumer";

	private static final String[] storyImages = { "story1.jpg", "story2.jpg", "story3.jpg" };

	/**
	 * Assigned in onCreate and read by every static helper through getInstance.
	 */
	static BubbleApplication instance;
	private final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(1024, 1024);
	/**
	 * Set only by initDailyPrize when the day count is non-zero; otherwise getBubbleMap returns
	 * null.
	 */
	private BubbleMapSceneListener sceneInListener;

	/** The map a level was opened from; the pause menu returns to it. */
	private BubbleMapScene mapScene;
	private final SaxLevelBubbleParser levelParser = new SaxLevelBubbleParser();
	public static Font font;
	ProgressDialog progressDialog;

	/**
	 * Receives energy and gold changes as well as money; addMoneyListener keeps at most one entry
	 * per object.
	 */
	private final ArrayList<StatusListener> moneyListeners = new ArrayList<StatusListener>();

	private PriceCalculator priceCalculator;

	/**
	 * Created in initDailyPrize in the same branch that creates sceneInListener, so onSceneIn,
	 * reached only through that listener, finds it set.
	 */
	private BubblePrizeUtil.PrizeInfo prizeInfo;
	private final OnlineParameter onlineParameter = new OnlineParameter();

	private GameUser analysisListener;
	/**
	 * Kept in memory only, so it starts false in each new process.
	 */
	private boolean moneyIntroShown;

	
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned right after super.onCreate so the static helpers and the texture source below
		// can reach the instance.
		instance = this;
		AndLog.debugEnabled = true;
		AndLog.level = 1;
		Debug.a(org.anddev.andengine.util.c.VERBOSE);
		if (AndLog.debugEnabled) {
			AndLog.b(TAG, "Bubble application on create!");
		}
		// The source reads instance.getTextureLoader() on each call, so it works only after
		// createEngine has built the texture loader.
		TMXObjectUtil.textureSource = new BubbleTextureSource() {

			@Override
			public TextureRegion getRegion(String pPath) {
				return instance.getTextureLoader().getTextureRegion(pPath);
			}
		};
	}

	/**
	 * Throws instead of returning null, so a call made too early fails right here.
	 */
	public static BubbleApplication getInstance() {
		if (instance == null) {
			throw new RuntimeException("BubbleApplication's instance is null!");
		}
		return instance;
	}

	public boolean isSoundOn() {
		return getBoolean(SP_SOUND_ON, true);
	}

	public boolean isMusicOn() {
		return getBoolean(SP_MUSIC_ON, true);
	}

	/**
	 * Every getter and putter opens this same private file by name.
	 */
	private SharedPreferences getPreferences() {
		return getSharedPreferences("bubble_game", MODE_PRIVATE);
	}

	/**
	 * Each put uses its own editor and commit(), which writes synchronously and returns only once
	 * the value is saved.
	 */
	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public int getInt(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	/**
	 * Unset keys read as 0 here and as null in getString, so a timestamp that was never stored
	 * looks like epoch zero.
	 */
	public long getLong(String key) {
		return getPreferences().getLong(key, 0);

	}

	public String getString(String key) {
		return getPreferences().getString(key, null);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}

	/**
	 * Level 7 opens the asset "level_7.xml"; on an IOException the trace is printed and null is
	 * returned, so callers must check for null.
	 */
	public LevelData loadLevel(int levelNum) {
		LevelData levelData = null;
		try {
			levelData = levelParser.parse(getAssets().open("level_" + levelNum + ".xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return levelData;
	}

	/**
	 * Both progress methods post their work to getHandler() instead of touching the dialog
	 * directly; hide() keeps the dialog object, so the next showProgress dismisses it before
	 * making a new one.
	 */
	public void hideProgress() {
		getHandler().post(new Runnable() {

			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.hide();
				}
			}
		});
	}

	public void showProgress(final String title, final String msg) {
		getHandler().post(new Runnable() {

			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = ProgressDialog.show(getActivity(), title, msg);
			}
		});
	}

	/**
	 * The en environment always goes straight to initialize(); elsewhere, with billing enabled,
	 * the first click shows the introduction dialog and later clicks call initialize().
	 */
	public void onBuyMoneyClicked() {
		if (DeployArgument.environment == Language.en) {
			BillingFacade.getInstance().initialize();
		} else {
			if (BillingFacade.getInstance().isEnabled()) {
				// the introduction dialog is shown only once per run
				if (moneyIntroShown) {
					BillingFacade.getInstance().initialize();
				} else {
					moneyIntroShown = true;
					new MoneyIntroductionDialog().showOnScene();
				}
			} else {
				BillingFacade.getInstance().initialize();
			}
		}
	}

	public String getVersionName() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Gives an empty string when the package lookup fails.
		return packageInfo == null ? "" : packageInfo.versionName;
	}

	public BubbleSpritePool getSpritePool() {
		return spritePool;
	}

	public long getLastTime() {
		long lastTime = getLong(SP_LAST_TIME);
		return lastTime;
	}

	/**
	 * Created on first request and reused afterwards.
	 */
	public PriceCalculator getPriceCalculator() {
		if (priceCalculator == null) {
			priceCalculator = new PriceCalculator();
		}
		return priceCalculator;
	}

	private void updateLastTime() {
		long currentTime = System.currentTimeMillis();
		long lastTime = getLastTime();
		AndLog.b(TAG, "update last time ... now time is " + currentTime + ", old time is " + lastTime);
		// The stored value is replaced only when the clock reads later than it, so a clock set
		// backwards never lowers it.
		if (currentTime > lastTime) {
			putLong(SP_LAST_TIME, System.currentTimeMillis());
		}
	}

	/**
	 * The choice follows the paid flag, so it changes as soon as onPaidConsumer stores that flag.
	 */
	public long getEnergyRecoverInterval() {
		// 3 minutes for paid consumers, otherwise 20 minutes
		return isPaidConsumer() ? 180000L : 1200000L;
	}

	/**
	 * Splits the time since the stored energy time into whole intervals: a free player 50 minutes
	 * later gives 3,000,000 / 1,200,000 = 2, so onEnergyReceive runs and an event is logged; after
	 * 10 minutes the count is 0 and an alarm is set for the stored time plus one interval. When
	 * the stored time lies in the future, as after initFirstGame, nothing is scheduled.
	 */
	public void remedyEnergy() {
		long time = System.currentTimeMillis() - getLong(SP_ENERGY_LAST_TIME);
		if (time > 0) {
			int count = (int) (time / getEnergyRecoverInterval());
			if (count > 0) {
				if (AndLog.debugEnabled) {
					AndLog.b(TAG, "remedyEnergyBg ... time is " + time + ", count is " + count);
				}
				onEnergyReceive();
				getAnalysisTool().onEvent(this, "EVENT_ENERGY_EXCEPTION",
						"当前时间：" + DateUtil.formatDate(System.currentTimeMillis()));
			} else {
				EnergyAndNotificationUtil.scheduleEnergyAlarm(getLong(SP_ENERGY_LAST_TIME)
						+ getEnergyRecoverInterval());
			}
		}
	}

	/**
	 * If the next energy time has already passed the alarm fires at the current time, otherwise at
	 * that next time.
	 */
	public void onEnergyReceive() {
		long nextTime = getLong(SP_ENERGY_LAST_TIME) + getEnergyRecoverInterval();
		if (AndLog.debugEnabled) {
			AndLog.b(TAG, "on receive ... next energy time is " + nextTime + ", current time is "
					+ System.currentTimeMillis());
		}
		if (nextTime <= System.currentTimeMillis()) {
			EnergyAndNotificationUtil.scheduleEnergyAlarm(System.currentTimeMillis());
		} else {
			EnergyAndNotificationUtil.scheduleEnergyAlarm(nextTime);
		}
	}

	public int getMoney() {
		return getIntPreference(SP_MONEY);
	}

	/**
	 * Stores only the type; getSpinBubble later obtains a pooled Bubble of it.
	 */
	public void addBubble(int type) {
		AndLog.b(TAG, "add bubble, the type is " + type);
		saveSpinBubbleType(type);
	}

	/**
	 * A negative value is saved as 0, and listeners receive the clamped value.
	 */
	public void updateMoney(int money) {
		money = clampNonNegative(money);
		putInt(SP_MONEY, money);
		notifyMoneyChanged(money);
		AndLog.b(TAG, "update money " + money);
	}

	/**
	 * Not clamped, unlike costMoney: a negative argument can bring the balance below zero.
	 */
	public void addMoney(int money) {
		int newMoney = getMoney() + money;
		putInt(SP_MONEY, newMoney);
		notifyMoneyChanged(newMoney);
		AndLog.b(TAG, "after add money is " + newMoney + ", and add " + money);
	}

	/**
	 * Spending 50 from a balance of 30 gives -20, stored as 0.
	 */
	public void costMoney(int money) {
		int newMoney = clampNonNegative(getMoney() - money);
		putInt(SP_MONEY, newMoney);
		notifyMoneyChanged(newMoney);
		AndLog.b(TAG, "after cost money is " + newMoney + ", and cost " + money);
	}

	/**
	 * Saved as given, with no clamping.
	 */
	public void updateEnergy(int energy) {
		putInt(SP_ENERGY, energy);
		notifyEnergyChanged(energy);
		AndLog.b(TAG, "update energy " + energy);
	}

	public void addGold(int gold) {
		int newGold = getGold() + gold;
		putInt(SP_GOLD, newGold);
		notifyGoldChanged(newGold);
		AndLog.b(TAG, "after add gold is " + newGold + ", and add " + gold);
	}

	/**
	 * Clamped the same way as costMoney: spending 400 from 300 stores 0.
	 */
	public void costGold(int gold) {
		int newGold = clampNonNegative(getGold() - gold);
		putInt(SP_GOLD, newGold);
		notifyGoldChanged(newGold);
		AndLog.b(TAG, "after cost gold is " + newGold + ", and cost " + gold);
	}

	public int getGold() {
		return getIntPreference(SP_GOLD);
	}

	/**
	 * Both unlock levels read 0 until they are written.
	 */
	public int getMaxNormalUnlockLevel() {
		return getIntPreference(SP_MAX_NORMAL_UNLOCK_LEVEL);
	}

	public int getMaxBigUnlockLevel() {
		return getIntPreference(SP_MAX_BIG_UNLOCK_LEVEL);
	}

	public boolean hasSavedLevel(int pLevel) {
		return hasFlag(SP_HAS_SAVED_PREFIX + pLevel);
	}

	public void markLevelSaved(int pLevel) {
		putBoolean(SP_HAS_SAVED_PREFIX + pLevel, true);
	}

	private void saveSpinBubbleType(int type) {
		AndLog.b(TAG, "set spin bubble type ! type=" + type);
		putInt(SP_SPIN_BUBBLE_TYPE, type);
	}

	/**
	 * -1 marks "no spin bubble" and then null is returned; otherwise each call obtains a Bubble of
	 * that type from the shared pool.
	 */
	public Bubble getSpinBubble() {
		int spinBubbleType = getInt(SP_SPIN_BUBBLE_TYPE, -1);
		AndLog.b(TAG, "get spin bubble .type is " + spinBubbleType);
		return spinBubbleType != -1 ? spritePool.obtain(spinBubbleType) : null;
	}

	public void resetSpinBubble() {
		saveSpinBubbleType(-1);
	}

	/**
	 * Schedules the play-game alarm for the current time and clears the in-game flag before
	 * finishing the activity.
	 */
	public void onExitGame() {
		EnergyAndNotificationUtil.schedulePlayGameAlarm(System.currentTimeMillis());
		putBoolean(SP_MAX_VALID_LEVEL, false);
		AndLog.b(TAG, "in game is " + hasFlag(SP_MAX_VALID_LEVEL));
		getActivity().finish();
	}

	/**
	 * Listeners are called in the order they were added; a listener must not add or remove
	 * listeners during the callback, since the for-each over the ArrayList fails fast when the
	 * list changes.
	 */
	private void notifyMoneyChanged(int pMoney) {
		for (StatusListener statusListener : moneyListeners) {
			statusListener.onMoneyChanged(pMoney);
		}
	}

	private void notifyEnergyChanged(int pEnergy) {
		for (StatusListener statusListener : moneyListeners) {
			statusListener.onEnergyChanged(pEnergy);
		}
	}

	private void notifyGoldChanged(int pGold) {
		for (StatusListener statusListener : moneyListeners) {
			statusListener.onGoldChanged(pGold);
		}
	}

	private int clampNonNegative(int i) {
		return i < 0 ? 0 : i;
	}

	public boolean hasFlag(String flag) {
		return getPreferences().getBoolean(flag, false);
	}

	public void markWeiboSent(int num) {
		putBoolean("had_send_weibo" + num, true);
	}

	public void recordFeedbackTime() {
		putLong(SP_FEEDBACK_TIME, System.currentTimeMillis());
	}

	public static String randomStoryImage() {
		return storyImages[RandomUtil.randomInt(storyImages.length)];
	}

	/**
	 * The flag is stored inverted: true, the default when unset, means the first spin has not
	 * happened yet.
	 */
	public void markFirstSpinDone() {
		putBoolean(SP_FIRST_SPIN_FLAG, false);
	}

	public boolean isFirstSpin() {
		return getBoolean(SP_FIRST_SPIN_FLAG, true);
	}

	/**
	 * Seeds 50 money, 300 gold and 3 energy and sets the old-consumer flag, so later runs of
	 * initDailyPrize take the other branch. The energy time is stored one interval in the future
	 * with an alarm at that time, and the first-charge flag is cleared, so isFirstCharge returns
	 * false from then on.
	 */
	private void initFirstGame() {
		AndLog.b(TAG, "first game");
		putBoolean(SP_OLD_CONSUMER_FLAG, true);
		putInt(SP_MONEY, 50);
		putInt(SP_GOLD, 300);
		long currentTime = System.currentTimeMillis();
		long nextTime = currentTime + getEnergyRecoverInterval();
		EnergyAndNotificationUtil.scheduleEnergyAlarm(nextTime);
		putLong(SP_ENERGY_LAST_TIME, nextTime);
		putInt(SP_ENERGY, 3);
		markFirstChargeDone();
	}

	/**
	 * Called at the end of initDailyPrize, after the day count has been computed from the previous
	 * last time; it then stores the new last time, sets the in-game flag and resets the energy
	 * notification time to 0.
	 */
	private void onGameStartup() {
		updateLastTime();
		putBoolean(SP_MAX_VALID_LEVEL, true);
		putLong(SP_ENERGY_NOTIFICATION_TIME, 0L);
	}

	@Override
	protected AnalysisTool createAnalysisTool() {
		return new FlurryAndUmengAnalysisTool();
	}

	/**
	 * Compared by identity, so adding the same object twice keeps a single entry.
	 */
	public void addMoneyListener(StatusListener pMoneyListener) {
		for (StatusListener listener : moneyListeners) {
			if (pMoneyListener == listener) {
				return;
			}
		}
		moneyListeners.add(pMoneyListener);
	}

	public void removeMoneyListener(StatusListener pMoneyListener) {
		// Walks backwards so removing an entry does not shift indices still to be visited; every
		// identical entry is removed.
		for (int i = moneyListeners.size() - 1; i >= 0; i--) {
			if (pMoneyListener == moneyListeners.get(i)) {
				moneyListeners.remove(i);
			}
		}
	}

	/**
	 * Returns the index of the first ROW_OFFSETS entry greater than the level: with entries 10, 25
	 * and 40, level 12 gives 1. A level below the first entry also gives 0.
	 */
	public int getBigLevelFor(int pLevel) {
		// first threshold above the level; 0 when the level is beyond all of them
		int bigLevel = 0;
		for (int i = 0; i < GameConstants.ROW_OFFSETS.length; i++) {
			if (pLevel < GameConstants.ROW_OFFSETS[i]) {
				bigLevel = i;
				break;
			}
		}
		AndLog.b(TAG, "normal level is " + pLevel + ", big level is " + bigLevel);
		return bigLevel;
	}

	/**
	 * Shows the prize dialog with the amount and the used flag and logs an event; prizeInfo is set
	 * here because this runs only through the listener built alongside it.
	 */
	final void onSceneIn() {
		int gold = prizeInfo.getAmount();
		if (AndLog.debugEnabled) {
			AndLog.b(TAG, "onSceneIn ... gold is " + gold);
		}
		if (gold > 0) {
			new PrizeDialog(gold, prizeInfo.isUsed()).showDialog();
			String msg = "奖励金币为:" + gold + ",奖励时间为:" + prizeInfo.getName();
			BubbleApplication.getInstance().getAnalysisTool()
					.onEvent(BubbleApplication.getInstance(), "EVENT_CONTINUOUS_PLAY_PRIZE", msg);
			// Shown once: the map scene that carries this listener is entered again on the way
			// back from a level.
			prizeInfo.setAmount(0);
		}
	}

	public void setMapScene(BubbleMapScene pMapScene) {
		this.mapScene = pMapScene;
	}

	/**
	 * Back to the map the level was opened from; nothing happens while no level was opened.
	 */
	public void returnToMenu() {
		if (mapScene != null) {
			getSceneManager().setScene(mapScene);
		}
	}

	/**
	 * Returns null unless initDailyPrize found a day change.
	 */
	public BubbleMapSceneListener getBubbleMap() {
		return sceneInListener;
	}

	public void markFirstChargeDone() {
		putBoolean(SP_FIRST_CHARGE, false);
	}

	/**
	 * The paid flag is stored first, so the alarm uses the short 3-minute interval; 15 energy is
	 * added through EnergyAndNotificationUtil.
	 */
	public void onPaidConsumer() {
		putBoolean(SP_PAID_CONSUMER, true);
		EnergyAndNotificationUtil.addEnergy(15);
		EnergyAndNotificationUtil.scheduleEnergyAlarm(System.currentTimeMillis() + getEnergyRecoverInterval());
	}

	/**
	 * True only while the key is unset; initFirstGame and markFirstChargeDone store false.
	 */
	public boolean isFirstCharge() {
		return getBoolean(SP_FIRST_CHARGE, true);
	}

	public boolean isPaidConsumer() {
		return hasFlag(SP_PAID_CONSUMER);
	}

	@Override
	public AnalysisTool getAnalysisTool() {
		// The online parameter chooses the primary tool when enabled and the secondary one
		// otherwise; getGameAnalysisTool makes the same choice with its own parameter.
		return onlineParameter.isUmengSdkEnabled() ? getPrimaryAnalysisTool() : getSecondaryAnalysisTool();
	}

	public int getIntPreference(String pTarget) {
		return getInt(pTarget, 0);
	}

	public final OnlineParameter getOnlineParameter() {
		return onlineParameter;
	}

	@Override
	public GameAnalysisTool getGameAnalysisTool() {
		return onlineParameter.isTalkingGameSdkEnabled() ? getPrimaryGameAnalysisTool() : getSecondaryGameAnalysisTool();
	}

	/**
	 * A device whose phone type is PHONE_TYPE_NONE, that is without a telephony radio, counts as a
	 * tablet.
	 */
	public boolean isTablet() {
		boolean result = false;
		TelephonyManager telephonyManager = ((TelephonyManager) getInstance().getActivity().getSystemService(
				Context.TELEPHONY_SERVICE));
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			if (AndLog.debugEnabled) {
				AndLog.b(TAG, "is Tablet");
			}
			result = true;
		} else {
			if (AndLog.debugEnabled) {
				AndLog.b(TAG, "is phone");
			}
		}
		return result;
	}

	public GameUser getAnalysisListener() {
		return analysisListener;
	}

	void setAnalysisListener(GameUser pTargetActivity) {
		this.analysisListener = pTargetActivity;
	}

	/**
	 * Shared by all code through getSpritePool; initPools runs in loadGameAssets, before which
	 * getSpinBubble cannot use it.
	 */
	private static final BubbleSpritePool spritePool = new BubbleSpritePool();

	/**
	 * Needs the loaders from createEngine; reports 10, 30, 50, 60 and then 80 percent, and stops
	 * at 80.
	 */
	public void loadGameAssets(BubbleLoadingScene pLoadingScene) {
		getEngine().m().a(textureAtlas);
		getEngine().n().a(font);
		pLoadingScene.setLoadingPercent(10);
		AndLog.b(TAG, "正在加载游戏声音...");
		soundLoader.load();
		pLoadingScene.setLoadingPercent(30);
		AndLog.b(TAG, "正在加载背景音乐...");
		musicLoader.load();
		pLoadingScene.setLoadingPercent(50);
		AndLog.b(TAG, "正在加载纹理...");
		textureLoader.load();
		pLoadingScene.setLoadingPercent(60);
		AndLog.b(TAG, "正在加载其他...");
		getEngine().a(fpsLogger);
		spritePool.initPools();
		pLoadingScene.setLoadingPercent(80);
		AndLog.b(TAG, "加载完毕!");
	}

	/**
	 * For a returning player the day count since the last time decides the streak: 1 increments
	 * the prize number and continuous days, anything else resets them, and 0 skips prizes
	 * entirely. Gold is paid when at least a day has passed since the stored prize time, which is
	 * then set to now, so it is paid at most once a day. remedyEnergy runs for returning players
	 * only, and onGameStartup runs last so the old last time is read before it is overwritten.
	 */
	void initDailyPrize() {
		if (hasFlag(SP_OLD_CONSUMER_FLAG)) {
			long now = System.currentTimeMillis();
			int dayCount = DateUtil.dayCountBetween(now, getLastTime());
			if (AndLog.debugEnabled) {
				AndLog.b(TAG, "on create ... dayCount is " + dayCount + ", 奖励时间间隔："
						+ DateUtil.dayCountBetween(now, getLong(SP_CONTINUOUS_PRIZE_FLAG)));
			}
			if (dayCount != 0) {
				prizeInfo = new BubblePrizeUtil.PrizeInfo();
				// The used mark depends on the prize number as it stands before this run's
				// increment or reset.
				if (BubblePrizeUtil.getPrizeNumber() < 3) {
					prizeInfo.markUsed();
				}
				if (dayCount == 1) {
					if (AndLog.debugEnabled) {
						AndLog.b(TAG, "连续登录");
					}
					BubblePrizeUtil.incrementPrizeNumber();
					BubblePrizeUtil.incrementContinuousPlayDays();
				} else {
					if (AndLog.debugEnabled) {
						AndLog.b(TAG, "非连续登录");
					}
					BubblePrizeUtil.resetPrizeNumber();
					BubblePrizeUtil.resetContinuousPlayDays();
				}
				int dayCount2 = DateUtil.dayCountBetween(now, getLong(SP_CONTINUOUS_PRIZE_FLAG));
				if (dayCount2 > 0) {
					int gold = BubblePrizeUtil.getContinuousPrizeGold();
					addGold(gold);
					prizeInfo.setAmount(gold);
					prizeInfo.setName(DateUtil.formatDate(now));
					putLong(BubbleApplication.SP_CONTINUOUS_PRIZE_FLAG, now);
					if (AndLog.debugEnabled) {
						AndLog.b(TAG, "发放奖励，金币数：" + gold);
					}
				}
				sceneInListener = new BubbleMapSceneListener() {

					@Override
					public void onSceneEntered() {
						BubbleApplication.this.onSceneIn();
					}
				};
			}
			remedyEnergy();
		} else {
			initFirstGame();
			BubblePrizeUtil.resetPrizeNumber();
			BubblePrizeUtil.resetContinuousPlayDays();
		}
		onGameStartup();
	}
}

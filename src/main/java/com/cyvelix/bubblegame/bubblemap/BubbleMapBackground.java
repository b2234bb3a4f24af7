/*
 * Builds and drives the scrollable level map. The constructor loads map objects from map.tmx, lays
 * out four background layers, path points and level icons inside mapLayer, then centres on the
 * given level. Progress read from BubbleApplication decides which points are shown, which icons
 * are lit or dimmed and which accept taps. Unlocking a normal level stores it, draws its stars and
 * animates path points toward the next icon; the shared counters animatingCount and
 * finishedAnimationCount let the last point to finish reveal that icon. Big levels unlock through
 * a star check, an acorn dialog and UnlockBigLevelRunnable.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.analysis.GameUser;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.GameConstants;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.ui.dialog.AcornsDialog;
import com.cyvelix.bubblegame.ui.dialog.UnlockBigLevelDialog;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.game.TextureLoader;

public class BubbleMapBackground extends AndviewContainer {

	/**
	 * Region names unloaded from the texture loader at the end of loadTextures, after every
	 * background has preloaded its textures.
	 */
	public static final String[] LEVEL_TEXTURES = {
		"big_lock_level.png",
		"level_nut.png",
		"lock_level.png"
	};

	Entity mapLayer = new Entity();// 地图层（能拖拽）

	/**
	 * Path points filled through addPoint; only those passing the progress checks in initPoints,
	 * or later animated in, are attached to pointLayer.
	 */
	private final ArrayList<BubbleMapPoint> points = new ArrayList<BubbleMapPoint>();
	
	/**
	 * Normal-level icons in the order added; unlockNormalLevel and UnlockBigLevelRunnable look
	 * icons up here by list index using a level number, so the order matters.
	 */
	final ArrayList<BubbleMapNormalLevelIcon> normalIcons = new ArrayList<BubbleMapNormalLevelIcon>();
	
	final ArrayList<BubbleMapBigLevelIcon> bigIcons = new ArrayList<BubbleMapBigLevelIcon>();

	/**
	 * Four layers created in initBackgrounds; a layer is dimmed while its index is above the
	 * stored max big unlock level, and UnlockBigLevelRunnable restores one when a big level opens.
	 */
	BubbleMapBackgroundLayer[] backgrounds = new BubbleMapBackgroundLayer[4];

	/**
	 * Receives every touch from MapTouchAreaListener; its scroll callbacks in MapScrollListener
	 * move mapLayer.
	 */
	ScrollDetector scrollDetector;

	private final Entity pointLayer = new Entity();// 路径点层
	
	private final Entity iconLayer = new Entity();
	
	final BubbleMapScene scene;

	private final BubbleMapLoader loader;

	/**
	 * Order matters: the lists read by initPoints and initIcons must be filled first, backgrounds
	 * go into mapLayer before pointLayer and iconLayer, and centerOnLevel reads icon positions. z
	 * and A are both set to 2048 here and feed the bounds in clampX and clampY.
	 */
	public BubbleMapBackground(final BubbleMapScene scene, int maxNormalUnlockLevel) {
		this.scene = scene;
		this.loader = new BubbleMapLoader(this);
		loader.loadObjects(BubbleApplication.getInstance().loadTmxMap("map.tmx"));
		
		initBackgrounds();

		attachChild(mapLayer);
		mapLayer.attachChild(pointLayer);
		mapLayer.attachChild(iconLayer);

		z = 2048.0F;
		A = 2048.0F;
		
		initPoints();
		
		initIcons();

		initTouch();
		
		centerOnLevel(maxNormalUnlockLevel);
	}

	/**
	 * Adds the stored stars of every level from startLevel to endLevel inclusive; e.g. levels 1 to
	 * 3 with 3, 2 and 0 stars give 5. If startLevel is above endLevel the result is 0.
	 */
	private int sumStarCount(int startLevel, int endLevel) {
		int result = 0;
		for (int level = startLevel; level <= endLevel; level++) {
			result += LevelInfoDao.getStarNumber(level);
		}
		return result;
	}
	
	/**
	 * Called once the path toward an icon has finished: unlock swaps in the unlocked sprite with a
	 * scale pulse, and the callback makes the icon respond to taps.
	 */
	void showUnlockedIcon(BubbleMapLevelIcon icon, BubbleMapCallback listener) {
		icon.unlock();
		icon.setTouchInterceptor(listener);
		a((org.anddev.andengine.entity.scene.c) icon);
		BubbleApplication.playSound("level_unlock.ogg");
	}
	
	/**
	 * Each call raises animatingCount. The point stays hidden until its delay of 0.3 s per index
	 * ends, so index 4 appears after 1.2 s and the points show one after another along the path.
	 */
	private void playPointAnimation(final BubbleMapPoint point, final BubbleMapLevelIcon icon) {
		AndLog.b("BubbleMapBackground", "play point animation ... level is " + point.getNormalLevel() + ", index is " + point.getIndex() + ", big level is " + point.getBigLevel());
		animatingCount++;
		if (point.getParent() == null) {
			pointLayer.attachChild(point);
		}
		point.setVisible(false);
		point.registerEntityModifier(new DelayModifier(0.3F * point.getIndex(),new PointAnimationModifier(this, point, icon)));
	}
	
	int finishedAnimationCount;
	int animatingCount;
	
	/**
	 * Big level 4 and above always pass; below that the stars earned over the icon's level range
	 * must reach the configured threshold.
	 */
	private boolean canUnlockBigLevel(int level, int startLevel, int endLevel) {
		return level >= 4 || sumStarCount(startLevel, endLevel) >= getUnlockStarCount(level);
	}
	
	/**
	 * Stores the level, reports it to the analytics user when one exists, and redraws that level's
	 * icon with stars. If level + 1 matches an entry of GameConstants.ROW_OFFSETS the path runs to
	 * the big icon at that entry's index, otherwise to the normal icon at list index level.
	 */
	private void unlockNormalLevel(int level) {
		AndLog.b("BubbleMapBackground", "unlock normal level ... level is " + level);
		BubbleApplication.getInstance().putInt("max_normal_unlock_level", level);
		GameUser user = BubbleApplication.getInstance().getAnalysisListener();
		if (user != null) {
			user.setLevel(level);
		}
		drawUnlockStar(level);
		final int bigIndex = indexOfBigLevel(level);
		
		if (bigIndex == -1) {
			playPointsForIcon(normalIcons.get(level));
		} else {
			playPointsForBigIcon(bigIcons.get(bigIndex));
		}
	}
	
	/**
	 * Animates every point tagged with this icon's normal level; the icon itself is revealed by
	 * PointAnimationModifier once all of them finish.
	 */
	void playPointsForIcon(BubbleMapNormalLevelIcon icon) {
		int level = icon.getLevel();
		for (BubbleMapPoint point : points) {
			if (point.getNormalLevel() == level) {
				playPointAnimation(point, icon);
			}
		}
		BubbleApplication.playSound("step.ogg");
	}
	
	/**
	 * Only the first icon with the level is changed; swapSprite(false) replaces the sprite without
	 * the scale pulse.
	 */
	private void drawUnlockStar(int level) {
		for (BubbleMapNormalLevelIcon icon : normalIcons) {
			if (icon.getLevel() == level) {
				AndLog.b("BubbleMapBackground", "draw unlock star ... level is " + icon.getLevel() + ", pLevel is " + level);
				icon.swapSprite(false);
				icon.drawStars();
				break;
			}
		}
	}
	
	/**
	 * Points tagged with this big level and a normal level of -1 form the path leading to a big
	 * icon.
	 */
	private void playPointsForBigIcon(BubbleMapBigLevelIcon icon) {
		int level = icon.getLevel();
		for (BubbleMapPoint point : points) {
			if (point.getBigLevel() == level && point.getNormalLevel() == -1) {
				playPointAnimation(point, icon);
			}
		}
		BubbleApplication.playSound("step.ogg");
	}
	
	private void attachNormalIcon(BubbleMapNormalLevelIcon icon) {
		icon.setTouchInterceptor(createNormalIconListener(icon));
		a((org.anddev.andengine.entity.scene.c) icon);
	}

	/**
	 * Keeps mapLayer's x within [768 - z, 0]; with z at 2048 that is [-1280, 0], so -1500 becomes
	 * -1280 and 40 becomes 0.
	 */
	float clampX(float offsetX) {
		float x = offsetX;
		float min = 768.0F - z;

		if (x < min) {
			x = min;
		} else if (x > 0) {
			x = 0;
		}

		return x;
	}

	BubbleMapCallback createNormalIconListener(final BubbleMapNormalLevelIcon icon) {
		return new NormalIconCallback(this, icon);
	}

	/**
	 * Moves the icon whose level equals the argument to (384, 640) on screen, clamped to the map
	 * bounds; an icon at (500, 900) gives (-116, -260). With no match both offsets stay 0 and the
	 * map rests at its origin; with duplicates the last match wins.
	 */
	private void centerOnLevel(int acornY) {
		float finalAcornX = 0;
		float finalAcornY = 0;
		for (BubbleMapNormalLevelIcon icon : normalIcons) {
			if (icon.getLevel() == acornY) {
				finalAcornX = icon.getX();
				finalAcornY = icon.getY();
			}
		}

		float destX = clampX(384.0F - finalAcornX);
		float destY = clampY(640.0F - finalAcornY);

		mapLayer.setPosition(destX, destY);
	}

	private void attachBigIcon(BubbleMapBigLevelIcon icon) {
		icon.setTouchInterceptor(createBigIconListener(icon));
		a((org.anddev.andengine.entity.scene.c) icon);
	}

	/**
	 * Layers 2 and 3 are shifted 1162 px right and down. The loop runs from index 3 to 0, so layer
	 * 0 is attached last; with a max big unlock level of 1, layers 2 and 3 are dimmed.
	 */
	private void initBackgrounds() {
		backgrounds[0] = new BubbleMapBackground1();
		backgrounds[1] = new BubbleMapBackground2();
		backgrounds[2] = new BubbleMapBackground3();
		backgrounds[3] = new BubbleMapBackground4();
		
		backgrounds[2].setPosition(1162.0F, 0.0F);
		backgrounds[3].setPosition(0.0F, 1162.0F);
		
		int maxBigUnlockLevel = BubbleApplication.getInstance().getMaxBigUnlockLevel();
		
		AndLog.b("BubbleMapBackground", "create background ... max big unlock level is " + maxBigUnlockLevel);
		
		for (int index = backgrounds.length - 1; index >= 0; index--) {
			if (index > maxBigUnlockLevel) {
				backgrounds[index].dimSprites();
			} else {
				backgrounds[index].restoreSprites();
			}
			mapLayer.attachChild(backgrounds[index]);
		}
	}

	/**
	 * maxPointsValid is the highest normal level whose points show: the max unlocked level plus
	 * one, except that when level + 1 is a ROW_OFFSETS entry it only advances if that big level is
	 * saved. Big-path points show up to index + 1 at such an entry, otherwise up to the stored max
	 * big level.
	 */
	private void initPoints() {
		int maxNormal = BubbleApplication.getInstance().getMaxNormalUnlockLevel();
		int maxPointsValid = maxNormal;
		int index = indexOfBigLevel(maxPointsValid);
		int maxBigUnlocked;
		if (index != -1) {
			maxBigUnlocked = index + 1;
		} else {
			maxBigUnlocked = BubbleApplication.getInstance().getMaxBigUnlockLevel();
		}
		if (index != -1) {
			if (BubbleApplication.getInstance().hasSavedLevel(index + 1)) {
				maxPointsValid++;
			}
		} else {
			maxPointsValid++;
		}
		for (BubbleMapPoint point : points) {
			if (point.getNormalLevel() == -1) {
				if (point.getBigLevel() <= maxBigUnlocked) {
					pointLayer.attachChild(point);
				}
			} else {
				if (point.getNormalLevel() <= maxPointsValid) {
					pointLayer.attachChild(point);
				}
			}
		}
	}
	
	/**
	 * Icons whose range ends at 41 or later do nothing. An unsaved big level unlocks when
	 * canUnlockBigLevel allows, else a dialog shows current and required stars with a prompt
	 * chosen by big level (other levels pass 0); a saved one reopens the acorn dialog with no
	 * follow-up runnable.
	 */
	void onBigIconTapped(BubbleMapBigLevelIcon icon) {
		if (icon.getEndLevel() >= 41) {
			return;
		}

		final int bigLevel = icon.getLevel();
		AndLog.b("BubbleMapBackground", "get big icon listener ... icon level is " + bigLevel);
		if (!BubbleApplication.getInstance().hasSavedLevel(bigLevel)) {
			boolean canUnlock = canUnlockBigLevel(icon.getLevel(), icon.getStartLevel(), icon.getEndLevel());
			if (canUnlock) {
				unlockBigLevel(icon);
			} else {
				int promptResourceId = 0;
				switch (icon.getLevel()) {
					case 1:
						promptResourceId = R.string.dialog_unlock_big_level_3_left_discontent;
						break;
					case 2:
						promptResourceId = R.string.dialog_unlock_big_level_2_left_discontent;
						break;
					case 3:
						promptResourceId = R.string.dialog_unlock_big_level_1_left_discontent;
						break;
				}
				new UnlockBigLevelDialog(this, promptResourceId, icon, sumStarCount(icon.getStartLevel(), icon.getEndLevel()),
						getUnlockStarCount(icon.getLevel())).showDialog();
			}
		} else {
			AcornsDialog dialog = new AcornsDialog(null, bigLevel);
			dialog.showWithAnimation();
		}
	}
	
	/**
	 * Searches from the last entry down, so with repeated values the highest index wins; returns
	 * -1 when currentLevel + 1 is not an entry.
	 */
	private int indexOfBigLevel(int currentLevel) {
		for (int index = GameConstants.ROW_OFFSETS.length - 1; index >= 0; index--) {
			if (currentLevel + 1 == GameConstants.ROW_OFFSETS[index]) {
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * maxNormalLevelStarted follows the same boundary rule as initPoints. Icons up to the passed
	 * level show stars, the started one shows the unlocked sprite, and outside debug only levels
	 * up to passed + 1 get a tap callback. Icons whose big level is above the max unlocked one are
	 * dimmed.
	 */
	private void initIcons() {
		final int maxNormalLevelPassed = BubbleApplication.getInstance().getMaxNormalUnlockLevel();
		final int maxBigLevelUnlocked = BubbleApplication.getInstance().getMaxBigUnlockLevel();
		final int index = indexOfBigLevel(maxNormalLevelPassed);
		int maxNormalLevelStarted = maxNormalLevelPassed;
		if (index != -1) {
			if (BubbleApplication.getInstance().hasSavedLevel(index + 1)) {
				maxNormalLevelStarted++;
			}
		} else {
			maxNormalLevelStarted++;
		}
		for (final BubbleMapNormalLevelIcon icon : normalIcons) {
			mapLayer.attachChild(icon);
			final int level = icon.getLevel();
			if (level <= maxNormalLevelPassed) {// 显示过关的
				icon.drawStars();
			} else if (level == maxNormalLevelStarted) {// 显示正在开始的
				icon.swapSprite(false);
			}
			if (DeployArgument.debugEnabled) {
				attachNormalIcon(icon);
			} else {
				if (level <= maxNormalLevelPassed + 1) {
					attachNormalIcon(icon);
				}
			}
			int bigLevelNumber = BubbleApplication.getInstance().getBigLevelFor(level);
			if (bigLevelNumber > maxBigLevelUnlocked) {
				icon.dim();
			} else {
				icon.brighten();
			}
		}

		// A big icon stays lit up to one past the max unlocked big level, and outside debug it
		// takes taps only once every level in its range is passed.
		for (final BubbleMapBigLevelIcon icon : bigIcons) {
			mapLayer.attachChild(icon);
			if (icon.getLevel() > maxBigLevelUnlocked + 1) {
				icon.dim();
			} else {
				icon.brighten();
			}
			if (DeployArgument.debugEnabled) {
				attachBigIcon(icon);
			} else {
				if (maxNormalLevelPassed >= icon.getEndLevel()) {
					attachBigIcon(icon);
				}
			}
		}
	}

	/**
	 * The map itself intercepts touches and forwards them to the scroll detector.
	 */
	private void initTouch() {
		scrollDetector = new ScrollDetector(new MapScrollListener(this));
		setTouchInterceptor(new MapTouchAreaListener(this));
	}

	/**
	 * Keeps y within [1280 - A, 0]; with A at 2048 that is [-768, 0], so -900 becomes -768 and 50
	 * becomes 0.
	 */
	final float clampY(float offsetY) {
		float y = offsetY;
		float max = 0;

		if (y > max) {
			y = max;
		} else {
			float min = 1280.0F - A;

			if (y < min) {
				y = min;
			}
		}
		return y;
	}

	public void unlockNormal(int level) {
		unlockNormalLevel(level);
	}

	public void addBigIcon(BubbleMapBigLevelIcon icon) {
		bigIcons.add(icon);
	}

	public void addNormalIcon(BubbleMapNormalLevelIcon icon) {
		normalIcons.add(icon);
	}

	public void addPoint(BubbleMapPoint point) {
		points.add(point);
	}
	
	/**
	 * Marks the big level saved first, so later taps on this icon take the saved branch of
	 * onBigIconTapped. The dialog receives UnlockBigLevelRunnable, and 0.8 s later plays its
	 * unlock animation for the zero-based index level - 1.
	 */
	public void unlockBigLevel(BubbleMapBigLevelIcon icon) {
		final int bigLevel = icon.getLevel();
		final int levelEndsAt = icon.getEndLevel();

		BubbleApplication.getInstance().markLevelSaved(icon.getLevel());
		
		// 显示奖励界面
		final AcornsDialog dialog = new AcornsDialog(new UnlockBigLevelRunnable(this, bigLevel, levelEndsAt, icon),
				bigLevel);
		dialog.showWithAnimation();
		registerEntityModifier(new DelayModifier(0.8f,new UnlockAnimationModifier(this, dialog, bigLevel)));

		BubbleApplication.getInstance().putInt("max_big_unlock_level", bigLevel);
	}

	public void loadTextures() {
		final TextureLoader loader = BubbleApplication.getInstance().getTextureLoader();

		for (int index = backgrounds.length - 1; index >= 0; index--) {
			backgrounds[index].preloadTextures(loader);
		}

		for (int index = LEVEL_TEXTURES.length - 1; index >= 0; index--) {
			loader.unloadRegion(LEVEL_TEXTURES[index]);
		}
	}
	
	/**
	 * Reads the comma-separated online parameter unlock_big_level_star_count and takes entry
	 * bigLevel - 1; "30,60,90" with bigLevel 2 gives 60. Only the whole string is trimmed, so a
	 * space after a comma makes parseInt throw; a missing or empty value throws a
	 * RuntimeException, and too few entries an index exception.
	 */
	private int getUnlockStarCount(int bigLevel) {
		String starCountStr = BubbleApplication.getInstance().getOnlineParameter().getParameter("unlock_big_level_star_count");
		if (starCountStr != null && !starCountStr.equalsIgnoreCase("")) {
			return Integer.parseInt(starCountStr.trim().split(",")[bigLevel - 1]);
		} else {
			throw new RuntimeException("unlock_big_level_star_count error");
		}

	}
	
	BubbleMapCallback createBigIconListener(BubbleMapBigLevelIcon icon) {
		return new BigIconCallback(this, icon);
	}
}

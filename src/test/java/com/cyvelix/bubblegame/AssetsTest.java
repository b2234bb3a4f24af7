/*
 * Checks the shipped assets against what the game code expects. It parses all 41 level files into
 * boards and checks them, reads map.tmx for the level icons and the paths between them, checks
 * that each tiled texture splits into the tile sizes the game draws, and confirms that pinned
 * string ids, format strings and layouts still resolve. Each test reads the assets through the
 * Robolectric application. The texture and map tests first call GameDriver.loadAssets, as the
 * loading scene would.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.bubbleLevel.SaxLevelBubbleParser;
import com.cyvelix.bubblegame.bubblemap.TMXObjectUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.game.TextureLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void everyLevelParsesIntoAWinnableBoardWithItsGuideBubbles() throws Exception {
		SaxLevelBubbleParser parser = new SaxLevelBubbleParser();
		// The range is inclusive, and a missing level file makes open throw, which fails the test.
		for (int level = 1; level <= 41; level++) {
			LevelData data = parser.parse(app.getAssets().open("level_" + level + ".xml"));
			int[] board = data.getSpecialTypes();
			// Boards are stored as whole rows of 11 cells, so 5 rows give 55 entries and 54
			// entries would fail.
			assertEquals("level " + level + " rows of 11", 0, board.length % 11);
			// The test name counts a board as winnable only when it has a nut, because the level
			// is passed when the last nut falls.
			assertTrue("level " + level + " has a nut", contains(board, BubbleType.nut.getId()));
			assertTrue("level " + level + " shots", data.getBubbleCount() > 0);
			// The thresholds must be positive and strictly increasing. For example 100 < 200 < 300
			// passes, while equal two-star and three-star scores fail.
			assertTrue("level " + level + " stars", 0 < data.getOneStarScore()
					&& data.getOneStarScore() < data.getTwoStarScore()
					&& data.getTwoStarScore() < data.getThreeStarScore());
			for (int id : board) {
				// -1 marks an empty cell, and every other id must map to a known BubbleType.
				assertTrue("level " + level + " bubble " + id, id == -1 || BubbleType.fromId(id) != null);
			}
		}
		// Spot checks that particular levels still carry their special bubbles, the hive and the
		// spawner.
		assertTrue(contains(parser.parse(app.getAssets().open("level_6.xml")).getSpecialTypes(),
				BubbleType.coconut.getId()));
		assertTrue(contains(parser.parse(app.getAssets().open("level_14.xml")).getSpecialTypes(),
				BubbleType.steel.getId()));
		assertTrue(parser.parse(app.getAssets().open("level_17.xml")).hasHive());
		assertTrue(parser.parse(app.getAssets().open("level_30.xml")).hasSpawner());
	}

	@Test
	public void mapHasTheLevelIconsInOrderAndPathsWhoseTilesetsResolve() throws Exception {
		GameDriver.loadAssets();
		TMXTiledMap map = new TMXLoader(app, new TextureManager(), TextureOptions.b).a(app, "map.tmx");
		ArrayList<Integer> normal = new ArrayList<Integer>();
		ArrayList<String> big = new ArrayList<String>();
		// The big levels are 1 to 4 and the normal levels 1 to 41, so index 0 is left unused. A
		// path naming any larger level throws ArrayIndexOutOfBoundsException and fails the test.
		boolean[] bigPath = new boolean[5];
		boolean[] normalPath = new boolean[42];
		for (TMXObjectGroup group : map.f()) {
			for (TMXObject object : group.a()) {
				TextureRegion region = TMXObjectUtil.getTextureRegion(object, map);
				// Objects whose a() is "level" are icons, and every other object is treated as a
				// path segment.
				if (object.a().equals("level")) {
					int level = Integer.parseInt(TMXObjectUtil.getProperty(object, "level"));
					if (TMXObjectUtil.getProperty(object, "type").equals("normal")) {
						assertEquals(74, region.e());
						normal.add(level);
					} else {
						// A big icon is recorded as "level:start-last", so one list comparison
						// checks its number, its range and its order.
						big.add(level + ":" + TMXObjectUtil.getProperty(object, "start_level") + "-"
								+ TMXObjectUtil.getProperty(object, "last_level"));
					}
				} else {
					int normalLevel = Integer.parseInt(TMXObjectUtil.getProperty(object, "normal_level"));
					// A normal_level of -1 marks a path that leads to a big level, found by
					// big_level.
					if (normalLevel == -1) {
						bigPath[Integer.parseInt(TMXObjectUtil.getProperty(object, "big_level"))] = true;
					} else {
						normalPath[normalLevel] = true;
					}
				}
			}
		}
		for (int level = 1; level <= 41; level++) {
			// Icons must appear in file order 1 to 41. Level 1 must have no path and every later
			// level exactly one, so a stray path to level 1 also fails.
			assertEquals(level, (int) normal.get(level - 1));
			assertEquals("path to level " + level, level != 1, normalPath[level]);
		}
		assertEquals(41, normal.size());
		// The big levels must cover 1 to 41 in order, with no gap or overlap between their ranges.
		assertEquals(Arrays.asList("1:1-5", "2:6-17", "3:18-29", "4:30-41"), big);
		assertTrue(bigPath[1] && bigPath[2] && bigPath[3] && bigPath[4]);
	}

	@Test
	public void tiledTexturesSplitEvenlyAndTheLoadingSheetHoldsItsRegions() {
		GameDriver.loadAssets();
		TextureLoader textures = BubbleApplication.getInstance().getTextureLoader();
		// Adds the loading sheet's regions, so the acorn and background lookups at the end can
		// find them.
		textures.loadAssetFile("", "texture/loading/loading.sheet", false);
		// name, columns, rows, tile width, tile height as the code splits and draws them
		Object[][] tiled = { { "running.png", 2, 4, 320, 143 }, { "number_0.png", 11, 1, 24, 30 },
				{ "number_1.png", 10, 1, 20, 26 }, { "number_2.png", 10, 1, 21, 30 },
				{ "number_level.png", 10, 1, 43, 71 }, { "shine.png", 4, 1, 62, 62 },
				{ "laser_bubble.png", 7, 1, 62, 62 }, { "spawner.png", 4, 2, 62, 62 },
				{ "gold_bubble_0.png", 4, 2, 62, 62 }, { "laser.png", 4, 1, 64, 512 },
				{ "spin_bar.png", 1, 2, 181, 23 }, { "bird_2.png", 5, 2, 180, 150 },
				{ "swarm.png", 5, 2, 79, 86 }, { "bubble_fire.png", 5, 1, 62, 62 }, { "bomb.png", 6, 1, 62, 62 },
				{ "firewall.png", 10, 1, 96, 560 }, { "fire_explosion.png", 4, 3, 64, 66 },
				{ "basket_effect.png", 5, 2, 150, 232 }, { "aim_point.png", 6, 1, 20, 20 } };
		for (Object[] t : tiled) {
			// The messages name d() and e() as width and height. Each must equal the tile count
			// times the tile size: running.png gives 2 × 320 = 640 and 4 × 143 = 572.
			TiledTextureRegion region = textures.getTiledTextureRegion((String) t[0], (Integer) t[1], (Integer) t[2]);
			assertEquals(t[0] + " width", (int) (Integer) t[1] * (Integer) t[3], region.d());
			assertEquals(t[0] + " height", (int) (Integer) t[2] * (Integer) t[4], region.e());
		}
		assertEquals(87, textures.getTextureRegion("acorn.png").e());
		assertEquals(750, textures.getTextureRegion("bg_running.png").d());
	}

	@Test
	public void pinnedStringIdsFormatsAndLayoutsResolve() {
		Resources res = app.getResources();
		// Raw numeric ids must still name these entries. If resources are added or reordered so
		// that the generated ids shift, these assertions fail.
		assertEquals("buy_success", res.getResourceEntryName(2130968577));
		assertEquals("buy_full_energy", res.getResourceEntryName(0x7f040015));
		assertEquals("open_energy_increase_by_add_energy", res.getResourceEntryName(0x7f040018));
		assertEquals("get_money_for_free", res.getResourceEntryName(0x7f040043));
		assertEquals("ok", res.getResourceEntryName(0x7f040045));
		assertEquals("confirm_back_to_map", res.getResourceEntryName(0x7f04004a));
		assertEquals("yes", res.getResourceEntryName(0x7f04004b));
		assertEquals("no", res.getResourceEntryName(0x7f04004c));
		assertTrue(res.getString(0x7f040018, Long.valueOf(20)).contains("20"));
		// The regex requires all three arguments in the given order, so a format string that drops
		// or reorders them fails.
		assertTrue(app.getString(R.string.share_content_sina_weibo, 1200, 300, 2).matches(".*1200.*300.*2.*"));
		assertTrue(app.getString(R.string.email_body, 1200, 300).matches(".*1200.*300.*"));

		LayoutInflater inflater = LayoutInflater.from(app);
		View splash = inflater.inflate(R.layout.splash_layout, null);
		// GameDriver.touch looks up this surface view by the same id, so the driven tests depend
		// on it being here.
		assertTrue(splash.findViewById(R.id.gl_surface_view) instanceof RenderSurfaceView);
		assertTrue(splash.findViewById(R.id.baiduad) instanceof LinearLayout);
		View feedback = inflater.inflate(R.layout.feedback_list, null);
		assertTrue(feedback.findViewById(R.id.feedback_title) instanceof TextView);
		assertTrue(feedback.findViewById(R.id.feedback_list_view) instanceof ListView);
		assertTrue(inflater.inflate(R.layout.feedback_list_item, null)
				.findViewById(R.id.feedback_list_item_text) instanceof TextView);
	}

	/**
	 * A linear scan that returns false for an empty array.
	 */
	private static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Checks LevelInfoDao against BubbleGameProvider: an unknown level reads as null with score 0, and
 * updates to an existing level change that row alone.
 */
package com.cyvelix.bubblegame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.database.BubbleGameProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelInfoDaoTest {

	@Test
	public void levelRecordIsReadBackThroughTheProviderWithTheLatestBestScore() {
		// The provider is registered under the application's package name before any DAO call.
		Robolectric.setupContentProvider(BubbleGameProvider.class, BubbleApplication.getInstance().getPackageName());

		assertNull(LevelInfoDao.queryLevelInfo(3));
		assertEquals(0, LevelInfoDao.getScore(3));

		// The first update finds no row and inserts one; the second must change that row alone, not
		// add another that a read would never see, nor touch level 4.
		LevelInfoDao.insertLevelInfo(4, 500, 1);
		LevelInfoDao.updateLevelInfo(new BubbleLevelInfo(3, 900, 2));
		LevelInfoDao.updateLevelInfo(new BubbleLevelInfo(3, 1200, 3));

		BubbleLevelInfo info = LevelInfoDao.queryLevelInfo(3);
		assertEquals(3, info.getLevel());
		assertEquals(1200, info.getScore());
		// The star number comes from the second update, 3, not the first, 2.
		assertEquals(3, LevelInfoDao.getStarNumber(3));
		// Level 4's record, inserted directly, is untouched by the level 3 updates.
		assertEquals(500, LevelInfoDao.getScore(4));
	}
}

/*
 * Tests BubbleGameProvider through a ContentResolver on the level_info URI, the way any client
 * would: inserting, updating, querying and deleting rows, deleting through a single row URI, and
 * which changes send notifications. The provider is registered before each test, and notified URIs
 * are counted with Robolectric's resolver shadow.
 */
package com.cyvelix.bubblegame.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cyvelix.bubblegame.BubbleApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level records as any client of the provider sees them (LevelInfoDaoTest covers the game's own DAO). */
@RunWith(RobolectricTestRunner.class)
public class LevelRecordsProviderTest {

	private ContentResolver resolver;
	private Uri table;

	@Before
	public void provider() {
		final String authority = BubbleApplication.getInstance().getPackageName();
		Robolectric.setupContentProvider(BubbleGameProvider.class, authority);
		resolver = BubbleApplication.getInstance().getContentResolver();
		// The table URI is built from the same authority the provider was registered under.
		table = Uri.parse("content://" + authority + "/level_info");
	}

	/**
	 * Column names level, score and star_number, as the provider's queries read them.
	 */
	private static ContentValues record(int level, int score, int stars) {
		ContentValues values = new ContentValues();
		values.put("level", level);
		values.put("score", score);
		values.put("star_number", stars);
		return values;
	}

	// A client inserts, updates, reads and deletes records; observers hear of each change.
	@Test
	public void aClientWritesAndReadsRecordsAndObserversHearOfTheChanges() {
		Uri row = resolver.insert(table, record(3, 900, 2));
		assertNotNull(row);
		// The update changes the one matching row, so 1 is returned.
		assertEquals(1, resolver.update(table, record(3, 1200, 3), "level=?", new String[] { "3" }));

		Cursor cursor = resolver.query(table, new String[] { "score", "star_number" }, "level=?", new String[] { "3" }, null);
		assertTrue(cursor.moveToFirst());
		assertEquals(1200, cursor.getInt(0));
		assertEquals(3, cursor.getInt(1));
		cursor.close();
		assertEquals(1, resolver.delete(table, "level=?", new String[] { "3" }));
		// Insert, update and delete each notify once, 3 in all. The first notification carries the
		// new row's URI that insert returned.
		assertEquals(3, shadowOf(resolver).getNotifiedUris().size());
		assertEquals(row, shadowOf(resolver).getNotifiedUris().get(0).uri);
	}

	@Test
	public void aRowUriActsOnThatRowAlone() {
		Uri first = resolver.insert(table, record(6, 100, 1));
		resolver.insert(table, record(7, 200, 2));

		// A row URI with no selection deletes only that row (level 6), leaving level 7.
		assertEquals(1, resolver.delete(first, null, null));

		Cursor cursor = resolver.query(table, new String[] { "level" }, null, null, null);
		assertEquals(1, cursor.getCount());
		assertTrue(cursor.moveToFirst());
		assertEquals(7, cursor.getInt(0));
		cursor.close();
	}

	@Test
	public void changesWithNotifyOffOrThatChangeNothingAreNotAnnounced() {
		// The notify=false query parameter turns off notifications for changes made through this
		// URI.
		Uri quiet = table.buildUpon().appendQueryParameter("notify", "false").build();

		assertNotNull(resolver.insert(quiet, record(4, 100, 1)));
		assertEquals(1, resolver.delete(quiet, "level=?", new String[] { "4" }));
		// No row has level 5, so the update changes nothing and returns 0.
		assertEquals(0, resolver.update(table, record(5, 100, 1), "level=?", new String[] { "5" }));
		// Empty values insert nothing, and the resolver returns null.
		assertNull(resolver.insert(table, new ContentValues()));

		// None of the four calls above sent a notification.
		assertEquals(0, shadowOf(resolver).getNotifiedUris().size());
	}
}

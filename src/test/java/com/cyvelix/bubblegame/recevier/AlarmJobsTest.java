/*
 * Drives the energy and come-back alarm receivers the way Android would with the game closed. Each
 * test stores preferences, sometimes schedules the real alarm and reads back the broadcast it
 * would send, then calls the receiver's onReceive directly. It then checks the stored preferences
 * and notification 10. The shared preferences and the util's notification manager carry state
 * between tests, so the @Before marks the game as not in play and empties the notifications first.
 * Tests that depend on the 8-to-21 window move the default time zone so the current UTC time reads
 * as the wanted local hour, and the @After puts the original zone back.
 */
package com.cyvelix.bubblegame.recevier;

import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGameActivity;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.GameDriver;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The alarms fire with the game closed: Android sends the alarm's broadcast to the manifest receivers. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

	/**
	 * Captured when the instance is built, before any test moves the default zone, so restoreZone
	 * can give the next test the zone the JVM started with.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	/** The notification hours are 8 to 21 local time: the tests put "now" at noon or at night. */
	private static void setHourOfDay(int hour) {
		// Picks the whole-hour offset that turns the current UTC hour into the wanted local hour.
		// The +36 keeps the left side of % positive, since Java's % of a negative number is
		// negative, and the result lies in -12..11. Example: hour 12 at 05 UTC gives (12 - 5 + 36)
		// % 24 - 12 = 43 % 24 - 12 = 7, so GMT+07:00, and 05 + 7 = 12.
		int offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
		// %+03d always writes the sign and at least two digits, as GMT+07:00 or GMT-12:00, which
		// getTimeZone reads as a custom zone.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	@Before
	public void closedGame() throws Exception {
		// commit rather than apply, so the flag is stored before the receivers read it on the same
		// thread.
		preferences().edit().putBoolean("in_game", false).commit();
		// Without this, a notification posted in an earlier test would still be found under id 10.
		notifications().cancelAll();
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** The util keeps the notification manager of the application it first met; Android has one per process. */
	private static NotificationManager notifications() throws Exception {
		java.lang.reflect.Field f = EnergyAndNotificationUtil.class.getDeclaredField("notificationManager");
		f.setAccessible(true);
		// The field is static, so it is read with a null instance.
		return (NotificationManager) f.get(null);
	}

	/** The broadcast the scheduled alarm of the action sends, as the receiver gets it. */
	private static Intent scheduledBroadcast(String action) throws Exception {
		ShadowAlarmManager.ScheduledAlarm alarm = GameDriver.alarmFor(action);
		// The PendingIntent's shadow hands back the Intent it wraps.
		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		// Android 8+ only delivers an alarm's broadcast to a manifest receiver when it names the app;
		// Android 12+ refuses a PendingIntent that does not say whether it is mutable.
		assertEquals(BubbleApplication.getInstance().getPackageName(), sent.getPackage());
		assertTrue(shadowOf(alarm.operation).isImmutable());
		return sent;
	}

	// The energy alarm at the launch's due time adds energy; the alarm that fills it notifies by day.
	@Test
	public void theEnergyAlarmAddsEnergyAndNotifiesWhenItIsFullInTheDay() throws Exception {
		setHourOfDay(12);
		// Energy 14 is one short of the full 15, and a last time of 1 puts the last refill far in
		// the past.
		preferences().edit().putInt("energy", 14).putLong("energy_last_time", 1).commit();
		// The receiver then gets the broadcast of the energy alarm as found scheduled after
		// remedyEnergy, rather than a hand-made Intent.
		BubbleApplication.getInstance().remedyEnergy();

		new MyEnergyAlarmReceiver().onReceive(BubbleApplication.getInstance(), scheduledBroadcast(EnergyAndNotificationUtil.ENERGY_ACTION));

		// 14 plus the alarm's one unit gives 15, the level the notification waits for; the counter
		// and the moved last-time stamp show the receiver ran once.
		assertEquals(15, preferences().getInt("energy", -1));
		assertEquals(1, preferences().getInt("receiver_count", -1));
		assertTrue(preferences().getLong("energy_last_time", 0) > 1);
		// Id 10 is the id both alarms' notifications are checked under; its content intent must
		// open the game activity.
		Notification notification = shadowOf(notifications()).getNotification(10);
		assertEquals(BubbleGameActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(preferences().getLong("energy_notification_tiem", 0) > 0);
	}

	@Test
	public void theEnergyAlarmAtNightOrInAGameOnlyAddsEnergy() throws Exception {
		// 23 lies after the 8-to-21 window.
		setHourOfDay(23);
		preferences().edit().putInt("energy", 14).commit();
		Intent alarm = new Intent(EnergyAndNotificationUtil.ENERGY_ACTION);

		// The first alarm, at night, brings 14 to 15 but must not notify. The second comes at noon
		// but during a game; the energy stays at 15 and again nothing is posted, so both guards
		// are checked on one bar.
		new MyEnergyAlarmReceiver().onReceive(BubbleApplication.getInstance(), alarm);
		setHourOfDay(12);
		preferences().edit().putBoolean("in_game", true).commit();
		new MyEnergyAlarmReceiver().onReceive(BubbleApplication.getInstance(), alarm);

		assertEquals(15, preferences().getInt("energy", -1));
		assertNull(shadowOf(notifications()).getNotification(10));
		assertEquals(0, preferences().getLong("energy_notification_tiem", 0));
	}

	// Three days after the player quit, the reminder alarm posts the come-back notification.
	@Test
	public void theComeBackAlarmThreeDaysAfterQuittingNotifies() throws Exception {
		// 259200000 ms is 3 × 86400000, so the time passed lies exactly three days back.
		EnergyAndNotificationUtil.schedulePlayGameAlarm(System.currentTimeMillis() - 259200000L);

		new MyPlayGameAlarmReceiver().onReceive(BubbleApplication.getInstance(), scheduledBroadcast(EnergyAndNotificationUtil.PLAY_GAME_ACTION));

		// The come-back notification carries the game_tips text.
		assertEquals(BubbleApplication.getInstance().getString(com.cyvelix.bubblegame.R.string.game_tips),
				shadowOf(shadowOf(notifications()).getNotification(10)).getContentText().toString());
		// After notifying, play_game_time is reset to now, within a minute of slack.
		assertTrue(System.currentTimeMillis() - preferences().getLong("play_game_time", 0) < 60000);
	}

	@Test
	public void theComeBackAlarmBeforeThreeDaysOrInAGameDoesNotNotify() throws Exception {
		Intent alarm = new Intent(EnergyAndNotificationUtil.PLAY_GAME_ACTION);
		long twoDaysAgo = System.currentTimeMillis() - 2 * 86400000L;
		preferences().edit().putLong("play_game_time", twoDaysAgo).commit();
		new MyPlayGameAlarmReceiver().onReceive(BubbleApplication.getInstance(), alarm);
		// Under three days, the receiver neither notifies nor touches the stored time.
		assertEquals(twoDaysAgo, preferences().getLong("play_game_time", 0));

		// A time of 1 is far more than three days back, but with in_game set the receiver only
		// resets the time and posts nothing.
		preferences().edit().putLong("play_game_time", 1).putBoolean("in_game", true).commit();
		new MyPlayGameAlarmReceiver().onReceive(BubbleApplication.getInstance(), alarm);

		assertTrue(preferences().getLong("play_game_time", 0) > 1);
		assertNull(shadowOf(notifications()).getNotification(10));
	}
}

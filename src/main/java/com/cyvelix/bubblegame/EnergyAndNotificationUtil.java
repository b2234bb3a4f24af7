/*
 * Keeps the player's energy in application preferences and drives two repeating alarms and their
 * notifications. addEnergy caps energy at 15, consumeEnergy takes three at a time, and
 * onEnergyAlarm adds one on each tick and may notify when energy is full. schedulePlayGameAlarm
 * and onPlayGameAlarm send a reminder once at least three days have passed since the stored
 * play_game_time. The system services and both Notification objects are static and are built when
 * the class loads, so BubbleApplication must already have an instance by then.
 */
package com.cyvelix.bubblegame;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.anddev.andengine.ext.AndLog;

public class EnergyAndNotificationUtil {

	public static final String PACKAGE_NAME = BubbleApplication.getInstance()
			.getPackageName();
	public static final String ENERGY_ACTION = PACKAGE_NAME + ".energy_action";
	public static final String PLAY_GAME_ACTION = PACKAGE_NAME
			+ ".play_game_action";
	private static final AlarmManager energyAlarmManager = (AlarmManager) BubbleApplication
			.getInstance().getSystemService(Context.ALARM_SERVICE);

	private static final AlarmManager playGameAlarmManager = (AlarmManager) BubbleApplication
			.getInstance().getSystemService(Context.ALARM_SERVICE);

	private static final NotificationManager notificationManager = (NotificationManager) BubbleApplication
			.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

	private static final Notification energyNotification = new Notification(
			R.drawable.ic_launcher, BubbleApplication.getInstance().getString(
					R.string.notification_title), System.currentTimeMillis());

	private static final Notification playGameNotification = new Notification(
			R.drawable.ic_launcher, BubbleApplication.getInstance().getString(
					R.string.notification_title), System.currentTimeMillis());

	public static int getEnergy() {
		return BubbleApplication.getInstance().getIntPreference("energy");
	}

	public static void addEnergy(int energy) {

		// energy is capped at 15
		int sum = getEnergy() + energy;
		// With 13 stored, adding 4 gives 17, so 15 is stored.
		int finalEnergy = (sum <= 15) ? sum : 15;

		BubbleApplication.getInstance().updateEnergy(finalEnergy);
		AndLog.b("EnergyAndNotificationUtil",
				"当前活力值 ：" + EnergyAndNotificationUtil.getEnergy());
	}

	/**
	 * Set the repeating energy alarm here.
	 */
	public static void scheduleEnergyAlarm(long timeInMillis) {

		// Intent to start the energy alarm receiver; naming the package lets Android 8+ deliver it to
		// the manifest receiver.
		Intent intent = new Intent(ENERGY_ACTION).setPackage(PACKAGE_NAME);

		// Request code 10 with FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this
		// action, so each call starts from a fresh one.
		PendingIntent sender = PendingIntent.getBroadcast(
				BubbleApplication.getInstance(), 10, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Fires first at timeInMillis, wakes the device, and then repeats every
		// getEnergyRecoverInterval milliseconds.
		energyAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis,
				BubbleApplication.getInstance().getEnergyRecoverInterval(),
				sender);
	}

	/**
	 * Called when the energy alarm fires: increases energy and may send a
	 * notification.
	 */
	public static void onEnergyAlarm(Context context) {

		int count = BubbleApplication.getInstance().getIntPreference(
				"receiver_count");

		// receiver_count goes up on every firing and is read back here only for the debug log.
		count++;
		BubbleApplication.getInstance().putInt("receiver_count", count);
		if (AndLog.debugEnabled) {
			AndLog.b("EnergyAndNotificationUtil",
					"receiveEnergyAlarm ... count is "
							+ BubbleApplication.getInstance().getIntPreference(
									"receiver_count"));
		}

		// Energy is added before it is read, so a tick that takes energy from 14 to 15 can already
		// trigger the notification.
		addEnergy(1);

		int currentEnergy = getEnergy();

		boolean isInGame = BubbleApplication.getInstance().hasFlag("in_game");

		long currentTime = System.currentTimeMillis();

		// energy_last_time is written on every tick, even when no notification follows.
		BubbleApplication.getInstance()
				.putLong("energy_last_time", currentTime);

		int dayCount = DateUtil.dayCountBetween(currentTime,
				BubbleApplication.getInstance().getLong(
						"energy_notification_tiem"));

		if (AndLog.debugEnabled) {
			AndLog.b("EnergyAndNotificationUtil",
					"receive energy alarm ... is in game is " + isInGame
							+ ", day count is " + dayCount
							+ ", current energy is " + currentEnergy);
		}

		// Notifies only outside a game, at full energy, and when DateUtil reports a nonzero day
		// count since the last energy notification.
		if (!isInGame && currentEnergy == 15
				&& dayCount != 0) {

			if (isNotificationHour(currentTime)) {

				// The time is stored before posting, so the next day count is measured from this
				// notification.
				BubbleApplication.getInstance().putLong(
						"energy_notification_tiem", currentTime);

				Intent intent = new Intent(context, BubbleGameActivity.class);

				PendingIntent contentIntent = PendingIntent.getActivity(
						BubbleApplication.getInstance(), 10, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				// Auto-cancel clears the notification when it is tapped. The tap opens
				// BubbleGameActivity through request code 10.
				energyNotification.flags = Notification.FLAG_AUTO_CANCEL;

				energyNotification.setLatestEventInfo(context, context
						.getString(R.string.notification_title), context
						.getString(R.string.energy_tips), contentIntent);

				notificationManager.notify(10, energyNotification);

				AndLog.b("EnergyAndNotificationUtil", "show notification");
			}
		}
	}

	public static void schedulePlayGameAlarm(long timeInMillis) {

		// Intent to start the play game alarm receiver
		Intent intent = new Intent(PLAY_GAME_ACTION).setPackage(PACKAGE_NAME);

		PendingIntent sender = PendingIntent.getBroadcast(
				BubbleApplication.getInstance(), 11, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The repeat interval is 259200000 ms, which is 72 hours.
		playGameAlarmManager
				.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis,
						259200000L, sender);

		// Stores the first trigger time, and onPlayGameAlarm measures the 72-hour gap from this
		// value.
		BubbleApplication.getInstance()
				.putLong("play_game_time", timeInMillis);

	}

	/**
	 * Called when the play game alarm fires: may send a notification about
	 * playing the game.
	 */
	public static void onPlayGameAlarm(Context context) {

		// check interval
		long lastPlayTime = BubbleApplication.getInstance()
				.getLong("play_game_time");

		// Example: when scheduled at time T, a firing at T sees a gap of zero and does nothing,
		// while a firing at T plus 72 hours passes.
		if ((System.currentTimeMillis() - lastPlayTime) >= 259200000L) {

			// check game status
			boolean isInGame = BubbleApplication.getInstance().hasFlag(
					"in_game");

			AndLog.b("EnergyAndNotificationUtil",
					"receive play game alarm ... in game is " + isInGame);

			// The timestamp is refreshed even during a game, so the next reminder waits another
			// full 72 hours.
			BubbleApplication.getInstance().putLong("play_game_time",
					System.currentTimeMillis());

			if (!isInGame) {

				AndLog.b("EnergyAndNotificationUtil",
						"receive play game alarm ... in game 2 is " + isInGame);

				Intent intent = new Intent(context, BubbleGameActivity.class);

				PendingIntent contentIntent = PendingIntent.getActivity(
						BubbleApplication.getInstance(), 11, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				playGameNotification.flags = Notification.FLAG_AUTO_CANCEL;

				playGameNotification.setLatestEventInfo(
						context,
						context.getString(R.string.notification_title),
						context.getString(R.string.game_tips), contentIntent);

				// Uses notification id 10, the same id as the energy notification, so posting one
				// replaces whichever of the two is showing.
				notificationManager.notify(10, playGameNotification);
			}
		}
	}

	/**
	 * Whether the current energy is at least 3.
	 * 
	 * @return boolean
	 */
	public static boolean hasEnoughEnergy() {
		// The threshold of 3 equals the amount consumeEnergy takes.
		return EnergyAndNotificationUtil.getEnergy() >= 3;
	}

	public static void consumeEnergy() {
		int remainingEnergy = getEnergy() - 3;

		// With 2 stored, 2 minus 3 is -1, so 0 is stored.
		int finalEnergy = (remainingEnergy <= 0) ? 0 : remainingEnergy;

		BubbleApplication.getInstance().updateEnergy(finalEnergy);
		AndLog.b("EnergyAndNotificationUtil",
				"当前活力值 ：" + EnergyAndNotificationUtil.getEnergy());
	}

	private static boolean isNotificationHour(long currentTime) {

		int hourOfDay = DateUtil.getHourOfDay(currentTime);

		// Hours 8 through 21 pass: a time of 21:59 notifies, while 22:00 and 7:59 do not.
		return hourOfDay >= 8 && hourOfDay < 22;

	}

}

/*
 * Broadcast receiver that logs each intent's action and calls
 * EnergyAndNotificationUtil.onPlayGameAlarm with the context only when the action equals
 * PLAY_GAME_ACTION; other actions go no further than the log.
 */
package com.cyvelix.bubblegame.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvelix.bubblegame.EnergyAndNotificationUtil;

import org.anddev.andengine.ext.AndLog;

public class MyPlayGameAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		AndLog.b("MyPlayGameAlarmRecevier", "receive broadcast, the action is " + intent.getAction());
		
		if (intent.getAction().equals(EnergyAndNotificationUtil.PLAY_GAME_ACTION)) {
			EnergyAndNotificationUtil.onPlayGameAlarm(context);
		}
	}

}

/*
 * Broadcast receiver that logs the action of each intent it gets, and only when that action equals
 * EnergyAndNotificationUtil.ENERGY_ACTION passes the context to onEnergyAlarm; any other action is
 * logged and dropped.
 */
package com.cyvelix.bubblegame.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvelix.bubblegame.EnergyAndNotificationUtil;

import org.anddev.andengine.ext.AndLog;

public class MyEnergyAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AndLog.b("MyEnergyAlarRecevier", "recevie and the action is " + intent.getAction());
		
		if (intent.getAction().equals(EnergyAndNotificationUtil.ENERGY_ACTION)) {

			AndLog.b("MyEnergyAlarRecevier", "show energy notification");

			EnergyAndNotificationUtil.onEnergyAlarm(context);
		}

	}
}

/*
 * Keeps the latest battery percentage from battery broadcasts; it is 0 until the first broadcast
 * arrives.
 */
package com.DorvaZo.sdk.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电量广播的接收者，记录最近一次的电量百分比
 */
public class DorvaZoBatteryReceiver extends BroadcastReceiver {

	private int batteryLevel = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// A scale of zero or less is skipped to avoid dividing by zero. Integer division
		// truncates: level 45 of scale 50 gives 90, and level 1 of 3 gives 33.
		if (scale > 0) {
			batteryLevel = level * 100 / scale;
		}
	}

	/** 电量百分比 **/
	public int getBatteryLevel() {
		return batteryLevel;
	}
}

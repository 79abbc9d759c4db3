/*
 * Local notifications are alarms that fire a broadcast, one alarm per flag, and each scheduled
 * flag is stored with its text so that all of them can be cancelled later. The alarm, the stored
 * row and any shown notification are all found again from the flag alone, because the same flag
 * always rebuilds an equal Intent. The repeat value picks either a one-shot alarm or a fixed
 * interval.
 */
package com.DorvaZo.sdk;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.DorvaZo.sdk.database.LocalStorage;
import com.DorvaZo.sdk.reciver.MirageNotificationReceiver;
import com.DorvaZo.sdk.utils.Logger;

/**
 * 本地通知：按标记 flag 定时发送广播给 MirageNotificationReceiver，已添加的 flag 记录在 LocalStorage 中
 */
public class Device implements Logger.WithTag {

	/**
	 * Lazily created singleton; it stays null until getInstance receives a non-null context.
	 */
	private static Device sInstance = null;

	private Context mContext;
	private LocalStorage mStorage;

	private Device(Context context) {
		// The application context is kept so that this long-lived singleton never holds an
		// activity.
		mContext = context.getApplicationContext();
		mStorage = new LocalStorage();
		mStorage.init(mContext, MirageNotificationReceiver.TABAL_NAME);
	}

	/** context 为 null 时返回已有的实例 **/
	public static Device getInstance(Context context) {
		if (sInstance == null && context != null) {
			sInstance = new Device(context);
		}
		return sInstance;
	}

	/**
	 * seconds 秒后显示 text；repeat 为日历单位的位：0 只显示一次，1<<7 每秒，1<<6 每分钟，1<<5 每小时，1<<4 每天
	 */
	public void addLocalNotification(String flag, int seconds, int repeat, String text) {
		Logger.e(this, "addLocalNotification flag:" + flag + " seconds:" + seconds + " repeat:" + repeat);
		Intent intent = notifyIntent(flag);
		intent.putExtra(MirageNotificationReceiver.FLAG, flag);
		intent.putExtra(MirageNotificationReceiver.TEXT, text);
		intent.putExtra(MirageNotificationReceiver.REPEAT, repeat);
		PendingIntent pi = pendingIntent(intent);
		// The multiply is done in long: 3,000,000 seconds gives 3,000,000,000 ms, which is beyond
		// the int range.
		long triggerAt = System.currentTimeMillis() + seconds * 1000L;
		// For example, repeat 32 (1<<5) gives an hourly repeating alarm, while 0 or any other
		// value, such as a combination like 48, gives 0 and a one-shot alarm.
		long interval = repeatInterval(repeat);
		if (interval > 0) {
			alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pi);
		} else {
			alarmManager().set(AlarmManager.RTC_WAKEUP, triggerAt, pi);
		}
		// The row is written after scheduling; adding the same flag again replaces its stored
		// text.
		mStorage.put(flag, text);
	}

	/** 取消 flag 的定时、记录和已显示的通知 **/
	public void removeLocalNotification(String flag) {
		Logger.e(this, "removeLocalNotification flag:" + flag);
		// The intent is rebuilt from the flag so that cancel matches the alarm that
		// addLocalNotification set.
		alarmManager().cancel(pendingIntent(notifyIntent(flag)));
		mStorage.remove(flag);
		((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(flag, 0);
	}

	public void removeAllLocalNotification() {
		// keys() returns a fresh list, so deleting rows inside this loop does not disturb the
		// iteration.
		for (String flag : mStorage.keys()) {
			removeLocalNotification(flag);
		}
	}

	/** 接收者在只显示一次的通知显示后调用，删除它的记录；flag 为 null 时没有记录 **/
	public static void removeNotify(Context context, LocalStorage storage, int repeat, String flag) {
		if (flag != null) {
			storage.remove(flag);
		}
	}

	/** 同一 flag 的 Intent 相同，取消时能找到添加的定时 **/
	private Intent notifyIntent(String flag) {
		return new Intent(mContext, MirageNotificationReceiver.class).setAction(flag);
	}

	/**
	 * Every flag shares request code 0 and is told apart by its Intent action; FLAG_UPDATE_CURRENT
	 * makes re-adding a flag overwrite the old extras.
	 */
	private PendingIntent pendingIntent(Intent intent) {
		return PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private AlarmManager alarmManager() {
		return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}

	private static long repeatInterval(int repeat) {
		switch (repeat) {
		case 1 << 7:
			return 1000L;
		case 1 << 6:
			return 60 * 1000L;
		case 1 << 5:
			return AlarmManager.INTERVAL_HOUR;
		case 1 << 4:
			return AlarmManager.INTERVAL_DAY;
		default:
			return 0;
		}
	}

	@Override
	public Logger.TAG getTag() {
		return Logger.TAG.DEVICE;
	}
}

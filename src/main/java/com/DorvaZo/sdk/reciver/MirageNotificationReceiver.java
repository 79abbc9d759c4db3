/*
 * Turns a broadcast into a status-bar notification. onReceive reads the flag, text and repeat
 * extras, picks the app icon, attaches a PendingIntent that relaunches the app, and posts the
 * notification with the flag as its tag. When repeat is 0, it then opens a LocalStorage table and
 * passes the flag to Device.removeNotify. setLatestEventInfo is an alternative builder based on
 * RemoteViews, reached only from the branch where valid is false.
 */
package com.DorvaZo.sdk.reciver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.DorvaZo.sdk.Device;
import com.DorvaZo.sdk.database.LocalStorage;
import com.DorvaZo.sdk.utils.Logger;
import com.DorvaZo.sdk.utils.DorvaZoUtils;

public class MirageNotificationReceiver extends BroadcastReceiver implements Logger.WithTag{

	/**
	 * FLAG, TEXT and REPEAT are the extra keys onReceive reads; TABAL_NAME names the LocalStorage
	 * table opened for one-shot cleanup.
	 */
	public static final String KEY_VALID = "key_valid";
	public static final String FLAG = "flag";
	public static final String TEXT = "text";
	public static final String REPEAT = "repeat";
	public static final String TABAL_NAME = "recevier";
	
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			String flag = bundle.getString(FLAG);
			int repeat = bundle.getInt(REPEAT);
			Device.getInstance(null);
			// valid is fixed to true, so the icon lookup and the platform n.setLatestEventInfo are
			// the paths taken.
			boolean valid = true;
			String ticker = DorvaZoUtils.getApplicationName(context);
			
			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n;
			if (valid) {
				// Prefers the icon declared for the application; if the package lookup fails, it
				// falls back to a drawable named ic_launcher, and getIdentifier yields 0 when that
				// is absent too.
				int resId = 0;
		        try {
		            PackageManager packageManager = context.getPackageManager();
		            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		            resId = packageInfo.applicationInfo.icon;
		        } catch (PackageManager.NameNotFoundException e) {
		            e.printStackTrace();
		            resId = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());//尝试这种方法错误的时候
		        }
		        // With no icon the method returns before notify, so nothing is shown and a
		        // one-shot entry is not removed either.
		        if (resId != 0) {
		        	n = new Notification(resId, ticker, System.currentTimeMillis() + 100);
		        }else {
		        	Log.e("mobi2sns", "本地通知未找到图标");
					return;
		        }
			}else {
				n = new Notification();
				n.icon = android.R.drawable.arrow_down_float;
			}

			//最小必要设置
			n.defaults |= Notification.DEFAULT_SOUND;
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			
			//创建Intent并包装成PendingIntent // 设置通知的事件消息
			PackageManager pm = context.getPackageManager(); 	
			Intent notificationIntent = pm.getLaunchIntentForPackage(context.getPackageName());//创建打开自己的Intent

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			if (valid) {
				n.setLatestEventInfo(context, ticker, bundle.getString(TEXT),contentIntent);
			}else {
				setLatestEventInfo(context, n, ticker, bundle.getString(TEXT), contentIntent, System.currentTimeMillis() + 100);
			}
			// Posted with the flag as tag and id 0, so a second notification with the same flag
			// replaces the first instead of stacking.
			mNotificationManager.notify(flag, 0, n);
			
			// repeat 0 marks a one-time notification; once it is shown, its flag and a
			// LocalStorage on TABAL_NAME are handed to Device.removeNotify.
			if (0 == repeat) {
				LocalStorage storage = new LocalStorage();
				storage.init(context, TABAL_NAME);
				Device.removeNotify(context, storage, repeat, flag);
			}
		}
	}

	/**
	 * Builds the content view by hand from a layout found by name in this package; if the package
	 * info cannot be read, it falls back to the platform setLatestEventInfo and returns.
	 */
	public void setLatestEventInfo(Context context, Notification n, CharSequence contentTitle, CharSequence contentText, PendingIntent contentIntent,long time) {
		RemoteViews contentView = new RemoteViews(context.getPackageName(), context.getResources().getIdentifier("status_bar_latest_event_content", "layout",context.getPackageName()));
		PackageInfo packageInfo;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			//这种方法错误的时候
			n.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
			return;
		}
		Drawable loadIcon = packageInfo.applicationInfo.loadIcon(packageManager);
		// The cast requires the application icon to be a BitmapDrawable; any other Drawable throws
		// ClassCastException.
		BitmapDrawable bm = (BitmapDrawable)loadIcon;
		Bitmap bitmap = bm.getBitmap();
		contentView.setImageViewBitmap(context.getResources().getIdentifier("icon", "id",context.getPackageName()), bitmap);
		// A null title or text leaves that view's layout content as it is.
		if (contentTitle != null) {
			contentView.setTextViewText(context.getResources().getIdentifier("title", "id",context.getPackageName()), contentTitle);
		}
		if (contentText != null) {
			contentView.setTextViewText(context.getResources().getIdentifier("text", "id",context.getPackageName()), contentText);
		}
		if (time != 0) {
			contentView.setViewVisibility(context.getResources().getIdentifier("time", "id",context.getPackageName()), View.VISIBLE);
			contentView.setLong(context.getResources().getIdentifier("time", "id",context.getPackageName()), "setTime", time);
		}
		n.contentView = contentView;
		n.contentIntent = contentIntent;
		Logger.e(this, "use new method");
	 }

		@Override
		public Logger.TAG getTag() {
			return Logger.TAG.DEVICE;
		}
	}

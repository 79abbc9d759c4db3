/*
 * While the service runs, a small floating text shows over other windows and is refreshed every
 * second with the battery level, CPU usage and memory figures. onCreate adds the view and starts
 * the refresh loop. onDestroy stops the loop before removing the view. A static reference lets
 * showFloatView and hideFloatView reach the running instance.
 */
package com.DorvaZo.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.DorvaZo.sdk.DorvaZoTools;
import com.DorvaZo.sdk.reciver.DorvaZoBatteryReceiver;
import com.DorvaZo.sdk.utils.DorvaZoUtils;

/**
 * 系统信息服务：运行时在游戏上方浮动显示电量、CPU和内存，每秒刷新
 */
public class DorvaZoInformationService extends Service {

	private static final long REFRESH_INTERVAL = 1000;

	// 正在运行的服务，没有时为null
	private static DorvaZoInformationService sService = null;

	private WindowManager mWindowManager;
	private TextView mFloatView;
	/**
	 * Created when the service object is constructed, so it posts to the looper of that thread,
	 * which is the main thread for a service.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			DorvaZoBatteryReceiver battery = DorvaZoTools.getBatteryReceiver();
			// A missing battery receiver shows 0, and the CPU figure is truncated to an integer.
			mFloatView.setText("电量:" + (battery == null ? 0 : battery.getBatteryLevel())
					+ "% CPU:" + (int) DorvaZoUtils.getCpuUsage()
					+ "% 已用内存:" + DorvaZoUtils.getMemoryUse()
					+ "KB 可用内存:" + DorvaZoUtils.getMemoryLeft(DorvaZoInformationService.this) + "KB");
			// Reposting itself keeps the refresh running until onDestroy removes the callback.
			mHandler.postDelayed(this, REFRESH_INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mFloatView = new TextView(this);
		mFloatView.setTextColor(Color.WHITE);
		mFloatView.setBackgroundColor(Color.argb(128, 0, 0, 0));
		// The overlay window type depends on the SDK level. The window is neither focusable nor
		// touchable, so input passes through to the game beneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mWindowManager.addView(mFloatView, params);
		sService = this;
		// Runs once directly so the text appears at once, then every REFRESH_INTERVAL
		// milliseconds.
		mRefresh.run();
	}

	@Override
	public void onDestroy() {
		sService = null;
		// Callbacks are removed before the view, so no pending refresh writes to a detached view.
		mHandler.removeCallbacks(mRefresh);
		mWindowManager.removeView(mFloatView);
		super.onDestroy();
	}

	public static void showFloatView() {
		// Does nothing when no service is running.
		if (sService != null)
			sService.mFloatView.setVisibility(View.VISIBLE);
	}

	public static void hideFloatView() {
		if (sService != null)
			sService.mFloatView.setVisibility(View.GONE);
	}
}

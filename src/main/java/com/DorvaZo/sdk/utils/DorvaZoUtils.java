/*
 * Static helpers for activities and the system: they add or remove views on the activity's content
 * frame, look up resources and the app label, switch the window to immersive full screen, and
 * report memory and CPU load. getCpuUsage keeps the previous /proc/stat totals in two static
 * fields, so each call measures the interval since the previous call, and the first call measures
 * since boot.
 */
package com.DorvaZo.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 界面、资源和系统信息的工具方法
 */
public class DorvaZoUtils {

	// 上一次读取 /proc/stat 时的总时间和空闲时间
	private static long lastCpuTotal = 0;
	private static long lastCpuIdle = 0;

	/** activity 的内容根布局 **/
	public static FrameLayout getRootView(Activity activity) {
		// android.R.id.content is the frame that holds the layout set by setContentView, which
		// addRootChildView and removeChildView build on; the generic findViewById result is cast
		// to FrameLayout.
		return activity.findViewById(android.R.id.content);
	}

	public static void addRootChildView(Activity activity, View view) {
		getRootView(activity).addView(view);
	}

	public static void removeChildView(Activity activity, View view) {
		getRootView(activity).removeView(view);
	}

	/** 按类型和名字查找资源id，找不到时为0 **/
	public static int getIdByName(Context context, String type, String name) {
		// getIdentifier takes (name, type, package), an order that differs from this method's
		// (type, name) parameters.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	public static String getApplicationName(Context context) {
		return context.getPackageManager()
				.getApplicationLabel(context.getApplicationInfo()).toString();
	}

	/** 获得焦点时隐藏状态栏和导航栏 **/
	public static void systemUiVisibility(Activity activity, boolean hasFocus) {
		// Flags are only set on gaining focus; losing focus leaves them as they are, and
		// IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing the flags.
		if (hasFocus) {
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/** 系统可用内存，单位KB **/
	public static long getMemoryLeft(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// availMem is in bytes, and integer division truncates to whole KB.
		return info.availMem / 1024;
	}

	/** 本应用已用内存，单位KB **/
	public static long getMemoryUse() {
		Runtime runtime = Runtime.getRuntime();
		// This is the Java heap in use by this process, not its native memory.
		return (runtime.totalMemory() - runtime.freeMemory()) / 1024;
	}

	/** 自上次调用以来的CPU占用率，单位百分比，读取失败时为0 **/
	public static float getCpuUsage() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
			// The first line is the aggregate cpu line: a label, then cumulative tick counts with
			// idle at index 4. Index 0 is skipped, so the total sums every counter, and iowait
			// counts as busy.
			String[] fields = reader.readLine().trim().split("\\s+");
			long total = 0;
			for (int i = 1; i < fields.length; i++) {
				total += Long.parseLong(fields[i]);
			}
			long idle = Long.parseLong(fields[4]);
			long totalDiff = total - lastCpuTotal;
			long idleDiff = idle - lastCpuIdle;
			lastCpuTotal = total;
			lastCpuIdle = idle;
			// Worked case: total grew by 200 and idle by 150 since the last call, so 100 * (200 -
			// 150) / 200 = 25. A zero difference (two calls within one tick) returns 0 instead of
			// dividing by zero.
			return totalDiff <= 0 ? 0 : 100.0f * (totalDiff - idleDiff) / totalDiff;
		} catch (IOException | RuntimeException e) {
			// A missing file, a null first line, too few fields or a non-numeric field all land
			// here before the static totals are updated, so the next call still measures from the
			// last good read.
			return 0;
		}
	}
}

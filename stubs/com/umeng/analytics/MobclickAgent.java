/*
 * Stand-in for the analytics SDK's MobclickAgent, which is not part of this project: the members
 * this project calls, each logging the call. No online parameters are configured here, so
 * getConfigParams reads "" for every key.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	// 在线参数
	private static final Map<String, String> sOnlineConfig = new HashMap<String, String>();

	public static void startWithAppkey(Context context, String appkey) {
		Log.d(TAG, "startWithAppkey " + appkey);
	}

	public static void setLogSendInterval(Context context, long interval) {
		Log.d(TAG, "setLogSendInterval " + interval);
	}

	/**
	 * Fetches nothing, unlike the real agent, which downloads the online parameters from its
	 * server.
	 */
	public static void updateOnlineConfig(Context context) {
		Log.d(TAG, "updateOnlineConfig");
	}

	public static String getConfigParams(Context context, String key) {
		String value = sOnlineConfig.get(key);
		Log.d(TAG, "getConfigParams " + key + "=" + value);
		return value == null ? "" : value;
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "onPageEnd " + page);
	}

	public static void onEvent(Context context, String id) {
		Log.d(TAG, "onEvent " + id);
	}

	public static void onEvent(Context context, String id, String label) {
		Log.d(TAG, "onEvent " + id + " " + label);
	}

	public static void onEvent(Context context, String id, int acc) {
		Log.d(TAG, "onEvent " + id + " acc " + acc);
	}

	public static void onEvent(Context context, String id, String label, int acc) {
		Log.d(TAG, "onEvent " + id + " " + label + " acc " + acc);
	}

	public static void onEventDuration(Context context, String id, long duration) {
		Log.d(TAG, "onEventDuration " + id + " " + duration);
	}

	public static void onEventDuration(Context context, String id, String label, long duration) {
		Log.d(TAG, "onEventDuration " + id + " " + label + " " + duration);
	}

	public static void onEventBegin(Context context, String id) {
		Log.d(TAG, "onEventBegin " + id);
	}

	public static void onEventBegin(Context context, String id, String label) {
		Log.d(TAG, "onEventBegin " + id + " " + label);
	}

	public static void onEventEnd(Context context, String id) {
		Log.d(TAG, "onEventEnd " + id);
	}

	public static void onEventEnd(Context context, String id, String label) {
		Log.d(TAG, "onEventEnd " + id + " " + label);
	}
}

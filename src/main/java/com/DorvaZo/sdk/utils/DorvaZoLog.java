/*
 * Writes debug and error messages to the Android log, using the name of a Tag constant as the log
 * tag.
 */
package com.DorvaZo.sdk.utils;

import android.util.Log;

/**
 * 日志工具，按模块分 Tag 输出
 */
public class DorvaZoLog {

	public enum Tag {
		THIRDSDK, TOOL, UMENG, GAMEACTIVITY, SHARE
	}

	public static void d(Tag tag, String msg) {
		Log.d(tag.name(), msg);
	}

	public static void e(Tag tag, String msg) {
		Log.e(tag.name(), msg);
	}
}

package com.DorvaZo.sdk.utils;

import android.util.Log;

/**
 * 带 Tag 的日志，调用者通过 WithTag 提供自己的 Tag
 */
public class Logger {

	public enum TAG {
		DEVICE
	}

	public interface WithTag {
		TAG getTag();
	}

	public static void e(WithTag owner, String msg) {
		Log.e(owner.getTag().name(), msg);
	}
}

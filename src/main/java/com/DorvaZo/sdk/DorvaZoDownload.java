/*
 * Download class whose constructor takes an activity but keeps no state.
 */
package com.DorvaZo.sdk;

import android.app.Activity;

/**
 * 下载类（本构建只创建它）
 */
public class DorvaZoDownload {

	public DorvaZoDownload(Activity activity) {
	}
}

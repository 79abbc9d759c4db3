/*
 * Declares an unzip utility whose constructor accepts an Activity but keeps no reference.
 */
package com.DorvaZo.sdk;

import android.app.Activity;

/**
 * 解压缩工具类（本构建只创建它）
 */
public class DorvaZoUnzip {

	public DorvaZoUnzip(Activity activity) {
	}
}

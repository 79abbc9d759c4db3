/*
 * Animation holder whose constructor takes an activity and an image view but stores nothing.
 */
package com.DorvaZo.sdk;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 动画展示类（本构建只创建它）
 */
public class DorvaZoAnimated {

	public DorvaZoAnimated(Activity activity, ImageView view) {
	}
}

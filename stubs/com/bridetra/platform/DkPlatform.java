/*
 * Stand-in for the DK platform SDK (sign-in and billing), which is not part of this project.
 * invokeActivity keeps the callback and starts the page; the pages answer through it as JSON.
 * The login page's callback (function_code 1001) is kept apart: the account page answers to it.
 */
package com.bridetra.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bridetra.platform.ui.DKContainerActivity;

public class DkPlatform {

	private static final String TAG = "DkPlatform";

	private static Activity sActivity;
	private static IDKSDKCallBack sCallBack;
	private static IDKSDKCallBack sLoginCallBack;

	public static void invokeActivity(Activity activity, Intent intent, IDKSDKCallBack callBack) {
		sActivity = activity;
		sCallBack = callBack;
		if (intent.getIntExtra("function_code", 0) == 1001) {
			sLoginCallBack = callBack;
		}
		activity.startActivity(intent);
	}

	/** 账号管理页，切换账号的结果交给登录时的回调 **/
	public static void dkAccountManager() {
		if (sActivity == null) {
			Log.e(TAG, "dkAccountManager: no page was opened before");
			return;
		}
		sCallBack = sLoginCallBack;
		sActivity.startActivity(new Intent(sActivity, DKContainerActivity.class));
	}

	public static void destroy(Context context) {
		sActivity = null;
		sCallBack = null;
		sLoginCallBack = null;
	}

	/** 页面的回复 **/
	public static void answer(String response) {
		Log.d(TAG, "answer: " + response);
		if (sCallBack != null) {
			sCallBack.onResponse(response);
		}
	}
}

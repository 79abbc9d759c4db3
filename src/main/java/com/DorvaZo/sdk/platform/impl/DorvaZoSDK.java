/*
 * Base class that each channel implements. It keeps the game activity and handler given at
 * construction, plus the analytics wrapper that DorvaZoSDKCenter sets before calling init. The
 * center turns each engine call into one abstract method call here, passing a bean parsed from the
 * engine's parameters. It also forwards the activity lifecycle and activity results to the on*
 * methods.
 */
package com.DorvaZo.sdk.platform.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.DorvaZo.sdk.bean.DorvaZoCommonBean;
import com.DorvaZo.sdk.bean.DorvaZoCustomMethodBean;
import com.DorvaZo.sdk.bean.DorvaZoPayInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoRoleInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoServerInfoBean;
import com.DorvaZo.sdk.umeng.DorvaZoUmeng;

/**
 * 渠道平台的接入，DorvaZoSDKCenter 把引擎的调用交给它
 */
public abstract class DorvaZoSDK {

	private Activity gameActivity;
	private Handler gameHandler;
	/**
	 * Null until setUmeng runs; the center sets it before init.
	 */
	private DorvaZoUmeng umeng;

	public DorvaZoSDK(Activity activity, Handler handler) {
		gameActivity = activity;
		gameHandler = handler;
	}

	public Activity getGameActivity() {
		return gameActivity;
	}

	public Handler getGameHandler() {
		return gameHandler;
	}

	public DorvaZoUmeng getUmeng() {
		return umeng;
	}

	public void setUmeng(DorvaZoUmeng umeng) {
		this.umeng = umeng;
	}

	/** 初始化完成后给游戏 handler 发送消息 1 **/
	public abstract void init();

	/**
	 * Receives the raw parameter text rather than a parsed bean.
	 */
	public abstract String getPlatformFlag(String m);

	public abstract String getPlatformVersion();

	public abstract void exitApp();

	public abstract void OtherPlatformLogin(DorvaZoCommonBean common);

	public abstract void OtherPlatformLogout(DorvaZoCommonBean common);

	/**
	 * These results go straight back to the engine as the call's return value; for the void
	 * methods, the center returns an empty string instead.
	 */
	public abstract String OtherPlatformGetUID(DorvaZoCommonBean common);

	public abstract String OtherPlatformGetUserName(DorvaZoCommonBean common);

	public abstract String OtherPlatformSessionID(DorvaZoCommonBean common);

	/**
	 * Each parameter bean carries the engine object number, which a reply can use through
	 * DorvaZo2AsMsg.
	 */
	public abstract void OtherPlatformPay(DorvaZoPayInfoBean payInfo);

	public abstract void OtherPlatformPostSrever(DorvaZoServerInfoBean serverInfo);

	public abstract void OtherPlatformPostCreateRole(DorvaZoRoleInfoBean roleInfo);

	public abstract void OtherPlatformPostLoginRole(DorvaZoRoleInfoBean roleInfo);

	public abstract void OtherPlatformPostEnterApp(DorvaZoCommonBean commonBean);

	public abstract void OtherPlatformPersonalCenter(DorvaZoCommonBean common);

	public abstract void OtherPlatformFeedBack(DorvaZoCommonBean common);

	public abstract void OtherPlatformBBS(DorvaZoCommonBean common);

	public abstract void OtherPlatformExpandNative(DorvaZoCustomMethodBean customMethodBean);

	/**
	 * Lifecycle hooks that the center calls with the game activity, one for each activity
	 * callback.
	 */
	public abstract void onRestart(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onDestroy(Activity activity);

	/**
	 * Receives the activity result arguments unchanged.
	 */
	public abstract void onGameActivityResult(int requestCode, int responseCode, Intent data);
}

/*
 * Engine calls are passed to the channel SDK and to the analytics wrapper. Methods with no
 * arguments read their input from the params JSON text, which is parsed afresh on every call, and
 * most of them return an empty string because they have no result. Lifecycle callbacks go straight
 * to the SDK, and ad calls that this platform lacks only log through noSuchMethod.
 */
package com.DorvaZo.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.DorvaZo.sdk.bean.DorvaZoCommonBean;
import com.DorvaZo.sdk.bean.DorvaZoCustomMethodBean;
import com.DorvaZo.sdk.bean.DorvaZoPayInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoRoleInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoServerInfoBean;
import com.DorvaZo.sdk.platform.impl.DorvaZoSDK;
import com.DorvaZo.sdk.umeng.DorvaZoUmeng;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引擎调用平台功能的入口。无参数的方法从 params 读取输入：引擎在每次调用前通过 JNI 写入一个 JSON 对象文本
 */
public class DorvaZoSDKCenter implements DorvaZoPlatform {

	private Activity mActivity;
	private Handler mHandler;
	private DorvaZoSDK mSDK;
	private DorvaZoUmeng mUmeng;

	// 引擎写入的调用参数
	private String params = "{}";

	public DorvaZoSDKCenter(Activity activity, Handler handler, DorvaZoSDK sdk, DorvaZoUmeng umeng) {
		mActivity = activity;
		mHandler = handler;
		mSDK = sdk;
		// When no analytics wrapper is passed in, one is built for the activity.
		mUmeng = umeng != null ? umeng : new DorvaZoUmeng(activity);
		// setUmeng runs before init, so the SDK already has the wrapper during its initialisation.
		mSDK.setUmeng(mUmeng);
		mSDK.init();
	}

	/**
	 * Parses the current params text. Text that is not a JSON object is logged and replaced by an
	 * empty object, so every opt getter then returns its default of 0 or an empty string.
	 */
	private JSONObject params() {
		try {
			return new JSONObject(params);
		} catch (JSONException e) {
			DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "params 不是 JSON 对象:" + params);
			return new JSONObject();
		}
	}

	/**
	 * Wraps params in the common bean so the SDK knows which engine object should receive its
	 * reply.
	 */
	private DorvaZoCommonBean common() {
		return new DorvaZoCommonBean(params());
	}

	@Override
	public String getPlatformFlag() {
		// The raw params text is passed, not the parsed object.
		return mSDK.getPlatformFlag(params);
	}

	@Override
	public void noSuchMethod(String str) {
		DorvaZoLog.e(DorvaZoLog.Tag.THIRDSDK, "本平台没有此方法:" + str);
	}

	/**
	 * Each lifecycle method passes the game activity unchanged to the matching SDK callback.
	 */
	@Override
	public void onGameActivityPause(Activity gameActivity) {
		mSDK.onPause(gameActivity);
	}

	@Override
	public void onGameActivityResume(Activity gameActivity) {
		mSDK.onResume(gameActivity);
	}

	@Override
	public void onGameActivityDestroy(Activity gameActivity) {
		mSDK.onDestroy(gameActivity);
	}

	@Override
	public void onGameActivityRestart(Activity gameActivity) {
		mSDK.onRestart(gameActivity);
	}

	@Override
	public void onGameActivityStart(Activity gameActivity) {
		mSDK.onStart(gameActivity);
	}

	@Override
	public void onGameActivityStop(Activity gameActivity) {
		mSDK.onStop(gameActivity);
	}

	@Override
	public void onGameActivityResult(int requestCode, int resultCode, Intent data) {
		mSDK.onGameActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String get_bundleID() {
		// The bundle ID is the application package name.
		return mActivity.getPackageName();
	}

	@Override
	public String exitApp() {
		mSDK.exitApp();
		return "";
	}

	@Override
	public String UMcheckUpdate() {
		mUmeng.UMcheckUpdate();
		return "";
	}

	@Override
	public String UMstartWithAppkey() {
		// Reads "appkey" from params; a missing key passes an empty string.
		mUmeng.UMstartWithAppkey(params().optString("appkey"));
		return "";
	}

	@Override
	public String UMgetConfigParams() {
		// The online parameter for the params "key" is returned directly to the engine.
		return mUmeng.UMgetConfigParams(params().optString("key"));
	}

	@Override
	public String UMsetLogSendInterval() {
		mUmeng.UMsetLogSendInterval(params().optLong("interval"));
		return "";
	}

	@Override
	public String UMlogPageView() {
		JSONObject p = params();
		// For example, {"page":"shop","seconds":5} logs the page "shop" for 5 seconds; a missing
		// seconds value gives 0.
		mUmeng.UMlogPageView(p.optString("page"), p.optInt("seconds"));
		return "";
	}

	@Override
	public String UMbeginLogPageView() {
		mUmeng.UMbeginLogPageView(params().optString("page"));
		return "";
	}

	@Override
	public String UMendLogPageView() {
		mUmeng.UMendLogPageView(params().optString("page"));
		return "";
	}

	/**
	 * The event methods read "id" and, where they need them, "label", "acc" or "durations"; for
	 * example, {"id":"win","acc":3} calls UMeventacc("win", 3).
	 */
	@Override
	public String UMevent() {
		mUmeng.UMevent(params().optString("id"));
		return "";
	}

	@Override
	public String UMeventlabel() {
		JSONObject p = params();
		mUmeng.UMeventlabel(p.optString("id"), p.optString("label"));
		return "";
	}

	@Override
	public String UMeventacc() {
		JSONObject p = params();
		mUmeng.UMeventacc(p.optString("id"), p.optInt("acc"));
		return "";
	}

	@Override
	public String UMeventdurations() {
		JSONObject p = params();
		mUmeng.UMeventdurations(p.optString("id"), p.optLong("durations"));
		return "";
	}

	@Override
	public String UMeventlabelacc() {
		JSONObject p = params();
		mUmeng.UMeventlabelacc(p.optString("id"), p.optString("label"), p.optInt("acc"));
		return "";
	}

	@Override
	public String UMeventlabeldurations() {
		JSONObject p = params();
		mUmeng.UMeventlabeldurations(p.optString("id"), p.optString("label"), p.optLong("durations"));
		return "";
	}

	@Override
	public String UMbeginEvent() {
		mUmeng.UMbeginEvent(params().optString("id"));
		return "";
	}

	@Override
	public String UMbeginEventlabel() {
		JSONObject p = params();
		mUmeng.UMbeginEventlabel(p.optString("id"), p.optString("label"));
		return "";
	}

	@Override
	public String UMendEvent() {
		mUmeng.UMendEvent(params().optString("id"));
		return "";
	}

	@Override
	public String UMendEventlabel() {
		JSONObject p = params();
		mUmeng.UMendEventlabel(p.optString("id"), p.optString("label"));
		return "";
	}

	@Override
	public String OtherPlatformLogin() {
		// Login and the other account calls pass the common bean so the SDK can reply to the
		// calling engine object.
		mSDK.OtherPlatformLogin(common());
		return "";
	}

	@Override
	public String OtherPlatformLogout() {
		mSDK.OtherPlatformLogout(common());
		return "";
	}

	@Override
	public String OtherPlatformGetUID() {
		return mSDK.OtherPlatformGetUID(common());
	}

	@Override
	public String OtherPlatformGetUserName() {
		return mSDK.OtherPlatformGetUserName(common());
	}

	@Override
	public String OtherPlatformGetVersion() {
		// The version comes from the SDK, and params are ignored.
		return mSDK.getPlatformVersion();
	}

	@Override
	public String OtherPlatformSessionID() {
		return mSDK.OtherPlatformSessionID(common());
	}

	@Override
	public String OtherPlatformPersonalCenter() {
		mSDK.OtherPlatformPersonalCenter(common());
		return "";
	}

	@Override
	public String OtherPlatformBBS() {
		mSDK.OtherPlatformBBS(common());
		return "";
	}

	@Override
	public String OtherPlatformFeedBack() {
		mSDK.OtherPlatformFeedBack(common());
		return "";
	}

	@Override
	public String OtherPlatformPostEnterApp() {
		mSDK.OtherPlatformPostEnterApp(common());
		return "";
	}

	@Override
	public String OtherPlatformPostCreateRole() {
		// Role, server, payment and custom calls each build their own bean from the same params
		// object.
		mSDK.OtherPlatformPostCreateRole(new DorvaZoRoleInfoBean(params()));
		return "";
	}

	@Override
	public String OtherPlatformPostLoginRole() {
		mSDK.OtherPlatformPostLoginRole(new DorvaZoRoleInfoBean(params()));
		return "";
	}

	@Override
	public String OtherPlatformPostSrever() {
		mSDK.OtherPlatformPostSrever(new DorvaZoServerInfoBean(params()));
		return "";
	}

	@Override
	public String OtherPlatformPay() {
		mSDK.OtherPlatformPay(new DorvaZoPayInfoBean(params()));
		return "";
	}

	@Override
	public String OtherPlatformExpandNative() {
		mSDK.OtherPlatformExpandNative(new DorvaZoCustomMethodBean(params()));
		return "";
	}

	@Override
	public String DorvaZoExpandNative() {
		// Ad and expansion calls are not supported here; each logs its method name and returns an
		// empty string.
		noSuchMethod("DorvaZoExpandNative");
		return "";
	}

	@Override
	public String DorvaZoHighLibertyBanner() {
		noSuchMethod("DorvaZoHighLibertyBanner");
		return "";
	}

	@Override
	public String DorvaZoShowLibertyAd(String str) {
		// The str argument is ignored.
		noSuchMethod("DorvaZoShowLibertyAd");
		return "";
	}

	@Override
	public String DorvaZoShowLibertyBanner() {
		noSuchMethod("DorvaZoShowLibertyBanner");
		return "";
	}
}

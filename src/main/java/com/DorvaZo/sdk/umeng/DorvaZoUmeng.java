/*
 * Each engine analytics call maps onto one static Umeng SDK call, with the stored activity passed
 * as the context wherever the call takes one. Page start and end calls take only the page name,
 * and update checking goes through UmengUpdateAgent.
 */
package com.DorvaZo.sdk.umeng;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 友盟统计的接入：引擎的 UM 调用对应到 MobclickAgent，检查更新对应到 UmengUpdateAgent
 */
public class DorvaZoUmeng {

	private Activity mActivity;

	public DorvaZoUmeng(Activity activity) {
		mActivity = activity;
	}

	public void UMcheckUpdate() {
		UmengUpdateAgent.update(mActivity);
	}

	public void UMstartWithAppkey(String appkey) {
		MobclickAgent.startWithAppkey(mActivity, appkey);
	}

	/** 在线参数，没有时为"" **/
	public String UMgetConfigParams(String key) {
		// An online configuration update is requested first, and then the value for key is read.
		MobclickAgent.updateOnlineConfig(mActivity);
		return MobclickAgent.getConfigParams(mActivity, key);
	}

	public void UMsetLogSendInterval(long interval) {
		MobclickAgent.setLogSendInterval(mActivity, interval);
	}

	public void UMlogPageView(String page, int seconds) {
		// Seconds become milliseconds, so 5 becomes 5000, and the page name is reported as the
		// event id of a duration event.
		MobclickAgent.onEventDuration(mActivity, page, seconds * 1000L);
	}

	public void UMbeginLogPageView(String page) {
		MobclickAgent.onPageStart(page);
	}

	public void UMendLogPageView(String page) {
		MobclickAgent.onPageEnd(page);
	}

	/**
	 * The event methods differ only in which of label, accumulated value or duration goes with the
	 * id.
	 */
	public void UMevent(String id) {
		MobclickAgent.onEvent(mActivity, id);
	}

	public void UMeventlabel(String id, String label) {
		MobclickAgent.onEvent(mActivity, id, label);
	}

	public void UMeventacc(String id, int acc) {
		MobclickAgent.onEvent(mActivity, id, acc);
	}

	public void UMeventdurations(String id, long durations) {
		MobclickAgent.onEventDuration(mActivity, id, durations);
	}

	public void UMeventlabelacc(String id, String label, int acc) {
		MobclickAgent.onEvent(mActivity, id, label, acc);
	}

	public void UMeventlabeldurations(String id, String label, long durations) {
		MobclickAgent.onEventDuration(mActivity, id, label, durations);
	}

	public void UMbeginEvent(String id) {
		// Each begin call pairs with the end call that takes the same id and, where given, the
		// same label.
		MobclickAgent.onEventBegin(mActivity, id);
	}

	public void UMbeginEventlabel(String id, String label) {
		MobclickAgent.onEventBegin(mActivity, id, label);
	}

	public void UMendEvent(String id) {
		MobclickAgent.onEventEnd(mActivity, id);
	}

	public void UMendEventlabel(String id, String label) {
		MobclickAgent.onEventEnd(mActivity, id, label);
	}
}

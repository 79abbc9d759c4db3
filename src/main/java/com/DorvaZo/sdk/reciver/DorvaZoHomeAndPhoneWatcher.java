/*
 * Once startWatch registers it, this receiver takes system-dialog-close and phone-state
 * broadcasts. It calls OnHome when the close reason is the home key, and OnPhoneCall when the
 * phone starts ringing.
 */
package com.DorvaZo.sdk.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * 监听Home键和来电，分别通知 OnHome 和 OnPhoneCall
 */
public class DorvaZoHomeAndPhoneWatcher extends BroadcastReceiver {

	public interface OnHome {
		void onHomeKey();
	}

	public interface OnPhoneCall {
		void onPhoneCalling();
	}

	private OnHome mOnHome;
	private OnPhoneCall mOnPhoneCall;

	public DorvaZoHomeAndPhoneWatcher(OnHome onHome, OnPhoneCall onPhoneCall) {
		mOnHome = onHome;
		mOnPhoneCall = onPhoneCall;
	}

	/** 开始监听 **/
	public void startWatch(Context context) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			// Only the "homekey" reason counts; other reasons for closing system dialogs are
			// ignored.
			if ("homekey".equals(intent.getStringExtra("reason"))) {
				mOnHome.onHomeKey();
			}
		} else if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent
				.getStringExtra(TelephonyManager.EXTRA_STATE))) {
			// Any broadcast other than the dialog one arrives here; only the ringing state
			// triggers the callback, so idle and off-hook are ignored.
			mOnPhoneCall.onPhoneCalling();
		}
	}
}

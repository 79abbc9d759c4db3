/*
 * Single-method callback that takes an activity; it is registered through addResumeListener.
 */
package com.DorvaZo.sdk.callback;

import android.app.Activity;

public interface LifeCycleResumeListener {
	void onCallback(Activity activity);
}

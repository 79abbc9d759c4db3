/*
 * Single-method callback that takes an activity; it is registered through addPauseListener.
 */
package com.DorvaZo.sdk.callback;

import android.app.Activity;

public interface LifeCyclePauseListener {
	void onCallback(Activity activity);
}

/*
 * Single-method callback that takes an activity; it is registered through
 * LifeCycleInterface.addDestroyListener.
 */
package com.DorvaZo.sdk.callback;

import android.app.Activity;

public interface LifeCycleDestroyListener {
	void onCallback(Activity activity);
}

/*
 * Stand-in for the analytics SDK's update agent, which is not part of this project: the update
 * check only logs that it was asked for.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "update");
	}
}

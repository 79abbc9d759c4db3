/*
 * Stand-in for the DK platform SDK (sign-in and billing), which is not part of this project:
 * the callback that receives a page's answer as JSON text.
 */
package com.bridetra.platform;

public interface IDKSDKCallBack {
	void onResponse(String response);
}

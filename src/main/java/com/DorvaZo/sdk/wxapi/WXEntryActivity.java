/*
 * Receives callbacks from the WeChat SDK. onCreate hands the launching intent to the shared
 * IWXAPI, with this activity as the handler, which leads to onReq or onResp. onResp turns the
 * error code into a status number and sends it to the game through DorvaZoGlobal.send2Stage.
 * Both callbacks then close the activity.
 */
package com.DorvaZo.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Stays null until setIWXAPI is called; while it is null, onCreate handles nothing and the
	 * activity stays open.
	 */
	private static IWXAPI mIWXAPI;

	public static void setIWXAPI(IWXAPI iWXAPI) {
		mIWXAPI = iWXAPI;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (mIWXAPI != null) {
			mIWXAPI.handleIntent(getIntent(), this);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e(WXEntryActivity.class.getSimpleName(), "微信请求:" + req.transaction + " type:"
				+ req.getType());
		// Only a default branch exists, so every request type just closes the activity.
		switch (req.getType()) {

		default:
			finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(WXEntryActivity.class.getSimpleName(), "微信响应:" + resp.transaction + " type:"
				+ resp.errStr + " errCode:" + resp.errCode);
		String debugInfo = resp.errStr == null ? "" : resp.errStr;
		// Second argument sent to send2Stage: OK 0, cancel 1, auth denied 2, unsupported 3, send
		// failed 4, ERR_COMM 5; unlisted codes also send 1. The first argument is always 0.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			DorvaZoGlobal.send2Stage(0, 0, debugInfo);
			Log.e(WXEntryActivity.class.getSimpleName(), "微信响应: OK");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			DorvaZoGlobal.send2Stage(0, 1, debugInfo);
			Log.e(WXEntryActivity.class.getSimpleName(), "微信响应: ERR_USER_CANCEL");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			DorvaZoGlobal.send2Stage(0, 2, debugInfo);
			Log.e(WXEntryActivity.class.getSimpleName(), "微信响应: ERR_AUTH_DENIED");
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			DorvaZoGlobal.send2Stage(0, 4, debugInfo);
			Log.e(WXEntryActivity.class.getSimpleName(), "微信响应: ERR_SENT_FAILED");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			DorvaZoGlobal.send2Stage(0, 3, debugInfo);
			Log.e(WXEntryActivity.class.getSimpleName(), "微信响应: ERR_UNSUPPORT");
			break;

		case BaseResp.ErrCode.ERR_COMM:
			DorvaZoGlobal.send2Stage(0, 5, debugInfo);
			Log.e(WXEntryActivity.class.getSimpleName(), "微信响应: ERR_UNSUPPORT");
			break;

		default:
			DorvaZoGlobal.send2Stage(0, 1, debugInfo);
			break;
		}

		finish();
	}
}

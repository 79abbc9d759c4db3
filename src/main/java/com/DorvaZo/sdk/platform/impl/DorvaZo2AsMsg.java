/*
 * Sends a platform result to the engine object named by the bean; for example, object 12 with code
 * 1 becomes send2Stage(12, 1, info).
 */
package com.DorvaZo.sdk.platform.impl;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.bean.DorvaZoCommonBean;

/**
 * 把平台的结果发给参数所指的引擎对象
 */
public class DorvaZo2AsMsg {

	public static void send2AsMsg(DorvaZoCommonBean bean, int code, String info) {
		DorvaZoGlobal.send2Stage(bean.getObject(), code, info);
	}
}

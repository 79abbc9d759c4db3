/*
 * The engine object number is read from the "object" key; optInt yields 0 when the key is missing
 * or not numeric.
 */
package com.DorvaZo.sdk.bean;

import org.json.JSONObject;

/**
 * 引擎调用的参数，object 为接收回复的引擎对象
 */
public class DorvaZoCommonBean {

	private int object;

	public DorvaZoCommonBean(JSONObject params) {
		object = params.optInt("object");
	}

	public int getObject() {
		return object;
	}
}

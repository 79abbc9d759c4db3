/*
 * Parameters for a custom platform call; only the inherited engine object number is read.
 */
package com.DorvaZo.sdk.bean;

import org.json.JSONObject;

public class DorvaZoCustomMethodBean extends DorvaZoCommonBean {

	public DorvaZoCustomMethodBean(JSONObject params) {
		super(params);
	}
}

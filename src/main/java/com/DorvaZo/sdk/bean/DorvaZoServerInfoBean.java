/*
 * Server report parameters; only the inherited object number is read.
 */
package com.DorvaZo.sdk.bean;

import org.json.JSONObject;

public class DorvaZoServerInfoBean extends DorvaZoCommonBean {

	public DorvaZoServerInfoBean(JSONObject params) {
		super(params);
	}
}

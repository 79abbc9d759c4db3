/*
 * Role report parameters; apart from the inherited object number, nothing is read.
 */
package com.DorvaZo.sdk.bean;

import org.json.JSONObject;

public class DorvaZoRoleInfoBean extends DorvaZoCommonBean {

	public DorvaZoRoleInfoBean(JSONObject params) {
		super(params);
	}
}

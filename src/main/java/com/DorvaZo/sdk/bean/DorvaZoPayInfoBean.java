/*
 * Payment parameters are read once from the engine's JSON object, and missing keys fall back to
 * defaults: price and count become 0 and the strings become empty. For example,
 * {"price":6,"count":60} gives price 6.0, count 60 and an empty orderid.
 */
package com.DorvaZo.sdk.bean;

import org.json.JSONObject;

/**
 * 支付参数，price 单位为元
 */
public class DorvaZoPayInfoBean extends DorvaZoCommonBean {

	private double price;
	private int count;
	private String orderid;
	private String serverid;
	private String uid;
	private String custom;

	public DorvaZoPayInfoBean(JSONObject params) {
		super(params);
		price = params.optDouble("price", 0);
		count = params.optInt("count");
		orderid = params.optString("orderid");
		serverid = params.optString("serverid");
		uid = params.optString("uid");
		custom = params.optString("custom");
	}

	public double getPrice() {
		return price;
	}

	public int getCount() {
		return count;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getServerid() {
		return serverid;
	}

	public String getUid() {
		return uid;
	}

	public String getCustom() {
		return custom;
	}
}

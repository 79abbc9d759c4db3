/*
 * Declares an HTTP client type that holds no state and offers only construction.
 */
package com.DorvaZo.sdk;

/**
 * HTTP 客户端（本构建只创建它）
 */
public class DorvaZoHttpClient {

	public DorvaZoHttpClient() {
	}
}

/*
 * Declares a socket client type that holds no state and offers only construction.
 */
package com.DorvaZo.sdk;

/**
 * Socket 客户端（本构建只创建它）
 */
public class DorvaZoSocketClient {

	public DorvaZoSocketClient() {
	}
}

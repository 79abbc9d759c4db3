/*
 * Font class with only an empty constructor and no state.
 */
package com.DorvaZo.sdk;

/**
 * 字体类（本构建只创建它）
 */
public class DorvaZoFont {

	public DorvaZoFont() {
	}
}

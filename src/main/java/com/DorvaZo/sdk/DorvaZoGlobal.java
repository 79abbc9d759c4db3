/*
 * Static holders shared across the game: engine-facing client objects, screen metrics and the game
 * file directory, each null or 0 until assigned.
 */
package com.DorvaZo.sdk;

/**
 * 游戏运行中共享的全局对象和屏幕信息
 */
public class DorvaZoGlobal {

	public static DorvaZoGLView ms_c_GLView = null;
	public static DorvaZoAnimated ms_c_Animated = null;
	public static DorvaZoHttpClient ms_c_HttpClient = null;
	public static DorvaZoSocketClient ms_c_SocketClient = null;

	public static int ms_i32_Dpi = 0;
	public static int ms_i32_ScreenWidth = 0;
	public static int ms_i32_ScreenHeight = 0;

	// 游戏文件所在目录
	public static String ms_str_ProjectPath = null;

	/** 给引擎中编号为object的对象发送消息 **/
	public static void send2Stage(int object, int code, String info) {
		// ms_c_GLView must be assigned first; the message is queued to the GL thread, so any
		// thread may call this.
		ms_c_GLView.nativeMessage(object, code, info);
	}
}

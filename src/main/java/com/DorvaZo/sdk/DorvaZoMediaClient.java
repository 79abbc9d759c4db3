/*
 * Music control that stores nothing at construction; pausing or resuming all music only writes a
 * debug log line under the GAMEACTIVITY tag.
 */
package com.DorvaZo.sdk;

import android.app.Activity;
import android.os.Handler;

import com.DorvaZo.sdk.utils.DorvaZoLog;

/**
 * 音效播放类。本构建里没有播放中的音乐，暂停和恢复只记录日志
 */
public class DorvaZoMediaClient {

	public DorvaZoMediaClient(Activity activity, Handler handler) {
	}

	public void pauseAllMusic() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "pauseAllMusic");
	}

	public void resumeAllMusic() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "resumeAllMusic");
	}
}

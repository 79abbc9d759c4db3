/*
 * Plays one media file from a path on this surface and tells the engine when playback ends, using
 * the global GL view with the dispatcher id as object and VIDEO_FINISH as flag. The player lives
 * only as long as the surface: it is created and started in surfaceCreated and released in
 * surfaceDestroyed, so nothing plays until the view is attached and its surface exists.
 */
package com.DorvaZo.sdk.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.io.IOException;

/**
 * 在游戏上方播放视频，播放结束时通知引擎的事件分发对象
 */
public class DorvaZoVideoView extends SurfaceView implements SurfaceHolder.Callback {

	// 视频播放结束
	public static final int VIDEO_FINISH = 219;

	private String mPath;
	private int mEventDispatcher;
	private MediaPlayer mPlayer;

	public DorvaZoVideoView(Activity activity, String path, int eventDispatcher) {
		super(activity);
		mPath = path;
		mEventDispatcher = eventDispatcher;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// ToolsTest expects this to arrive as "3 219 null" when the dispatcher is 3.
				DorvaZoGlobal.ms_c_GLView.nativeMessage(mEventDispatcher, VIDEO_FINISH, null);
			}
		});
		try {
			mPlayer.setDataSource(mPath);
			mPlayer.setDisplay(holder);
			// prepare blocks until the file is ready. On an IOException nothing starts, so no
			// finish message is sent, and the player is kept until surfaceDestroyed releases it.
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			DorvaZoLog.e(DorvaZoLog.Tag.TOOL, "video play failed:" + mPath + " " + e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field after release lets a later surfaceCreated build a fresh player.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}

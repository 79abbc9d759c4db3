/*
 * Game entry point for this channel: after the base activity is created, enterGame runs with this
 * activity and a DorvaZoDKImpl built on the base handler.
 */
package com.DorvaZo.BloodWarTime.gDK;

import android.os.Bundle;

import com.DorvaZo.BloodWarTime.gDK.impl.DorvaZoDKImpl;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

/**
 * 游戏入口：DK 渠道
 */
public class GameActivity extends DorvaZoBaseGameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enterGame(this, new DorvaZoDKImpl(this, baseGameActivtiyHandler));
	}
}

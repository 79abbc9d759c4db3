package com.DorvaZo.BloodWarTime.gDK;

import android.app.Activity;

import com.DorvaZo.sdk.DorvaZoGLView;

import java.util.ArrayList;
import java.util.List;

/** The GL view the tests put in DorvaZoGlobal: it records what reaches the engine, then hands it on. */
public class Engine extends DorvaZoGLView {
	public final List<String> got = new ArrayList<String>();

	public Engine(Activity activity) {
		super(activity);
	}

	@Override
	public void nativeMessage(int object, int flag, String info) {
		got.add(object + " " + flag + " " + info);
		super.nativeMessage(object, flag, info);
	}

	@Override
	public void onKeyEvent(int action, int keyCode) {
		got.add("key " + action + " " + keyCode);
		super.onKeyEvent(action, keyCode);
	}
}

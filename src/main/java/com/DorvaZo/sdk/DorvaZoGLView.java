/*
 * An OpenGL surface whose surface, frame, message and key events all go to native engine code.
 * Renderer callbacks already run on the GL thread, and the two public entry points queue their
 * calls onto that same thread, so the engine is only entered from that thread.
 */
package com.DorvaZo.sdk;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏画面，渲染和输入都交给引擎，在GL线程上执行
 */
public class DorvaZoGLView extends GLSurfaceView {

	public DorvaZoGLView(Activity activity) {
		super(activity);
		// The renderer is set once, in the constructor, because GLSurfaceView needs it before the
		// view is attached.
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				nativeSurfaceCreated();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				nativeSurfaceChanged(width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				nativeDrawFrame();
			}
		});
	}

	/** 给引擎中编号为object的对象发送消息 **/
	public void nativeMessage(final int object, final int flag, final String info) {
		// The arguments are final so the queued Runnable can capture them; this method returns
		// before the engine handles the message.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnMessage(object, flag, info);
			}
		});
	}

	/** 按键事件，action 0 为按下，1 为抬起 **/
	public void onKeyEvent(final int action, final int keyCode) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnKeyEvent(action, keyCode);
			}
		});
	}

	private native void nativeSurfaceCreated();

	private native void nativeSurfaceChanged(int width, int height);

	private native void nativeDrawFrame();

	private native void nativeOnMessage(int object, int flag, String info);

	private native void nativeOnKeyEvent(int action, int keyCode);
}

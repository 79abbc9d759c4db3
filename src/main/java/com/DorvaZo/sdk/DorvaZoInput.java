/*
 * Closes the game's text input: it hides the soft keyboard for the edit box, hides the box itself
 * and clears the isOpen flag shared by all instances.
 */
package com.DorvaZo.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 游戏中的文字输入，使用游戏的编辑框和软键盘
 */
public class DorvaZoInput {

	// 编辑框和软键盘是否打开
	public static boolean isOpen = false;

	private Activity mActivity;
	private EditText mEdit;

	public DorvaZoInput(Activity activity, EditText edit) {
		mActivity = activity;
		mEdit = edit;
	}

	/** 收起软键盘并隐藏编辑框 **/
	public void close() {
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The edit box's window token identifies the window whose keyboard is hidden; flag 0 asks
		// for no special hide behaviour.
		imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
		mEdit.setVisibility(View.GONE);
		isOpen = false;
	}
}

/*
 * Stand-in for the DK platform SDK (sign-in and billing), which is not part of this project.
 * With function_code 1001 it is the login page: a user-name field, login (state_code 1021 with
 * that user, an id derived from the name and a fresh session id) and cancel (1106). Otherwise it
 * is the account page, whose switch-account button answers 2005.
 */
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridetra.platform.DkErrorCode;
import com.bridetra.platform.DkPlatform;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DKContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (getIntent().getIntExtra("function_code", 0) == 1001) {
			final EditText userName = new EditText(this);
			userName.setHint("用户名");
			layout.addView(userName);
			layout.addView(button("登录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = userName.getText().toString();
					answer("state_code", DkErrorCode.DK_LOGIN_SUCCESS, "user_name", name,
							"user_id", String.valueOf(name.hashCode() & 0x7fffffff),
							"user_sessionid", UUID.randomUUID().toString());
				}
			}));
			layout.addView(button("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					answer("state_code", DkErrorCode.DK_LOGIN_CANCELED);
				}
			}));
		} else {
			layout.addView(button("切换账号", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					answer("state_code", DkErrorCode.DK_CHANGE_USER);
				}
			}));
		}
		setContentView(layout);
	}

	private Button button(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	/** 以 JSON 回复：键和值交替给出 **/
	private void answer(Object... pairs) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				json.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		finish();
		DkPlatform.answer(json.toString());
	}
}

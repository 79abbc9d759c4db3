/*
 * Stand-in for the DK platform SDK (sign-in and billing), which is not part of this project.
 * It shows the order and, since no billing service is part of this build, always answers unpaid
 * (state_code -1, a message and the cp_order_id).
 */
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.DkErrorCode;
import com.bridetra.platform.DkPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPaycenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle order = getIntent().getExtras();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("金额: " + order.getString("cp_amount") + " 元\n"
				+ order.getString("cp_gamebi_name") + " 比例: " + order.getString("cp_exchange_ratio")
				+ "\n订单: " + order.getString("cp_order_id") + "\n" + order.getString("cp_pay_desc"));
		layout.addView(text);
		Button pay = new Button(this);
		pay.setText("支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject answer = new JSONObject();
				try {
					answer.put("state_code", DkErrorCode.DC_Error);
					answer.put("message", "未支付：此构建没有计费服务");
					answer.put("cp_order_id", order.getString("cp_order_id"));
				} catch (JSONException e) {
					throw new IllegalArgumentException(e);
				}
				finish();
				DkPlatform.answer(answer.toString());
			}
		});
		layout.addView(pay);
		setContentView(layout);
	}
}

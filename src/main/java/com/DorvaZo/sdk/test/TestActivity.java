/*
 * Manual test screen for local notifications. A ListView shows five labelled rows, and each click
 * maps its position to an add or remove call on the Device instance. The labels in arr must stay
 * in the same order as the switch cases, since the position alone decides which call runs.
 * instance is set at the end of onCreate, before any click can be delivered.
 */
package com.DorvaZo.sdk.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.DorvaZo.sdk.Device;
import com.DorvaZo.sdk.utils.Logger;

public class TestActivity extends Activity implements Logger.WithTag{
	private Device instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView runs before super.onCreate here; the ListView lookup below depends on
		// this layout already being set.
		setContentView(com.DorvaZo.BloodWarTime.gDK.R.layout.dk_container);

		String[] arr = {
				"addNotify",
				"removeNotify",
				"removeAllNotify",
				"addNotify_onice",
				"addNotify_minute"
		};
		ListView listView = findViewById(com.DorvaZo.BloodWarTime.gDK.R.string.dk_login_with_bridetra_account);
		listView.setAddStatesFromChildren(true);
		MyArrayAdapter mAdapter = new MyArrayAdapter(this, arr);
		listView.setAdapter(mAdapter);
		// position indexes into arr, so case 0 is addNotify through case 4, addNotify_minute.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
				{
					Logger.e(TestActivity.this, "addNotify");
					instance.addLocalNotification("flag", 5, 128, "1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; 1<<7; ");
				}
					break;
					
				case 1:
					Logger.e(TestActivity.this, "removeNotify");
					// Removes by the same flag string that all three add cases use.
					instance.removeLocalNotification("flag");
					break;
					
				case 2:
					Logger.e(TestActivity.this, "removeAllNotify");
					instance.removeAllLocalNotification();
					break;
					
				case 3:
					Logger.e(TestActivity.this, "addNotify_onice");
					instance.addLocalNotification("flag", 2, 0, "0");
					break;
					
				case 4:
					Logger.e(TestActivity.this, "addNotify_minute");
					instance.addLocalNotification("flag", 2, 64, "1<<6;");
					break;

				default:
					break;
				}
			}
		});
		// Device.getInstance receives this Activity here, whereas the receiver calls it with null.
		instance = Device.getInstance(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public Logger.TAG getTag() {
		return Logger.TAG.DEVICE;
	}
	
	/**
	 * Supplies one Button per label; getItem returns null, so callers must work from the position
	 * instead.
	 */
	class MyArrayAdapter extends BaseAdapter{
		private String[] texts = null;
		private Context mContext;

		public MyArrayAdapter(Context context,String[] args){
			texts = args;
			mContext = context;
		}
		@Override
		public int getCount() {
			return texts.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button btn = null;
			
			// Reuses a recycled view only when it is already a Button; every returned view is
			// reset through setButtonAttr.
			if(convertView != null 
					&& convertView instanceof Button){
				btn = (Button)convertView;
			}else{
				btn = new Button(mContext);
			}
			setButtonAttr(btn,texts[position]);
			return btn;
		}
		private void setButtonAttr(Button btn,String text){
			// The Button is made non-clickable and non-focusable so touches go to the row and the
			// ListView's OnItemClickListener fires; a focusable child would take the click.
			btn.setClickable(false);
			btn.setFocusable(false);
			btn.setText(text);
			btn.setTextColor(Color.RED);
			btn.setBackgroundColor(Color.argb(125, 255,255,255));
			btn.setHighlightColor(Color.CYAN);
			btn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}
	}
}

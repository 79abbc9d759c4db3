/*
 * Adapts the game's DorvaZoSDK contract to DkPlatform by launching the platform's login,
 * recharge and account screens and turning their JSON callbacks into numeric messages sent through
 * DorvaZo2AsMsg. The login callback fills the uid, sessionid and username fields and the
 * islogin and loginSucceeded flags. The getters, the logout handler and onResume later read or
 * reset that state. Payment builds a recharge Intent with a fresh hyphen-free UUID as order id
 * and reports only success or the -1 state back. Lifecycle hooks are empty except onResume and
 * onDestroy.
 */
package com.DorvaZo.BloodWarTime.gDK.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.DorvaZo.BloodWarTime.gDK.R;
import com.DorvaZo.sdk.bean.DorvaZoCommonBean;
import com.DorvaZo.sdk.bean.DorvaZoCustomMethodBean;
import com.DorvaZo.sdk.bean.DorvaZoPayInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoRoleInfoBean;
import com.DorvaZo.sdk.bean.DorvaZoServerInfoBean;
import com.DorvaZo.sdk.platform.impl.DorvaZo2AsMsg;
import com.DorvaZo.sdk.platform.impl.DorvaZoSDK;
import com.DorvaZo.sdk.umeng.DorvaZoUmeng;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoLog.Tag;
import com.bridetra.platform.DkErrorCode;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.ui.DKPaycenterActivity;

import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;


public class DorvaZoDKImpl extends DorvaZoSDK{
	
	/**
	 * Stay empty until a login response parses, and keep their last values after a logout, which
	 * only clears the flags.
	 */
	protected String uid = "";
	protected String sessionid = "";
	protected String username = "";
	private AlertDialog dlg;
	private DorvaZoPayInfoBean mPayInfo;

	/**
	 * Set by the first login call and used by onResume. While it is null, the delayed 9002 message
	 * is skipped.
	 */
	private DorvaZoCommonBean mCommon = null;
	private boolean islogin = false;
	/**
	 * Set true only by a 1021 login and reset by logout. Until then every onResume schedules a
	 * 9002 message.
	 */
	private boolean loginSucceeded = false;
	
	private Properties properties = new Properties();
	
	public DorvaZoDKImpl(Activity ga, Handler gmh) {
		super(ga, gmh);
		try (InputStream in = ga.getAssets().open("config.properties")) {
			// A missing or unreadable config.properties is only printed, so construction still
			// succeeds and the properties stay empty.
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void init() {
		
		
		// Init does no platform work of its own and only signals the game handler with message 1.
		getGameHandler().sendEmptyMessage(1);
		
		
	}

	@Override
	public String getPlatformFlag(String m) {
		return "BDDK:ANDROID";
	}
	
	
	@Override
	public void OtherPlatformLogin(final DorvaZoCommonBean common) {
		DorvaZoLog.d(Tag.THIRDSDK, "登陆");
		mCommon = common;
		DkPlatform.invokeActivity(getGameActivity(), getLoginIntent() , new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String response) {
				// Stays 0 if the response is not valid JSON, so no branch below matches and
				// nothing is sent to the game.
				int loginState = 0;
				DorvaZoLog.d(Tag.THIRDSDK, "进到此处");
				try {
					JSONObject jsonObj = new JSONObject(response);
					// The state code is read before the user fields, so a response without
					// user_name still keeps its code for the branches below, while the remaining
					// fields keep their old values.
					loginState = jsonObj.getInt("state_code");
					
					username = jsonObj.getString("user_name");
					uid = jsonObj.getString("user_id");
					sessionid = jsonObj.getString("user_sessionid");
					DorvaZoLog.d(Tag.THIRDSDK, "username:"+username+" uid:"+uid);
					
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
	            //是否登录成功：
	            if (DkErrorCode.DK_LOGIN_SUCCESS == loginState) {//1021 为用户登录成功  
	            	DorvaZoLog.d(Tag.THIRDSDK, "登录成功");
					 // Marks the session so that later onResume calls stop posting the 9002
					 // message.
					 loginSucceeded =true;
	             	DorvaZo2AsMsg.send2AsMsg(common, 9000, null);	            
	             	
	            	
	             	islogin = true;
	             	
	             	
	             	
	            }else if (DkErrorCode.DK_LOGIN_CANCELED == loginState) {//1106 表示点击取消登录，用户手动取消登录，不代表登录失败。  
	        		DorvaZoLog.d(Tag.THIRDSDK, "取消登录");
	             	DorvaZo2AsMsg.send2AsMsg(common, 9001, null);
	            }else if (DkErrorCode.DK_CHANGE_USER == loginState) {//2005 表示在设置注销之后切换账号的操作  
	        		DorvaZoLog.d(Tag.THIRDSDK, "设置注销切换账号的操作");
	             	// The 9003 message is sent only if a successful login happened earlier in this
	             	// instance.
	             	if(islogin){
	             	DorvaZo2AsMsg.send2AsMsg(common, 9003, null);
	             	}
	            	
	            }
				else if (DkErrorCode.DK_NEEDLOGIN == loginState)
				{
					DorvaZoLog.d(Tag.THIRDSDK, "用户登录状态失效后的操作");
					DorvaZo2AsMsg.send2AsMsg(common, 9003, null);
				}

				
			}
		});
	}
	
	/**
	 * Function code 1001 selects the login page of DKContainerActivity. OtherPlatformLogin uses
	 * this Intent.
	 */
	public Intent getLoginIntent()
	{
		 Bundle mBundle = new Bundle();
         mBundle.putInt("function_code", 1001);
         Intent mIntent = new Intent(getGameActivity(), DKContainerActivity.class);
         mIntent.putExtras(mBundle);
         return mIntent;
	}

	@Override
	public void OtherPlatformLogout(DorvaZoCommonBean common) {
		DorvaZoLog.d(Tag.THIRDSDK, "登出");
		// Clears both flags, so the next onResume will post 9002 again if mCommon is set.
		islogin= false;
		loginSucceeded = false;
		
		DorvaZo2AsMsg.send2AsMsg(common, 9003, null);
	}

	@Override
	public String OtherPlatformGetUID(DorvaZoCommonBean common) {
		return uid;
	}

	@Override
	public String OtherPlatformGetUserName(DorvaZoCommonBean common) {
		return username;
	}

	@Override
	public String OtherPlatformSessionID(DorvaZoCommonBean common) {
		return sessionid;
	}

	// construct payment intent. 
	private Intent getRechargeIntent(int amount, int exchangeRatio, String strGamebiName, String strOrderId, String strPayDesc)
	{
		// The amount and ratio are put into the bundle as decimal strings, so 12 becomes "12".
		DorvaZoLog.d(Tag.THIRDSDK, "金额amount:"+amount);
		Bundle bundle = new Bundle();

		//Recharge transaction code.
		bundle.putInt("function_code", 2001);
		//Recharge amount.
		bundle.putString("cp_amount", ""+amount);
		//Exchange ratio between yuan of RMB with currency.
		bundle.putString("cp_exchange_ratio", ""+exchangeRatio);
		//Order ID generated from order system.
		bundle.putString("cp_order_id", strOrderId);
		//Recharge related description.
		bundle.putString("cp_pay_desc", strPayDesc);
		//Game currency name.
		bundle.putString("cp_gamebi_name", strGamebiName);

		Intent intent = new Intent(getGameActivity(), DKPaycenterActivity.class);
		intent.putExtras(bundle);

		return intent;
	}
	
	@Override
	public void OtherPlatformPay(final DorvaZoPayInfoBean payInfo) {
		
		mPayInfo = payInfo;
		DorvaZoUmeng mUmeng = getUmeng();
		// A null Umeng instance, or any config value other than "true" in any letter case, takes
		// the second branch.
		if(mUmeng != null && mUmeng.UMgetConfigParams("is_old_interface").equalsIgnoreCase("true"))
		{
			// The product is truncated after multiplying. With price 6.5 and count 2, this gives
			// (int)13.0 = 13.
			int amount = (int) (payInfo.getPrice() * payInfo.getCount());
			
			DorvaZoLog.d(Tag.THIRDSDK, "金额:"+amount+"payInfo.getPrice():"+payInfo.getPrice()+"payInfo.getCount():"+payInfo.getCount());
			
			//Recharge currency name
			String strGamebiName = "金币";
			//order id
			// A UUID string has 36 characters. Removing its four hyphens leaves the 32 characters
			// sent as cp_order_id.
			String strOrderId = UUID.randomUUID().toString();
			//32位随机数
			strOrderId = strOrderId.replace("-", "");
			//16进制
			int exchange_ratio = 100;
			// Here the pay description is payInfo.getCustom(). The second branch sends
			// "serverid,uid" instead.
			DkPlatform.invokeActivity(
					getGameActivity(),
					getRechargeIntent(amount, exchange_ratio, strGamebiName, strOrderId, payInfo.getCustom()),
					new IDKSDKCallBack() {
						@Override
						public void onResponse(String msg) {
							//Judging by the callback code:
							try {
								JSONObject jObject = new JSONObject(msg);
								final int mStateCode = jObject.getInt("state_code");
								// The value is discarded, but getString throws if "message" is
								// absent. The catch below then swallows it and no message reaches
								// the game.
								jObject.getString("message");
								String strOrderId = "";
								if (!jObject.isNull("cp_order_id")) {
									strOrderId = jObject.getString("cp_order_id");
								}
								//Recharge successfully
								if (DkErrorCode.DC_OK == mStateCode) {
									
									
									// The payload joins the game's own order id and the platform's
									// echoed order id with a colon, such as "A1:" when cp_order_id
									// is null.
									DorvaZo2AsMsg.send2AsMsg(payInfo, 9008, payInfo.getOrderid()+":"+strOrderId);

									
									
								} //Unknown operation
								else if(DkErrorCode.DC_Error == mStateCode)
								{
									// Any state code other than 0 or -1 is silently ignored.
									DorvaZo2AsMsg.send2AsMsg(payInfo, 9010, payInfo.getOrderid());
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			
		}else{
			// The product is truncated after multiplying, as in the first branch.
			int amount = (int) (payInfo.getPrice() * payInfo.getCount());
			//Recharge currency name
			String strGamebiName = "金币";
			//order id
			String strOrderId = UUID.randomUUID().toString();
			//32位随机数
			strOrderId = strOrderId.replace("-", "");
			//16进制
			int exchange_ratio = 100;
			DkPlatform.invokeActivity(
					getGameActivity(),
					getRechargeIntent(amount, exchange_ratio, strGamebiName, strOrderId, payInfo.getServerid()+","+payInfo.getUid()),
					new IDKSDKCallBack() {
						@Override
						public void onResponse(String msg) {
							//Judging by the callback code:
							try {
								JSONObject jObject = new JSONObject(msg);
								final int mStateCode = jObject.getInt("state_code");
								jObject.getString("message");
								String strOrderId = "";
								if (!jObject.isNull("cp_order_id")) {
									strOrderId = jObject.getString("cp_order_id");
								}
								//Recharge successfully
								if (DkErrorCode.DC_OK == mStateCode) {
									
									
									DorvaZo2AsMsg.send2AsMsg(payInfo, 9008, payInfo.getOrderid()+":"+strOrderId);

									
									
								} //Unknown operation
								else if(DkErrorCode.DC_Error == mStateCode)
								{
									DorvaZo2AsMsg.send2AsMsg(payInfo, 9010, payInfo.getOrderid());
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}

		
	}
	
	

	@Override
	public void exitApp() {
			// The dialog cannot be dismissed by back or outside touch, so the user must choose a
			// button.
			AlertDialog.Builder builder = new AlertDialog.Builder(getGameActivity());
			builder.setMessage("您确定退出"+getGameActivity().getString(R.string.app_name)+"吗？");
			builder.setTitle("退出");
			builder.setCancelable(false);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog
									.dismiss();

							// Finishing waits 200 ms after the dialog closes. The isFinishing
							// check keeps finish from running twice if the activity is already
							// ending.
							getGameHandler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									if(!getGameActivity().isFinishing()){
										getGameActivity().finish();
									}
								}
							}, 200);

						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.create().show();
		
	}


	@Override
	public void OtherPlatformPostSrever(DorvaZoServerInfoBean serverInfo) {
		
	}

	@Override
	public void OtherPlatformPostCreateRole(DorvaZoRoleInfoBean roleInfo) {
		
		
	}

	@Override
	public void OtherPlatformPostLoginRole(DorvaZoRoleInfoBean roleInfo) {
		
		
	}

	@Override
	public void OtherPlatformPostEnterApp(DorvaZoCommonBean commonBean) {
		
		
	}

	@Override
	public void OtherPlatformPersonalCenter(DorvaZoCommonBean common) {
		// Opens the platform's account screen directly. The common bean is not used.
		DkPlatform.dkAccountManager();
		
	}
	
	@Override
	public void onRestart(Activity activity) {
	
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		
		DorvaZoLog.d(Tag.THIRDSDK, "<>onResume<>:"+loginSucceeded);
		
		if(!loginSucceeded){
			// The 500 ms delay means that mCommon and the flag are read when the Runnable runs,
			// not when onResume is called.
			getGameHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(mCommon != null){
						DorvaZo2AsMsg.send2AsMsg(mCommon, 9002, null);
					}
					
				}
			},500);
	
		}
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
	
	}

	@Override
	public void onDestroy(Activity act) {
		// Tears down DkPlatform with the stored game activity rather than the activity passed in.
		DkPlatform.destroy(getGameActivity());
	}
	
	
	@Override
	public void onGameActivityResult(int requestCode, int responseCode, Intent data) {
		
		
	}

	@Override
	public void OtherPlatformFeedBack(DorvaZoCommonBean common) {
		
		
	}

	@Override
	public void OtherPlatformBBS(DorvaZoCommonBean common) {
	
	}
	
	
	@Override
	public void OtherPlatformExpandNative(DorvaZoCustomMethodBean customMethodBean) {
		
		
	}

	@Override
	public String getPlatformVersion() {
		return "1.1.8&1.0";
	}

}

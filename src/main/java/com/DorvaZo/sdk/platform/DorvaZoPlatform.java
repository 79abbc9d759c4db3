/*
 * Declares the contract a platform binding implements. It has callbacks that mirror the game
 * Activity's lifecycle and result delivery. It also has no-argument entry points for the bundle
 * id, exit, the UM-prefixed calls, the OtherPlatform account, role and payment calls, native
 * expansion and liberty ads. Nearly every entry point returns a String and takes no argument, so
 * any input must come from state the implementer holds.
 */
package com.DorvaZo.sdk.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * Package-private, so only types in com.DorvaZo.sdk.platform can implement or refer to it.
 */
interface DorvaZoPlatform
{
	public String getPlatformFlag();
	public void noSuchMethod(String str);
	public void	 onGameActivityPause(Activity gameActivity);
	public void	 onGameActivityResume(Activity gameActivity);
	public void	 onGameActivityDestroy(Activity gameActivity);
	public void	 onGameActivityRestart(Activity gameActivity);
	public void	 onGameActivityStart(Activity gameActivity);
	public void	 onGameActivityStop(Activity gameActivity);
	/**
	 * Unlike the other lifecycle hooks, it receives no Activity, only the request code, result
	 * code and Intent.
	 */
	public void	 onGameActivityResult(int requestCode,int resultCode,Intent data);
	
	public String get_bundleID();
	public String exitApp();
	public String UMcheckUpdate();
	public String UMstartWithAppkey();
	public String UMgetConfigParams();  
	public String UMsetLogSendInterval();  
	public String UMlogPageView();
	public String UMbeginLogPageView();
	public String UMendLogPageView();
	public String UMevent();
	public String UMeventlabel();
	public String UMeventacc();
	public String UMeventdurations();
	public String UMeventlabelacc();
	public String UMeventlabeldurations();
	public String UMbeginEvent();
	public String UMbeginEventlabel();
	public String UMendEvent();
	public String UMendEventlabel();

	public String OtherPlatformLogin();
	public String OtherPlatformLogout();
	public String OtherPlatformGetUID();
	public String OtherPlatformGetUserName();
	public String OtherPlatformGetVersion();
	public String OtherPlatformSessionID();
	public String OtherPlatformPersonalCenter();
	public String OtherPlatformBBS();
	public String OtherPlatformFeedBack();

	public String OtherPlatformPostEnterApp();
	public String OtherPlatformPostCreateRole();
	public String OtherPlatformPostLoginRole();
	public String OtherPlatformPostSrever();
	
	public String OtherPlatformPay();
	public String OtherPlatformExpandNative();
	public String DorvaZoExpandNative();
	
	public String DorvaZoHighLibertyBanner();
	/**
	 * The only ad entry point that takes an argument.
	 */
	public String DorvaZoShowLibertyAd(String str);
	public String DorvaZoShowLibertyBanner();
}

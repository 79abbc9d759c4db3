/*
 * Connects a native game engine to Android services for one activity: an in-game WebView, button
 * dialogs, video playback, APK downloads, alarms, the clipboard, analytics events, device readings
 * and GBK/UTF-16 text conversion. The constructor calls the native ToolInitJni and finalize calls
 * ToolUninitJni. Results go back to native code in two ways: native2GLEvent queues toNativeGLEvent
 * on the GL thread, and DorvaZoGlobal.ms_c_GLView.nativeMessage carries an object handle plus a
 * message code. openWeb stores the handle for web events in objectWeb and showDialog stores the
 * one for dialog clicks in objectPop, so each new call redirects the callbacks of earlier ones.
 * Battery readings need registBatteryReceiver first, either directly or through
 * DorvaZoShowSystemInformation.
 */
package com.DorvaZo.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.DorvaZo.sdk.reciver.DorvaZoBatteryReceiver;
import com.DorvaZo.sdk.reciver.MirageNotificationReceiver;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoUtils;
import com.DorvaZo.sdk.view.DorvaZoVideoView;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Properties;

public class DorvaZoTools {
	private Activity gameActvity = null;

	/**
	 * Static and shared by every instance: each constructor replaces it, and getBatteryReceiver
	 * returns the one created most recently.
	 */
	private static DorvaZoBatteryReceiver receiver = null;

	private ViewGroup mViewGroup = null;
	private WebView mWebView = null;
	private ClipboardManager mCipboard = null;
	/**
	 * Set on the UI thread once a page load starts and cleared by closeWeb; webViewBack reads it
	 * to decide whether a back press is consumed.
	 */
	private boolean isWebViewOpen = false;
	/**
	 * Native handle that every WebView callback reports to; openWeb replaces it on each call.
	 */
	private int objectWeb;
	/**
	 * Native handle for dialog button clicks; if showDialog is called again before an earlier
	 * dialog is answered, that dialog's clicks go to the new handle.
	 */
	private int objectPop;
	private DorvaZoVideoView videoView;
	private byte[] bytes;
	private IntentFilter filter;

	/**
	 * The Handler binds to the looper of the thread that builds this object, and downloadApk and
	 * showDialog show their dialogs on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler();

	/**
	 * Keeps registration and unregistration paired; calling unregisterReceiver on a receiver that
	 * is not registered throws IllegalArgumentException.
	 */
	private boolean registed = false;
	/**
	 * The WebView is attached to the activity root only on the first openWeb; later calls only
	 * make it visible again.
	 */
	private boolean addedWebview = false;

	private static final int WEBVIEW_FINISH = 215;
	private static final int WEBVIEW_FAIL = 216;
	private static final int WEBVIEW_REDIRECT = 217;
	private static final int WEBVIEW_CLOSE = 218;
	private static final int POP_BUTTON_CLICK = 200;

	/**
	 * getNetworkType returns one of these three values; connection types other than mobile and
	 * Wi-Fi also give NET_TYPE_NONE.
	 */
	public static final int NET_TYPE_NONE = 0;
	public static final int NET_TYPE_WIFI = 1;
	public static final int NET_TYPE_GPRS = 1 << 4;

	/**
	 * @see 构造函数
	 * */
	@SuppressLint("SetJavaScriptEnabled")
	public DorvaZoTools(Activity activity, ViewGroup viewGroup) {
		this.gameActvity = activity;
		this.mViewGroup = viewGroup;
		// The single WebView is built here and reused by every openWeb and closeWeb call.
		mWebView = new WebView(gameActvity);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				// A link whose path ends in /files/game.apk is saved as game.apk.
				downloadApk(uri, uri.getLastPathSegment());
			}
		});
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		mCipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		DorvaZoTools.this.ToolInitJni();
		receiver = new DorvaZoBatteryReceiver();
		filter = new IntentFilter();
		// The filter matches only battery-change broadcasts; registBatteryReceiver uses it.
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
	}

	public static DorvaZoBatteryReceiver getBatteryReceiver() {
		return receiver;
	}

	@SuppressLint("DefaultLocale")
	public static int getNetworkType(Context context) {
		int netType = NET_TYPE_NONE;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when there is no active network, which leaves the result at NET_TYPE_NONE.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				netType = NET_TYPE_GPRS;
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = NET_TYPE_WIFI;
			}
		}
		return netType;
	}

	/**
	 * @see 注册电池信息更新的广播
	 * 
	 * */
	public void registBatteryReceiver() {
		if (registed == false)
			gameActvity.registerReceiver(receiver, filter);
		// The flag is set even on repeat calls, so calling this twice registers the receiver only
		// once.
		registed = true;
	}

	/**
	 * @see 反注册电池信息更新的广播
	 * 
	 * */
	public void unRegistBatteryReceiver() {
		if (registed == true)
			gameActvity.unregisterReceiver(receiver);
		registed = false;
	}

	/**
	 * @see 析构函数
	 */
	@Override
	protected void finalize() {
		// Runs only when the garbage collector finalizes this object, so the timing of the native
		// teardown is not fixed.
		DorvaZoTools.this.ToolUninitJni();
	}

	public native void ToolInitJni();

	public native void ToolUninitJni();

	public native void toNativeGLEvent(int object, int flag, String info);

	/**
	 * Requires the activity to be a DorvaZoBaseGameActivity, otherwise the cast fails. Callers
	 * pass flag before object, and the queued call passes them to toNativeGLEvent as (object,
	 * flag, info).
	 */
	public void native2GLEvent(final int flag, final int object,
			final String info) {
		((DorvaZoBaseGameActivity) gameActvity).getGLView().queueEvent(
				new Runnable() {
					@Override
					public void run() {
						DorvaZoTools.this.toNativeGLEvent(object, flag, info);

					}
				});
	}

	/**
	 * @see H5接口，打开web界面
	 * 
	 * */
	public void openWeb(final String url, final int o) {
		// The handle is stored at once on the calling thread, before the load runs on the UI
		// thread.
		objectWeb = o;
		if (addedWebview)
			gameActvity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebView.setVisibility(View.VISIBLE);
					mWebView.loadUrl(url);
					isWebViewOpen = true;
					addedWebview = true;
				}
			});
		else
			gameActvity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The first open fills the parent and attaches the view to the activity root
					// through DorvaZoUtils before loading the page.
					mWebView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					DorvaZoUtils.addRootChildView(gameActvity,
							mWebView);
					mWebView.loadUrl(url);
					isWebViewOpen = true;
					addedWebview = true;
				}
			});
	}

	/**
	 * @see H5接口，关闭web界面
	 * 
	 * */

	public void closeWeb() {
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.setVisibility(View.GONE);
			}
		});
		// This flag clears immediately on the caller's thread, while the hide runs later on the UI
		// thread.
		isWebViewOpen = false;
	}

	/**
	 * @see handle webview back
	 * */

	public boolean webViewBack() {
		// Returns true when the back press is consumed. The WebView steps back through its
		// history, or, when it has no history left, native code is sent WEBVIEW_CLOSE and the view
		// is hidden. Returns false when no web page is open.
		if (isWebViewOpen) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				DorvaZoGlobal.ms_c_GLView.nativeMessage(objectWeb, WEBVIEW_CLOSE, null);
				closeWeb();
			}
			return true;
		}
		return false;
	}

	/**
	 * @see 启动其它软件
	 * 
	 * */
	public void openUrl(String url) {

		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "openUrl:" + url);
		// Only null and a string of exactly one space are skipped; any other text goes to an
		// ACTION_VIEW intent unchanged.
		if (url == null || url.equalsIgnoreCase(" "))
			return;
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		gameActvity.startActivity(intent);
	}

	/**
	 * @see H5上的下载，使用android的DownloadManager进行下载
	 * 
	 * */
	private void downloadApk(final Uri uri, final String name) {
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "downloadApk:" + name + " Uri:" + uri.toString());
		// On Wi-Fi the download is queued straight away and limited to Wi-Fi. Otherwise a dialog
		// lets the user allow mobile data as well, or keep the download limited to Wi-Fi, in which
		// case DownloadManager waits for Wi-Fi.
		if (DorvaZoTools.getNetworkType(gameActvity) == NET_TYPE_WIFI) {
			goDownloadManager(DownloadManager.Request.NETWORK_WIFI, uri, name);
		} else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(gameActvity)
					.setCancelable(false).setTitle("提示!").setMessage("亲~没有在wifi下,是否继续下载?")
					.setPositiveButton("继续", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							goDownloadManager(
									DownloadManager.Request.NETWORK_MOBILE
											| DownloadManager.Request.NETWORK_WIFI,
									uri, name);

						}
					}).setNegativeButton("wifi下,自动下载",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									goDownloadManager(
											DownloadManager.Request.NETWORK_WIFI,
											uri, name);
								}
							});

			// The dialog is posted to mHandler because downloadApk runs from a WebView download
			// callback, not from this object's own thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					builder.show();
				}
			});
		}
	}

	private void goDownloadManager(int netWorkType, Uri uri, String name) {
		DownloadManager downloadManager = (DownloadManager) gameActvity
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// The destination is the Download folder of external storage, under the name taken from
		// the link.
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Download/" + name);
		// This properties file keeps the id of the last queued download under "download" and its
		// file path under "file", which lets a later call reuse a finished download.
		File pro = new File(Environment.getExternalStorageDirectory()
				+ "/Android/download.property");
		Properties properties = new Properties();
		if (pro.exists()) {
			try (FileInputStream in = new FileInputStream(pro)) {
				properties.load(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A single space is the marker for a missing key.
			String download = properties.getProperty("download", " ");
			String downloaded = properties.getProperty("file", " ");
			if (download.equals(" ") == false) {
				// Stays -1 when the stored id does not parse, and that skips both the install and
				// the removal below.
				long downloadId = -1;
				try {
					downloadId = Long.parseLong(download.trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				File apk = new File(downloaded);
				// When the recorded download finished at the recorded path, that APK goes to the
				// package installer and nothing new is queued; the uri and name passed in are not
				// used on this path.
				if (downloaded.equals(" ") == false && apk.exists() == true
						&& downloadId >= 0
						&& isCompletedDownload(downloadManager, downloadId, apk)) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setDataAndType(Uri.fromFile(apk),
							"application/vnd.android.package-archive");
					gameActvity.startActivity(install);
					return;
				}
				// Otherwise the old download entry is dropped and any file already at the new
				// destination is deleted before the new request is queued.
				if (downloadId >= 0)
					downloadManager.remove(downloadId);
				file.delete();
				properties.remove("download");
				properties.remove("file");
				properties.remove("downloaded");

			}
		} else {
			try {
				// Creates an empty record file, so the load below yields empty properties.
				pro.createNewFile();
				try (FileInputStream in = new FileInputStream(pro)) {
					properties.load(in);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(netWorkType);
		request.setDestinationUri(Uri.fromFile(file));
		request.setDescription("下载完成后,请到sd卡的Download文件夹点击" + name + "进行安装!");
		request.setTitle(gameActvity.getApplicationInfo().loadLabel(
				gameActvity.getPackageManager()));
		// The id returned by enqueue is saved together with the destination path so a later call
		// can check whether this download completed.
		long enqueue = downloadManager.enqueue(request);
		properties.setProperty("download", String.valueOf(enqueue));
		properties.setProperty("file", file.getAbsolutePath());
		try (FileOutputStream out = new FileOutputStream(pro)) {
			properties.store(out, "tool");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when DownloadManager has a row for the id, its status is successful, and
	 * its local URI resolves to the same canonical path as apk. A missing cursor, an empty cursor
	 * or an IOException gives false, and the cursor is always closed.
	 */
	private boolean isCompletedDownload(DownloadManager downloadManager, long id, File apk) {
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
		if (cursor == null)
			return false;
		try {
			if (!cursor.moveToFirst())
				return false;
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			if (status != DownloadManager.STATUS_SUCCESSFUL)
				return false;
			String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			if (localUri == null)
				return false;
			String localPath = Uri.parse(localUri).getPath();
			return localPath != null
					&& new File(localPath).getCanonicalPath().equals(apk.getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Forwards page events to native code under objectWeb: finish, failure with its code and
	 * description, and every navigation.
	 */
	class MyWebViewClient extends WebViewClient {

		@Override 
		public void onPageFinished(WebView view, String url) {
			DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "onPageFinished:" + url);
			DorvaZoGlobal.ms_c_GLView.nativeMessage(objectWeb, WEBVIEW_FINISH, null);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "onReceivedError:" + errorCode + description
					+ failingUrl);
			DorvaZoGlobal.ms_c_GLView.nativeMessage(objectWeb, WEBVIEW_FAIL,
					"ErrorCode=" + errorCode + ",Error=" + description);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "shouldOverrideUrlLoading:" + url);
			// Each navigation is reported as a redirect and then loaded in this same WebView;
			// returning true tells the WebView that the load was already handled here.
			DorvaZoGlobal.ms_c_GLView.nativeMessage(objectWeb, WEBVIEW_REDIRECT, url);
			view.loadUrl(url);
			return true;
		}
	}

	public void removeCookies(String url) {
		synCookies(gameActvity, url);
	}

	/**
	 * 把要登录的cookie先偿试清理一次
	 * 
	 * @param context context
	 * @param url 要访问得url
	 * 
	 * */

	@SuppressWarnings("deprecation")
	public static void synCookies(Context context, final String url) {
		android.webkit.CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Removes session cookies for every host, then sets an empty cookie string for the given
		// url.
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(url, "");
		CookieSyncManager.getInstance().sync();

	}

	/**
	 * @see 添加notification功能,时间为time的长度
	 * 
	 * */
	public void Notification(final int time, final String text) {
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "Notification time+: " + time + " text: " + text);
		AlarmManager am = (AlarmManager) gameActvity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(gameActvity, MirageNotificationReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		intent.putExtras(bundle);
		// Request code 0 and the same intent give the same PendingIntent on every call, so
		// FLAG_UPDATE_CURRENT replaces the text and the alarm below replaces any earlier one: only
		// one notification is pending at a time.
		PendingIntent pi = PendingIntent.getBroadcast(gameActvity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// time is in seconds and is multiplied as an int, so 60 fires 60000 ms from now, while
		// values above 2147483 wrap before the addition.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time * 1000, pi);
	}

	/**
	 * @see get mac address and md5 it
	 * */
	@SuppressWarnings("deprecation")
	public String getMacAddress() {
		String id = "DEVICE:";
		TelephonyManager tm = (TelephonyManager) gameActvity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String DEVICE_ID = tm.getDeviceId();
		WifiManager wm = (WifiManager) gameActvity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		String wifiDriver = wi.getMacAddress();
		tm.getSimSerialNumber();
		String ANDROID_ID = Settings.System.getString(gameActvity.getContentResolver(),
				Settings.System.ANDROID_ID);
		String SerialNumber = android.os.Build.SERIAL;

		// Each missing identifier becomes "0", so the hashed string always has the form
		// DEVICE:…;_wifi:…;_android:…;_serial:… before it goes to md5.
		if (DEVICE_ID != null)
			id += DEVICE_ID;
		else
			id += "0";
		if (wifiDriver != null)
			id += ";_wifi:" + wifiDriver;
		else
			id += ";_wifi:0";
		if (ANDROID_ID != null)
			id += ";_android:" + ANDROID_ID;
		else
			id += ";_android:0";
		if (SerialNumber != null)
			id += ";_serial:" + SerialNumber;
		else
			id += ";_serial:0";

		String result = md5(id);
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "MacAddress:" + id + " md5:" + result);
		return result;
	}

	/**
	 * Hashes the UTF-8 bytes and returns 32 lowercase hex characters; it returns "0" if hashing
	 * fails.
	 */
	public static String md5(String string) {
		String s = "0";
		byte[] hash = null;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (Exception e) {
			return s;
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Pads bytes below 16 with a leading zero, so 0x0a becomes "0a" instead of "a".
			if ((b & 255) < 16)
				hex.append("0");
			hex.append(Integer.toHexString(b & 255));
		}
		s = hex.toString();
		return s;
	}

	/**
	 * Unlike md5, this hashes the bytes of the platform default charset and returns null when MD5
	 * is unavailable.
	 */
	public static String getMD5(String source) {
		String s = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source.getBytes());
			byte tmp[] = md.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				// The mask after the shift removes sign extension: the byte -1 widens to
				// 0xffffffff, and >>> 4 followed by & 0xf gives 15, which is 'f'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * @see get nettype
	 * */
	public int getNetStatus() {
		ConnectivityManager cm = (ConnectivityManager) gameActvity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Uses its own codes: 0 for no network, 1 when the type name is "wifi", and 2 for anything
		// else. This differs from the NET_TYPE constants, where mobile is 16.
		if (ni == null)
			return 0;
		else if (ni.getTypeName().toLowerCase().equals("wifi"))
			return 1;
		else
			return 2;
	}

	/**
	 * @see APP可用内存
	 * */
	public int getMemoryLeft() {
		return (int) DorvaZoUtils.getMemoryLeft(gameActvity);
	}

	/**
	 * @see APP已用内存
	 * */
	public int getMemoryUse() {
		return (int) DorvaZoUtils.getMemoryUse();

	}

	/**
	 * @see 手机存储空间可用容量
	 * */
	@SuppressLint("SdCardPath")
	public int getDeviceLeft() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path + File.separator);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Returns free kilobytes: 1,000,000 free blocks of 4096 bytes give 4,000,000. Results
		// above Integer.MAX_VALUE wrap when cast to int.
		return (int) (availableBlocks * blockSize / 1024);
	}

	/**
	 * @see 获取version
	 * */
	public String getVersion() {
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = gameActvity.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(gameActvity.getPackageName(), 0);
			versionName = packInfo.versionName;
			// Gives "" when the version name is null or empty, and also when the package lookup
			// throws.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * @see read Clipboard
	 * */
	@SuppressWarnings("deprecation")
	public String readClipboard() {
		// getText is null when the clipboard holds no text, and that case returns "".
		CharSequence chars = mCipboard.getText();
		if (chars != null) {
			return chars.toString();
		}
		return "";
	}

	/**
	 * @see write Clipboard
	 * */

	@SuppressWarnings("deprecation")
	public void writeClipboard(String str) {
		mCipboard.setText(str);
	}

	/**
	 * @see custom event statistic
	 * */
	public void customEvent(String id, String label) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "tool customEvent");
		MobclickAgent.onEvent(gameActvity, id, label);
	}

	/**
	 * @see custom begin event statistic
	 * */
	public void customBeginEvent(String id) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "tool customBeginEvent");
		MobclickAgent.onEventBegin(gameActvity, id);

	}

	/**
	 * @see custom end event statistic
	 * */

	public void customEndEvent(String id) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "tool customEndEvent");
		MobclickAgent.onEventEnd(gameActvity, id);
	}

	/**
	 * @see 获取在线参数
	 * */
	public String getConfigParams(String key) {
		DorvaZoLog.d(DorvaZoLog.Tag.UMENG, "tool getConfigParams");
		// Asks for a refresh of the online config, then reads the value currently held for the
		// key.
		MobclickAgent.updateOnlineConfig(gameActvity);
		return MobclickAgent.getConfigParams(gameActvity, key);
	}

	/**
	 * @see 获取本地语言,格式为 语言_国家
	 * 
	 * */
	public String localLanguage() {
		// For example "zh_CN"; when the locale has no country the result ends in "_", as in "en_".
		return Locale.getDefault().getLanguage() + "_"
				+ Locale.getDefault().getCountry();
	}

	/**
	 * @see 显示最多三个按钮的对话框,点击结果回传给native
	 * 
	 * */
	public void showDialog(int o, String title, String message, final String[] data) {
		objectPop = o;
		final AlertDialog.Builder builder = new AlertDialog.Builder(gameActvity);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setCancelable(false);
		// data[0], data[1] and data[2] become the positive, neutral and negative buttons, and a
		// click reports its index as "0", "1" or "2". Entries past the third are ignored, and an
		// empty array shows a dialog with no buttons that cannot be cancelled.
		if (data.length >= 1)
			builder.setPositiveButton(data[0],
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DorvaZoGlobal.ms_c_GLView.nativeMessage(objectPop, POP_BUTTON_CLICK,
									String.valueOf(0));
						}
					});
		if (data.length >= 2)
			builder.setNeutralButton(data[1],
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DorvaZoGlobal.ms_c_GLView.nativeMessage(objectPop, POP_BUTTON_CLICK,
									String.valueOf(1));
						}
					});
		if (data.length >= 3)
			builder.setNegativeButton(data[2],
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DorvaZoGlobal.ms_c_GLView.nativeMessage(objectPop, POP_BUTTON_CLICK,
									String.valueOf(2));
						}
					});
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				builder.create().show();
			}
		});
	}

	public void exit() {
		gameActvity.finish();
	}

	/**
	 * @see: GBK字节数组转换为UTF-16后的字符长度
	 * */
	public int multiByteToU16Len(byte[] gbkArray) {
		// Bytes are decoded as GBK. The UTF-16 round trip gives back the same text, so the result
		// is the count of UTF-16 chars: one two-byte GBK Chinese character counts 1, and each
		// ASCII byte counts 1.
		String gbk = new String(gbkArray, Charset.forName("GBK"));
		byte[] u16Bytes = gbk.getBytes(Charset.forName("UTF-16"));
		String u16 = new String(u16Bytes, Charset.forName("UTF-16"));
		return u16.toCharArray().length;
	}

	/**
	 * @see: GBK字节数组转换为UTF-16字符数组
	 * @param
	 * gbkArray:input GBK bytes
	 * */
	@SuppressLint("NewApi")
	public char[] multiByteToU16(byte[] gbkArray) {
		String gbk = new String(gbkArray, Charset.forName("GBK"));
		byte[] u16Bytes = gbk.getBytes(Charset.forName("UTF-16"));
		String u16 = new String(u16Bytes, Charset.forName("UTF-16"));
		return u16.toCharArray();
	}

	/**
	 * @see: UTF-16字符转换为GBK后的字节长度
	 */

	public int u16ToMultiByteLen(char[] u16, int len) {
		// Only the first len chars are encoded: "a中" with len 2 gives 3 bytes, 1 for the ASCII
		// letter and 2 for the Chinese character.
		String u16String = new String(u16, 0, len);
		return u16String.getBytes(Charset.forName("GBK")).length;
	}

	/**
	 * @see: UTF-16字符转换为GBK字节数组
	 * @param:
	 * u16: char len:char len
	 */
	@SuppressLint("NewApi")
	public byte[] u16ToMultiByte(char[] u16, int len) {
		String u16String = new String(u16, 0, len);
		return u16String.getBytes(Charset.forName("GBK"));
	}

	/**
	 * @see 注册电池广播并启动系统信息服务
	 * 
	 * */
	public void DorvaZoShowSystemInformation() {
		DorvaZoTools.this.registBatteryReceiver();
		// The service intent and the started flag are static fields on DorvaZoBaseGameActivity, so
		// the hide call can stop the service even from another DorvaZoTools instance.
		gameActvity.startService(DorvaZoBaseGameActivity.mInformationService);
		DorvaZoBaseGameActivity.mStartedInfomationService = true;
	}

	/**
	 * @see 停止系统信息服务并反注册电池广播
	 * 
	 * */
	public void DorvaZoHideSystemInformation() { 
		// The service is stopped only if it was recorded as started, and the battery receiver is
		// unregistered after it.
		if (DorvaZoBaseGameActivity.mStartedInfomationService == true)
			gameActvity.stopService(DorvaZoBaseGameActivity.mInformationService);
		DorvaZoBaseGameActivity.mStartedInfomationService = false;
		DorvaZoTools.this.unRegistBatteryReceiver();
	}

	/**
	 * @see 获取电池电量float,1.0f 表示满电
	 * 
	 * */
	public float DorvaZoGetBattery() {
		// Divides the receiver's level by 100, so 85 gives 0.85; it reads the static receiver,
		// which the latest constructor created.
		return DorvaZoTools.receiver.getBatteryLevel() / 100.0f;
	}

	/**
	 * @see 获取CPU利用率float,1.0f 表示100%占用
	 * 
	 * */
	public float DorvaZoGetCPUUtilization() {
		// Divides the usage by 100, so 40 gives 0.4.
		return DorvaZoUtils.getCpuUsage() / 100.0f;
	}

	/**
	 * @see VideoPlayer
	 * 
	 * */
	public void MobiFunPlayMovie(final int eventDispatcher, final String name,
			final int pause) {
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "video path:" + name);
		gameActvity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any earlier video view is removed first, so each play builds a fresh view bound
				// to the new file and dispatcher.
				if (videoView != null)
					DorvaZoUtils.removeChildView(gameActvity, videoView);
				videoView = new DorvaZoVideoView(gameActvity, name, eventDispatcher);
				videoView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				SurfaceHolder holder = videoView.getHolder();
				holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				holder.addCallback(videoView);
				// A transparent surface placed on top of the window makes the video draw above the
				// game's GL surface; the view itself handles the surface callbacks.
				holder.setFormat(PixelFormat.TRANSPARENT);
				videoView.setZOrderOnTop(true);

				DorvaZoUtils.addRootChildView(gameActvity, videoView);
				videoView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void MobiFunStopMovie() {
		DorvaZoLog.d(DorvaZoLog.Tag.TOOL, "video MobiFunStopMovie");
		gameActvity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Removes the view only while it is visible, which makes a repeat stop call do
				// nothing.
				if (videoView != null
						&& videoView.getVisibility() == View.VISIBLE) {
					videoView.setVisibility(View.GONE);
					DorvaZoUtils.removeChildView(gameActvity, videoView);
				}
			}
		});
	}
}

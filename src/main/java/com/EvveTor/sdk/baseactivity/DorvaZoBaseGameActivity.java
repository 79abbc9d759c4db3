/*
 * Hosts the game screen and its lifecycle. onCreate loads the native libraries, reads
 * config.properties from assets and takes a wake lock. enterGame then clears the root view on the
 * UI thread, records the screen metrics and, if the screen passes the configured minimum, builds
 * the views, shows the splash and creates DorvaZoSDKCenter with the shared handler. That
 * handler drives the rest: message 1 runs goRunGame, which keeps the splash up for at least
 * logoMinTime, creates the platform helpers and reveals the GL view. Negative messages show a
 * fatal dialog, and each lifecycle callback is forwarded to sdkCenter, the GL view, music and
 * registered listeners.
 */
package com.EvveTor.sdk.baseactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.DorvaZo.sdk.Device;
import com.DorvaZo.sdk.DorvaZoAnimated;
import com.DorvaZo.sdk.DorvaZoDownload;
import com.DorvaZo.sdk.DorvaZoFont;
import com.DorvaZo.sdk.DorvaZoGLView;
import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.DorvaZoHttpClient;
import com.DorvaZo.sdk.DorvaZoInput;
import com.DorvaZo.sdk.DorvaZoMediaClient;
import com.DorvaZo.sdk.DorvaZoSocketClient;
import com.DorvaZo.sdk.DorvaZoTools;
import com.DorvaZo.sdk.DorvaZoUnzip;
import com.DorvaZo.sdk.callback.LifeCycleDestroyListener;
import com.DorvaZo.sdk.callback.LifeCycleInterface;
import com.DorvaZo.sdk.callback.LifeCyclePauseListener;
import com.DorvaZo.sdk.callback.LifeCycleResumeListener;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.platform.impl.DorvaZoSDK;
import com.DorvaZo.sdk.reciver.DorvaZoHomeAndPhoneWatcher;
import com.DorvaZo.sdk.service.DorvaZoInformationService;
import com.DorvaZo.sdk.share.WXShareHelper;
import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.utils.DorvaZoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 游戏逻辑类
 * <p>
 * 负责管理客户在游戏过程中的各方操作，游戏运行中的获得的接口数据，及游戏在运行或退出时的方法
 */
public class DorvaZoBaseGameActivity extends Activity implements
		DorvaZoHomeAndPhoneWatcher.OnHome,
		DorvaZoHomeAndPhoneWatcher.OnPhoneCall, LifeCycleInterface {

	/**
	 * Created in onCreate; it is started only when DEBUG is true, and unBindeMessageService stops
	 * it.
	 */
	public static Intent mInformationService;
	public static ServiceConnection conn = null;
	/**
	 * True while no binding through conn is outstanding; unBindeMessageService unbinds only when
	 * this is false and conn is non-null, then sets it back to true.
	 */
	private static boolean unbindService = true;

	/**
	 * Set in initClasses when DEBUG is on; gates the float view in onStart and onStop and the
	 * stopService call.
	 */
	public static boolean mStartedInfomationService = false;

	protected Properties properties;

	/**
	 * User's screen-off timeout captured by setScreenTimeOut; 0 means not yet captured, and once
	 * set it is never reread, so repeated calls keep the first value.
	 */
	private int defTimeOut;

	/**
	 * Listeners run in registration order with no duplicate check, so a listener added twice is
	 * called twice.
	 */
	private List<LifeCycleResumeListener> resumeListenerList = new ArrayList<LifeCycleResumeListener>();
	private List<LifeCyclePauseListener> pauseListenerList = new ArrayList<LifeCyclePauseListener>();
	private List<LifeCycleDestroyListener> destroyListenerList = new ArrayList<LifeCycleDestroyListener>();

	public DorvaZoGLView getGLView() {
		return mView;
	}

	public void closeSoftInput() {
		if (DorvaZoInput.isOpen) {
			input.close();
		}
	}

	public DorvaZoMediaClient getMedia() {
		return mMedia;
	}

	protected DorvaZoGLView mView;

	protected EditText mEdit;

	// 展示动画的view
	protected ImageView mAnimated;
	private DorvaZoAnimated animated = null;

	protected ImageView splash;

	protected DorvaZoDownload download;
	// 解压缩工具类
	protected DorvaZoUnzip unzip;
	protected DorvaZoFont font;
	protected DorvaZoMediaClient mMedia;
	protected DorvaZoInput input;
	public DorvaZoTools mTool;

	protected long startTime;
	/**
	 * Minimum milliseconds the splash stays visible before goRunGame reveals the game view.
	 */
	protected long logoMinTime = 1000;

	protected ViewGroup viewGroup;
	// what < 0 时弹出错误对话框并退出，what == 1 时进入游戏
	protected Handler baseGameActivtiyHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Any negative code shows a non-cancelable dialog whose only button kills the process;
			// obj, when present, is cast to String, as with the low-resolution message.
			if (msg.what < 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DorvaZoBaseGameActivity.this);
				if (msg.obj != null) {
					builder.setMessage((String) msg.obj);
				} else {
					builder.setMessage("程序出错了~~");
				}

				builder.setTitle("sorry");
				builder.setCancelable(false);
				builder.setPositiveButton("退出游戏",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								android.os.Process
										.killProcess(android.os.Process
												.myPid());
							}
						});
				builder.create().show();
			}
			// Codes other than 1 and negatives are consumed without action, since the callback
			// always returns true.
			if (msg.what == 1) {
				goRunGame();
			}
			return true;
		}
	});

	private boolean isAppForegroun = true;

	private PowerManager.WakeLock wakeLock;

	private PowerManager powerManager = null;

	protected DorvaZoSDKCenter sdkCenter;

	public static boolean getServiceStatus() {
		return unbindService;
	}
	
	public static void setServiceStatus(boolean service) {
		
		unbindService = service;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both native libraries are loaded before any view or helper is created.
		System.loadLibrary("kinside");
		System.loadLibrary("DorvaZoPlatform");

		// 信息管理服务的Intent
		mInformationService = new Intent(this,
				DorvaZoInformationService.class);

		properties = new Properties();
		try (InputStream in = getAssets().open("config.properties")) {
			// A missing config sends -1, which shows the default error text; properties then stays
			// empty, so later lookups fall back to their defaults and DEBUG counts as off.
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
			baseGameActivtiyHandler.sendEmptyMessage(-1);
		}
		// Acquired here and again in onRestart, while onStop releases it, so each stop/restart
		// cycle takes and frees it once.
		setWakeLock();
		new DorvaZoHomeAndPhoneWatcher(this, this).startWatch(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		DorvaZoUtils.systemUiVisibility(this, hasFocus);
	}

	// 进入游戏前的准备和分辨率计算
	protected void enterGame(final Activity activity, final DorvaZoSDK sdk) {
		// Posted so that view removal and metric reading happen on the UI thread after the caller
		// returns.
		baseGameActivtiyHandler.post(new Runnable() {

			@Override
			public void run() {
				// Clears every existing child of the root view before initViews adds the game
				// views.
				DorvaZoUtils.getRootView(activity).removeAllViews();
				checkScreenDensityDpiAndScreenSize(sdk);
			}
		});
	}

	/**
	 * 展示初始化画面
	 * 
	 * @param activity
	 *            方法所在activity
	 * @param sdk
	 *            选择不同的手机sdk
	 */

	private void splash(final Activity activity, DorvaZoSDK sdk) {
		// Must run before goRunGame, because initClasses passes mEdit and mAnimated, and goRunGame
		// reads splash.
		initViews();
		// 给初始游戏开始时间赋值为当前时间
		startTime = System.currentTimeMillis();

		// 从工程资源中拿到图片的id
		int id = DorvaZoUtils.getIdByName(getApplicationContext(),
				"drawable", "dorvazo_splash");
		// 如果id不合法，提示找不到splash图片
		if (id == 0) {
			// An id of 0 is treated as not found: a toast appears, but the splash view is still
			// shown without a background.
			Toast.makeText(this, "dorvazo_splash not found",
					Toast.LENGTH_LONG).show();

		} else {
			// 通过id加载图片
			splash.setBackgroundResource(id);
		}
		// The sdk center is built only after the splash is visible, and it gets the shared handler
		// through which messages 1 or negative codes can arrive.
		splash.setVisibility(View.VISIBLE);
		// 实例化sdk里面所有生命周期中的方法注入点
		sdkCenter = new DorvaZoSDKCenter(activity, baseGameActivtiyHandler,
				sdk, null);

	}

	/**
	 * Pads the splash time up to logoMinTime. Example: with logoMinTime 1000 and the splash shown
	 * 300 ms ago, setup runs after 700 ms; if 1500 ms have passed, it runs at once. Both branches
	 * do the same steps.
	 */
	private void goRunGame() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "goRunGame");
		// 计算出从显示logo开始到现在已经过去的时间
		long logoTime = System.currentTimeMillis() - startTime;
		// 如果计算出的clogoTime值小于设定的最小时间就延迟到最小时间再加载initClasses初始化
		if (logoTime < logoMinTime) {
			baseGameActivtiyHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					initClasses();
					// Both were just created by initClasses, so the view is normally revealed and
					// resumed along with the music.
					if (mView != null && mMedia != null) {
						splash.setVisibility(View.GONE);
						mView.setVisibility(View.VISIBLE);
						mView.onResume();
						mMedia.resumeAllMusic();
					}
				}
			}, logoMinTime - logoTime);
		} else {
			initClasses();
			// 显示安卓游戏画面并启动每一帧的更新方法，同时还有音频的方法都再这里面了
			if (mView != null && mMedia != null) {
				// 不显示sdk的背景图片
				splash.setVisibility(View.GONE);
				// 显示客户端的view
				mView.setVisibility(View.VISIBLE);
				// 每一帧的更新
				mView.onResume();
				mMedia.resumeAllMusic();
			}
		}

	}

	/**
	 * 初始化游戏中使用的view
	 */
	private void initViews() {
		// Creates four views, all hidden, and adds them to the root in this order: edit box, GL
		// view, animation view, splash. Callers later switch their visibility.
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "initViews start");

		// 实例化编辑框，并且进行设置（位置，布局等等）

		mEdit = new EditText(this);
			// A full-width edit box 40 px high with bottom gravity; DorvaZoInput uses it for
			// text entry.
			mEdit.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 40));
			
		mEdit.setGravity(Gravity.BOTTOM);
		mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		mEdit.setVisibility(View.GONE);
		DorvaZoUtils.addRootChildView(this, mEdit);

		// 初始化安卓自己的画面的view，并给绘画view一个布局的方式
		mView = new DorvaZoGLView(this);
		mView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 默认设置为隐藏
		mView.setVisibility(View.GONE);
		// Also stored globally, so the key handlers reach it through DorvaZoGlobal.ms_c_GLView.
		DorvaZoUtils.addRootChildView(this, mView);

		// 讲绘制安卓游戏画面的view保存到globe，便于每一镇的操作
		DorvaZoGlobal.ms_c_GLView = mView;

		// 实例化动画的view，并且设置它的布局过程
		mAnimated = new ImageView(this);
		mAnimated.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 默认为隐藏，必要时展示
		mAnimated.setVisibility(View.GONE);
		mAnimated.setFocusable(true);
		DorvaZoUtils.addRootChildView(this, mAnimated);

		// 实例化启动画面的view，并且设置它的布局过程
		splash = new ImageView(this);
		splash.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 默认隐藏
		splash.setVisibility(View.GONE);
		DorvaZoUtils.addRootChildView(this, splash);
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "initViews end");
	}

	// 计算分辨率
	private void checkScreenDensityDpiAndScreenSize(DorvaZoSDK sdk) {
		// 计算屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// Density, width and height are stored in DorvaZoGlobal before the size check.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 拿到宽高后保存起来
		DorvaZoGlobal.ms_i32_Dpi = dm.densityDpi;
		DorvaZoGlobal.ms_i32_ScreenHeight = dm.heightPixels;
		DorvaZoGlobal.ms_i32_ScreenWidth = dm.widthPixels;
		// 判断分辨率是否达标，控制游戏是否可以继续运行
		DorvaZoLog.d(
				DorvaZoLog.Tag.GAMEACTIVITY,
				"ScreenSize:" + DorvaZoGlobal.ms_i32_ScreenWidth + "&"
						+ DorvaZoGlobal.ms_i32_ScreenHeight);

		// Rejected only when both width and height fall below the minimums, which default to 800
		// and 480. Example: 480x320 is rejected, but 720x1280 passes because its height is not
		// below 480. A non-numeric property throws NumberFormatException.
		if (DorvaZoGlobal.ms_i32_ScreenWidth < Integer.parseInt(properties
				.getProperty("MinScreenWidth", "800"))
				&& DorvaZoGlobal.ms_i32_ScreenHeight < Integer
						.parseInt(properties.getProperty("MinScreenHeight",
								"480"))) {
			baseGameActivtiyHandler.sendMessage(baseGameActivtiyHandler
					.obtainMessage(-1, "屏幕分辨率过低，不支持该游戏！"));
		} else {
			// 分辨率达标后将初始sdk对象传下去，进行展示
			splash(this, sdk);
		}
	}

	// 初始化MobiMiragePlatform中的各个类
	private void initClasses() {
		// 初始化设备信息
		Device.getInstance(this);
		// 初始化下载类
		download = new DorvaZoDownload(this);
		// 初始化解压类
		unzip = new DorvaZoUnzip(this);

		// Helpers are created anew on every call and replace any earlier instances held in fields
		// or DorvaZoGlobal.
		font = new DorvaZoFont();

		// 初始化音效播放类
		mMedia = new DorvaZoMediaClient(this, baseGameActivtiyHandler);
		// 初始化动画展示类
		animated = new DorvaZoAnimated(this, mAnimated);
		// 保存进Gloable
		DorvaZoGlobal.ms_c_Animated = animated;
		// Uses mEdit and mAnimated from initViews, so initViews must already have run.
		input = new DorvaZoInput(this, mEdit);

		mTool = new DorvaZoTools(this, DorvaZoUtils.getRootView(this));

		DorvaZoGlobal.ms_c_HttpClient = new DorvaZoHttpClient();
		DorvaZoGlobal.ms_c_SocketClient = new DorvaZoSocketClient();

		DorvaZoGlobal.ms_str_ProjectPath = getFilesDir().getAbsolutePath();
		// 初始化微信分享功能，便于后续的被调用
		WXShareHelper.initWXShareHelper(this);

		// 如果DEBUG = true将注册电量广播并开启信息服务
		if ("true".equalsIgnoreCase(properties.getProperty("DEBUG"))) {
			// DEBUG matches "true" in any case; a missing key yields null, and the check is false.
			mTool.registBatteryReceiver();
			startService(mInformationService);
			mStartedInfomationService = true;
		}
	}

	@Override
	protected void onRestart() {

		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onRestart");
		// 游戏从后台切换到前台时通知sdk，并重新申请唤醒锁
		if (sdkCenter != null)
			sdkCenter.onGameActivityRestart(this);
		// Re-takes the wake lock that onStop released.
		setWakeLock();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onStart");
		if (sdkCenter != null)
			sdkCenter.onGameActivityStart(this);
		if (mView != null) {
			// Resumes the GL view even before the music client exists.
			mView.onResume();
		}
		super.onStart();
		if (mStartedInfomationService)
			DorvaZoInformationService.showFloatView();
	}

	@Override
	protected void onResume() {
		// 仅仅当mView,mMedia不为空的时候执行
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onResume");
		// Both are null until goRunGame finishes, so during the splash nothing is resumed here.
		if (mView != null && mMedia != null) {
			mMedia.resumeAllMusic();
			mView.onResume();
		}
		if (!isAppForegroun) {
			isAppForegroun = true;
		}
		if (sdkCenter != null)
			sdkCenter.onGameActivityResume(this);

		// Listeners run after the sdk callback and before super.onResume.
		for (LifeCycleResumeListener listener : resumeListenerList) {
			listener.onCallback(this);
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		// 仅在mView不为空并且activity没有正在结束时执行
		if (mView != null && !isFinishing()) {
			// The GL view is not paused while the activity is finishing; music is still paused
			// below.
			mView.onPause();
		}
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onPause");
		// 调用sdk的activity暂停回调
		if (sdkCenter != null)
			sdkCenter.onGameActivityPause(this);
		if (mView != null && mMedia != null) {
			mMedia.pauseAllMusic();
		}
		for (LifeCyclePauseListener listener : pauseListenerList) {
			listener.onCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onStop");
		if (sdkCenter != null)
			sdkCenter.onGameActivityStop(this);
		// Releases the lock taken in onCreate or onRestart.
		releaseWakeLock();
		super.onStop();
		if (mStartedInfomationService)
			DorvaZoInformationService.hideFloatView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onActivityResult");
		if (sdkCenter != null)
			sdkCenter.onGameActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onDestroy");

		// Unbinding and receiver removal run before the listeners and the sdk destroy callback.
		unBindeMessageService();

		for (LifeCycleDestroyListener listener : destroyListenerList) {
			listener.onCallback(this);
		}
		if (sdkCenter != null)
			sdkCenter.onGameActivityDestroy(this);
		// Ends the whole process with status 0 once the sdk has been told of the destroy.
		System.exit(0);
		super.onDestroy();
	}

	/** 解除服务的绑定 **/
	private void unBindeMessageService() {
		if (!unbindService && conn != null) {
			DorvaZoLog
					.d(DorvaZoLog.Tag.GAMEACTIVITY, "unBindeMessageService");
			unbindService(conn);
			unbindService = true;
		}
		if (mTool != null)
			mTool.unRegistBatteryReceiver();
		if (mStartedInfomationService) {
			// The flag is not cleared here, so every call stops the service again while the flag
			// stays true.
			stopService(mInformationService);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True consumes the key; the volume keys return false so the system still changes the
		// volume.
		boolean result = true;
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,
				"BaseGameActivity onKeyDown");
		// Every key press re-applies the system UI setting after 1000 ms, as if focus had just
		// been gained.
		baseGameActivtiyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				DorvaZoUtils.systemUiVisibility(
						DorvaZoBaseGameActivity.this, true);
			}
		}, 1000);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断是否打开了网页 如果是关闭网页
			if (mTool == null || mTool != null && !mTool.webViewBack()) {
				if (sdkCenter != null)
					sdkCenter.exitApp();
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			result = false;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			DorvaZoLog.e(DorvaZoLog.Tag.GAMEACTIVITY, "KEYCODE_HOME");
		} else {
			// Other keys go to the GL view as ACTION_DOWN; onKeyUp sends ACTION_UP.
			if (DorvaZoGlobal.ms_c_GLView != null)
				DorvaZoGlobal.ms_c_GLView.onKeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		}

		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			result = false;
		} else {
			if (DorvaZoGlobal.ms_c_GLView != null)
				DorvaZoGlobal.ms_c_GLView.onKeyEvent(KeyEvent.ACTION_UP, keyCode);
		}
		return result;
	}

	public void setWakeLock() {
		// The PowerManager and the lock object are created once and reused, while every call
		// acquires again; FULL_WAKE_LOCK keeps the screen on.
		if (powerManager == null)
			powerManager = (PowerManager) this
					.getSystemService(POWER_SERVICE);
		if (wakeLock == null)
			wakeLock = powerManager.newWakeLock(
					PowerManager.FULL_WAKE_LOCK, "mLock");
		wakeLock.acquire();
	}

	public void releaseWakeLock() {
		if (wakeLock != null)
			wakeLock.release();
	}

	/** 将屏幕超时时间设为较长时间 **/
	public void setScreenTimeOut() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "游戏获得屏幕超时锁");
		// The user's setting is read only on the first call.
		if (defTimeOut == 0) {
			try {
				defTimeOut = Settings.System.getInt(getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT);
				// If the current value is already the long value this method writes, 180000 is
				// stored instead, so recoverScreenTimeOut writes a normal timeout back.
				if (defTimeOut == 6000000) {
					defTimeOut = 180000;
				}
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Writing Settings.System requires the WRITE_SETTINGS permission.
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 6000000);
	}

	/** 恢复屏幕时间 **/
	public void recoverScreenTimeOut() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "游戏释放屏幕超时锁");
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, defTimeOut);
	}

	/**
	 * Runs the cleanup of onStop and onDestroy, without notifying the destroy listeners, then
	 * kills the process.
	 */
	public void forceDestroy() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onDestroy");
		releaseWakeLock();
		unBindeMessageService();
		if (sdkCenter != null)
			sdkCenter.onGameActivityStop(this);
		if (sdkCenter != null)
			sdkCenter.onGameActivityDestroy(this);
		android.os.Process.killProcess(android.os.Process.myPid());

		ActivityManager activityMgr = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		activityMgr.killBackgroundProcesses(getPackageName());
	}

	@Override
	public void onHomeKey() {
		// Only logs; the game is not paused here, and pausing happens in onPause.
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY, "onHomeKey pause game");
	}

	@Override
	public void onPhoneCalling() {
		DorvaZoLog.d(DorvaZoLog.Tag.GAMEACTIVITY,
				"onPhoneCalling pause game");
	}

	@Override
	public void addResumeListener(LifeCycleResumeListener listener) {
		// No removal method exists, so registered listeners stay until the activity ends.
		resumeListenerList.add(listener);
	}

	@Override
	public void addPauseListener(LifeCyclePauseListener listener) {
		pauseListenerList.add(listener);
	}

	@Override
	public void addDestroyListener(LifeCycleDestroyListener listener) {
		destroyListenerList.add(listener);
	}

}

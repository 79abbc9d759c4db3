/*
 * Tests the game's DorvaZoTools (game.mTool) and the views and service it drives: the web page and
 * its downloads, URLs and cookies, notifications, device facts, clipboard, analytics, dialogs,
 * text encoding, the information service, movies and GL-thread events. Most tests call a tool
 * method, then idle the main looper so posted UI work runs. They then check the content frame, a
 * Robolectric shadow or the strings Engine recorded.
 */
package com.DorvaZo.BloodWarTime.gDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.DorvaZo.sdk.DorvaZoTools;
import com.DorvaZo.sdk.service.DorvaZoInformationService;
import com.DorvaZo.sdk.utils.DorvaZoUtils;
import com.DorvaZo.sdk.view.DorvaZoVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ToolsTest extends GameTest {

	/**
	 * Returns the first child of the content frame of the given type, or null when there is none.
	 */
	private <T extends View> T shown(Class<T> type) {
		ViewGroup root = DorvaZoUtils.getRootView(game);
		for (int i = 0; i < root.getChildCount(); i++)
			if (type.isInstance(root.getChildAt(i)))
				return type.cast(root.getChildAt(i));
		return null;
	}

	/** The active network: a type, or none when negative. */
	private void network(int type) throws Exception {
		NetworkInfo info = null;
		if (type >= 0) {
			info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
			set(NetworkInfo.class, info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		// Passing null leaves no active network, which is the "none" case in deviceFacts.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void webPageTellsTheEngineAndBackGoesBackThenCloses() {
		// openWeb posts its work to the UI thread, so the looper must run before the WebView can
		// be found. Object 4 heads every record from this page.
		game.mTool.openWeb("http://localhost/a", 4);
		idle(0);
		WebView web = shown(WebView.class);
		assertEquals("http://localhost/a", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, "http://localhost/a");
		client.onReceivedError(web, -2, "down", "http://localhost/a");
		client.shouldOverrideUrlLoading(web, "http://localhost/b");
		shadowOf(web).setCanGoBack(true);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
		assertEquals(View.GONE, web.getVisibility());
		// Finish, error and overridden URL give 215, 216 (with code and text) and 217 (with the
		// URL). Back goes back once while there is history, and the close that follows gives 218.
		assertEquals(List.of("4 215 null", "4 216 ErrorCode=-2,Error=down", "4 217 http://localhost/b", "4 218 null"),
				engine.got);
		// Reopening reuses the same hidden WebView, makes it visible and loads the new URL.
		game.mTool.openWeb("http://localhost/c", 5);
		idle(0);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://localhost/c", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void downloadLinkOnWifiIsEnqueuedThenInstalledOnceFinished() throws Exception {
		new File(Environment.getExternalStorageDirectory(), "Android").mkdirs();
		network(ConnectivityManager.TYPE_WIFI);
		game.mTool.openWeb("http://localhost/a", 4);
		idle(0);
		WebView web = shown(WebView.class);
		// On wifi the link is queued at once to Download/game.apk, with the name taken from the
		// last path segment and only wifi allowed.
		shadowOf(web).getDownloadListener().onDownloadStart("http://localhost/files/game.apk", "", "", "", 0);
		DownloadManager dm = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		DownloadManager.Request request = shadowOf(dm).getRequest(0);
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/game.apk"));
		assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(request).getAllowedNetworkTypes());
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(shadowOf(request).getDestination().getPath());
		assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
		// Once that download has succeeded and its file exists, the same link starts the install
		// activity with the APK MIME type and queues nothing new.
		shadowOf(web).getDownloadListener().onDownloadStart("http://localhost/files/game.apk", "", "", "", 0);
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(1, shadowOf(dm).getRequestCount());
	}

	@Test
	public void downloadOffWifiAsksFirst() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		game.mTool.openWeb("http://localhost/a", 4);
		idle(0);
		shadowOf(shown(WebView.class)).getDownloadListener().onDownloadStart("http://localhost/game.apk", "", "", "", 0);
		idle(0);
		DownloadManager dm = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
		// Off wifi nothing is queued until the dialog is confirmed, and the confirmed request
		// allows mobile as well as wifi.
		assertEquals(0, shadowOf(dm).getRequestCount());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲~没有在wifi下,是否继续下载?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI,
				shadowOf(shadowOf(dm).getRequest(0)).getAllowedNetworkTypes());
	}

	@Test
	public void openUrlHandsTheLinkOnAndCookiesAreCleared() {
		game.mTool.openUrl("http://localhost/news");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/news", view.getDataString());
		CookieManager.getInstance().setCookie("http://localhost/", "session=1");
		// The check also passes when no cookie is left at all.
		game.mTool.removeCookies("http://localhost/");
		String cookie = CookieManager.getInstance().getCookie("http://localhost/");
		assertFalse(cookie != null && cookie.contains("session=1"));
	}

	@Test
	public void notificationShowsTheTextWhenItsAlarmGoesOff() {
		game.mTool.Notification(5, "old");
		long before = System.currentTimeMillis();
		// The 2-second alarm is the earliest whatever became of the 5-second one. Firing it shows
		// exactly one notification, with the later text.
		game.mTool.Notification(2, "text");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= before + 2000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 2000);
		fire();
		List<Notification> shown = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("text", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void deviceFacts() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DorvaZoTools.md5("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DorvaZoTools.getMD5("abc"));
		// The address must be 32 lowercase hex characters, the length of an MD5 hex digest. Net
		// status is 1 for wifi, 2 for mobile and 0 for none.
		assertTrue(game.mTool.getMacAddress().matches("[0-9a-f]{32}"));
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals(1, game.mTool.getNetStatus());
		assertEquals(DorvaZoTools.NET_TYPE_WIFI, DorvaZoTools.getNetworkType(game));
		network(ConnectivityManager.TYPE_MOBILE);
		assertEquals(2, game.mTool.getNetStatus());
		assertEquals(DorvaZoTools.NET_TYPE_GPRS, DorvaZoTools.getNetworkType(game));
		network(-1);
		assertEquals(0, game.mTool.getNetStatus());
		assertEquals(DorvaZoTools.NET_TYPE_NONE, DorvaZoTools.getNetworkType(game));
		assertTrue(game.mTool.getMemoryLeft() >= 0);
		assertTrue(game.mTool.getMemoryUse() > 0);
		assertTrue(game.mTool.getDeviceLeft() >= 0);
		assertEquals("1.0", game.mTool.getVersion());
		// en_US is Robolectric's default locale.
		assertEquals("en_US", game.mTool.localLanguage());
	}

	@Test
	public void clipboardWriteThenRead() {
		game.mTool.writeClipboard("copied");
		assertEquals("copied", game.mTool.readClipboard());
	}

	@Test
	public void analyticsEventsAndOnlineParameters() {
		game.mTool.customEvent("buy", "sword");
		game.mTool.customBeginEvent("fight");
		game.mTool.customEndEvent("fight");
		for (String call : List.of("onEvent buy sword", "onEventBegin fight", "onEventEnd fight"))
			assertTrue(logged("MobclickAgent", call));
		// An unknown online key gives an empty string.
		assertEquals("", game.mTool.getConfigParams("unknown"));
	}

	@Test
	public void dialogButtonsTellTheEngineTheirIndex() {
		game.mTool.showDialog(9, "title", "message", new String[] { "a", "b", "c" });
		idle(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The third label goes on the negative button. Clicking the neutral button reports index 1
		// as "9 200 1", and with one label the neutral button is hidden.
		assertEquals("c", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertEquals(List.of("9 200 1"), engine.got);
		game.mTool.showDialog(9, "title", "message", new String[] { "only" });
		idle(0);
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
	}

	@Test
	public void gbkAndUtf16Conversions() throws Exception {
		byte[] gbk = "中文abc".getBytes("GBK");
		// In GBK, "中文abc" is 2 + 2 + 3 = 7 bytes and decodes to 5 UTF-16 chars. Encoding only the
		// first 2 chars gives the 4 bytes of "中文", and encoding all 5 gives a length of 7.
		assertArrayEquals("中文abc".toCharArray(), game.mTool.multiByteToU16(gbk));
		assertEquals(5, game.mTool.multiByteToU16Len(gbk));
		assertArrayEquals("中文".getBytes("GBK"), game.mTool.u16ToMultiByte("中文abc".toCharArray(), 2));
		assertEquals(7, game.mTool.u16ToMultiByteLen("中文abc".toCharArray(), 5));
	}

	@Test
	public void systemInformationServiceAndBattery() {
		game.mTool.DorvaZoShowSystemInformation();
		assertEquals(DorvaZoInformationService.class.getName(),
				shadowOf(game).getNextStartedService().getComponent().getClassName());
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		idle(0);
		// Level 50 of scale 100 gives 0.5. CPU is expected as a fraction from 0 to 1, and hiding
		// stops the service and unregisters the battery receiver.
		assertEquals(0.5f, game.mTool.DorvaZoGetBattery(), 0);
		float cpu = game.mTool.DorvaZoGetCPUUtilization();
		assertTrue(cpu >= 0 && cpu <= 1);
		game.mTool.DorvaZoHideSystemInformation();
		assertEquals(DorvaZoInformationService.class.getName(),
				shadowOf(game).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(game.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
	}

	@Test
	public void informationServiceFloatsItsFiguresWhileRunning() {
		ServiceController<DorvaZoInformationService> service = Robolectric.buildService(DorvaZoInformationService.class).create();
		ShadowWindowManagerImpl wm = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
		// The service's floating text is the last view it added to the window manager, and
		// destroying the service removes that view.
		TextView text = (TextView) wm.getViews().get(wm.getViews().size() - 1);
		assertTrue(text.getText().toString().startsWith("电量:"));
		DorvaZoInformationService.hideFloatView();
		assertEquals(View.GONE, text.getVisibility());
		DorvaZoInformationService.showFloatView();
		assertEquals(View.VISIBLE, text.getVisibility());
		service.destroy();
		assertFalse(wm.getViews().contains(text));
	}

	@Test
	public void moviePlaysOverTheGameAndStops() {
		String movie = new File(game.getFilesDir(), "intro.mp4").getPath();
		// The shadow player needs media info registered for the path, here 1000 ms long, before it
		// can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie), new ShadowMediaPlayer.MediaInfo(1000, 0));
		game.mTool.MobiFunPlayMovie(3, movie, 0);
		idle(0);
		DorvaZoVideoView video = shown(DorvaZoVideoView.class);
		assertEquals(View.VISIBLE, video.getVisibility());
		// surfaceCreated is called directly to start playback. Running the looper for 1000 ms
		// reaches the end, which records 219 for object 3.
		video.surfaceCreated(video.getHolder());
		idle(1000);
		assertEquals(List.of("3 219 null"), engine.got);
		game.mTool.MobiFunStopMovie();
		idle(0);
		assertEquals(null, shown(DorvaZoVideoView.class));
	}

	@Test
	public void glEventsReachTheEngineOnTheGlThreadAndExitFinishes() throws Exception {
		final List<String> got = new ArrayList<String>();
		final CountDownLatch ran = new CountDownLatch(1);
		DorvaZoTools tools = new DorvaZoTools(game, DorvaZoUtils.getRootView(game)) {
			@Override
			public void toNativeGLEvent(int object, int flag, String info) {
				got.add(object + " " + flag + " " + info + " " + Thread.currentThread().getName().startsWith("GLThread"));
				ran.countDown();
			}
		};
		// The call arrives with its first two arguments swapped, as object 7 and flag 5, on a
		// thread named GLThread. The latch waits for that other thread for up to 5 seconds.
		tools.native2GLEvent(5, 7, "x");
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		assertEquals(List.of("7 5 x true"), got);
		tools.exit();
		assertTrue(game.isFinishing());
	}
}

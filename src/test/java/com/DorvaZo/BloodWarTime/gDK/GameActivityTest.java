/*
 * Tests GameActivity startup and lifecycle: the low-screen check, loading the packaged config, the
 * DEBUG path, pause and resume listeners, the wake lock, key routing, system broadcasts, screen
 * timeout and forced teardown. Most tests use the game GameTest launched on an 800x480 screen. A
 * method-level @Config overrides the screen so that launch meets a different size.
 */
package com.DorvaZo.BloodWarTime.gDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.service.DorvaZoInformationService;
import com.DorvaZo.sdk.utils.DorvaZoUtils;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class GameActivityTest extends GameTest {

	/** The game starts; run alone by the README's start command, it prints what shows. */
	@Test
	public void startShowsTheGameAfterTheSplash() {
		// Prints the simple class names of the visible children of the content frame, plus the
		// screen size from the globals.
		ViewGroup root = DorvaZoUtils.getRootView(game);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE)
				shown.append(child.getClass().getSimpleName()).append(' ');
		}
		System.out.println("Visible after the splash: " + shown + "(screen " + DorvaZoGlobal.ms_i32_ScreenWidth
				+ "x" + DorvaZoGlobal.ms_i32_ScreenHeight + ")");
		assertEquals(View.VISIBLE, game.getGLView().getVisibility());
		// The globals hold the 800x480 qualifier size and the files dir as project path. Without
		// DEBUG, the information service has not been started.
		assertEquals(800, DorvaZoGlobal.ms_i32_ScreenWidth);
		assertEquals(480, DorvaZoGlobal.ms_i32_ScreenHeight);
		assertEquals(game.getFilesDir().getAbsolutePath(), DorvaZoGlobal.ms_str_ProjectPath);
		assertFalse(DorvaZoBaseGameActivity.mStartedInfomationService);
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void lowScreenIsRefusedAndTheButtonEndsTheProcess() {
		// 320x470 is low in both directions, so the refusal dialog appears during setup. Its
		// button kills the process, and no GL view is created.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("屏幕分辨率过低，不支持该游戏！", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(game.getGLView());
	}

	/** Only a screen low in both directions is refused. */
	@Test
	@Config(qualifiers = "w640dp-h800dp")
	public void screenLowInOneDirectionIsAccepted() {
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.VISIBLE, game.getGLView().getVisibility());
	}

	/** The game as packaged without its assets. */
	public static class GameWithoutAssets extends GameActivity {
		@Override
		public AssetManager getAssets() {
			try {
				// An AssetManager made with its no-argument constructor has no app assets
				// attached, so the game's config can't be read.
				return AssetManager.class.getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void missingConfigShowsTheErrorDialog() {
		// This launch is separate from the game GameTest already started, and its failure shows
		// the error dialog.
		Robolectric.buildActivity(GameWithoutAssets.class).setup();
		assertEquals("程序出错了~~", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void debugStartsTheInformationServiceAndBatteryReceiver() throws Exception {
		((Properties) get(DorvaZoBaseGameActivity.class, game, "properties")).setProperty("DEBUG", "TRUE");
		((Handler) get(DorvaZoBaseGameActivity.class, game, "baseGameActivtiyHandler")).sendEmptyMessage(1);
		// With DEBUG set, message 1 on the activity's handler starts the information service and
		// registers a battery receiver; idle(1000) gives it time to run.
		idle(1000);
		assertTrue(DorvaZoBaseGameActivity.mStartedInfomationService);
		assertEquals(DorvaZoInformationService.class.getName(),
				shadowOf(game).getNextStartedService().getComponent().getClassName());
		assertFalse(shadowOf(game.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
	}

	@Test
	public void lifecycleReachesPlatformListenersAndWakeLock() throws Exception {
		final List<String> ran = new ArrayList<String>();
		game.addResumeListener(activity -> ran.add("resume"));
		game.addPauseListener(activity -> ran.add("pause"));
		// A login with object 3 before pausing is what makes the later resume record "3 9002
		// null". The wake lock is released on pause or stop and held again after resume.
		center("{\"object\":3}").OtherPlatformLogin();
		controller.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().start().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		idle(500);
		assertEquals(List.of("pause", "resume"), ran);
		assertEquals(List.of("3 9002 null"), engine.got);
	}

	@Test
	public void keysGoToTheEngineExceptVolume() {
		// Key code 29 is KEYCODE_A, recorded with action 0 for down and 1 for up. Volume keys
		// return false so the system handles them, and they are not recorded.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(game.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(game.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(List.of("key 0 29", "key 1 29"), engine.got);
	}

	@Test
	public void backWithoutWebPageOpensTheExitDialog() {
		// With no web page open, back goes straight to the exit dialog.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您确定退出Blood War Time吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void homeKeyAndIncomingCallAreWatched() {
		// A homekey reason and a ringing phone state each log a pause once the looper runs.
		game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		game.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		idle(0);
		assertTrue(logged("GAMEACTIVITY", "onHomeKey pause game"));
		assertTrue(logged("GAMEACTIVITY", "onPhoneCalling pause game"));
	}

	@Test
	public void screenTimeOutIsLongenedThenRecovered() {
		// setScreenTimeOut keeps the current 30000 and writes 6000000, and recoverScreenTimeOut
		// writes the kept value back.
		Settings.System.putInt(game.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		game.setScreenTimeOut();
		assertEquals(6000000, Settings.System.getInt(game.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
		game.recoverScreenTimeOut();
		assertEquals(30000, Settings.System.getInt(game.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
	}

	@Test
	public void forceDestroyTearsThePlatformDownAndEndsTheProcess() throws Exception {
		center("{\"object\":3}").OtherPlatformLogin();
		game.forceDestroy();
		// After forceDestroy a later DK reply records nothing, and the process is killed.
		com.bridetra.platform.DkPlatform.answer("{\"state_code\":1106}");
		assertTrue(engine.got.isEmpty());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}

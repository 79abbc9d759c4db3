/*
 * Base for every game test. Before each test it clears static singletons by reflection so state
 * from earlier tests does not carry over. It then launches GameActivity through its full lifecycle
 * and runs the main looper for a second so delayed startup work finishes. Only then does it
 * install Engine as the global GL view, so records start empty. The helpers drive the looper and
 * alarms, set the SDK center's params, search captured logs and read or write private fields.
 */
package com.DorvaZo.BloodWarTime.gDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.DorvaZo.sdk.Device;
import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.DorvaZo.sdk.share.WXShareHelper;
import com.DorvaZo.sdk.wxapi.WXEntryActivity;
import com.EvveTor.sdk.baseactivity.DorvaZoBaseGameActivity;
import com.bridetra.platform.DkPlatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts the game as the launcher does, on an 800x480 screen, with the engine recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public abstract class GameTest {
	protected ActivityController<GameActivity> controller;
	protected GameActivity game;
	protected Engine engine;

	@Before
	public void startGame() throws Exception {
		set(Device.class, null, "sInstance", null);
		set(WXShareHelper.class, null, "mWXShareImpl", null);
		set(WXEntryActivity.class, null, "mIWXAPI", null);
		DorvaZoBaseGameActivity.mStartedInfomationService = false;
		// Resets the DK platform so a login or callback from an earlier test can't answer into
		// this one.
		DkPlatform.destroy(null);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// Anything the game sends to the engine during this second goes to the real view, which
		// keeps engine.got free of startup traffic.
		idle(1000);
		engine = new Engine(game);
		DorvaZoGlobal.ms_c_GLView = engine;
	}

	protected static void idle(long millis) {
		// The main looper is paused: idleFor advances its clock and runs what falls due, and 0
		// runs only tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
	}

	/** Fires the next alarm, as its time has come. */
	protected void fire() {
		// Fires the earliest alarm, then idle(0) delivers the broadcast it sends.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		idle(0);
	}

	protected DorvaZoSDKCenter center(String params) throws Exception {
		// sdkCenter is private in the base activity. Setting params directly picks the JSON that
		// the next center call reads.
		DorvaZoSDKCenter center = (DorvaZoSDKCenter) get(DorvaZoBaseGameActivity.class, game, "sdkCenter");
		set(DorvaZoSDKCenter.class, center, "params", params);
		return center;
	}

	/** Whether a message was logged under the tag. */
	protected static boolean logged(String tag, String text) {
		// Messages must match exactly; a substring does not count.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(text))
				return true;
		return false;
	}

	protected static Object get(Class<?> type, Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared on that exact class, not inherited ones, so
		// callers pass the declaring class, with a null owner for static fields.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	protected static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}
}

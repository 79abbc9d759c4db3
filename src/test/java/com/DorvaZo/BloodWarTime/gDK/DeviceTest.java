/*
 * Tests Device's local notifications: adding one schedules an alarm and records its flag in the
 * notification receiver's LocalStorage table, firing the alarm shows the text, and removal cancels
 * alarms, shown notifications and records. Each test starts from the game GameTest launches, with
 * the Device singleton reset, so every test begins with no alarms or records.
 */
package com.DorvaZo.BloodWarTime.gDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Button;
import android.widget.ListView;

import com.DorvaZo.sdk.Device;
import com.DorvaZo.sdk.database.LocalStorage;
import com.DorvaZo.sdk.reciver.MirageNotificationReceiver;
import com.DorvaZo.sdk.test.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

public class DeviceTest extends GameTest {

	private ShadowNotificationManager shown() {
		return shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private List<String> recorded() {
		LocalStorage storage = new LocalStorage();
		// Reads the same table the receiver uses and lists the flags stored there.
		storage.init(game, MirageNotificationReceiver.TABAL_NAME);
		return storage.keys();
	}

	@Test
	public void oneTimeNotificationShowsThenLeavesTheStore() {
		long before = System.currentTimeMillis();
		// A 2-second delay with no repeat bits. The trigger time is checked against a window from
		// before+2000 to now+2000, which allows for time passing during the call.
		Device.getInstance(null).addLocalNotification("flag", 2, 0, "hello");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= before + 2000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 2000);
		assertEquals(0, alarm.getIntervalMs());
		assertEquals(List.of("flag"), recorded());
		// A one-time notification removes its record once it has been shown.
		fire();
		Notification notification = shown().getNotification("flag", 0);
		assertEquals("hello", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(List.of(), recorded());
	}

	@Test
	public void repeatBitsSetTheIntervalAndTheRecordStays() {
		// Each bit pairs with the interval at the same index. Re-adding the same flag replaces its
		// alarm, which is why the count stays at 1.
		int[] bits = { 1 << 7, 1 << 6, 1 << 5, 1 << 4 };
		long[] intervals = { 1000, 60000, AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_DAY };
		for (int i = 0; i < bits.length; i++) {
			Device.getInstance(null).addLocalNotification("flag", 2, bits[i], "again");
			assertEquals(1, alarms().getScheduledAlarms().size());
			assertEquals(intervals[i], alarms().peekNextScheduledAlarm().getIntervalMs());
		}
		// Only the last, daily one is left to fire. Because it repeats, its record stays after it
		// is shown.
		fire();
		assertEquals("again", shown().getNotification("flag", 0).extras.getString(Notification.EXTRA_TEXT));
		assertEquals(List.of("flag"), recorded());
	}

	@Test
	public void removeCancelsPendingAndShownNotifications() {
		Device device = Device.getInstance(null);
		device.addLocalNotification("flag", 2, 1 << 6, "a");
		fire();
		// Removing also takes down a notification that is already shown, and an unknown flag is a
		// no-op.
		device.removeLocalNotification("flag");
		device.removeLocalNotification("unknown");
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertNull(shown().getNotification("flag", 0));
		assertEquals(List.of(), recorded());
		device.addLocalNotification("one", 2, 0, "1");
		device.addLocalNotification("two", 5, 1 << 4, "2");
		// removeAll clears a one-time alarm and a repeating alarm alike.
		device.removeAllLocalNotification();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertEquals(List.of(), recorded());
	}

	@Test
	public void testScreenButtonsRunTheirDeviceCalls() {
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The first list item schedules a notification with a 1000 ms interval, and the second
		// cancels it.
		ListView list = (ListView) screen.findViewById(R.string.dk_login_with_bridetra_account);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("addNotify", ((Button) list.getAdapter().getView(0, null, list)).getText());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(1000, alarms().peekNextScheduledAlarm().getIntervalMs());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}
}

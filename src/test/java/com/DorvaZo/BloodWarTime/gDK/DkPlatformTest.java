/*
 * Tests the DK platform binding through DorvaZoSDKCenter. Each test puts JSON params into the
 * center by reflection and calls an entry point. It then either drives the DK page that the call
 * started or feeds DkPlatform.answer a JSON reply, and compares the "object flag info" strings
 * Engine recorded. The object field of the params becomes the first number of every record.
 */
package com.DorvaZo.BloodWarTime.gDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.DorvaZo.sdk.platform.DorvaZoSDKCenter;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.ui.DKPaycenterActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

public class DkPlatformTest extends GameTest {
	/**
	 * price 6.5 times count 2 gives cp_amount "13". orderid A1 comes back as the record info, and
	 * the pay description is "serverid,uid" unless the old interface is on, which uses custom
	 * instead.
	 */
	private static final String PAY = "{\"object\":6,\"price\":6.5,\"count\":2,\"orderid\":\"A1\",\"serverid\":\"s1\",\"uid\":\"u1\",\"custom\":\"c1\"}";

	/** The DK page the game opened last, shown. */
	private ViewGroup page(Class<? extends Activity> type) {
		// getNextStartedActivity consumes the intent, so each call reads the next DK page started.
		// Tests that only peek leave the intent for this helper.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(type, intent).setup().get();
		// The first child of the content frame is the page's root layout, and the tests click its
		// children by index.
		return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void platformFacts() throws Exception {
		DorvaZoSDKCenter center = center("{}");
		assertEquals("BDDK:ANDROID", center.getPlatformFlag());
		assertEquals("1.1.8&1.0", center.OtherPlatformGetVersion());
		assertEquals(game.getPackageName(), center.get_bundleID());
	}

	@Test
	public void loginOnTheDkPageStoresTheUser() throws Exception {
		DorvaZoSDKCenter center = center("{\"object\":5}");
		center.OtherPlatformLogin();
		// Login opens the DK page with function_code 1001. Peeking leaves the intent in place for
		// page().
		assertEquals(1001, shadowOf(game).peekNextStartedActivity().getIntExtra("function_code", 0));
		ViewGroup login = page(DKContainerActivity.class);
		((EditText) login.getChildAt(0)).setText("alice");
		login.getChildAt(1).performClick();
		// Typing a name and clicking child 1 logs in, then the center reports that name, a
		// non-empty UID and a 36-character session id.
		assertEquals(List.of("5 9000 null"), engine.got);
		assertEquals("alice", center.OtherPlatformGetUserName());
		assertFalse(center.OtherPlatformGetUID().isEmpty());
		assertEquals(36, center.OtherPlatformSessionID().length());
	}

	@Test
	public void eachLoginStateCodeHasItsAnswer() throws Exception {
		center("{\"object\":5}").OtherPlatformLogin();
		page(DKContainerActivity.class).getChildAt(2).performClick();
		DkPlatform.answer("{\"state_code\":2005}");
		DkPlatform.answer("{\"state_code\":1004}");
		DkPlatform.answer("not json");
		DkPlatform.answer("{\"state_code\":1021,\"user_name\":\"bob\",\"user_id\":\"7\",\"user_sessionid\":\"s\"}");
		DkPlatform.answer("{\"state_code\":2005}");
		// Six inputs give four records, so the list fixes both which inputs reach the engine and
		// their order. The malformed reply must not throw out of answer.
		assertEquals(List.of("5 9001 null", "5 9003 null", "5 9000 null", "5 9003 null"), engine.got);
	}

	@Test
	public void logoutClearsTheLoginAndResumeAsksAgain() throws Exception {
		DorvaZoSDKCenter center = center("{\"object\":5}");
		center.OtherPlatformLogin();
		DkPlatform.answer("{\"state_code\":1021,\"user_name\":\"bob\",\"user_id\":\"7\",\"user_sessionid\":\"s\"}");
		// Resuming while logged in adds no record. After logout, the next resume adds 9002, and
		// idle(500) lets the delayed resume work run.
		controller.pause().resume();
		idle(500);
		center.OtherPlatformLogout();
		DkPlatform.answer("{\"state_code\":2005}");
		controller.pause().resume();
		idle(500);
		assertEquals(List.of("5 9000 null", "5 9003 null", "5 9002 null"), engine.got);
	}

	@Test
	public void payOpensTheRechargePageAndUnpaidAnswersTheOrder() throws Exception {
		center(PAY).OtherPlatformPay();
		Bundle order = shadowOf(game).peekNextStartedActivity().getExtras();
		assertEquals(2001, order.getInt("function_code"));
		assertEquals("13", order.getString("cp_amount"));
		assertEquals("100", order.getString("cp_exchange_ratio"));
		// The order id sent to DK is a generated 32-character value, not A1; the unpaid close
		// (child 1) answers with A1.
		assertEquals(32, order.getString("cp_order_id").length());
		assertEquals("金币", order.getString("cp_gamebi_name"));
		assertEquals("s1,u1", order.getString("cp_pay_desc"));
		page(DKPaycenterActivity.class).getChildAt(1).performClick();
		assertEquals(List.of("6 9010 A1"), engine.got);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void oldInterfacePayAndThePaidAnswer() throws Exception {
		// The analytics online config map is read by reflection. is_old_interface switches the pay
		// path, and the finally block clears it so later tests see the default.
		Map<String, String> online = (Map<String, String>) get(MobclickAgent.class, null, "sOnlineConfig");
		online.put("is_old_interface", "True");
		try {
			center(PAY).OtherPlatformPay();
		} finally {
			online.clear();
		}
		Bundle order = shadowOf(game).getNextStartedActivity().getExtras();
		assertEquals("13", order.getString("cp_amount"));
		assertEquals("c1", order.getString("cp_pay_desc"));
		DkPlatform.answer("{\"message\":\"no state\"}");
		DkPlatform.answer("{\"state_code\":0}");
		DkPlatform.answer("{\"state_code\":0,\"message\":\"paid\"}");
		DkPlatform.answer("{\"state_code\":0,\"message\":\"paid\",\"cp_order_id\":\"dk9\"}");
		// Four replies give two records in the form orderid:cp_order_id, with nothing after the
		// colon when the reply has no cp_order_id. Only the last reply carries one.
		assertEquals(List.of("6 9008 A1:", "6 9008 A1:dk9"), engine.got);
	}

	@Test
	public void switchingAccountOnThePersonalCenterReachesTheLoginEvenAfterAPay() throws Exception {
		String pay = "{\"object\":6,\"price\":1,\"count\":1,\"orderid\":\"D4\",\"serverid\":\"s\",\"uid\":\"u\"}";
		DorvaZoSDKCenter center = center(pay);
		center.OtherPlatformPay();
		page(DKPaycenterActivity.class).getChildAt(1).performClick();
		center.OtherPlatformPersonalCenter();
		page(DKContainerActivity.class).getChildAt(0).performClick();
		center("{\"object\":6}").OtherPlatformLogin();
		ViewGroup login = page(DKContainerActivity.class);
		((EditText) login.getChildAt(0)).setText("zhao");
		login.getChildAt(1).performClick();
		center(pay).OtherPlatformPay();
		page(DKPaycenterActivity.class).getChildAt(1).performClick();
		center.OtherPlatformPersonalCenter();
		page(DKContainerActivity.class).getChildAt(0).performClick();
		// The last record must come from the second account switch on the personal center, the
		// only action after the second pay. It shows that the switch still reaches the engine
		// after a pay has run.
		assertEquals(List.of("6 9010 D4", "6 9000 null", "6 9010 D4", "6 9003 null"), engine.got);
	}

	@Test
	public void exitDialogCancelKeepsTheGameAndConfirmFinishesIt() throws Exception {
		DorvaZoSDKCenter center = center("{}");
		center.exitApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message uses the app name. Cancel leaves the game running; confirm finishes it only
		// after a delay, not at idle(0) but by 200 ms.
		assertEquals("您确定退出Blood War Time吗？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(200);
		assertFalse(game.isFinishing());
		center.exitApp();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(game.isFinishing());
		idle(200);
		assertTrue(game.isFinishing());
	}

	@Test
	public void analyticsReachTheAgentAndOnlineValuesComeBack() throws Exception {
		// seconds 4 is logged as a 4000 ms duration, and an unknown online key yields "".
		center("{\"id\":\"e1\",\"label\":\"l1\",\"acc\":3}").UMeventlabelacc();
		center("{\"page\":\"shop\",\"seconds\":4}").UMlogPageView();
		center("{}").UMcheckUpdate();
		assertTrue(logged("MobclickAgent", "onEvent e1 l1 acc 3"));
		assertTrue(logged("MobclickAgent", "onEventDuration shop 4000"));
		assertTrue(logged("UmengUpdateAgent", "update"));
		assertEquals("", center("{\"key\":\"k\"}").UMgetConfigParams());
	}

	@Test
	public void otherCallsReachTheBindingAndUnknownOnesAreLogged() throws Exception {
		DorvaZoSDKCenter center = center("{\"object\":5}");
		// Each binding call answers "" and none reaches the engine. The last one is also expected
		// to be logged as missing on this platform.
		for (String answer : new String[] { center.OtherPlatformPostCreateRole(), center.OtherPlatformPostLoginRole(),
				center.OtherPlatformPostSrever(), center.OtherPlatformPostEnterApp(), center.OtherPlatformFeedBack(),
				center.OtherPlatformBBS(), center.OtherPlatformExpandNative(), center.DorvaZoExpandNative() })
			assertEquals("", answer);
		assertTrue(logged("THIRDSDK", "本平台没有此方法:DorvaZoExpandNative"));
		assertTrue(engine.got.isEmpty());
	}
}

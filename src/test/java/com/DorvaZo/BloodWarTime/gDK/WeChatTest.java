/*
 * Drives WXShareHelper's static calls under Robolectric and checks what reaches WeChat in three
 * states: unregistered, registered with no WeChat package, and registered with a package named
 * com.tencent.mm installed. Once that package is installed, each share should start an activity in
 * it, and shared() takes that intent off the app's queue of started activities. So every local
 * share is paired with exactly one shared() call to keep the queue in step. The last test feeds
 * replies to WXEntryActivity and checks that the entry closes and what lands in engine.got.
 */
package com.DorvaZo.BloodWarTime.gDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.DorvaZo.sdk.share.WXShareHelper;
import com.DorvaZo.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class WeChatTest extends GameTest {

	/** What the last share handed to WeChat's activity. */
	private Bundle shared() {
		// getNextStartedActivity removes the intent it returns, so each call reads a later share;
		// with nothing started it gives null and getComponent throws.
		Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
		return intent.getExtras();
	}

	@Test
	public void beforeRegisteringCallsAnswerEmpty() {
		// Before DorvaZoWXregisterApp, queries answer 0 or "" and sends only log.
		assertEquals(0, WXShareHelper.DorvaZoWXisWXAppInstalled());
		assertEquals("", WXShareHelper.DorvaZoWXgetApiVersion());
		WXShareHelper.DorvaZoWXsendTextContent(0, "hello");
		assertTrue(logged("SHARE", "DorvaZoWXsendTextContent: not reginsted"));
	}

	@Test
	public void registeredWithoutWeChatInstalled() throws Exception {
		// Registering sets WXEntryActivity's mIWXAPI even though no WeChat package is installed
		// yet.
		WXShareHelper.DorvaZoWXregisterApp("wx123");
		assertNotNull(get(WXEntryActivity.class, null, "mIWXAPI"));
		assertEquals(0, WXShareHelper.DorvaZoWXisWXAppInstalled());
		assertEquals(0, WXShareHelper.DorvaZoWXisWXAppSupportApi());
		assertFalse(WXShareHelper.DorvaZoWXgetApiVersion().isEmpty());
		assertFalse(WXShareHelper.DorvaZoWXgetWXAppInstallUrl().isEmpty());
		// No assertion follows: the send must only not throw while WeChat is absent.
		WXShareHelper.DorvaZoWXsendTextContent(0, "hello");
	}

	@Test
	public void sharesReachWeChatWithTheirSceneAndLocalThumbnails() throws Exception {
		// Registering this package name with the shadow package manager is what turns
		// DorvaZoWXisWXAppInstalled from 0 into 1.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(game.getPackageManager()).installPackage(wechat);
		// The shares below name this file only as share.png, and the byte assertions only check
		// that data is present, so four signature bytes suffice.
		try (FileOutputStream out = new FileOutputStream(new File(game.getFilesDir(), "share.png"))) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		WXShareHelper.DorvaZoWXregisterApp("wx123");
		assertEquals(1, WXShareHelper.DorvaZoWXisWXAppInstalled());
		WXShareHelper.DorvaZoWXsendTextContent(1, "hello");
		Bundle text = shared();
		assertEquals("hello", text.getString("_wxtextobject_text"));
		// Scene 1 maps to WXSceneTimeline here, and scene 0 to WXSceneSession in the link check
		// below.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.getInt("_wxapi_sendmessagetowx_req_scene"));
		WXShareHelper.DorvaZoWXsendLinkContent(0, "title", "desc", "share.png", "http://localhost/page");
		Bundle link = shared();
		assertEquals("http://localhost/page", link.getString("_wxwebpageobject_webpageUrl"));
		assertEquals(SendMessageToWX.Req.WXSceneSession, link.getInt("_wxapi_sendmessagetowx_req_scene"));
		assertNotNull(link.getByteArray("_wxobject_thumbdata"));
		WXShareHelper.DorvaZoWXsendImageContent(0, "share.png");
		assertNotNull(shared().getByteArray("_wximageobject_imageData"));
		WXShareHelper.DorvaZoWXsendMusicContent(0, "t", "d", "share.png", "http://localhost/m", "http://localhost/d");
		assertEquals("http://localhost/m", shared().getString("_wxmusicobject_musicUrl"));
		WXShareHelper.DorvaZoWXsendVideoContent(0, "t", "d", "share.png", "http://localhost/v");
		assertEquals("http://localhost/v", shared().getString("_wxvideoobject_videoUrl"));
		// Nothing listens on port 1, so each of the four sends below logs one loadBitmap failure;
		// these sends are not followed by shared().
		String remote = "https://localhost:1/share.png";
		WXShareHelper.DorvaZoWXsendImageContent(0, remote);
		WXShareHelper.DorvaZoWXsendLinkContent(0, "title", "desc", remote, "http://localhost/page");
		WXShareHelper.DorvaZoWXsendMusicContent(0, "t", "d", remote, "http://localhost/m", "http://localhost/d");
		WXShareHelper.DorvaZoWXsendVideoContent(0, "t", "d", remote, "http://localhost/v");
		assertEquals(4, ShadowLog.getLogsForTag("SHARE").stream()
				.filter(item -> item.msg.startsWith("loadBitmap failed: " + remote + " ")).count());
	}

	@Test
	public void answersReachTheStageAndTheEntryCloses() {
		// Each pair is {errCode given to onResp, code expected in engine.got}; for example -2
		// gives 1, and 99, outside the listed codes, also gives 1.
		int[][] answers = { { -2, 1 }, { 0, 0 }, { -4, 2 }, { -5, 3 }, { -3, 4 }, { -1, 5 }, { 99, 1 } };
		for (int[] answer : answers) {
			// A fresh entry per answer is needed because onResp finishes the activity.
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = answer[0];
			entry.onResp(resp);
			assertTrue(entry.isFinishing());
			// remove(0) checks the order and leaves got empty for the next round.
			assertEquals("0 " + answer[1] + " ", engine.got.remove(0));
		}
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// A request closes the entry too but reports nothing, so got stays empty.
		entry.onReq(new SendMessageToWX.Req());
		assertTrue(entry.isFinishing());
		assertEquals(List.of(), engine.got);
	}
}

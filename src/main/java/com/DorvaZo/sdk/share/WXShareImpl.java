/*
 * Text, images, links, music and videos are shared through the WeChat OpenSDK.
 * DorvaZoWXregisterApp must run first, because it creates the API object that every other call
 * uses and hands it to WXEntryActivity. Each send builds a WXMediaMessage and adds a thumbnail
 * scaled to 150 by 150 when an image loads. It then sends the message with a transaction tag made
 * from the kind and the current time.
 */
package com.DorvaZo.sdk.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.DorvaZo.sdk.utils.DorvaZoLog;
import com.DorvaZo.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 微信分享，基于微信 OpenSDK；type 为发送的场景：0 聊天，1 朋友圈
 */
public class WXShareImpl {
	private static final DorvaZoLog.Tag TAG = DorvaZoLog.Tag.SHARE;
	private static final String WX_INSTALL_URL = "https://weixin.qq.com/";
	private static final int THUMB_SIZE = 150;

	private Context mContext;
	private IWXAPI mApi;

	public WXShareImpl(Context context) {
		mContext = context;
	}

	public void DorvaZoWXregisterApp(String appid) {
		// 不检查签名：只有微信客户端能通过签名检查
		mApi = WXAPIFactory.createWXAPI(mContext, appid, false);
		// Logs whether registerApp succeeded.
		DorvaZoLog.d(TAG, "DorvaZoWXregisterApp: " + appid + " " + mApi.registerApp(appid));
		WXEntryActivity.setIWXAPI(mApi);
	}

	public int DorvaZoWXisWXAppInstalled() {
		// Returns 1 or 0 rather than a boolean.
		return mApi.isWXAppInstalled() ? 1 : 0;
	}

	public int DorvaZoWXisWXAppSupportApi() {
		// Returns 1 when the installed client's supported API level is at least the OpenSDK's
		// minimum.
		return mApi.getWXAppSupportAPI() >= Build.MIN_SDK_INT ? 1 : 0;
	}

	public String DorvaZoWXgetWXAppInstallUrl() {
		return WX_INSTALL_URL;
	}

	public String DorvaZoWXgetApiVersion() {
		// The version of the linked OpenSDK, as decimal text.
		return String.valueOf(Build.SDK_INT);
	}

	public void DorvaZoWXOpenWXApp() {
		mApi.openWXApp();
	}

	public void DorvaZoWXsendTextContent(int type, String content) {
		WXMediaMessage msg = new WXMediaMessage(new WXTextObject(content));
		msg.description = content;
		send(type, "text", msg);
	}

	/** url 为本地文件或 http 地址 **/
	public void DorvaZoWXsendImageContent(int type, String url) {
		Bitmap bitmap = loadBitmap(url);
		// Nothing is sent when the image cannot be loaded or decoded.
		if (bitmap == null) {
			return;
		}
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
		setThumb(msg, bitmap);
		send(type, "img", msg);
	}

	public void DorvaZoWXsendLinkContent(int type, String title, String description, String path, String url) {
		send(type, "webpage", message(new WXWebpageObject(url), title, description, path));
	}

	public void DorvaZoWXsendMusicContent(int type, String title, String description, String path, String musicUrl, String dataUrl) {
		WXMusicObject music = new WXMusicObject();
		music.musicUrl = musicUrl;
		music.musicDataUrl = dataUrl;
		send(type, "music", message(music, title, description, path));
	}

	public void DorvaZoWXsendVideoContent(int type, String title, String description, String path, String url) {
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = url;
		send(type, "video", message(video, title, description, path));
	}

	/** 带标题、描述和缩略图（thumbPath 处的图片）的消息 **/
	private WXMediaMessage message(WXMediaMessage.IMediaObject object, String title, String description, String thumbPath) {
		WXMediaMessage msg = new WXMediaMessage(object);
		msg.title = title;
		msg.description = description;
		// The thumbnail is optional; a path that fails to load leaves the message without one.
		Bitmap thumb = loadBitmap(thumbPath);
		if (thumb != null) {
			setThumb(msg, thumb);
		}
		return msg;
	}

	private void setThumb(WXMediaMessage msg, Bitmap bitmap) {
		// The bitmap is scaled to exactly 150 by 150 with filtering, so an image that is not
		// square gets stretched.
		msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
	}

	private Bitmap loadBitmap(String path) {
		// Paths without an http or https prefix are read as local files; decodeFile gives null for
		// a missing or undecodable file.
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			return BitmapFactory.decodeFile(path);
		}
		// The download happens on the calling thread. Try-with-resources closes the stream, and an
		// I/O error is logged and returns null.
		try (InputStream in = new URL(path).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			DorvaZoLog.e(TAG, "loadBitmap failed: " + path + " " + e);
			return null;
		}
	}

	private void send(int type, String kind, WXMediaMessage msg) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// For example, kind "img" gives "img" followed by the current millisecond count, which
		// keeps tags distinct across sends.
		req.transaction = kind + System.currentTimeMillis();
		req.message = msg;
		req.scene = type;
		DorvaZoLog.d(TAG, "send " + kind + " scene:" + type + " " + mApi.sendReq(req));
	}
}

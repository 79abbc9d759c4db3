package com.DorvaZo.sdk.share;

import android.content.Context;

import com.DorvaZo.sdk.DorvaZoGlobal;
import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.io.File;

public class WXShareHelper {
    private static final DorvaZoLog.Tag TAG = DorvaZoLog.Tag.SHARE;
	/**
	 * Null until the first DorvaZoWXregisterApp; every other method checks it first.
	 */
	private static WXShareImpl mWXShareImpl;
	/**
	 * Only read when the WXShareImpl is created, so a later initWXShareHelper call does not change
	 * an existing instance.
	 */
	private static Context mContext = null;
	public static void initWXShareHelper(Context context){
		mContext = context;
	}

	public static void DorvaZoWXregisterApp(String appid){
		if (mWXShareImpl == null){
			mWXShareImpl = new WXShareImpl(mContext);
		}
		// Each call passes its appid on, even after the first, to the same instance.
		mWXShareImpl.DorvaZoWXregisterApp(appid);
	}
	
	/**
	 * Returns 0 rather than failing when registration has not happened.
	 */
	public static int DorvaZoWXisWXAppInstalled(){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXisWXAppInstalled: "+"not reginsted");
			return 0;
		}
		return mWXShareImpl.DorvaZoWXisWXAppInstalled();
	}
	
	public static int DorvaZoWXisWXAppSupportApi(){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXisWXAppSupportApi: "+"not reginsted");
			return 0;
		}
		return mWXShareImpl.DorvaZoWXisWXAppSupportApi();
	}
	
	public static String DorvaZoWXgetWXAppInstallUrl(){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXgetWXAppInstallUrl: "+"not reginsted");
			return "";
		}
		return mWXShareImpl.DorvaZoWXgetWXAppInstallUrl();
	}

	public static String DorvaZoWXgetApiVersion(){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXgetApiVersion: "+"not reginsted");
			return "";
		}
		return mWXShareImpl.DorvaZoWXgetApiVersion();
	}
	// 打开微信
	public static void DorvaZoWXOpenWXApp(){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXOpenWXApp: "+"not reginsted");
			return;
		}
		mWXShareImpl.DorvaZoWXOpenWXApp();
	}
	// 发送文字
	public static void DorvaZoWXsendTextContent(final int type,final String content){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXsendTextContent: "+"not reginsted");
			return;
		}
		mWXShareImpl.DorvaZoWXsendTextContent(type, content);
	}

	// 发送图片
	public static void DorvaZoWXsendImageContent(final int type, final String url){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXsendImageContent: "+"not reginsted");
			return;
		}
		String nurl = url;
		if(!nurl.startsWith("http://") && !nurl.startsWith("https://")){//以下默认为assert下的路径.非网络路径
        	nurl = DorvaZoGlobal.ms_str_ProjectPath+File.separator+url;
        }
		mWXShareImpl.DorvaZoWXsendImageContent(type, nurl);
	}

	// 发送链接
	public static void DorvaZoWXsendLinkContent(final int type,final String title, final String description, final String path, final String url){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXsendLinkContent: "+"not reginsted");
			return;
		}
		// Only path is rewritten; url goes to the implementation as given.
		String nurl = path;
		if(!nurl.startsWith("http://") && !nurl.startsWith("https://")){//以下默认为assert下的路径.非网络路径
        	nurl = DorvaZoGlobal.ms_str_ProjectPath+File.separator+path;
        }
		mWXShareImpl.DorvaZoWXsendLinkContent(type, title, description, nurl, url);
	}

	// 发送音乐
	public static void DorvaZoWXsendMusicContent(final int type,final String title,final String description,final String name_path,final String musicUrl,final String dataUrl){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXsendMusicContent: "+"not reginsted");
			return;
		}
		// Same rewrite as the image case, applied to name_path; musicUrl and dataUrl are forwarded
		// untouched.
		String nurl = name_path;
		if(!nurl.startsWith("http://") && !nurl.startsWith("https://")){//以下默认为assert下的路径.非网络路径
        	nurl = DorvaZoGlobal.ms_str_ProjectPath+File.separator+name_path;
        }
		mWXShareImpl.DorvaZoWXsendMusicContent(type, title, description, nurl, musicUrl, dataUrl);
	}

	// 发送视频
	public static void DorvaZoWXsendVideoContent(final int type,final String title,final String description,final String name_path,final String url){
		if (mWXShareImpl == null){
			DorvaZoLog.d(TAG,"DorvaZoWXsendVideoContent: "+"not reginsted");
			return;
		}
		// name_path is rewritten the same way; url is forwarded unchanged.
		String nurl = name_path;
		if(!nurl.startsWith("http://") && !nurl.startsWith("https://")){//以下默认为assert下的路径.非网络路径
        	nurl = DorvaZoGlobal.ms_str_ProjectPath+File.separator+name_path;
        }
		mWXShareImpl.DorvaZoWXsendVideoContent(type, title, description, nurl, url);
	}

}

/*
 * Holds the integer result, error and status codes that callers compare against; it has no methods
 * or state, only compile-time constants. Codes fall into groups: 0 and -1 for generic results, the
 * 1000s for network, account and client callback outcomes, the 2000s for registration, binding and
 * platform results, plus Alipay codes and update statuses 0 to 9. Several groups reuse the same
 * numbers, so a code's meaning depends on which call produced it.
 */
package com.bridetra.platform;

import com.bridetra.platform.util.DkNoProguard;

/**
 * Every field is a public static final int with a constant initializer, so Java inlines the values
 * into calling classes at compile time; a changed number reaches only callers that are recompiled.
 */
public final class DkErrorCode implements DkNoProguard {
	// 结果码
	public final static int DC_OK = 0;
	/**
	 * UPDATESTATUS_NONE also equals 0, so a zero alone does not say whether it is DC_OK or an
	 * update status.
	 */
	public final static int DC_Error = -1;
	
	// 错误码
	public final static int DK_NET_DATA_ERROR = 1000;
	public final static int DK_NET_GENER_ERROR = 1001;
	public final static int DK_EXCHANGE_NO_BALANCE = 1002;
	public final static int DK_BADPWD = 1003;
	public final static int DK_NEEDLOGIN = 1004;
	public final static int DK_BADPARAM = 1005;
	public final static int DK_VERIFYCODE_TIMEOUT = 1008;
	
	public final static int DK_EXIST_USER = 1010;
	public final static int DK_USER_NOT_EXIST = 1011;
	/**
	 * DK_HAVE_BIND shares 1012 with DK_PLATFORM_ERROR_APP_NOT_EXIST, so one switch cannot have
	 * case labels for both.
	 */
	public final static int DK_HAVE_BIND = 1012;
	public final static int DK_VERIFYCODE_ERROR = 1013;
	
	public final static int DK_LOGIN_FAILED_USERNAME_OR_PWD_ERROR = 1101;
	public final static int DK_LOGIN_FAILED_BAD_NET = 1102;
	public final static int DK_LOGIN_FAILED_NET_TIME_OUT = 1103;
	public final static int DK_LOGIN_FAILED_DATA_ERROR = 1104;
	public final static int DK_LOGIN_FAILED_SERVER_FAIL = 1105;
	public final static int DK_LOGIN_CANCELED = 1106;
	
	/**
	 * The codes 2001 to 2004 here reuse the numbers of DK_PLATFORM_SUCCESS through
	 * DK_PLATFORM_ERROR_USER_NOT_EXIST; for example, 2003 reads as DK_BIND_SUCCESS in one context
	 * and as a permission error in another.
	 */
	public final static int DK_REGISTER_SUCCESS = 2001;
	// 注册失败
	public final static int DK_REGISEER_FAILED = 2002;
	
	public final static int DK_BIND_SUCCESS = 2003;
	public final static int DK_BIND_FAILED = 2004;
	public final static int DK_CHANGE_USER = 2005;
	
	// 支付宝支付成功
	public final static int DK_ALIPAY_PROCESS_SUCCESS = 9000; 
	/**
	 * 9000 and 4000 sit outside the 1000 and 2000 groups, so they clash with no other code.
	 */
	public final static int DK_ALIPAY_SYSTEM_ERROR = 4000;
	// 获取token失败
	public final static int DK_TOKENID_FAILED = 1088;
	
	// 客户端回调值
	public final static int DK_JSON_PARSER_ERROR = 1017;
	/**
	 * Client callback codes run without gaps from 1017 to 1032.
	 */
	public final static int DK_ERROR_CHARGE_NEED_INITCHECK = 1018;
	public final static int DK_ERROR_CHARGE_NEEDLOGIN = 1019;
	public final static int DK_CHARGE_SUCCESSIN = 1020;
	public final static int DK_LOGIN_SUCCESS = 1021;
	public final static int DK_LOGIN_FAILED = 1022;
	public final static int DK_GUEST_LOGIN_SUCCESS = 1023;
	public final static int DK_GUEST_LOGIN_CANCEL = 1024;
	public final static int DK_GUEST_TO_OFFICIAL_SUCCESS = 1025;
	public final static int DK_GUEST_TO_OFFICIAL_CANCEL = 1026;
	public final static int DK_PHONE_INVALID = 1027;
	public final static int DK_SMS_VERIFYCODE_ERROR = 1028;
	public final static int DK_SMS_VERIFYCODE_INVALID = 1029;
	/**
	 * DC_RATIO_NOEXIST also equals 1030, so a test for either name matches both.
	 */
	public final static int DK_PHONENUMBER_REBIND = 1030;
	public final static int DK_PHONENUMBER_INCONSISTENT = 1031;
	public final static int DK_PHONENUMBER_HAD_BIND = 1032;
	
	public final static int DC_RATIO_NOEXIST = 1030;


	/**
	 * 504 lies outside the 1000-based network group; the login-specific timeout is
	 * DK_LOGIN_FAILED_NET_TIME_OUT at 1103.
	 */
	public final static int DK_NET_TIME_OUT = 504;
	
	// app检查更新状态
	/**
	 * 无状态
	 */
	public final static int UPDATESTATUS_NONE = 0;
	/**
	 * 检查升级失败
	 */
	public final static int UPDATESTATUS_CHECK_FAILURE = 1;
	/**
	 * sd卡无法使用
	 */
	public final static int UPDATESTATUS_UNMOUNTED_SDCARD = 2;
	/**
	 * 已取消推荐更新
	 */
	public final static int UPDATESTATUS_CANCEL_RECOMMEND_UPDATE = 3;
	/**
	 * 已取消强制更新
	 */
	public final static int UPDATESTATUS_CANCEL_FORCES_UPDATE = 4;
	/**
	 * 推荐更新中
	 */
	public final static int UPDATESTATUS_RECOMMEND_LOADING = 5;
	/**
	 * 强制更新中
	 */
	public final static int UPDATESTATUS_FORCES_LOADING = 6;
	/**
	 * app不存在
	 */
	public final static int UPDATESTATUS_APP_NOT_EXIST = 7;
	/**
	 * app推荐更新
	 */
	public final static int UPDATESTATUS_APP_RECOMMAND_UPDATE = 8;
	/**
	 * app强制更新
	 */
	public final static int UPDATESTATUS_APP_FORCES_UPDATE = 9;
	
	
	
	
	/************************************************************************/
	// 平台返回码
	/**
	 * 平台接口成功
	 */
	public final static int DK_PLATFORM_SUCCESS = 2001;
	/**
	 * 错误:平台API返回服务端数据有误
	 */
	public final static int DK_PLATFORM_ERROR_SERVER_FAIL = 2002;
	/**
	 * 错误:权限不足
	 */
	public final static int DK_PLATFORM_ERROR_PERMISSION_FORBID = 2003;
	/**
	 * 错误:当前用户不存在
	 */
	public final static int DK_PLATFORM_ERROR_USER_NOT_EXIST = 2004;
	/**
	 * 错误:应用key不存在
	 */
	public final static int DK_PLATFORM_ERROR_APP_NOT_EXIST = 1012;
}

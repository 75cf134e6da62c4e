/*
 * String keys and a URL prefix shared across the app. The fields are public static and not final,
 * so any code can reassign them.
 */
package app.cft.com.constants;

public class Cftconstants {
	public static String PORC = "porc";// 用于判断用户类别
	/**
	 * IsRegster reads this key from the "cft" preferences and counts the user as registered only
	 * when the stored value is exactly "0".
	 */
	public static String ISREGISTER = "isregister";// 用于判断用户注册状态
	/**
	 * Ends with a slash, so a path appended to it needs no leading slash.
	 */
	public static String PREFIX = "https://api.recruit.example/";

	/** 用户ID */
	public static String UID = "UID";
	public static String RID = "RID";
	/** 公司ID */
	public static String CID = "CID";
	/** 信息ID */
	public static String MID = "MID";
	/** 用户状态ID */
	public static String STATE = "STATE";
	/** 引导页ID */
	public static String GSID = "GSID";
	/** 中英文ID */
	public static String ENZH = "ENZH";
	public static String RESUMEIMG = "RESUMEIMG";
	public static String LOGINIMG = "LOGINIMG";
	/** 第一次登录 ID */
	public static String FIRSTLOGIN = "FIRSTLOGIN";
	/** 求职者Token */
	public static String TOKEN = "TOKEN";
	/** 求职者历史记录 */
	public static String HISTRYSTRING = "HISTRYSTRING";
	/** 招募者历史记录 */
	public static String QUESTIONHISTRYSTRING = "QUESTIONHISTRYSTRING";
	/** 拉取push */
	public static String ISZU = "ISZU";
	/** 求职者是否提交简历 */
	public static String ISRESUMEOBJ = "ISRESUMEOBJ";

	/** 企业GPS 经度 */
	public static String LONGITUDE = "LONGITUDE";
	/** 企业GPS 纬度 */
	public static String LATITUDE = "LATITUDE";
	/** 企业提交GPS与否 */
	public static String QYGPS = "QYGPS";
}

/*
 * Declares app-wide settings as mutable static fields that start empty, zero or false; this class
 * never assigns them after that.
 */
package com.android.dazhihui;

public final class AppConfig {
	public static String appName = "";
	public static String appVersion = "";
	public static String channelId = "";
	public static String imei = "";
	public static int port = 0;
	public static long lastUpdate = 0L;
	public static int retryCount = 0;
	public static String token = "";
	public static boolean debugMode = false;
	/**
	 * Starts as null rather than empty.
	 */
	public static String userId = null;
	public static int loginType = 0;
	public static long lastSync = 0L;
	public static int cacheSize = 0;
	public static int maxRetries = 0;
}

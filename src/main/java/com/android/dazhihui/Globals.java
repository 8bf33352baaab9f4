package com.android.dazhihui;

/**
 * 调度服务器在启动握手时下发的会话参数, 每个行情请求都带上.
 */
public final class Globals {
	public static long sessionId = 0;
	public static int field2946Value = 0;
	public static int field2952Value = 0;
	/** 最近读取的字段属性: 0 明文, 2 加密 */
	public static int mode = 0;
}

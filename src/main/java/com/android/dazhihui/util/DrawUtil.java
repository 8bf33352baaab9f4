package com.android.dazhihui.util;

/**
 * 绘图用的字体尺寸.
 */
public final class DrawUtil {
	public static int textSize = 16;
}

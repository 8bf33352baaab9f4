/*
 * Turns scaled integers and yyyymmdd dates into text and draws strings with the shared
 * DrawUtils.alignPaint. The anchor bits become a Paint alignment, and the given y is turned into
 * the top edge of the text.
 */
package com.android.dazhihui.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 图表的文字: 字号, 数值和日期的格式, 按锚点 (4 左, 8 右, 1 居中; 16 顶) 画字.
 */
public final class DrawUtil {
	/**
	 * Applied to the shared paint on every drawTextAt call and left set there afterwards.
	 */
	public static int textSize = 16;
	public static int charWidth = 15;
	public static int lineHeight = 18;

	/** 带 decimals 位小数的整数价格 */
	public static String formatPrice(int value, byte decimals) {
		return formatDecimal(value, decimals);
	}

	public static String formatValue(int value, byte decimals) {
		return formatDecimal(value, decimals);
	}

	public static String formatDecimal(int value, int decimals) {
		if (decimals <= 0) {
			return String.valueOf(value);
		}
		StringBuffer text = new StringBuffer(String.valueOf(Math.abs(value)));
		// Pads with leading zeros so a digit stays before the point: -5 with 2 decimals becomes
		// "5", "05", "005", then "0.05", returned as "-0.05".
		while (text.length() <= decimals) {
			text.insert(0, '0');
		}
		text.insert(text.length() - decimals, '.');
		return (value < 0 ? "-" : "") + text;
	}

	/** 20241105 -> 2024-11-05 */
	public static String formatDate(int date) {
		String text = String.valueOf(date);
		// Values that are not exactly 8 digits are returned as is, for example 990105 stays
		// "990105".
		return text.length() != 8 ? text : text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6);
	}

	public static void drawTextAt(Canvas canvas, String text, int x, int y, int anchor) {
		Paint paint = DrawUtils.alignPaint;
		paint.setTextSize(textSize);
		// Bit 8 wins over bit 1, so anchor 9 aligns right; with neither bit set the text is
		// left-aligned. Bit 16 is not read, because y always becomes the top edge below.
		paint.setTextAlign((anchor & 8) != 0 ? Paint.Align.RIGHT : (anchor & 1) != 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
		// ascent is negative, so subtracting it lowers the baseline by the font's ascent and y
		// marks the top of the glyphs.
		canvas.drawText(text, x, y - paint.getFontMetrics().ascent, paint);
	}

	/** 标签用灰色 */
	public static void drawLabel(Canvas canvas, String text, int x, int y, int anchor) {
		// The shared paint's colour is saved and restored so later drawing is not left grey.
		int color = DrawUtils.alignPaint.getColor();
		DrawUtils.alignPaint.setColor(0xffa0a0a0);
		drawTextAt(canvas, text, x, y, anchor);
		DrawUtils.alignPaint.setColor(color);
	}
}

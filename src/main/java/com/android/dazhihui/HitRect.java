/*
 * A rectangle stored as origin plus size, used both to place drawing and to test whether a touch
 * falls inside it.
 */
package com.android.dazhihui;

/**
 * 屏幕上的一块矩形区域, 用于绘制定位和触摸命中.
 */
public final class HitRect {
	public int left;
	public int top;
	public int width;
	public int height;

	public HitRect(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * The ranges are half-open: with left 10 and width 5, x from 10 to 14 hits and x 15 misses.
	 */
	public final boolean contains(int x, int y) {
		return x >= left && x < left + width && y >= top && y < top + height;
	}
}

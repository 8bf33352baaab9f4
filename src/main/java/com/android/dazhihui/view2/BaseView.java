/*
 * Base for custom-drawn views. It records the owning screen when the context is a WindowsManager
 * and calls the onInit hook from the constructor. It turns Android size and touch callbacks into
 * empty hooks that subclasses override. Each size change lays the view out at (0,0) with the new
 * size, and each touch is passed to two or three hooks by action before the view is invalidated.
 */
package com.android.dazhihui.view2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.HitRect;
import com.android.dazhihui.WindowsManager;

/**
 * 自绘控件的基类: 记录控件在屏幕上的区域和是否可见, 把尺寸和触摸转给子类的钩子.
 */
public class BaseView extends View {
	public int left;
	public int top;
	public int width;
	public int height;
	public boolean visible = true;
	public HitRect bounds;
	/** 控件所在的界面 */
	public WindowsManager windowsManager;

	public BaseView(Context context) {
		super(context);
		// Any other context leaves windowsManager null, so subclass code must allow for that.
		if (context instanceof WindowsManager) {
			windowsManager = (WindowsManager) context;
		}
		// onInit runs from this constructor, before a subclass's field initializers and
		// constructor body, so an override sees those fields still at their defaults.
		onInit();
	}

	public void setBounds(HitRect rect) {
		bounds = rect;
		left = rect.left;
		top = rect.top;
		width = rect.width;
		height = rect.height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The default onLayout stores this rectangle as bounds, so left and top become 0 and width
		// and height the new size.
		onLayout(new HitRect(0, 0, w, h));
		onSizeChanged(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(x, y);
			onPress(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(x, y);
			onMove(x, y);
			onDrag(x, y);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(x, y);
			onRelease(x, y);
			break;
		default:
			break;
		}
		invalidate();
		// Returning true for every action keeps the following move and up events coming to this
		// view; other actions, such as cancel, only invalidate.
		return true;
	}

	public void onInit() {
	}

	public void onLayout(HitRect rect) {
		setBounds(rect);
	}

	public void onSizeChanged(int w, int h) {
	}

	public void onKeyDown(int key) {
	}

	public void onTouchDown(int x, int y) {
	}

	public void onTouchMove(int x, int y) {
	}

	public void onTouchUp(int x, int y) {
	}

	public void onShow() {
	}

	public void onTick(int tick) {
	}

	public void onPress(int x, int y) {
	}

	public void onRelease(int x, int y) {
	}

	public void onMove(int x, int y) {
	}

	public void onDrag(int x, int y) {
	}
}

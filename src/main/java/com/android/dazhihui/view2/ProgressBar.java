/*
 * Draws a horizontal bar filled in proportion to progress, from 0 to 100, and draws nothing while
 * hidden. startAnimation shows it at 0 and stopAnimation hides it at 100.
 */
package com.android.dazhihui.view2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.android.dazhihui.util.DrawUtils;

public final class ProgressBar extends BaseView {
	private int progress;

	public ProgressBar(Context context) {
		super(context);
		visible = false;
	}

	public final void startAnimation() {
		this.progress = 0;
		visible = true;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final void stopAnimation() {
		this.progress = 100;
		visible = false;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (visible) {
			canvas.save();
			super.onDraw(canvas);
			DrawUtils.clipRect(left, top, width, height, canvas);
			DrawUtils.fillRectColored(left, top, width, height, Color.GRAY, canvas);
			// The fill width is progress percent of the view width. For example, progress 50 on a
			// 200 px view gives 100 px.
			DrawUtils.fillRectColored(left - 6, top, this.progress * 100 / 100 * width / 100,
					height, Color.YELLOW, canvas);
			DrawUtils.fillRoundRect(left, top, this.progress * 100 / 100 * width / 100,
					height, canvas);
			canvas.restore();
		}
	}
}

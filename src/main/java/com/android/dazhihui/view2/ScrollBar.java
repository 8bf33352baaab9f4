/*
 * Tracks a position among count steps and draws a thumb inside a one-pixel border. The thumb
 * length is fixed at construction, and its offset is recomputed from a fixed-point step each time
 * the position changes.
 */
package com.android.dazhihui.view2;

import android.graphics.Canvas;
import android.graphics.Color;

import com.android.dazhihui.HitRect;
import com.android.dazhihui.util.DrawUtils;

public final class ScrollBar {
	public int top;
	public int height;
	private int trackLength;
	public int left;
	public int width;
	private int pageSize;
	private int thumbSpan;
	private int thumbOffset;
	private int stepSize;
	private int count;
	public HitRect bounds;
	private int position;
	private boolean horizontal;

	public ScrollBar(HitRect bounds, int count) {
		super();
		this.pageSize = 0;
		this.stepSize = 0;
		this.position = 0;
		this.count = 0;
		this.thumbOffset = 0;
		this.trackLength = 0;
		this.thumbSpan = 1;
		this.horizontal = false;
		this.bounds = null;
		this.width = bounds.width;
		this.height = bounds.height;
		this.left = bounds.left;
		this.top = bounds.top;
		this.bounds = bounds;
		this.count = count;
		this.position = 0;
		this.horizontal = false;
		this.trackLength = this.height - 2;
		// Rounds up and then enforces at least 3 px. For example, track 100 with count 30 gives 3,
		// remainder 10, so 4. count must be positive.
		this.pageSize = this.trackLength / this.count;
		this.pageSize = this.trackLength % this.count == 0 ? this.pageSize
				: this.pageSize + 1;
		this.pageSize = this.pageSize < 3 ? 3 : this.pageSize;
		this.thumbOffset = this.pageSize * this.position;
		if (this.count - 1 > 0) {
			// Scaled by 10000 to keep fractions. For example, (100 - 4) * 10000 / 29 = 33103, so
			// position 10 gives offset 33.
			this.stepSize = (this.trackLength - this.pageSize) * 10000 / (this.count - 1);
		}
	}

	public final int getPageSize() {
		return this.pageSize;
	}

	public final void scrollTo(int position) {
		this.position = position;
		this.thumbOffset = this.stepSize * this.position / 10000;
		this.thumbOffset = this.thumbOffset > this.trackLength - this.pageSize ? this.trackLength
				- this.pageSize
				: this.thumbOffset;
		// The last position pins the thumb exactly to the track end (96 in the example), absorbing
		// rounding loss.
		this.thumbOffset = this.position + 1 == this.count ? this.trackLength
				- this.pageSize : this.thumbOffset;
	}

	public final void draw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(this.left, this.top, this.left + this.width, this.height
				+ this.top);
		DrawUtils.fillRectColored(this.left, this.top, this.width, this.height,
				Color.BLACK, canvas);
		DrawUtils.fillRectColored(this.left + 1, this.top + 1, this.width - 2,
				this.height - 2, -8355712, canvas);
		if (!this.horizontal) {
			DrawUtils.fillRectColored(this.left + 1, this.top + this.thumbOffset + 1,
					this.width - 2, this.pageSize * this.thumbSpan, -65794, canvas);
		}
		else {
			DrawUtils.fillRectColored(this.left + this.thumbOffset + 1, this.top + 1,
					this.pageSize, this.height - 2, -65794, canvas);
		}
		canvas.restore();
	}

	public final void stepBack() {
		--this.position;
		// Clamped at 0, so stepping back at the start leaves the thumb at the top.
		this.position = this.position <= 0 ? 0 : this.position;
		this.thumbOffset = this.stepSize * this.position / 10000;
		this.thumbOffset = this.thumbOffset > this.trackLength - this.pageSize ? this.trackLength
				- this.pageSize
				: this.thumbOffset;
		this.thumbOffset = this.position + 1 == this.count ? this.trackLength
				- this.pageSize : this.thumbOffset;
	}

	public final void stepForward() {
		++this.position;
		// Clamped at count - 1, which then pins the thumb to the track end.
		this.position = this.position >= this.count - 1 ? this.count - 1
				: this.position;
		this.thumbOffset = this.stepSize * this.position / 10000;
		this.thumbOffset = this.thumbOffset > this.trackLength - this.pageSize ? this.trackLength
				- this.pageSize
				: this.thumbOffset;
		this.thumbOffset = this.position + 1 == this.count ? this.trackLength
				- this.pageSize : this.thumbOffset;
	}
}

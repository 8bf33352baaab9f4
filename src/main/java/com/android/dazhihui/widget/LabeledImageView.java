/*
 * An image view that draws its content description as white, centred text on top of the image,
 * after the normal image drawing.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 只有图片的按钮: 在图片上写出它的说明 (contentDescription), 看得出它做什么.
 */
public class LabeledImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabeledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 scaled pixels; scaledDensity makes the size follow the user's font-size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence label = getContentDescription();
		if (label != null) {
			// ascent is negative, so this centres the text vertically: a height of 40 with ascent
			// -11 and descent 3 gives a baseline of 24.
			canvas.drawText(label.toString(), getWidth() / 2, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
		}
	}
}

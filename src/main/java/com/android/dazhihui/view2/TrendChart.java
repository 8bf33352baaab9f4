/*
 * Draws a two-line history chart of a daily value and its cumulative value, with a touch or
 * key-driven crosshair and an info box for the chosen day. setData decodes a packet into day rows,
 * onLayout works out the plot rectangle and hit areas, and onDraw scales both series to one shared
 * vertical range. Touch and key handlers only change the selected index, which onDraw reads to
 * place the crosshair and box. The hit areas stay null until onLayout runs, and touches are
 * ignored until then.
 */
package com.android.dazhihui.view2;

import android.content.Context;
import android.graphics.Canvas;

import com.android.dazhihui.HitRect;
import com.android.dazhihui.util.DrawUtil;
import com.android.dazhihui.util.DrawUtils;
import com.android.dazhihui.net.PacketReader;

public final class TrendChart extends BaseView {
	private String title = "(分时图)";
	private int index = 0;

	private int[][] data = null; // 数据
	private int dataCount = 0; // 数据点个数
	
	/**
	 * Index of the chosen day, or -1 when nothing is selected.
	 */
	private int selected = -1;

	private HitRect touchRect;
	private HitRect outerRect;

	private int maxValue = 0;
	private int minValue = 0;
	private byte decimals;

	private int padding = 0;
	private int offset = 0;
	private int labelIndex = 0;
	private boolean dragging;

	private int leftInset;
	private int plotWidth;
	private int plotTop;
	private int plotHeight;
	
	private String[] labels = { "日期", "净值", "累计" };
	private String[] values = { "", "", "", "", "", };

	private int[] colors = new int[5];

	private long lastTime = 0;

	private boolean visible = true;

	public TrendChart(Context context) {
		super(context);
	}

	/**
	 * Wraps instead of clamping: stepping back from -1 selects the last day, and stepping past the
	 * last day returns to -1. Does nothing when there is no data.
	 */
	private void setSelected(int index) {
		if (dataCount == 0)
			return;

		if (index < -1)
			index = dataCount - 1;
		else if (index >= dataCount)
			index = -1;

		selected = index;
	}

	/**
	 * Maps a value in 0..max to a screen row, with 0 at the plot bottom and max at the top.
	 * Math.max avoids division by zero when all values are equal. Example: plotTop 20, plotHeight
	 * 101, value 50, max 100 gives 20 + 100 - 50 = 70.
	 */
	private int scaleY(int value, int max) {
		return plotTop + plotHeight - 1 - (plotHeight - 1) * value / Math.max(max, 1);
	}

	@Override
	public final void onInit() {
	}

	@Override
	public final void onKeyDown(int key) {
		// Key 21 moves the selection back one day and key 22 moves it forward, relying on the wrap
		// rules in setSelected.
		switch (key) {
		case 21:
			setSelected(selected - 1);
			break;

		case 22:
			setSelected(selected + 1);
			break;
		}
	}

	@Override
	public final void onSizeChanged(int width, int height) {
	}

	@Override
	public final void onLayout(HitRect rect) {
		super.onLayout(rect);

		// Reserves four character widths on the left for the price labels, and one line of text
		// above and below the plot.
		leftInset = DrawUtil.charWidth * 4;
		plotWidth = width - leftInset - 1;
		plotTop = DrawUtil.lineHeight + 8;
		plotHeight = height - plotTop - DrawUtil.lineHeight - 5;
		outerRect = new HitRect(left + leftInset, top + plotTop, plotWidth,
				plotHeight);
		// A 50x50 area at the plot's top-left corner that the touch handlers treat separately from
		// the rest of the plot.
		touchRect = new HitRect(left + leftInset, top + plotTop, 50, 50);
	}

	public final void setData(byte[] bytes, byte decimals) {
		PacketReader packetReader = new PacketReader(bytes);
		this.decimals = decimals;

		// Expects a short record count followed by three ints per record: date, daily value and
		// cumulative value.
		dataCount = packetReader.readShort();
		data = new int[dataCount][3];
		for (int i = 0; i < data.length; i++) {
			data[i][0] = packetReader.readInt(); // 日期
			data[i][1] = packetReader.readInt(); // 当日净值
			data[i][2] = packetReader.readInt(); // 累计净值
		}
		// 以前一项补齐为0的值
		try {
			// Forward pass: a zero takes the previous day's value, e.g. [0, 0, 105, 0] becomes [0,
			// 0, 105, 105].
			for (int i = 1; i < data.length; i++) {
				if (data[i] != null) {
					if (data[i][1] == 0) {
						data[i][1] = data[i - 1][1];
					}
					if (data[i][2] == 0) {
						data[i][2] = data[i - 1][2];
					}
				}

			}
		} catch (Exception e1) {
		}

		// 以后一项补齐为0的值
		try {
			// Backward pass fills the leading zeros from the following day, so the example above
			// ends as [105, 105, 105, 105].
			for (int i = data.length - 2; i >= 0; i--) {
				if (data[i] != null) {
					if (data[i][1] == 0) {
						data[i][1] = data[i + 1][1];
					}
					if (data[i][2] == 0) {
						data[i][2] = data[i + 1][2];
					}
				}

			}
		} catch (Exception e) {
		}
		

	}

	@Override
	public final void onTouchDown(int x, int y) {
		if (touchRect == null || outerRect == null || data == null) {
			return;
		} else {
			if (!touchRect.contains(x, y) || !dragging) {
				if (outerRect.contains(x, y)) {
					// Converts the x offset inside the plot into a day index, e.g. offset 99 with
					// 50 days over 200 px gives 100 * 50 / 200 = 25.
					setSelected((x - left - leftInset + 1) * data.length / plotWidth);
				} else
					setSelected(-1);
			}

		}
	}

	@Override
	public final void onTouchMove(int x, int y) {
		if (touchRect == null || outerRect == null || data == null) {
			return;
		} else {
			// Unlike touch-down, a move outside the plot leaves the current selection unchanged.
			if (!touchRect.contains(x, y) && outerRect.contains(x, y)) {
				setSelected((x - left - leftInset + 1) * data.length / plotWidth);
			}

		}

	}

	@Override
	public final void onTouchUp(int x, int y) {
	}

	@Override
	public final void onDraw(Canvas canvas) {
		DrawUtils.clipRect(left, top, width, height, canvas);

		DrawUtils.defaultPaint.setColor(0xffc00000);

		DrawUtils.drawRectOutline(left + 1, top + plotTop - 1, width - 2,
				plotHeight, canvas);
		DrawUtils.drawRectOutline(left + leftInset + 1, top + plotTop - 1,
				plotWidth - 1, plotHeight, canvas);
		
		DrawUtils.linePaint.setColor(0xffa00000);
		// Each grid line is drawn as short points spaced 3 px apart at a quarter, a half and three
		// quarters of the plot height.
		for (int j = 0; j < 3; ++j)
			for (int x = left + leftInset + 1; x < width - 1; x += 3)
				DrawUtils.drawLine(
						x,
						top + plotTop + (plotHeight / 4) * (j + 1),
						x,
						top + plotTop
								+ (plotHeight / 4) * (j + 1), canvas);
		
		// With no data only the frame and grid are drawn.
		if (dataCount == 0) {
			return;
		}
		int min;
		int max;
		// Takes the range across both series together, so the two lines share one scale.
		maxValue = Integer.MIN_VALUE;
		minValue = Integer.MAX_VALUE;
		for (int i = 0; i < dataCount; ++i) {
			if (data[i][1] > maxValue) {
				maxValue = data[i][1];
			}
			if (data[i][1] < minValue) {
				minValue = data[i][1];
			}
			if (data[i][2] > maxValue) {
				maxValue = data[i][2];
			}
			if (data[i][2] < minValue) {
				minValue = data[i][2];
			}
		}
		
		max = maxValue;
		min = minValue;
		// Five axis labels step from max down to min in quarters; min 1000 and max 1200 give 1200,
		// 1150, 1100, 1050, 1000. Negative values get no label.
		for (int row = 0; row < 5; ++row) {
			int value = max - (max - min) * row / 4;
			if (value < 0) {
				continue;
			}
			int labelY = plotTop + 2
					+ (plotHeight - DrawUtil.lineHeight - 4)
					* row / 4;
			String valueText = (DrawUtil.formatPrice(value, decimals));
			DrawUtils.alignPaint.setColor(0xffff0000);
			
			
			DrawUtil.drawTextAt(canvas, valueText, left
					+ leftInset - 3,
					labelY + top, 24);
			
		}
		
		DrawUtils.alignPaint.setColor(0xffffffff);		
		// The most recent daily value is shown just above the plot.
		DrawUtil.drawTextAt(canvas,
				DrawUtil.formatPrice(data[dataCount - 1][1], decimals),
				left + leftInset,
				top + plotTop - 3, 36);
		int prevX = leftInset + 1;
		// Starting the previous point at day 0 makes the first segment zero-length, so each line
		// begins at its first point.
		int prevNavY = scaleY(data[0][1] - min, max - min);
		int prevTotalY = scaleY(data[0][2] - min, max - min);
		
		for (int i = 0; i < dataCount; ++i) {
			// Spreads the days evenly across plotWidth. The same formula places the crosshair, so
			// the crosshair lines up with the curve points.
			int curX = leftInset + 1
					+ plotWidth * i / data.length;
			int navY = scaleY(data[i][1] - min,
					max - min);
			int totalY = scaleY(data[i][2] - min,
					max - min);
			
			DrawUtils.linePaint.setColor(0xffffff00);
			DrawUtils.drawLine(left + prevX,
					top + prevTotalY, left + curX,
					top + totalY, canvas);
			
			DrawUtils.linePaint.setColor(0xffffffff);		
			DrawUtils.drawLine(left + prevX,
					top + prevNavY, left + curX,
					top + navY, canvas);
			
			prevX = curX;
			prevNavY = navY;
			prevTotalY = totalY;
		}
		
		DrawUtils.alignPaint.setColor(0xffdddddd);		
		// Labels the plot bottom with the date at labelIndex on the left and the last date on the
		// right.
		DrawUtil.drawTextAt(canvas, String.valueOf(data[labelIndex][0]), (left
				+ leftInset), (top + plotTop + plotHeight + 2) , 17);
		DrawUtil.drawTextAt(canvas,
				String.valueOf(data[data.length - 1][0]), left + width
						- 2, (top + plotTop + plotHeight + 2)
						, 24);
		
		if (selected != -1) {
			int lineX = leftInset + 1
					+ plotWidth * selected
					/ data.length;
			DrawUtils.linePaint.setColor(0xffa0a0a0);
			DrawUtils.drawLine(left + lineX, top + plotTop,
					lineX + left,
					top + plotTop + plotHeight - 2, canvas);
		}
		
		if (selected != -1) {
			// A zero date shows dashes instead of figures.
			if (data[selected][0] == 0) {
				values[0] = "-";
				values[1] = "-";
				values[2] = "-";
				colors[0] = 0xffffffff;
				colors[1] = 0xffffffff;
				colors[2] = 0xffffff00;
			} else {
				 	
					values[0] = (String.valueOf(data[selected][0]));
					values[1] = DrawUtil.formatValue(data[selected][1],
							decimals);
					values[2] = DrawUtil.formatValue(data[selected][2],
							decimals);
					colors[0] = 0xffffffff;
					colors[1] = 0xffffffff;
					colors[2] = 0xffffff00;
			}
			int boxX;
			int selectedPos = plotWidth * selected / data.length + 1;
			// Puts the box on the side away from the selected point, so a point in the right half
			// gets the box on the left.
			if (selectedPos > plotWidth / 2) {
				boxX = leftInset;
			} else {
				boxX = width - DrawUtil.charWidth * 5;
			}

			int boxY = top + plotTop;
			// Each label row takes two text lines plus 2 px, with 4 px of extra padding.
			int boxHeight = labels.length * (DrawUtil.lineHeight * 2 + 2) + 4;
			DrawUtils.defaultPaint.setColor(0xff404040);

			DrawUtils.fillRect(boxX, boxY,
					leftInset - 1 + DrawUtil.charWidth
							* 2, boxHeight + 1, canvas);
			DrawUtils.defaultPaint.setColor(0xffa0a0a0);
			DrawUtils.drawRectOutline(boxX,
					boxY - 1,
					leftInset - 1 + DrawUtil.charWidth
							* 2, boxHeight + 2, canvas);

			int textY = boxY + 2;
			int row = 0;
			while (row < labels.length) {
				DrawUtil.drawLabel(canvas, labels[row], boxX + 2, textY, 20);
				DrawUtils.alignPaint.setColor(colors[row]);
				DrawUtil.drawTextAt(canvas, values[row], boxX + 2,
						textY + DrawUtil.lineHeight, 20);
				textY = textY + DrawUtil.lineHeight * 2 + 2;
				++row;
			}
		}
		
	}
}

package com.android.dazhihui.view2;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.android.dazhihui.AppState;
import com.android.dazhihui.HitRect;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.util.DrawUtil;
import com.android.dazhihui.util.DrawUtils;

/**
 * Each data row holds a date key in column 0 and four price columns 1 to 4. Column 2 sets the
 * maximum, column 3 the minimum, and column 1 compared with column 4 picks the colour.
 */
public final class CandleChart {
	private int[][] data;
	private int[] labelKeys;
	private int[] highlightIndexes;
	private String[] labels;
	private int barOffset;
	private int startIndex;
	private int visibleCount;
	private int plotWidth;
	private int barSpacing;
	public int height;
	private int minValue;
	private int maxValue;
	public int width;
	private int axisWidth;
	public HitRect bounds;
	private Bitmap tipBitmap;
	private Canvas localCanvas;
	private Paint labelPaint;
	public int top;
	private int precision;
	public int left;
	private boolean tipShown;
	private int[] tipBounds;
	private Paint paint;

	public CandleChart() {
		this.barSpacing = 9;
		this.maxValue = 0;
		this.minValue = 0;
		this.labelKeys = null;
		this.labels = null;
		this.tipShown = false;
		this.tipBounds = new int[4]; // left, top, width, height
		this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.bounds = null;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Converts a value to Y coordinate on the chart
	 */
	private int toY(int value, int range) {
		// Maps 0 to the bottom row (height - 1) and range to row 0. For example, height 101, range
		// 50, value 25 gives 100 - 2500 / 50 = 50. The range must be nonzero, which drawChart
		// guarantees.
		return (this.height - 1) - ((this.height - 1) * value) / range;
	}

	/**
	 * Draws the candlestick chart
	 */
	public final void drawChart(Canvas canvas) {
		// Paired with the restore in the no-data branch and with the last restore below, so the
		// canvas state stays balanced on both exits.
		canvas.save();

		// Clip to chart area
		DrawUtils.clipRect(this.left, this.top - 1, this.width, this.height + 2,
				canvas);

		// Draw chart background (black)
		DrawUtils.fillRectColored(this.left, this.top, this.width, this.height,
				Color.BLACK, canvas);

		// Draw chart border (dark red)
		DrawUtils.drawRectOutline(this.left, this.top, this.width, this.height,
				0xFFC00000, canvas);

		// Draw Y-axis label area separator
		DrawUtils.linePaint.setColor(0xFFC00000);
		DrawUtils.drawLine(this.left + this.axisWidth - 1, this.top,
				this.left + this.axisWidth - 1, this.top + this.height, canvas);

		// Draw dashed horizontal lines
		DrawUtils.linePaint.setColor(0xFFA00000);
		int[] gridLines = {
				this.top + this.height / 4,
				this.top + this.height / 2,
				this.top + this.height * 3 / 4
		};
		for (int lineY : gridLines) {
			// One dot every 3 pixels gives the dashed look.
			for (int x = this.left + this.axisWidth + 1; x < this.left + this.width - 1; x += 3) {
				DrawUtils.drawLine(x, lineY, x, lineY, canvas);
			}
		}

		// Without data only the frame and the grid are drawn.
		if (this.data == null) {
			canvas.restore();
			return;
		}

		// Calculate min/max for visible data range
		this.maxValue = Integer.MIN_VALUE;
		this.minValue = Integer.MAX_VALUE;

		// Scans only the visible rows, so the scale fits what is on screen.
		for (int i = this.startIndex; i < this.data.length; ++i) {
			if (this.data[i][2] > this.maxValue) {
				this.maxValue = this.data[i][2];
			}
			if (this.data[i][3] < this.minValue) {
				this.minValue = this.data[i][3];
			}
		}

		// Ensure minimum range for display
		if (this.maxValue - this.minValue < 4) {
			// A span of at least 4 keeps the toY divisor nonzero and gives the five label levels a
			// step of at least 1. For example, max = min = 1000 becomes 996..1000.
			this.minValue = this.maxValue - 4;
		}

		// Draw Y-axis labels (5 levels from top to bottom)
		int priceTop = this.maxValue;
		int priceBottom = this.minValue;
		int pricePrecision = this.precision;
		int labelCount = 5;
		for (int i = 0; i < labelCount; ++i) {
			// For example, top 1200 and bottom 1000 give 1200, 1150, 1100, 1050, 1000. Only the
			// middle three are drawn.
			int price = priceTop - (priceTop - priceBottom) * i / (labelCount - 1);
			// Skip the top and bottom levels and negative values
			if (price >= 0 && i != 0 && i != labelCount - 1) {
				int availableHeight = this.height - AppState.smallFontSize - 4;
				int labelY = this.top + 2 + availableHeight * i / (labelCount - 1);
				String priceText = DrawUtil.formatDecimal(price, pricePrecision);
				this.labelPaint.setColor(0xFFFF0000); // Red text
				DrawUtils.drawTextOrDash(priceText, this.left + this.axisWidth - 3,
						labelY, Align.RIGHT, canvas, this.labelPaint);
			}
		}

		// Draw candlesticks
		canvas.save();
		// Reset on every draw, so tips are checked for overlap only against the first tip of this
		// frame.
		this.tipShown = false;
		int highlightCount = 0;
		DrawUtils.clipRect(this.left, this.top, this.width, this.height, canvas);

		for (int i = this.startIndex; i < this.data.length; ++i) {
			// The bar position is relative to left; each row takes barSpacing pixels after the
			// axis area.
			int barX = this.axisWidth + (i - this.startIndex) * this.barSpacing;

			// Determine candle color (red if open <= close, cyan if open > close)
			boolean isUp = this.data[i][1] <= this.data[i][4];
			int candleColor = isUp ? 0xFFFF0000 : 0xFF00FFFF; // Red for up, cyan for down
			DrawUtils.defaultPaint.setColor(candleColor);
			DrawUtils.linePaint.setColor(candleColor);

			// Calculate Y coordinates for OHLC
			int[] ohlcY = new int[4];
			for (int j = 0; j < 4; ++j) {
				// ohlcY[0..3] hold the y of columns 1..4. A larger value gives a smaller y.
				ohlcY[j] = this.toY(this.data[i][j + 1] - this.minValue,
						this.maxValue - this.minValue);
			}

			// Draw open-low line
			DrawUtils.drawLine(
					this.left + barX + this.barOffset,
					this.top + ohlcY[0],
					this.left + barX + this.barOffset,
					this.top + ohlcY[2],
					canvas);

			// Draw high-close line
			DrawUtils.drawLine(
					this.left + barX + this.barOffset,
					this.top + ohlcY[1],
					this.left + barX + this.barOffset,
					this.top + ohlcY[3],
					canvas);

			// Draw candle body
			if (isUp) {
				// Up candle: hollow rectangle with outline
				int bodyWidth = this.barSpacing - 2;
				if (bodyWidth <= 0)
					bodyWidth = 1;
				// Column 1 is at most column 4 here, so ohlcY[0] >= ohlcY[3] and the height is
				// never negative.
				DrawUtils.drawRectOutline(
						this.left + barX,
						this.top + ohlcY[3],
						bodyWidth,
						ohlcY[0] - ohlcY[3],
						candleColor,
						canvas);
			} else {
				// Down candle: filled rectangle
				DrawUtils.fillRectColored(
						this.left + barX,
						this.top + ohlcY[0],
						this.barSpacing - 1,
						ohlcY[3] - ohlcY[0] + 1,
						candleColor,
						canvas);
			}
		}

		// Draw highlight labels for specific dates
		if (this.highlightIndexes != null) {
			// highlightIndexes[j] pairs with labels[j], so labels must have at least as many
			// entries. Unmatched slots hold -1 and never equal i.
			for (int i = this.startIndex; i < this.data.length; ++i) {
				for (int j = 0; j < this.highlightIndexes.length; ++j) {
					if (i != this.highlightIndexes[j]) {
						continue;
					}

					int barX = this.axisWidth + (i - this.startIndex) * this.barSpacing;
					boolean isUp = this.data[i][1] <= this.data[i][4];

					// Calculate Y coordinates
					int[] ohlcY = new int[4];
					for (int k = 0; k < 4; ++k) {
						ohlcY[k] = this.toY(this.data[i][k + 1] - this.minValue,
								this.maxValue - this.minValue);
					}

					// Anchor the tip at the top edge of the candle body
					int tipX, tipY;
					// Anchors at the upper body edge: column 4 for up candles, column 1 for down
					// candles.
					if (isUp) {
						tipX = this.left + barX;
						tipY = this.top + ohlcY[3];
					} else {
						tipX = this.left + barX;
						tipY = this.top + ohlcY[0];
					}

					// Keep tip within bounds
					if (tipY + AppState.smallFontSize > this.top + this.height) {
						tipY = this.top + this.height - AppState.smallFontSize;
					}

					// Calculate tip width and adjust if needed
					String label = this.labels[j];
					int tipXOffset = tipX + this.barSpacing / 2;
					int tipStringWidth = DrawUtils.measureText(
							"--" + label, AppState.smallFontSize);

					String displayText;
					// The text normally sits right of the candle. If it would overrun the right
					// edge, it is mirrored to end at the candle. Both strings have the same
					// characters, so the measured width still applies.
					if (tipXOffset + tipStringWidth > this.left + this.width) {
						// Tip is too far right, flip to left
						displayText = label + "--";
						tipXOffset -= tipStringWidth;
					} else {
						displayText = "--" + label;
					}

					// Check for collision with previous tip
					tipStringWidth = DrawUtils.measureText(
							displayText, AppState.smallFontSize);
					// On overlap with the first tip, move one font height below it. If that leaves
					// the chart, move above it instead.
					if (this.tipShown && DrawUtils.rectsIntersect(
							this.tipBounds[0], this.tipBounds[1],
							this.tipBounds[2], this.tipBounds[3],
							tipXOffset, tipY, tipStringWidth, AppState.smallFontSize)) {
						// Offset tip to avoid collision
						tipY = this.tipBounds[1] + AppState.smallFontSize;
						if (tipY + AppState.smallFontSize > this.top + this.height) {
							tipY = this.tipBounds[1] - AppState.smallFontSize;
						}
					}

					// Create tip bitmap and draw
					this.tipBitmap = Bitmap.createBitmap(tipStringWidth,
							AppState.smallFontSize + 4, Config.ARGB_4444);
					this.localCanvas = new Canvas(this.tipBitmap);
					this.paint.setColor(Color.BLACK);
					this.paint.setAlpha(128); // Semi-transparent
					this.paint.setStyle(Paint.Style.FILL);
					this.localCanvas.drawRect(0, 0, tipStringWidth, AppState.smallFontSize, this.paint);
					int tipHeight = AppState.smallFontSize - DrawUtils.fontSize + 2;
					this.paint.setTextSize(AppState.smallFontSize);
					this.paint.setTextAlign(Align.LEFT);
					this.paint.setColor(Color.YELLOW);
					this.localCanvas.drawText(displayText, 0, tipHeight + 0, this.paint);
					if (!this.tipShown) {
						this.tipShown = true;
						this.tipBounds[0] = tipXOffset;
						this.tipBounds[1] = tipY;
						this.tipBounds[2] = tipStringWidth;
						this.tipBounds[3] = AppState.smallFontSize;
					}

					if (this.tipBitmap != null) {
						// Drawn 2 pixels up to line the text with the candle edge.
						DrawUtils.drawBitmap(this.tipBitmap, tipXOffset, tipY - 2, canvas);
					}

					highlightCount++;
				}

				// Stops scanning once every highlight has been drawn.
				if (highlightCount >= this.highlightIndexes.length) {
					break;
				}
			}
		}

		// Undoes the candle clip first, then the outer save.
		canvas.restore(); // Restore from clip
		canvas.restore(); // Initial restore
	}

	/**
	 * Sets the bounds for the chart
	 */
	public final void setBounds(HitRect bounds) {
		// Must run before setData, which derives the layout from width.
		this.height = bounds.height;
		this.width = bounds.width;
		this.left = bounds.left;
		this.top = bounds.top;
		this.bounds = bounds;
	}

	/**
	 * Sets labels for data points
	 */
	public final void setLabels(String[] labels, int[] keys) {
		// setData reads keys.length, so this must be called before setData.
		this.labelKeys = keys;
		this.labels = labels;
	}

	/**
	 * Sets chart data with specified precision
	 */
	public final void setData(int[][] newData, int newPrecision) {
		// Null leaves the previous data and layout untouched.
		if (newData == null) {
			return;
		}

		this.precision = newPrecision;
		// An empty array keeps the previous data and highlights, but the layout below is still
		// recomputed.
		if (newData.length > 0) {
			int dataCount = newData.length;
			// At most two tips, taken from the first two keys.
			int maxTips = this.labelKeys.length <= 2 ? this.labelKeys.length : 2;
			this.highlightIndexes = new int[maxTips];
			String[] tipTexts = new String[maxTips];

			// Convert label keys to date strings
			for (int i = 0; i < maxTips; ++i) {
				tipTexts[i] = AppUtils.dateToString(this.labelKeys[i]);
				this.highlightIndexes[i] = -1;
			}

			// Find data points matching tip dates
			int matchCount = 0;
			for (int i = 0; i < dataCount; ++i) {
				String dateStr = DrawUtil.formatDate(newData[i][0]);
				for (int j = 0; j < tipTexts.length; ++j) {
					// Rows are matched by their formatted date string. The scan ends early once
					// every tip is found.
					if (dateStr.equals(tipTexts[j])) {
						this.highlightIndexes[j] = i;
						matchCount++;
						break;
					}
				}

				if (matchCount >= maxTips) {
					break;
				}
			}

			// Null turns off the highlight pass in drawChart.
			if (matchCount == 0) {
				this.highlightIndexes = null;
			}

			this.data = newData;
		}

		// Calculate layout dimensions
		this.axisWidth = AppState.smallFontSize * 4 + 3;
		this.plotWidth = this.width - this.axisWidth - 1;
		// For example, width 320 gives plotWidth 268, 29 visible bars, and barOffset 3 to centre
		// the wick in a 9-pixel slot.
		this.visibleCount = this.plotWidth / this.barSpacing;
		this.barOffset = this.barSpacing / 2 - 1;

		if (this.data != null) {
			// Shows the newest visibleCount rows, or all rows from 0 if fewer.
			this.startIndex = Math.max(0, this.data.length - this.visibleCount);
		}

		this.labelPaint.setTextSize(AppState.smallFontSize);
	}
}

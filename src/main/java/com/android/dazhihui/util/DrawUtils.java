/*
 * Static helpers for measuring and drawing text, shapes, lines and bitmaps on an Android Canvas,
 * plus number parsing and formatting. Most drawing methods reuse the shared static paints and
 * change their style, color, size or alignment without restoring them. Each call therefore leaves
 * state that later calls inherit, and there is no locking around these paints. Text drawing treats
 * y as the top of the text and finds the baseline by subtracting the font ascent.
 */
package com.android.dazhihui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.android.dazhihui.AppState;

import java.text.DecimalFormat;

public final class DrawUtils
{
  public static Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public static Paint alignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public static Paint auxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public static Paint linePaint = new Paint();
  public static Paint textPaint16 = new Paint(Paint.ANTI_ALIAS_FLAG);
  public static int fontSize;
  /**
   * Written by every text-drawing method, so it holds the metrics of whichever paint was used
   * last.
   */
  public static Paint.FontMetrics fontMetrics = null;

  /**
   * Returns the width of the tight glyph bounds from getTextBounds, which can be smaller than the
   * advance width used for layout. A fresh paint is made on each call, so no shared paint changes.
   * Null text throws here, unlike in the Paint overload.
   */
  public static int measureText(String text, int size) {
    if (text.length() == 0) {
      return 0;
    }
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(size);
    Rect rect = new Rect();
    paint.getTextBounds(text, 0, text.length(), rect);
    return rect.width();
  }

  public static int measureText(String text, Paint paint) {
    if ((text == null) || (text.length() == 0)) {
      return 0;
    }
    Rect rect = new Rect();
    paint.getTextBounds(text, 0, text.length(), rect);
    return rect.width();
  }

  /**
   * Leaves defaultPaint at DrawUtil.textSize for later draws that use it.
   */
  public static int measureTextDefault(String text) {
    if (text.length() == 0) {
      return 0;
    }
    DrawUtils.defaultPaint.setTextSize(DrawUtil.textSize);
    Rect rect = new Rect();
    DrawUtils.defaultPaint.getTextBounds(text, 0, text.length(), rect);
    return rect.width();
  }

  /**
   * Also leaves defaultPaint at AppState.defaultTextSize for later draws that use it.
   */
  public static int measureText(String text) {
    if (text.length() == 0) {
      return 0;
    }
    DrawUtils.defaultPaint.setTextSize(AppState.defaultTextSize);
    Rect rect = new Rect();
    DrawUtils.defaultPaint.getTextBounds(text, 0, text.length(), rect);
    return rect.width();
  }

  /**
   * Always measures at size 16, matching drawText16.
   */
  public static int measureText16(String text) {
    if (text.length() == 0)
      return 0;
    DrawUtils.textPaint16.setTextSize(16.0F);
    Rect rect = new Rect();
    DrawUtils.textPaint16.getTextBounds(text, 0, text.length(), rect);
    return rect.width();
  }

  public static Drawable loadDrawable(Resources resources, int id) {
    return resources.getDrawable(id);
  }

  public static Bitmap loadBitmap(Resources resources, int id) {
    return BitmapFactory.decodeResource(resources, id);
  }

  /**
   * Decodes the resource, then scales it by the two factors with filtering. For example, a 100x50
   * image at 1.5 and 2 becomes 150x100.
   */
  public static Bitmap loadBitmapScaled(Resources resources, int id, float scaleX, float scaleY) {
    Bitmap source = BitmapFactory.decodeResource(resources, id);
    int width = source.getWidth();
    int height = source.getHeight();
    Matrix matrix = new Matrix();
    matrix.postScale(1.0F * scaleX, 1.0F * scaleY);

    return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
  }

  /**
   * Rotates by 180 degrees; the result keeps the source's width and height.
   */
  public static Bitmap rotateBitmap(Bitmap bitmap) {
    Matrix matrix = new Matrix();
    matrix.postRotate(180.0F);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Matrix matrix = new Matrix();
    matrix.postScale(1.0F * scaleX, 1.0F * scaleY);

    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
  }

  /**
   * Fills with defaultPaint's current color, and the last lineTo closes the triangle.
   */
  public static void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, Canvas canvas)
  {
    Path path = new Path();
    DrawUtils.defaultPaint.setStyle(Paint.Style.FILL);
    path.moveTo(x1, y1);
    path.lineTo(x2, y2);
    path.lineTo(x3, y3);
    path.lineTo(x1, y1);
    canvas.drawPath(path, DrawUtils.defaultPaint);
  }

  /**
   * Uses >= so rectangles that only touch count as intersecting. For example, (0,0,10,10) and
   * (10,0,5,5) give 0+10 >= 10 and return true.
   */
  public static boolean rectsIntersect(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
    return (x1 + width1 >= x2) && (x2 + width2 >= x1) && (y1 + height1 >= y2) && (y2 + height2 >= y1);
  }

  public static String formatNumber(double value, String pattern) {
    return new DecimalFormat(pattern).format(value);
  }

  /**
   * Unparseable text becomes 0 through parseDoubleSafe, so "abc" with the pattern "0.00" gives
   * "0.00".
   */
  public static String formatNumber(String value, String pattern) {
    return new DecimalFormat(pattern).format(parseDoubleSafe(value));
  }

  public static void startActivity(Activity activity, Class target) {
    Intent intent = new Intent();
    intent.setClass(activity, target);
    activity.startActivity(intent);
  }

  public static void fillRect(int x, int y, int width, int height, Canvas canvas) {
    DrawUtils.defaultPaint.setStyle(Paint.Style.FILL);
    canvas.drawRect(x, y, x + width, y + height, DrawUtils.defaultPaint);
  }

  public static void fillRectColored(int x, int y, int width, int height, int color, Canvas canvas) {
    DrawUtils.defaultPaint.setColor(color);
    DrawUtils.defaultPaint.setStyle(Paint.Style.FILL);
    canvas.drawRect(x, y, x + width, y + height, DrawUtils.defaultPaint);
  }

  /**
   * Always paints yellow with 6-pixel corner radii and overwrites defaultPaint's color.
   */
  public static void fillRoundRect(int x, int y, int width, int height, Canvas canvas) {
    DrawUtils.defaultPaint.setColor(Color.YELLOW);
    DrawUtils.defaultPaint.setStyle(Paint.Style.FILL);
    RectF rect = new RectF(x, y, x + width, y + height);
    canvas.drawRoundRect(rect, 6.0F, 6.0F, DrawUtils.defaultPaint);
  }

  public static void drawRectOutline(int x, int y, int width, int height, int color, Canvas canvas) {
    DrawUtils.defaultPaint.setColor(color);
    DrawUtils.defaultPaint.setStyle(Paint.Style.STROKE);
    canvas.drawRect(x, y, x + width, y + height, DrawUtils.defaultPaint);
  }

  public static void drawRectOutline(int x, int y, int width, int height, Canvas canvas) {
    DrawUtils.defaultPaint.setStyle(Paint.Style.STROKE);
    canvas.drawRect(x, y, x + width, y + height, DrawUtils.defaultPaint);
  }

  public static void strokeOval(int x, int y, int width, int height, Canvas canvas) {
    DrawUtils.defaultPaint.setStyle(Paint.Style.STROKE);
    RectF rect = new RectF(x, y, x + width, y + height);
    canvas.drawArc(rect, 0.0F, 360.0F, true, DrawUtils.defaultPaint);
  }

  public static void fillOval(int x, int y, int width, int height, Canvas canvas) {
    DrawUtils.defaultPaint.setStyle(Paint.Style.FILL);
    RectF rect = new RectF(x, y, x + width, y + height);
    canvas.drawArc(rect, 0.0F, 360.0F, true, DrawUtils.defaultPaint);
  }

  /**
   * Extends the end point one pixel further along each axis that changes, so the last pixel is
   * included. For example, (0,0) to (0,5) draws to (0,6), and (5,5) to (2,9) draws to (1,10). Uses
   * linePaint's current color without anti-aliasing.
   */
  public static void drawLine(int x1, int y1, int x2, int y2, Canvas canvas) {
    if (x1 == x2)
      canvas.drawLine(x1, y1, x2, y2 + 1, linePaint);
    else if (y1 == y2)
      canvas.drawLine(x1, y1, x2 + 1, y2, linePaint);
    else if (y2 > y1)
    {
      if (x2 > x1)
        canvas.drawLine(x1, y1, x2 + 1, y2 + 1, linePaint);
      else
        canvas.drawLine(x1, y1, x2 - 1, y2 + 1, linePaint);
    }
    else if (x2 > x1)
      canvas.drawLine(x1, y1, x2 + 1, y2 - 1, linePaint);
    else
      canvas.drawLine(x1, y1, x2 - 1, y2 - 1, linePaint);
  }

  /**
   * Same end-point extension as drawLine, after setting linePaint's color, which stays set for
   * later drawLine calls.
   */
  public static void drawLineColored(int x1, int y1, int x2, int y2, int color, Canvas canvas)
  {
    linePaint.setColor(color);

    if (x1 == x2)
      canvas.drawLine(x1, y1, x2, y2 + 1, linePaint);
    else if (y1 == y2)
      canvas.drawLine(x1, y1, x2 + 1, y2, linePaint);
    else if (y2 > y1)
    {
      if (x2 > x1)
        canvas.drawLine(x1, y1, x2 + 1, y2 + 1, linePaint);
      else
        canvas.drawLine(x1, y1, x2 - 1, y2 + 1, linePaint);
    }
    else if (x2 > x1)
      canvas.drawLine(x1, y1, x2 + 1, y2 - 1, linePaint);
    else
      canvas.drawLine(x1, y1, x2 - 1, y2 - 1, linePaint);
  }

  /**
   * Returns 0 for null or non-numeric text and prints the stack trace, so a parsed 0 cannot be
   * told apart from a failed parse.
   */
  public static int parseIntSafe(String text)
  {
    int value = 0;
    try {
      value = Integer.parseInt(text);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  public static double parseDoubleSafe(String text) {
    double value = 0.0D;
    try {
      value = Double.parseDouble(text);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  public static void clipRect(int x, int y, int width, int height, Canvas canvas) {
    canvas.clipRect(x, y, x + width, y + height);
  }

  /**
   * Draws one character per step, each top-aligned at y, then moves y down by the text size. With
   * size 20 and y 0, the second character's top is at 20. Also sets the caller's paint to left
   * alignment.
   */
  public static void drawTextVertical(String text, int x, int y, Canvas canvas, Paint paint)
  {
    paint.setTextAlign(Paint.Align.LEFT);
    fontMetrics = paint.getFontMetrics();
    for (int i = 0; i < text.length(); i++) {
      String str = text.substring(i, i + 1);
      canvas.drawText(str, x, y - fontMetrics.ascent, paint);

      y = (int)(y + paint.getTextSize());
    }
  }

  /**
   * y is the top of the text: if the ascent is -18, y 10 puts the baseline at 28.
   */
  public static void drawText(String text, int x, int y, Paint.Align align, Canvas canvas) {
    alignPaint.setTextAlign(align);
    fontMetrics = alignPaint.getFontMetrics();
    canvas.drawText(text, x, y - fontMetrics.ascent, alignPaint);
  }

  public static void drawText16(String text, int x, int y, Paint.Align align, Canvas canvas) {
    textPaint16.setTextSize(16.0F);
    textPaint16.setTextAlign(align);
    fontMetrics = textPaint16.getFontMetrics();
    canvas.drawText(text, x, y - fontMetrics.ascent, textPaint16);
  }

  /**
   * Anchor bits shift the bitmap from (x,y): 0x20 moves it up by its height, 0x8 left by its
   * width, 0x2 up by half its height and 0x1 left by half its width. For example, a 40x20 bitmap
   * with anchor 0x21 at (100,100) is drawn at (80,80).
   */
  public static void drawBitmapAligned(Bitmap bitmap, int x, int y, int anchor, Canvas canvas) {
    if ((anchor & 0x20) == 32) {
      y -= bitmap.getHeight();
    }
    if ((anchor & 0x8) == 8) {
      x -= bitmap.getWidth();
    }
    if ((anchor & 0x2) == 2)
      y -= bitmap.getHeight() / 2;

    if ((anchor & 0x1) == 1) {
      x -= bitmap.getWidth() / 2;
    }
    canvas.drawBitmap(bitmap, x, y, defaultPaint);
  }

  public static void drawBitmap(Bitmap bitmap, int x, int y, Canvas canvas) {
    canvas.drawBitmap(bitmap, x, y, defaultPaint);
  }

  /**
   * Null text draws "--", and the literal string "null" draws nothing.
   */
  public static void drawTextOrDash(String text, int x, int y, Paint.Align align, Canvas canvas, Paint paint)
  {
    paint.setTextAlign(align);

    String str = text;
    if (str == null)
      str = "--";
    if (str.equals("null"))
      str = "";
    fontMetrics = paint.getFontMetrics();
    canvas.drawText(str, x, y - fontMetrics.ascent, paint);
  }
}

/*
 * Shows a splash screen: a full-screen background with a nine-patch progress bar across it and a
 * focus marker that slides along the bar. loadResources must be called before drawing; until then,
 * and again after cleanup, onDraw skips everything because the background is null. setProgress
 * only stores the value, so the marker moves on the next onDraw.
 */
package com.android.dazhihui.view2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.android.dazhihui.AppState;
import com.android.dazhihui.util.DrawUtils;
import com.norvabex.dzh.R;

public final class SplashView extends BaseView {
	
	private Paint paint;
	
	private NinePatch focusPatch;
	private NinePatch progressPatch;
	private Bitmap focusBitmap = null;
	private Bitmap progressBitmap = null;
	
	private Bitmap logo = null;
	private Bitmap loginBackground = null;
	private int logoHeight = 0;
	
	private String text;
	private int progress;

	public SplashView(Context context) {
		super(context);
	}
	
	public final void setLogo(Bitmap bm) {
		
		logo = bm;
	}
	
	public final void setText(String s) {
		
		text = s;
	}
	
	/**
	 * Loads the bar, marker and background together, so the null check on the background in onDraw
	 * also covers the other two bitmaps.
	 */
	public final void loadResources() {
		
		focusBitmap = DrawUtils.loadBitmap(getResources(), R.drawable.init_focus);
		progressBitmap = DrawUtils.loadBitmap(getResources(), R.drawable.init_progressbar);
		logo = DrawUtils.loadBitmap(getResources(), R.drawable.init_logo);
		loginBackground =  DrawUtils.loadBitmapScaled(getResources(), R.drawable.login2,AppState.scaleX, AppState.scaleY);
		
		logoHeight = logo.getHeight();
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(16.0f);
		
		// Each bitmap's own nine-patch chunk lets the bar and marker stretch to any destination
		// rectangle.
		focusPatch = new NinePatch(focusBitmap, focusBitmap.getNinePatchChunk(), null);
		progressPatch = new NinePatch(progressBitmap, progressBitmap.getNinePatchChunk(), null);
	}
	
	public final void setProgress(int value) {
		
		progress = value;
	}
	
	/**
	 * Dropping the background reference makes onDraw draw nothing until loadResources runs again.
	 */
	public final void cleanup() {
		
		Log.e("InitCtrl", "cleanup");
		
		focusPatch = null;
		progressPatch = null;
		focusBitmap = null;
		progressBitmap = null;
		logo = null;
		loginBackground = null;
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		if(loginBackground != null) {
			DrawUtils.drawBitmap(loginBackground, 0, 0, canvas);
			
			// The bar sits at 8/11 of the background height, e.g. a background 1100 px tall puts
			// it at y = 800.
			int pb_y = loginBackground.getHeight() *8/11;
			RectF dstRect = new RectF(0, pb_y, AppState.screenWidth, pb_y + progressBitmap.getHeight());
			progressPatch.draw(canvas, dstRect);
			
			// Moves the marker up by half the height difference so it is centred vertically on the
			// bar.
			pb_y = pb_y - ((focusBitmap.getHeight() - progressBitmap.getHeight()) >> 1);
			// Progress is read as a percentage of screen width, with the marker centred on that
			// point: width 480 and progress 50 give 240 minus half the marker width.
			int pb_x = AppState.screenWidth*(progress*100/100) / 100 - (focusBitmap.getWidth() >> 1);
			
			dstRect = new RectF(pb_x, pb_y, pb_x + focusBitmap.getWidth(), pb_y + focusBitmap.getHeight());
			focusPatch.draw(canvas, dstRect);
		}
	}
}

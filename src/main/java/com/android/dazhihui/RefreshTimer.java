/*
 * Repeatedly calls a window's timer hook and refresh on the main thread, once every period
 * milliseconds.
 */
package com.android.dazhihui;

import android.os.Handler;
import android.os.Looper;

/**
 * 界面的定时刷新.
 */
final class RefreshTimer implements Runnable {
	/**
	 * Shared by every timer and bound to the main looper, so run always executes on the UI thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	final WindowsManager window;
	private final long period;

	RefreshTimer(WindowsManager window, long period) {
		this.window = window;
		this.period = period;
	}

	final void schedule() {
		handler.postDelayed(this, period);
	}

	final void cancel() {
		// Removes only this timer's pending post. Since run re-posts itself, cancel is the only
		// way to stop the cycle.
		handler.removeCallbacks(this);
	}

	public final void run() {
		window.onTimer();
		window.refresh();
		// Rescheduling happens after the refresh, so the gap is period plus the refresh time, not
		// a fixed rate.
		schedule();
	}
}

/*
 * Runs on the UI thread and reports a failed request to the window: error dispatch first, then the
 * message text.
 */
package com.android.dazhihui;

/**
 * 在界面线程上告诉界面请求失败了.
 */
final class ConnectionErrorTask implements Runnable {
	final WindowsManager window;
	private final String message;

	ConnectionErrorTask(WindowsManager window, String message) {
		this.window = window;
		this.message = message;
	}

	public final void run() {
		window.dispatchError();
		window.showMessage(message);
	}
}

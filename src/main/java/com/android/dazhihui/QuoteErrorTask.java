package com.android.dazhihui;

/**
 * 在界面线程上告诉界面行情请求失败了.
 */
final class QuoteErrorTask implements Runnable {
	final WindowsManager window;

	QuoteErrorTask(WindowsManager window) {
		this.window = window;
	}

	public final void run() {
		window.dispatchError();
		window.showMessage("连接行情服务器失败, 请稍后重试.");
	}
}

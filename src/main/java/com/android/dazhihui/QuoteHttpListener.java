/*
 * Passes replies from the quote HTTP channel to one window, and turns channel errors into a fixed
 * failure message on the UI thread.
 */
package com.android.dazhihui;

import com.android.dazhihui.net.ResponseListener;
import com.android.dazhihui.net.ResponsePacket;

/**
 * 行情 HTTP 通道的事件: 应答交给发请求的界面, 出错告诉它.
 */
final class QuoteHttpListener implements ResponseListener {
	WindowsManager window;

	QuoteHttpListener(WindowsManager window) {
		this.window = window;
	}

	public final void onError(Exception exception) {
		// The error is posted through runOnUiThread, while onResponse below dispatches straight on
		// whatever thread calls it.
		window.runOnUiThread(new ConnectionErrorTask(window, "连接行情服务器失败, 请稍后重试."));
	}

	public final void onResponse(ResponsePacket response) {
		window.dispatchResponse(response);
	}
}

package com.android.dazhihui;

import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.net2.SocketHandler;
import com.android.dazhihui.net2.SocketListener;

/**
 * 行情长连接的事件: 连上后发出待发的请求, 应答交给发请求的界面, 断开或超时告诉它.
 */
final class QuoteSocketListener implements SocketListener {
	WindowsManager window;
	RequestPacket pending;
	boolean waiting;

	QuoteSocketListener(WindowsManager window) {
		this.window = window;
	}

	public final void onConnected(SocketHandler socket) {
		if (pending != null) {
			socket.sendPacket(pending);
			pending = null;
		}
	}

	public final void onDisconnected(SocketHandler socket) {
		pending = null;
		waiting = false;
		window.runOnUiThread(new QuoteErrorTask(window));
	}

	/** 空闲超时只关连接, 下次请求时重连; 等应答时超时则报错 */
	public final void onTimeout(SocketHandler socket) {
		socket.cleanup();
		if (waiting) {
			onDisconnected(socket);
		}
	}

	public final void onPacket(ResponsePacket response) {
		waiting = false;
		window.dispatchResponse(response);
	}
}

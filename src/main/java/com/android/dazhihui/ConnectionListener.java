/*
 * Handles events from a long-lived socket, for quotes or trading, on behalf of the windows that
 * send requests over it. Requests queued in pending before the socket connects are flushed in
 * order by onConnected. Each reply is matched first-in first-out against the parallel senders and
 * requests queues, so a reply is routed to the window that sent the request it answers. A
 * disconnect, or a timeout while a reply is still awaited, empties every queue and posts the fixed
 * failure text to the default window on the UI thread.
 */
package com.android.dazhihui;

import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.net2.SocketHandler;
import com.android.dazhihui.net2.SocketListener;

import java.util.LinkedList;

/**
 * 行情或交易长连接的事件: 连上后发出待发的请求, 应答交给发请求的界面, 断开或超时告诉它.
 */
final class ConnectionListener implements SocketListener {
	/**
	 * Default target: it receives replies that arrive when senders is empty, and it is the window
	 * shown the failure text.
	 */
	WindowsManager window;
	/** 发了请求还没收到应答的界面和请求, 应答按序到达 */
	final LinkedList<WindowsManager> senders = new LinkedList<WindowsManager>();
	final LinkedList<RequestPacket> requests = new LinkedList<RequestPacket>();
	/** 连上前要发的请求 */
	final LinkedList<RequestPacket> pending = new LinkedList<RequestPacket>();
	/**
	 * True while at least one reply is outstanding, and onTimeout uses it to tell an idle timeout
	 * from a failed request; onPacket recomputes it after each reply.
	 */
	boolean waiting;
	private final String failure;

	ConnectionListener(WindowsManager window, String failure) {
		this.window = window;
		this.failure = failure;
	}

	public final void onConnected(SocketHandler socket) {
		while (!pending.isEmpty()) {
			// Requests are sent in the order they were queued, and each is removed as it goes, so
			// a later connect cannot send it again.
			socket.sendPacket(pending.removeFirst());
		}
	}

	public final void onDisconnected(SocketHandler socket) {
		// All queued and in-flight state is dropped before the error is posted, so replies on a
		// new connection cannot be paired with requests from the old one.
		pending.clear();
		waiting = false;
		senders.clear();
		requests.clear();
		window.runOnUiThread(new ConnectionErrorTask(window, failure));
	}

	/** 空闲超时只关连接, 下次请求时重连; 等应答时超时则报错 */
	public final void onTimeout(SocketHandler socket) {
		socket.cleanup();
		if (waiting) {
			onDisconnected(socket);
		}
	}

	public final void onPacket(ResponsePacket response) {
		// Replies pair with senders by position: the first reply goes to the first remaining
		// sender. An unsolicited reply, with senders empty, goes to the default window.
		WindowsManager sender = senders.isEmpty() ? window : senders.removeFirst();
		if (!requests.isEmpty()) {
			// The request's tag is copied onto the reply so the receiving window can tell which of
			// its requests this answers.
			response.setTag(requests.removeFirst().getTag());
		}
		waiting = !senders.isEmpty();
		// A window that is closing gets no reply, but the reply has already been taken off both
		// queues.
		if (!sender.isFinishing()) {
			sender.dispatchResponse(response);
		}
	}
}

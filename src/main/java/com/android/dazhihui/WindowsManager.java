/*
 * Base activity for every screen. onCreate pushes the screen onto the shared AppState.windowStack
 * and makes it current; finish and onDestroy take it off again, and current then moves to the top
 * of the stack. Each lifecycle, menu, network and error event fans out to several empty hooks with
 * different names, in a fixed order, so a subclass overrides whichever one it uses. Requests leave
 * through sendRequest, which picks one of three connections kept in static fields and shared by
 * all screens; answers come back through dispatchResponse or dispatchError.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.RequestManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.net2.SocketHandler;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;

/**
 * 所有界面的基类: 管理界面栈, 打开界面, 提示信息, 把生命周期和网络应答转给子类的钩子.
 * 子类按各自的命名实现钩子, 这里每个时机把同一类钩子都调一遍.
 */
public class WindowsManager extends Activity {
	/**
	 * Screen in front. It is set on create and resume; on destroy it moves to the top of the
	 * stack, or to null when the stack is empty.
	 */
	public static WindowsManager current = null;
	/**
	 * Read from the "screenId" extra, sent with every trade request, and matched by closeScreens.
	 */
	public int screenId = 0;
	/** 0 普通, 1 图表放大 */
	public int screenMode = 0;
	/** 股票池预警的市场和股票 */
	public int mid;
	public int sid;
	public PopupWindow menuPopup;
	public Dialog listDialog;
	/**
	 * Menu behind the MENU-key popup; onMenuItemClick maps list positions back to its items.
	 */
	private Menu popupMenu;
	private RefreshTimer refreshTimer;
	/**
	 * Static, so one connection per kind serves every screen; each is created on first use and
	 * dropped by closeQuote.
	 */
	private static SocketHandler quoteSocket;
	private static ConnectionListener quoteListener;
	private static SocketHandler tradeSocket;
	private static ConnectionListener tradeListener;
	private static RequestManager quoteHttp;
	private static QuoteHttpListener httpListener;
	protected int requestCode = 0;

	public static WindowsManager getInstance() {
		return current;
	}

	public static WindowsManager getCurrent() {
		return current;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Set before init, so code run from the hooks already sees this screen as current.
		current = this;
		AppState.windowStack.addElement(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The field keeps 0 when the extra is absent.
			screenId = extras.getInt("screenId", screenId);
		}
		// Hooks run in this order, after the stack push and screenId are in place.
		init();
		initWindow();
		initLayout();
		initView();
		initScreen();
		initMenu();
	}

	@Override
	protected void onStart() {
		super.onStart();
		onScreenStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
		// 交易超时保护
		if (TradeHelper.isLoggedIn() && tradeIdle()) {
			// Idle time is measured by tradeIdle from the last recorded trade activity. The check
			// runs before the resume hooks, so the protection screen is opened first.
			ProtectionActivity.show(this, 42);
		}
		resumeScreen();
		onScreenResume();
		refreshWindow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The refresh timer stops before the pause hooks, so onTimer and refresh do not fire while
		// the screen is hidden.
		stopRefresh();
		pauseScreen();
		onScreenPause();
		releaseWindow();
	}

	@Override
	protected void onStop() {
		super.onStop();
		onScreenStop();
	}

	/** 关闭的界面立即离开界面栈 */
	@Override
	public void finish() {
		// Removing here, and not only in onDestroy, lets finishAll and closeScreens see the stack
		// shrink at once; the later removal in onDestroy then finds nothing.
		AppState.windowStack.removeElement(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		clearScreen();
		clearWindow();
		onScreenDestroy();
		AppState.windowStack.removeElement(this);
		if (current == this) {
			// Hands current to the screen now on top, so prompts and exitTrade reach a window
			// still on the stack.
			current = AppState.windowStack.isEmpty() ? null : (WindowsManager) AppState.windowStack.lastElement();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Five menu hooks fill the same Menu in turn; items added by any of them appear.
		initMenu(menu);
		setupMenu(menu);
		onMenuCreated(menu);
		onCreateMenu(menu);
		createMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	/** SEARCH 键查找股票; MENU 键: 用弹出列表显示本界面的菜单 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			startScreen(SearchStockScreen.class);
			return true;
		}
		if (keyCode != KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(keyCode, event);
		}
		// A fresh PopupMenu's Menu is filled through onCreateOptionsMenu on every press, so the
		// list shows what the screen's hooks add at that moment.
		popupMenu = new PopupMenu(this, getWindow().getDecorView()).getMenu();
		onCreateOptionsMenu(popupMenu);
		// With no items nothing is shown, yet the key is still consumed.
		if (popupMenu.size() > 0) {
			String[] titles = new String[popupMenu.size()];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = popupMenu.getItem(i).getTitle().toString();
			}
			ListView list = new ListView(this);
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
			list.setOnItemClickListener(new PopupItemClickListener(this));
			list.setOnKeyListener(new PopupKeyListener(this));
			// The last argument makes the popup focusable, so its list receives key events for
			// PopupKeyListener.
			menuPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			menuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
		return true;
	}

	public void onMenuItemClick(int position) {
		// Positions match because titles were built from popupMenu in index order; this is only
		// valid after a MENU press has built popupMenu.
		onOptionsItemSelected(popupMenu.getItem(position));
	}

	/** 列表选择对话框, 选中项交给 onListItemClick */
	public final void showListDialog(String title, String[] items) {
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new PopupItemSelectListener(this));
		listDialog = new AlertDialog.Builder(this).setTitle(title).setView(list).show();
	}

	/**
	 * Empty by default; subclasses override it to act on the position chosen in showListDialog.
	 */
	public void onListItemClick(int position) {
	}

	/** 退出程序: 按消息框设置先确认 */
	public final void confirmExit() {
		// A nonzero second message-box setting skips the question and runs the exit listener at
		// once, with a null dialog and button 0.
		if (AppState.messageBoxChoice[1] != 0) {
			new ExitAppClickListener(this).onClick(null, 0);
			return;
		}
		new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定退出大智慧吗?")
				.setPositiveButton("退出", new ExitAppClickListener(this)).setNegativeButton("取消", new NoOpClickListener(this)).show();
	}

	/** ConfirmDialog 的确认键 */
	public void onConfirmed() {
	}

	/** 股票池有新预警: 询问是否查看 */
	public final void showPondPrompt(int market, int stock) {
		// While AppState.pondPromptShown is true, further alerts are dropped, so only one pond
		// prompt shows at a time.
		if (AppState.pondPromptShown) {
			return;
		}
		AppState.pondPromptShown = true;
		// Kept on this window because the listeners receive only the window.
		mid = market;
		sid = stock;
		new AlertDialog.Builder(this).setTitle("股票池预警").setMessage("股票池有新的预警, 是否查看?")
				.setPositiveButton("查看", new StockPondClickListener(this)).setNegativeButton("以后再说", new ResetFlagClickListener(this))
				.setOnCancelListener(new WindowsCancelListener(this)).show();
	}

	/** 实时解盘: 提示第 index 只股票有新的资讯 */
	public final void showStockPrompt(int index, String text) {
		// The index is stored in AppState; pushed alerts pass -1.
		AppState.stockIndex = index;
		new AlertDialog.Builder(this).setTitle("实时解盘").setMessage(text)
				.setPositiveButton("查看", new StockInfoClickListener(this)).setNegativeButton("关闭", new ResetStockClickListener(this))
				.setOnCancelListener(new ResetStockCancelListener(this)).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each of the five command hooks gets the same id, and the item is always reported as
		// handled.
		int id = item.getItemId();
		handleCommand(id);
		onAction(id);
		onOptionSelected(id);
		onCommand(id);
		handleMenuItem(id);
		return true;
	}

	/** 应答到达: 转给子类的应答钩子, 再发出应答中攒下的请求 */
	public final void dispatchResponse(ResponsePacket response) {
		// 服务器已不认这个会话: 提示后重新握手
		if (response.getField(2924) != null) {
			// A session error ends handling here: no push prompt, response hook or sendPending
			// runs, and the restart prompt takes over.
			Intent intent = new Intent(this, WarnActivity.class);
			intent.putExtra("type", WarnActivity.RESTART_TYPE);
			startActivity(intent);
			return;
		}
		// 推送: 实时解盘 (按 INFO_AUTO_SHOW) 和股票池预警 (按 STOCKPOND_WARN)
		byte[] info = response.getField(2967);
		if (info != null && AppState.infoAutoShow == 1) {
			// The pushed text is read as one string; -1 marks it as not tied to a listed stock.
			showStockPrompt(-1, new PacketReader(info).readString());
		}
		byte[] pond = response.getField(2966);
		if (pond != null && AppState.stockPondWarnState == 1) {
			PacketReader reader = new PacketReader(pond);
			// The pond payload holds a byte market followed by an int stock code, read in that
			// order.
			showPondPrompt(reader.readByte(), reader.readInt());
		}
		// Subclass hooks run after the push prompts; sendPending is last, so it runs once the
		// screen has seen this response.
		handleResponse(response);
		onResponse(response);
		sendPending();
	}

	public void sendPending() {
	}

	@Override
	public void onBackPressed() {
		// Back goes through goMainMenu, which by default just finishes this screen.
		goMainMenu();
	}

	public void goMainMenu() {
		finish();
	}

	/** 交易登录后空闲超过设定的分钟数 */
	static boolean tradeIdle() {
		// protectTime is in minutes: 10 gives 600000 ms, so idle means more than ten minutes since
		// lastActiveTime; with protectTime 0, any positive elapsed time counts.
		return System.currentTimeMillis() - AppState.lastActiveTime > AppState.protectTime * 60000L;
	}

	/** 交易登录成功: 会话从此刻计时 */
	public void startTradeSession() {
		// Resetting the clock here starts the idle measurement that onResume and sendRequest
		// check.
		AppState.lastActiveTime = System.currentTimeMillis();
	}

	/** 网络出错或超时 */
	public final void dispatchError() {
		// All four error hooks run for every error or timeout, so this call does not tell the two
		// apart.
		onNetworkError();
		onRequestError();
		onRequestTimeout();
		handleTimeout();
	}

	// 初始化
	public void init() {
	}

	public void initWindow() {
	}

	public void initLayout() {
	}

	public void initView() {
	}

	public void initScreen() {
	}

	public void initMenu() {
	}

	// 菜单
	public void initMenu(Menu menu) {
	}

	public void setupMenu(Menu menu) {
	}

	public void onMenuCreated(Menu menu) {
	}

	public void onCreateMenu(Menu menu) {
	}

	public void createMenu(Menu menu) {
	}

	public void handleCommand(int id) {
	}

	public void onAction(int id) {
	}

	public void onOptionSelected(int id) {
	}

	public void onCommand(int id) {
	}

	public void handleMenuItem(int id) {
	}

	// 生命周期
	public void onScreenStart() {
	}

	public void resumeScreen() {
	}

	public void onScreenResume() {
	}

	public void refreshWindow() {
	}

	public void pauseScreen() {
	}

	public void onScreenPause() {
	}

	public void releaseWindow() {
	}

	public void onScreenStop() {
	}

	public void clearScreen() {
	}

	public void clearWindow() {
	}

	public void onScreenDestroy() {
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		onOrientationChanged(config.orientation);
	}

	public void onOrientationChanged(int orientation) {
	}

	public void onScreenStateChanged(int state) {
	}

	// 定时刷新
	public void onTimer() {
	}

	public void refresh() {
	}

	public void resetRefreshing() {
	}

	// 表格 (widget/TableLayoutTrade)
	/** updateStatus 的状态: 正在翻页 */
	public static final int pagingStatus = 1;
	/**
	 * Holds the last value passed to updateStatus; pagingStatus marks paging in progress.
	 */
	public int status = 0;

	public void updateStatus(int status) {
		this.status = status;
	}

	/** 点了表格的一行 (已选中) */
	public void handleRowClick() {
	}

	/** 表格翻页: 2 上一页, 3 下一页 */
	public void handlePaging(int type) {
	}

	// 网络
	public void handleResponse(ResponsePacket response) {
	}

	public void onResponse(ResponsePacket response) {
	}

	public void onNetworkError() {
	}

	public void onRequestError() {
	}

	public void onRequestTimeout() {
	}

	public void handleTimeout() {
	}

	public void sendRequest(RequestPacket packet, int tag) {
		// The tag travels with the packet; HttpChannel copies it onto the response.
		packet.setTag(tag);
		sendRequest(packet);
	}

	/** 交易请求: 一帧 request, 走交易长连接 */
	public final void sendTradeRequest(ResultTable request, int tag) {
		// The request's bytes become the packet's only frame, and this screen's screenId goes with
		// it.
		sendRequest(new RequestPacket(new PacketFrame[] { new PacketFrame(request.toBytes()) }, 21000, screenId), tag);
	}

	public void sendTaggedRequest(RequestPacket packet, int tag) {
		sendRequest(packet, tag);
	}

	/** 请求: 交易包 (PacketFrame) 走交易长连接; 行情包走启动时选定的通道, 1 长连接, 2 HTTP */
	public void sendRequest(RequestPacket packet) {
		// Kind 2 marks trade packets; every other kind is treated as a quote request.
		if (packet.getKind() == 2) {
			// 交易请求算作操作; 已空闲超时的留给 onResume 的超时保护
			if (!tradeIdle()) {
				AppState.dataProvider.update();
			}
			if (tradeSocket == null) {
				tradeListener = new ConnectionListener(this, "连接交易服务器失败, 请稍后重试.");
				// Created on first use with its own listener and failure message; the byte
				// argument is passed as 0.
				tradeSocket = new SocketHandler(tradeListener, (byte) 0);
			}
			send(tradeSocket, tradeListener, packet);
			return;
		}
		if (AppState.connectType == 2) {
			if (quoteHttp == null) {
				httpListener = new QuoteHttpListener(this);
				quoteHttp = new RequestManager(httpListener);
			}
			// The HTTP listener is pointed at the sender on every send, so replies go to whichever
			// screen sent last.
			httpListener.window = this;
			quoteHttp.send(packet);
			return;
		}
		// The long connection is the quote path whenever connectType is not 2.
		if (quoteSocket == null) {
			quoteListener = new ConnectionListener(this, "连接行情服务器失败, 请稍后重试.");
			quoteSocket = new SocketHandler(quoteListener);
		}
		send(quoteSocket, quoteListener, packet);
	}

	private void send(SocketHandler socket, ConnectionListener listener, RequestPacket packet) {
		// senders and requests each grow by one entry per packet, so entry n of both lists refers
		// to the same request.
		listener.window = this;
		listener.waiting = true;
		listener.senders.addLast(this);
		listener.requests.addLast(packet);
		// A ready socket sends at once; otherwise the packet waits in pending.
		if (socket.isAvailable()) {
			socket.sendPacket(packet);
		} else {
			listener.pending.addLast(packet);
			// Only the first queued packet starts a connect: three sends before the socket is
			// ready make one connect call and leave three packets pending.
			if (listener.pending.size() == 1) {
				socket.connect();
			}
		}
	}

	/** 关闭行情和交易连接 */
	public static void closeQuote() {
		// All three channels are closed, trade included, and the next sendRequest builds new ones.
		if (tradeSocket != null) {
			tradeSocket.cleanup();
			tradeSocket = null;
		}
		if (quoteSocket != null) {
			quoteSocket.cleanup();
			quoteSocket = null;
		}
		if (quoteHttp != null) {
			quoteHttp.cancel();
			quoteHttp = null;
		}
	}

	/** 打开一只股票 (分时), 并记入最新浏览 */
	public final void openStock(String code, String name) {
		// cachedCodes and cachedNames are parallel vectors and are always edited at the same
		// indexes.
		int index = AppState.cachedCodes.indexOf(code);
		if (index >= 0) {
			AppState.cachedCodes.removeElementAt(index);
			AppState.cachedNames.removeElementAt(index);
		}
		// With maxItems 3 and codes A, B, C, opening B gives B, A, C; opening D then gives D, B,
		// A, C, trimmed to D, B, A.
		AppState.cachedCodes.insertElementAt(code, 0);
		AppState.cachedNames.insertElementAt(name, 0);
		if (AppState.cachedCodes.size() > AppState.maxItems) {
			AppState.cachedCodes.setSize(AppState.maxItems);
			AppState.cachedNames.setSize(AppState.maxItems);
		}
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		openScreen(MinuteScreen.class, bundle);
	}

	/** 每隔 seconds 秒调一次 onTimer 和 refresh, 直到 stopRefresh */
	public final void startRefresh(int seconds) {
		// Cancelling first keeps at most one timer per screen.
		stopRefresh();
		// Seconds become milliseconds in long arithmetic: 5 gives 5000.
		refreshTimer = new RefreshTimer(this, seconds * 1000L);
		refreshTimer.schedule();
	}

	public final void stopRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	// 打开界面
	public static void openScreen(Context context, Class target) {
		openScreenWithExtras(context, target, null);
	}

	public static void openScreenWithExtras(Context context, Class target, Bundle bundle) {
		// A null bundle adds no extras.
		Intent intent = new Intent(context, target);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void afterScreenOpened() {
	}

	/**
	 * Every instance opener below funnels into openScreenWithExtras with this screen as the
	 * context.
	 */
	public void openScreen(Class target, Bundle bundle) {
		openScreenWithExtras(this, target, bundle);
	}

	public void openScreen(Class target) {
		openScreen(target, null);
	}

	public void startScreen(Class target, Bundle bundle) {
		openScreen(target, bundle);
	}

	public void startScreen(Class target) {
		openScreen(target, null);
	}

	public void openWindow(Class target, Bundle bundle) {
		openScreen(target, bundle);
	}

	public void openWindow(Class target) {
		openScreen(target, null);
	}

	public void showScreen(Class target) {
		openScreen(target, null);
	}

	public void showScreenWithExtras(Class target, Bundle bundle) {
		openScreen(target, bundle);
	}

	public void switchScreen(Class target, Bundle bundle) {
		openScreen(target, bundle);
	}

	/** 工具栏: 资金股份 (未登录交易时先登录) */
	public final void showHoldTab() {
		// Logged-in users go straight to holdings; others get the login screen with login_state 0.
		if (TradeHelper.isLoggedIn()) {
			Bundle bundle = new Bundle();
			bundle.putInt("mark_id", 11147);
			bundle.putString("mark_name", "资金股份");
			showScreenWithExtras(HoldQuiry.class, bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("login_state", 0);
			showScreenWithExtras(TradeLogin.class, bundle);
		}
	}

	/** 工具栏: 浏览器 */
	public final void showBrowserTab() {
		showScreen(BrowserScreen.class);
	}

	/** 工具栏: 首页, 回到主菜单 */
	public final void showMainMenu() {
		finishAll();
	}

	public void finishScreen() {
		finish();
	}

	/** 关掉界面栈中编号为 id 的界面 */
	public static void closeScreens(int id) {
		// Walks down only to index 1, so the bottom screen is never closed; the walk runs top down
		// because each finish removes that window from the stack.
		for (int i = AppState.windowStack.size() - 1; i > 0; i--) {
			WindowsManager window = (WindowsManager) AppState.windowStack.elementAt(i);
			if (window.screenId == id) {
				window.finish();
			}
		}
	}

	// 提示
	public void showMessage(String message) {
		// A null listener means the button only closes the dialog.
		new AlertDialog.Builder(this).setTitle("提示信息").setMessage(message).setPositiveButton("确定", null).show();
	}

	/** 出错提示, 确认后关闭本界面 */
	public void showError(String message) {
		new AlertDialog.Builder(this).setTitle("提示信息").setMessage(message)
				.setPositiveButton("确定", new WindowsFinishClickListener(this))
				.setOnCancelListener(new WindowsFinishCancelListener(this)).show();
	}

	public void showNotice(String message) {
		// Shows the same dialog as showMessage.
		showMessage(message);
	}

	/** 关掉主菜单以上的全部界面 */
	public final void finishAll() {
		// Same top-down walk as closeScreens: the bottom screen stays and every other one is
		// finished.
		for (int i = AppState.windowStack.size() - 1; i > 0; i--) {
			((WindowsManager) AppState.windowStack.elementAt(i)).finish();
		}
	}

	/** 退出交易: 回到主菜单 */
	public static void exitTrade() {
		// Works through current, so a screen must be in front.
		current.finishAll();
	}

	/** 程序退出前放下界面栈 */
	public final void releaseResources() {
		// Drops every stack reference and current without finishing any screen.
		AppState.windowStack.removeAllElements();
		current = null;
	}
}

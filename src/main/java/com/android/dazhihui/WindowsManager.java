package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;

/**
 * 所有界面的基类: 管理界面栈, 打开界面, 提示信息, 把生命周期和网络应答转给子类的钩子.
 * 子类按各自的命名实现钩子, 这里每个时机把同一类钩子都调一遍.
 */
public class WindowsManager extends Activity {
	public static WindowsManager current = null;
	public int screenId = 0;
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
		current = this;
		AppState.windowStack.addElement(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			screenId = extras.getInt("screenId", screenId);
		}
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
		resumeScreen();
		onScreenResume();
		refreshWindow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseScreen();
		onScreenPause();
		releaseWindow();
	}

	@Override
	protected void onStop() {
		super.onStop();
		onScreenStop();
	}

	@Override
	protected void onDestroy() {
		clearScreen();
		clearWindow();
		onScreenDestroy();
		AppState.windowStack.removeElement(this);
		if (current == this) {
			current = AppState.windowStack.isEmpty() ? null : (WindowsManager) AppState.windowStack.lastElement();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		initMenu(menu);
		setupMenu(menu);
		onMenuCreated(menu);
		onCreateMenu(menu);
		createMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
		handleResponse(response);
		onResponse(response);
		sendPending();
	}

	public void sendPending() {
	}

	@Override
	public void onBackPressed() {
		goMainMenu();
	}

	public void goMainMenu() {
		finish();
	}

	/** 交易登录成功: 会话从此刻计时 */
	public void startTradeSession() {
		AppState.lastActiveTime = System.currentTimeMillis();
	}

	/** 网络出错或超时 */
	public final void dispatchError() {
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
		packet.setTag(tag);
		sendRequest(packet);
	}

	public void sendTaggedRequest(RequestPacket packet, int tag) {
		sendRequest(packet, tag);
	}

	public void sendRequest(RequestPacket packet) {
	}

	// 打开界面
	public static void openScreen(Context context, Class target) {
		openScreenWithExtras(context, target, null);
	}

	public static void openScreenWithExtras(Context context, Class target, Bundle bundle) {
		Intent intent = new Intent(context, target);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void afterScreenOpened() {
	}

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

	public void finishScreen() {
		finish();
	}

	public void setScreenId(int id) {
		screenId = id;
	}

	// 提示
	public void showMessage(String message) {
		new AlertDialog.Builder(this).setTitle("提示信息").setMessage(message).setPositiveButton("确定", null).show();
	}

	public void showError(String message) {
		showMessage(message);
	}

	public void showNotice(String message) {
		showMessage(message);
	}

	/** 退出交易: 关掉栈里的交易界面, 回到主菜单 */
	public static void exitTrade() {
		for (int i = AppState.windowStack.size() - 1; i > 0; i--) {
			((WindowsManager) AppState.windowStack.elementAt(i)).finish();
		}
	}
}

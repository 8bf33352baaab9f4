/*
 * Startup runs in two steps. init copies the display metrics and saved settings into AppState,
 * shows the splash and sends request 2100 with the device type and a version string. The reply
 * reaches onStartupReply on the UI thread, which reads the session values and the quote and trade
 * addresses and applies the saved host choice and custom servers. It then splits each address into
 * host and port and either shows the risk dialog or opens BulletScreen or MainMenuScreen.
 * settingsStore is static and is used by both steps.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Globals;
import com.android.dazhihui.SelectHostActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.net.NetworkConnector;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.view2.SplashView;

import java.util.Arrays;
import java.util.Vector;

/**
 * 启动界面: 显示闪屏, 与调度服务器握手, 取得行情和交易服务器地址后进入主菜单.
 */
public class InitScreen extends WindowsManager {
	public static SettingsDatabase settingsStore;
	private SplashView splashView;

	@Override
	public final void init() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppState.screenWidth = metrics.widthPixels;
		AppState.screenHeight = metrics.heightPixels;
		// Scale factors are taken against a 320x480 base: a 480x800 screen gives 1.5 and about
		// 1.67.
		AppState.scaleX = metrics.widthPixels / 320f;
		AppState.scaleY = metrics.heightPixels / 480f;

		settingsStore = new SettingsDatabase(this);
		AppState.proxyHost = settingsStore.getString("WIFI_PROXY");
		AppState.proxyPort = settingsStore.getInt("WIFI_PORT");
		AppState.connectionType = settingsStore.getInt("GPRS_CHOICE");
		AppState.brokerIndex = settingsStore.getInt("BROKER_INDEX");
		AppState.limits = settingsStore.getLong("LIMITS");
		AppState.phoneNumber = savedText("PHONE_NUMBER");
		AppState.userName = savedText("USER_NAME");
		AppState.userPassword = savedText("USER_PASSWORD");
		AppState.userId = savedText("USER_ID");
		AppState.userRanId = savedText("USER_RANID");
		AppState.markName = settingsStore.getInt("MARK_NAME");
		AppState.autoLogin = settingsStore.getInt("AUTO_LOGIN");
		// A saved period replaces the default only when it is greater than zero.
		AppState.timeRank = savedPeriod("TIME_RANK", AppState.timeRank);
		AppState.timeMinute = savedPeriod("TIME_MINUTE", AppState.timeMinute);
		AppState.timeKline = savedPeriod("TIME_KLINE", AppState.timeKline);
		AppState.firstView = settingsStore.getInt("FIRST_VIEW");
		AppState.tableF10 = settingsStore.getInt("TABLE_F10");
		AppState.infoAutoShow = settingsStore.getInt("INFO_AUTO_SHOW");
		AppState.stockPondWarnState = settingsStore.getInt("STOCKPOND_WARN");
		byte[] messageBoxes = settingsStore.getBytes("MESSAGEBOX_CHOICE");
		// Missing arrays leave AppState's existing defaults in place.
		if (messageBoxes != null) {
			AppState.messageBoxChoice = messageBoxes;
		}
		String[] shortCuts = settingsStore.getStringArray("SHORTCUT_CHOICE");
		if (shortCuts != null) {
			AppState.shortCutChoices = shortCuts;
		}
		AppState.cachedCodes = savedList("CACHED_CODES");
		AppState.cachedNames = savedList("CACHED_NAMES");
		AppState.mineStocks = savedList("MINE_STOCKS");
		settingsStore.close();
		new AccountStore(this).close();

		splashView = new SplashView(this);
		splashView.loadResources();
		splashView.setText("正在连接服务器...");
		setContentView(splashView);

		// Request 2100 carries the device type and then the version string.
		PacketWriter writer = new PacketWriter(2100);
		writer.writeString(AppState.deviceType);
		writer.writeString("1.40");
		new NetworkConnector(this, new RequestPacket(writer, 100)).connect();
	}

	/** 握手应答, 可能来自网络线程 */
	@Override
	public final void handleResponse(final ResponsePacket response) {
		// Posted to the UI thread because the dialogs and screen changes that follow must run
		// there.
		runOnUiThread(new Runnable() {
			public void run() {
				onStartupReply(response);
			}
		});
	}

	final void onStartupReply(ResponsePacket response) {
		byte[] quote = response.getField(2101);
		byte[] trade = response.getField(2102);
		// If either address is missing the reply counts as a failure and nothing else in it is
		// read; the user can quit or open network settings.
		if (quote == null || trade == null) {
			new AlertDialog.Builder(this).setTitle("提示信息").setMessage("连接服务器失败, 请检查网络设置后重试.")
					.setCancelable(false).setPositiveButton("退出", new InitExitListener(this))
					.setNegativeButton("网络设置", new InitNetSelectListener(this)).show();
			return;
		}
		Globals.sessionId = new PacketReader(response.getField(2925)).readLong();
		Globals.field2946Value = new PacketReader(response.getField(2946)).readInt();
		Globals.field2952Value = new PacketReader(response.getField(2952)).readInt();
		AppState.hangqingServerAddress = new PacketReader(quote).readString();
		AppState.tradeServerAddress = new PacketReader(trade).readString();
		settingsStore.saveString("SERIP", AppState.hangqingServerAddress);
		settingsStore.saveString("TRADE", AppState.tradeServerAddress);
		// 用户在"交易主机设置"里选过主机时, 交易连到选定的一项
		if (settingsStore.getString("BROKER_INDEX") != null) {
			AppState.tradeServerAddress = SelectHostActivity.hostAddress(AppState.brokerIndex);
		}
		settingsStore.close();
		// 用户在"修改服务器地址"里自定的地址优先
		if (AccountStore.customServers != null && AccountStore.customServers.length == 2) {
			AppState.hangqingServerAddress = AccountStore.customServers[0];
			AppState.tradeServerAddress = AccountStore.customServers[1];
		}
		// Copied after both overrides, so tradeAddress holds the final trade address.
		AppState.tradeAddress = AppState.tradeServerAddress;
		AppState.latestVersion = new PacketReader(response.getField(2103)).readString();
		AppState.versionMessage = new PacketReader(response.getField(2104)).readString();
		// Addresses are host:port, so "host:8000" gives hqIp "host" and hqPort 8000. A value
		// without ':' throws on hq[1], and a non-numeric port throws from parseInt.
		String[] hq = AppState.hangqingServerAddress.split(":");
		AppState.hqIp = hq[0];
		AppState.hqPort = Integer.parseInt(hq[1]);
		String[] tr = AppState.tradeServerAddress.split(":");
		AppState.tradeIp = tr[0];
		AppState.tradePort = Integer.parseInt(tr[1]);
		splashView.setProgress(100);
		splashView.invalidate();

		// When this is true the flow stops at the risk dialog, and its buttons' listeners carry on
		// from there.
		if (TradeHelper.isRiskFirst(this)) {
			new AlertDialog.Builder(this).setTitle("风险提示")
					.setMessage("证券市场有风险, 投资需谨慎. 本软件提供的行情和资讯仅供参考, 不构成投资建议, 据此操作风险自担.")
					.setCancelable(false).setPositiveButton("同意", new InitConfirmListener(this))
					.setNegativeButton("退出", new InitExitListener(this)).show();
			return;
		}
		// A new store is opened because settingsStore was closed above.
		SettingsDatabase settings = new SettingsDatabase(this);
		int firstWarn = settings.getInt("FIRST_WARN");
		settings.close();
		// A value of 0 opens the bulletin screen with screenId 10; any other value goes straight
		// to the main menu with start set.
		if (firstWarn == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 10);
			openScreen(BulletScreen.class, bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("start", true);
			openScreen(MainMenuScreen.class, bundle);
		}
		// Reached only on the two navigation branches; the failure and risk paths return before
		// this.
		finishScreen();
	}

	private String savedText(String key) {
		String saved = settingsStore.getString(key);
		// A missing string setting becomes "" so the AppState fields are never null.
		return saved == null ? "" : saved;
	}

	/** 保存的代码表 (最新浏览, 我的自选) */
	private Vector savedList(String key) {
		String[] saved = settingsStore.getStringArray(key);
		// Copies the array into a new Vector; a missing key gives an empty Vector.
		return saved == null ? new Vector() : new Vector(Arrays.asList(saved));
	}

	private int savedPeriod(String key, int period) {
		int saved = settingsStore.getInt(key);
		// A saved 0 or a negative value keeps the period passed in.
		return saved > 0 ? saved : period;
	}

	@Override
	public final void clearScreen() {
		// splashView is null if clearScreen runs before init has created it.
		if (splashView != null) {
			splashView.cleanup();
		}
	}
}

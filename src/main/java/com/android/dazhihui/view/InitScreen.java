package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Globals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.net.NetworkConnector;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.PacketWriter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.view2.SplashView;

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
		AppState.scaleX = metrics.widthPixels / 320f;
		AppState.scaleY = metrics.heightPixels / 480f;

		settingsStore = new SettingsDatabase(this);
		AppState.proxyHost = settingsStore.getString("WIFI_PROXY");
		AppState.proxyPort = settingsStore.getInt("WIFI_PORT");
		settingsStore.close();

		splashView = new SplashView(this);
		splashView.loadResources();
		splashView.setText("正在连接服务器...");
		setContentView(splashView);

		PacketWriter writer = new PacketWriter(2100);
		writer.writeString(AppState.deviceType);
		writer.writeString("1.40");
		new NetworkConnector(this, new RequestPacket(writer, 100)).execute2();
	}

	/** 握手应答, 可能来自网络线程 */
	@Override
	public final void handleResponse(final ResponsePacket response) {
		runOnUiThread(new Runnable() {
			public void run() {
				onStartupReply(response);
			}
		});
	}

	final void onStartupReply(ResponsePacket response) {
		byte[] quote = response.getField(2101);
		byte[] trade = response.getField(2102);
		if (quote == null || trade == null) {
			new AlertDialog.Builder(this).setTitle("提示信息").setMessage("连接服务器失败, 请检查网络设置后重试.")
					.setCancelable(false).setPositiveButton("退出", new InitExitListener(this)).show();
			return;
		}
		Globals.sessionId = new PacketReader(response.getField(2925)).readLong();
		Globals.field2946Value = new PacketReader(response.getField(2946)).readInt();
		Globals.field2952Value = new PacketReader(response.getField(2952)).readInt();
		AppState.hangqingServerAddress = new PacketReader(quote).readString();
		AppState.tradeServerAddress = new PacketReader(trade).readString();
		AppState.tradeAddress = AppState.tradeServerAddress;
		AppState.latestVersion = new PacketReader(response.getField(2103)).readString();
		AppState.versionMessage = new PacketReader(response.getField(2104)).readString();
		String[] hq = AppState.hangqingServerAddress.split(":");
		AppState.hqIp = hq[0];
		AppState.hqPort = Integer.parseInt(hq[1]);
		String[] tr = AppState.tradeServerAddress.split(":");
		AppState.tradeIp = tr[0];
		AppState.tradePort = Integer.parseInt(tr[1]);
		splashView.setProgress(100);
		splashView.invalidate();

		if (TradeHelper.isRiskFirst(this)) {
			new AlertDialog.Builder(this).setTitle("风险提示")
					.setMessage("证券市场有风险, 投资需谨慎. 本软件提供的行情和资讯仅供参考, 不构成投资建议, 据此操作风险自担.")
					.setCancelable(false).setPositiveButton("同意", new InitConfirmListener(this))
					.setNegativeButton("退出", new InitExitListener(this)).show();
			return;
		}
		SettingsDatabase settings = new SettingsDatabase(this);
		int firstWarn = settings.getInt("FIRST_WARN");
		settings.close();
		if (firstWarn == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 10);
			openScreen(BulletScreen.class, bundle);
		} else {
			openScreen(MainMenuScreen.class);
		}
		finishScreen();
	}

	@Override
	public final void clearScreen() {
		if (splashView != null) {
			splashView.cleanup();
		}
	}
}

/*
 * Builds the main menu as a twelve-cell grid from menuLabels, plus a system settings list and a
 * picker dialog for each setting. On start it may send a login request for the market service,
 * whose reply handleResponse passes to RegisterScreen.readLogin. It may also simulate a grid click
 * to open the configured first page. Setting dialogs keep their working state in selectedIndex,
 * menuFlags and timeSpinners on this screen, the object every dialog listener is given. A static
 * current reference lets refreshMainMenu reach the live instance, and clearScreen releases it and
 * closes the settings store.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.MenuConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主菜单: 标题栏, 功能九宫格和底部工具栏; 系统设定.
 */
public class MainMenuScreen extends WindowsManager {
	/**
	 * Grid cell i shows menuLabels[i], and both the start-page mapping in init and the shortcut
	 * lookup in onListItemClick click cells by this index; for example, index 2 is 大盘指数.
	 */
	static final String[] menuLabels = { "我的自选", "涨跌排行", "大盘指数", "委托交易", "融资融券", "最新浏览", "板块监测", "阶段统计",
			"全球市场", "精品资讯", "关注度", "系统设定" };
	/**
	 * One group of thirteen setting titles; settingNotes holds the subtitle at the same position,
	 * and both go to the settings list adapter together.
	 */
	static final String[][] settingItems = { { "网络设置", "交易主机设置", "刷新频率设置", "快捷菜单设置", "消息框设置", "菜单刷新", "默认开机页设置",
			"F10信息设置", "实时解盘弹出设置", "版本检查", "清除数据", "帮助", "联系我们" } };
	static final String[][] settingNotes = { { "接入方式及代理", "选择券商的交易服务器", "排名, 分时, K线的刷新间隔", "选择4项快捷菜单", "操作前的确认提示",
			"重新载入主菜单", "启动后首先显示的页面", "个股资料首先显示的内容", "实时解盘是否自动弹出", "检查是否有新版本", "清除浏览记录和缓存", "使用说明",
			"客服联系方式" } };
	/**
	 * Refresh periods in seconds; spinnerValue maps a spinner position back to a period, e.g.
	 * position 3 gives 30.
	 */
	static final int[] periods = { 5, 10, 20, 30, 60 };
	/**
	 * Cleared in clearScreen only while it still points at this instance, so an older menu closing
	 * does not unset a newer one.
	 */
	static MainMenuScreen current;
	GridView grid;
	SettingsDatabase settingsStore;
	/**
	 * Same object as settingsStore: both names refer to the one database opened in init.
	 */
	SettingsDatabase settingsDb;
	/**
	 * 1-based index of the chosen item in a single-choice dialog, -1 until a dialog seeds it or an
	 * item is tapped.
	 */
	int selectedIndex = -1;
	/**
	 * Cloned so the check boxes edit a copy rather than AppState.messageBoxChoice itself.
	 */
	byte[] menuFlags;
	/**
	 * The three spinners of the refresh-frequency dialog, in the order rank, minute, K-line.
	 */
	Spinner[] timeSpinners;

	@Override
	public final void init() {
		current = this;
		screenId = 1000;
		settingsStore = new SettingsDatabase(this);
		settingsDb = settingsStore;
		setContentView(R.layout.mainmenu_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("大智慧");
		grid = (GridView) findViewById(R.id.mainmenu_grid);
		grid.setOnItemClickListener(new MainMenuGridClickListener(this));
		// The adapter must exist before the simulated click below, which asks it for an item view.
		refreshMenu();
		// An intent type of 1 skips the menu and goes straight through reload.
		if (getIntent().getIntExtra("type", 0) == 1) {
			reload();
		}
		// 启动时自动登录行情服务, 再按设定先打开默认开机页 (1 我的自选, 2 大盘指数, 3 涨跌排行)
		if (getIntent().getBooleanExtra("start", false) && AppState.autoLogin == 0 && AppState.userName.length() > 0
				&& AppState.userPassword.length() > 0) {
			// autoLogin 0 means auto-login is on, matching RegisterScreen, which saves the
			// password only in that case.
			sendRequest(RegisterScreen.loginRequest(AppState.userName, AppState.userPassword));
		}
		if (getIntent().getBooleanExtra("start", false) && AppState.firstView > 0) {
			// Indexed by firstView, so 2 gives grid position 2 and 3 gives position 1; slot 0 is
			// never reached because of the > 0 test.
			int item = new int[] { 0, 0, 2, 1 }[AppState.firstView];
			// Builds a throwaway view for that position so performItemClick runs the grid's
			// listener as if the user tapped the cell.
			grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
		}
	}

	/**
	 * Rebuilds the adapter from scratch on each call; every cell gets the same icon and only the
	 * text differs.
	 */
	final void refreshMenu() {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuLabels.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("icon", R.drawable.mainmenu_item);
			item.put("text", menuLabels[i]);
			items.add(item);
		}
		grid.setAdapter(new SimpleAdapter(this, items, R.layout.gridview_ele, new String[] { "icon", "text" },
				new int[] { R.id.gridview_ele_img, R.id.gridview_ele_tx }));
	}

	/** 连接中断后: 重新与调度服务器握手 */
	public final void reload() {
		openScreen(InitScreen.class);
		finish();
	}

	/** 从主菜单退出: 保存数据 */
	public static void exitMenu() {
		AppState.dataProvider.save();
		AppState.dataProvider.close();
	}

	@Override
	public final void goMainMenu() {
		// Going "back to the main menu" from the main menu itself means leaving, so this asks the
		// user to confirm the exit.
		confirmExit();
	}

	public static void refreshMainMenu() {
		// current is null before init and after clearScreen, so calling this then throws
		// NullPointerException.
		current.refreshMenu();
	}

	final void showSystemSettings() {
		ListView list = new ListView(this);
		list.setAdapter(new MainMenuAdapter(this, settingItems, settingNotes));
		list.setOnItemClickListener(new MainMenuItemClickListener(this));
		new AlertDialog.Builder(this).setTitle("系统设定").setView(list).setNegativeButton("返回", new MainMenuNoopListener(this))
				.show();
	}

	/** option: 0 清除数据, 1 实时解盘, 2 F10, 3 默认开机页, 6 刷新频率 */
	final void showSettingDialog(int option, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
				.setPositiveButton(R.string.confirm, new MainMenuOptionListener(this, option))
				.setNegativeButton(R.string.cancel, new MainMenuNoopListener(this));
		// Option 6 builds three spinners instead of a single-choice list, so it never touches
		// selectedIndex.
		if (option == 6) {
			String[] labels = { "排名刷新", "分时刷新", "K线刷新" };
			int[] values = { AppState.timeRank, AppState.timeMinute, AppState.timeKline };
			String[] choices = new String[periods.length];
			for (int i = 0; i < periods.length; i++) {
				choices[i] = periods[i] + "秒";
			}
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			timeSpinners = new Spinner[3];
			for (int i = 0; i < 3; i++) {
				TextView label = new TextView(this);
				label.setText(labels[i]);
				layout.addView(label);
				timeSpinners[i] = new Spinner(this);
				timeSpinners[i].setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choices));
				// Preselects the position whose period equals the current setting; a value not in
				// periods leaves the spinner on its first entry, 5秒.
				for (int j = 0; j < periods.length; j++) {
					if (periods[j] == values[i]) {
						timeSpinners[i].setSelection(j);
					}
				}
				layout.addView(timeSpinners[i]);
			}
			builder.setView(layout);
		} else {
			// Indexed by option 0–3; row 0 has a single entry, so clearing data still appears as a
			// one-item choice.
			String[][] choices = { { "清除浏览记录和缓存" }, { "不弹出", "自动弹出" }, { "F10资料", "个股新闻" },
					{ "主菜单", "我的自选", "大盘指数", "涨跌排行" } };
			int[] values = { 0, AppState.infoAutoShow, AppState.tableF10, AppState.firstView };
			// Seeded in the same 1-based form the choice listener writes, so it matches the
			// checked item before any tap; e.g. firstView 2 checks 大盘指数 and sets 3.
			selectedIndex = values[option] + 1;
			builder.setSingleChoiceItems(choices[option], values[option], new MainMenuChoiceListener(this));
		}
		builder.show();
	}

	final int spinnerValue(int position) {
		return periods[position];
	}

	/** 0 快捷菜单, 1 消息框, 2 菜单刷新 */
	final void openSubSetting(int page) {
		if (page == 0) {
			showScreen(ShortCutSettingScreen.class);
		} else if (page == 1) {
			menuFlags = AppState.messageBoxChoice.clone();
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			CheckBox exitBox = new CheckBox(this);
			exitBox.setText("退出程序时提示");
			// A flag byte of 0 means the prompt is on, so the box starts checked for 0.
			exitBox.setChecked(menuFlags[1] == 0);
			exitBox.setOnCheckedChangeListener(new MainMenuFirstCheckListener(this));
			layout.addView(exitBox);
			CheckBox orderBox = new CheckBox(this);
			orderBox.setText("委托下单时提示");
			orderBox.setChecked(menuFlags[2] == 0);
			orderBox.setOnCheckedChangeListener(new MainMenuSecondCheckListener(this));
			layout.addView(orderBox);
			new AlertDialog.Builder(this).setTitle("消息框设置").setView(layout)
					.setPositiveButton(R.string.confirm, new MainMenuOptionListener(this, 5))
					.setNegativeButton(R.string.cancel, new MainMenuNoopListener(this)).show();
		} else {
			// Covers every page number other than 0 and 1.
			new AlertDialog.Builder(this).setTitle("菜单刷新").setMessage("重新载入主菜单?")
					.setPositiveButton(R.string.confirm, new MainMenuOptionListener(this, 4))
					.setNegativeButton(R.string.cancel, new MainMenuNoopListener(this)).show();
		}
	}

	/** 已登录另一种交易时, 询问是否切换到 state (0 普通, 1 融资融券) */
	final void promptTradeSwitch(int state) {
		// names[1 - state] is the other trade type: state 0 asks the user to leave 融资融券 and log in
		// to 普通交易.
		String[] names = { "普通交易", "融资融券" };
		new AlertDialog.Builder(this).setTitle("提示信息")
				.setMessage("您已登录" + names[1 - state] + ", 是否退出并登录" + names[state] + "?")
				.setPositiveButton(R.string.confirm, new MainMenuTradeSwitchListener(this, state))
				.setNegativeButton(R.string.cancel, new MainMenuNoopListener(this)).show();
	}

	final void openHelp() {
		new AlertDialog.Builder(this).setTitle("帮助")
				.setMessage("主菜单九宫格进入各项功能, 底部工具栏可快速切换. 行情: 我的自选, 大盘指数, 涨跌排行等; 交易: 委托交易, 融资融券, 需先开户并登录. 系统设定中可设置网络, 刷新频率等.")
				.setPositiveButton(R.string.confirm, new MainMenuNoopListener(this)).show();
	}

	/** 清除数据的确认 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every dialog id gets the clear-data confirmation.
		return new AlertDialog.Builder(this).setTitle("清除数据").setMessage("确定清除浏览记录和缓存吗?")
				.setPositiveButton(R.string.confirm, new MainMenuClearListener(this))
				.setNegativeButton(R.string.cancel, new MainMenuNoopListener(this)).create();
	}

	@Override
	public final void initMenu(Menu menu) {
		// Ids 1–4 are the values handleCommand receives.
		menu.add(0, 1, 0, "关于");
		menu.add(0, 2, 0, "修改服务器地址");
		menu.add(0, 3, 0, "快捷菜单");
		menu.add(0, 4, 0, "推荐给好友");
	}

	@Override
	public final void handleCommand(int id) {
		if (id == 3) {
			String[] labels = new String[AppState.shortCutChoices.length];
			for (int i = 0; i < labels.length; i++) {
				// shortCutChoices hold decimal strings that index ShortCutSettingScreen.menuItems;
				// a non-numeric entry throws NumberFormatException.
				labels[i] = ShortCutSettingScreen.menuItems[Integer.parseInt(AppState.shortCutChoices[i])];
			}
			showListDialog("快捷菜单", labels);
			return;
		}
		if (id == 4) {
			showScreen(ToldFriendScreen.class);
			return;
		}
		// Ids 1, 2 and any other value open ScrectScreen; "updata" is true only for 2, 修改服务器地址.
		Bundle bundle = new Bundle();
		bundle.putBoolean("updata", id == 2);
		showScreenWithExtras(ScrectScreen.class, bundle);
	}

	/** 自动登录的应答 */
	@Override
	public final void handleResponse(ResponsePacket response) {
		// Passes the stored name and password, the ones sent in init, so they are what gets saved
		// on success.
		RegisterScreen.readLogin(this, response, AppState.userName, AppState.userPassword);
	}

	/** 快捷菜单: 打开九宫格中同名的功能 ("设置" 即系统设定, "DDE决策" 即决策子菜单 1001), 或同名的行情界面 ("5分钟涨幅" 即排行 10,
	 * "账户管理" 即行情服务的登录页 502) */
	@Override
	public final void onListItemClick(int position) {
		// Decoded the same way as in handleCommand, so position follows the order of the list
		// shown there.
		String label = ShortCutSettingScreen.menuItems[Integer.parseInt(AppState.shortCutChoices[position])];
		Bundle bundle = new Bundle();
		if (label.equals("DDE决策")) {
			bundle.putInt("screenId", 1001);
			showScreenWithExtras(SubMenuScreen.class, bundle);
		} else if (label.equals("5分钟涨幅")) {
			bundle.putInt("screenId", MenuConfig.menuTypes[1]);
			showScreenWithExtras(StockListScreen.class, bundle);
		} else if (label.equals("股指期货")) {
			bundle.putInt("screenId", 4100);
			showScreenWithExtras(FutruesScreen.class, bundle);
		} else if (label.equals("港股市场") && AppUtils.checkPermission(2, this)) {
			showScreen(HKMarketScreen.class);
		} else if (label.equals("全球指数") && AppUtils.checkPermission(0, this)) {
			bundle.putInt("screenId", 5001);
			showScreenWithExtras(WorldMarketScreen.class, bundle);
		} else if (label.equals("账户管理")) {
			bundle.putInt("screenId", 502);
			showScreenWithExtras(RegisterScreen.class, bundle);
		}
		// Runs after the branches, so a label that names a grid cell opens it; 设置 is the one
		// alias, mapped to 系统设定.
		for (int i = 0; i < menuLabels.length; i++) {
			if (menuLabels[i].equals(label) || menuLabels[i].equals("系统设定") && label.equals("设置")) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
	}

	@Override
	public final void clearScreen() {
		// Closes the database opened in init; settingsDb is the same object.
		settingsStore.close();
		if (current == this) {
			current = null;
		}
	}
}

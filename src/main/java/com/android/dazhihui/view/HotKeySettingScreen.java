/*
 * Edits one column layout held in three parallel arrays, labels, checked and keys, taken from
 * intent extras and handed to HotKeyListAdapter. save puts the edited arrays into AppState and
 * SettingsDatabase under keys suffixed with type, then closes. loadHotKeys is the static entry
 * other screens use to fill AppState from storage or from defaults. setHotKeys picks which
 * AppState triple a type owns.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

/**
 * 栏目设置: 行情列表显示哪些栏目, 按什么顺序. type 0 涨跌排行, 1 行情列表, 2 我的自选.
 */
public class HotKeySettingScreen extends WindowsManager {
	/**
	 * Default column order; keys index into this array.
	 */
	static final String[] columnNames = { "最新", "涨跌", "涨幅", "今开", "最高", "最低", "昨收", "成交量", "成交额" };
	HotKeyListAdapter listAdapter;
	int selectedPosition = -1;
	int type;

	@Override
	public final void init() {
		type = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.hotkey_layout);
		((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("栏目设置");
		listAdapter = new HotKeyListAdapter(this, getIntent().getStringArrayExtra("hotkey"), getIntent().getBooleanArrayExtra("ishotkeycheck"),
				getIntent().getByteArrayExtra("hotkeyid"));
		ListView list = (ListView) findViewById(R.id.hotkey_list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new HotKeySettingItemClickListener(this));
		list.setOnItemSelectedListener(new HotKeySettingItemSelectedListener(this));
		Button all = (Button) findViewById(R.id.hotkey_all);
		all.setOnClickListener(new HotKeySelectAllListener(this, all));
		findViewById(R.id.hotkey_ok).setOnClickListener(new HotKeySaveClickListener(this));
	}

	/** 确定: 记下栏目的顺序和选择 */
	final void save() {
		// AppState ends up holding the adapter's own arrays, the same ones written to storage
		// below.
		setHotKeys(type, listAdapter.labels, listAdapter.checked, listAdapter.keys);
		SettingsDatabase settings = new SettingsDatabase(this);
		// Keys carry the type, so each list keeps its own settings: type 2 uses "HOTKEY_2",
		// "HOTKEY_CHECK_2" and "HOTKEY_ID_2".
		settings.saveStringArray("HOTKEY_" + type, listAdapter.labels);
		settings.saveBooleanArray("HOTKEY_CHECK_" + type, listAdapter.checked);
		settings.saveBytes("HOTKEY_ID_" + type, listAdapter.keys);
		settings.close();
		finish();
	}

	/** 取 type 类列表的栏目设置: 先看已保存的, 没有则全部栏目按默认顺序 */
	static void loadHotKeys(Context context, int type) {
		SettingsDatabase settings = new SettingsDatabase(context);
		String[] labels = settings.getStringArray("HOTKEY_" + type);
		boolean[] checked = settings.getBooleanArray("HOTKEY_CHECK_" + type);
		byte[] keys = settings.getBytes("HOTKEY_ID_" + type);
		settings.close();
		// If any one of the three arrays is missing, all three are rebuilt, so a partial save
		// never mixes with defaults.
		if (labels == null || checked == null || keys == null) {
			// Cloned so later edits in AppState cannot change the static defaults.
			labels = columnNames.clone();
			checked = new boolean[labels.length];
			keys = new byte[labels.length];
			for (int i = 0; i < labels.length; i++) {
				checked[i] = true;
				// By default every column is shown and keys[i] is i, for example keys {0, 1, ...,
				// 8}.
				keys[i] = (byte) i;
			}
		}
		setHotKeys(type, labels, checked, keys);
	}

	private static void setHotKeys(int type, String[] labels, boolean[] checked, byte[] keys) {
		// Type 0 is the ranking, type 1 the stock list, and any other value the favourites list.
		if (type == 0) {
			AppState.cashRankingHotKeys = labels;
			AppState.cashRankingHotKeyChecks = checked;
			AppState.cashRankingHotKeyIds = keys;
		} else if (type == 1) {
			AppState.stockListHotKeys = labels;
			AppState.stockListHotKeyChecks = checked;
			AppState.stockListHotKeyIds = keys;
		} else {
			AppState.mineListHotKeys = labels;
			AppState.mineListHotKeyChecks = checked;
			AppState.mineListHotKeyIds = keys;
		}
	}
}

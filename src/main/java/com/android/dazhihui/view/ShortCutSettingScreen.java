/*
 * Builds a scrolling list with one checkbox per entry of menuItems, for choosing shortcut menu
 * entries. Each entry whose index, as a decimal string, appears in AppState.shortCutChoices starts
 * ticked. A confirm button below the list is handled by ShortCutSaveClickListener. GetChecked
 * collects the ticked indexes into tempCheckBoxId and returns their count. onCreateDialog builds
 * the too-many and too-few warnings, both closed through ShortCutDialogCancelListener.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.norvabex.dzh.R;

/**
 * 快捷菜单设置
 */
public class ShortCutSettingScreen extends WindowsManager {
	/**
	 * Order matters: an item's position is the index matched against shortCutChoices and written
	 * to tempCheckBoxId, and position plus one becomes its view id.
	 */
	static final String[] menuItems = { "我的自选", "最新浏览", "涨跌排行", "大盘指数", "DDE决策",
			"5分钟涨幅", "板块监测", "阶段统计", "全球市场", "股指期货", "港股市场", "全球指数", "精品资讯",
			"委托交易", "账户管理", "社区", "设置" };
	private CheckBox[] checkBoxes = null;
	/**
	 * Rebuilt by each GetChecked call; only the first count entries it reports are meaningful.
	 */
	byte[] tempCheckBoxId = null;


	/**
	 * 得到CheckBox选中项的个数和Id
	 * 
	 * @return 选中项的个数
	 */
	public final int GetChecked() {
		// init must run first, since checkBoxes is null until then. The array is sized for every
		// box but packed from the front: with boxes 1 and 3 ticked it holds 1, 3, 0, 0 and so on,
		// and the method returns 2.
		int count = 0;
		int min = 0;
		int len = checkBoxes.length;
		tempCheckBoxId = new byte[len];
		for (int i = min; i < len; i++) {
			if (checkBoxes[i].isChecked()) {
				tempCheckBoxId[count] = (byte) i;
				count++;
			}
		}

		return count;
	}

	@Override
	public final void init() {

		RelativeLayout keyLinear = new RelativeLayout(this);
		ViewGroup.LayoutParams keyParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		keyLinear.setLayoutParams(keyParam);
		ScrollView view = new ScrollView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, 3);
		view.setLayoutParams(params);
		LinearLayout myLinear = new LinearLayout(this);
		myLinear.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		myLinear.setOrientation(LinearLayout.VERTICAL);
		
		keyLinear.addView(view);
		// A ScrollView hosts a single direct child, so the vertical LinearLayout is its only
		// content and holds every checkbox and the button.
		view.removeAllViews();
		view.addView(myLinear);

		checkBoxes = new CheckBox[menuItems.length];
		for (int i = 0; i < menuItems.length; i++) {
			checkBoxes[i] = new CheckBox(this);
			checkBoxes[i]
					.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			checkBoxes[i].setText(menuItems[i]);
			checkBoxes[i].setChecked(false);
			checkBoxes[i].setId(i + 1);

			// Choices are compared as strings, so a stored "3" ticks the fourth item "大盘指数"; a
			// repeated choice just ticks the same box again.
			for (int j = 0; j < AppState.shortCutChoices.length; j++) {
				if (String.valueOf(i).equals(AppState.shortCutChoices[j])) {
					checkBoxes[i].setChecked(true);
				}
			}

			myLinear.addView(checkBoxes[i]);
		}

		Button btn = new Button(this);
		btn.setText(getString(R.string.confirm));
		btn.setOnClickListener(new ShortCutSaveClickListener(this));
		myLinear.addView(btn);
		// The hand-built RelativeLayout becomes the whole content view; no layout resource is used
		// here.
		setContentView(keyLinear);
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
	}

	@Override
	public final void pauseScreen() {
	}

	@Override
	public final void resumeScreen() {
	}

	@Override
	public final void clearScreen() {
	}

	@Override
	public final void initMenu(Menu menu) {
	}

	@Override
	public final void handleCommand(int id) {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		String dialogTitle;
		// Id 0 selects the too-many warning; every other id, e.g. 1, gets the too-few warning.
		if (id == 0) {
			dialogTitle = "快捷菜单数目不得超出4个，请重新选择！";
		} else {
			dialogTitle = "快捷菜单数目不得少于4个，请重新选择！";
		}

		return new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(dialogTitle)
				.setPositiveButton(R.string.confirm,
						new ShortCutDialogCancelListener(this)).create();
	}
}

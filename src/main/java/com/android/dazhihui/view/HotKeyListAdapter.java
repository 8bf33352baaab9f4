package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.AppState;
import com.norvabex.dzh.R;

/**
 * 列表适配器
 */
final class HotKeyListAdapter extends BaseAdapter {
	final HotKeySettingScreen hotKeySettingScreen;
	String[] labels = null;
	boolean[] checked = null;
	byte[] keys = null;
	private LayoutInflater inflater;

	public HotKeyListAdapter(HotKeySettingScreen hotKeySettingScreen,
			String[] labels, boolean[] checked, byte[] keys) {
		this.hotKeySettingScreen = hotKeySettingScreen;
		this.labels = labels;
		this.checked = checked;
		this.keys = keys;
		this.inflater = LayoutInflater.from(hotKeySettingScreen);
	}

	public final int indexOf(String label) {
		for (int i = 0; i < this.labels.length; i++) {
			if (label.equals(this.labels[i]))
				return i;
		}
		return -1;
	}

	public final void selectAll() {
		for (int i = 0; i < this.checked.length; i++) {
			this.checked[i] = true;
		}
	}

	public final void moveUp(int index) {
		if (index <= 0 || index >= this.checked.length)
			return;
		boolean tempChecked = this.checked[index];
		this.checked[index] = this.checked[(index - 1)];
		this.checked[(index - 1)] = tempChecked;

		String tempLabel = this.labels[index];
		this.labels[index] = this.labels[(index - 1)];
		this.labels[(index - 1)] = tempLabel;

		byte tempKey = this.keys[index];
		this.keys[index] = this.keys[(index - 1)];
		this.keys[(index - 1)] = tempKey;

		hotKeySettingScreen.selectedPosition -= 1;
	}

	public final void invertSelection() {
		for (int i = 0; i < this.checked.length; i++) {
			if (this.checked[i])
				this.checked[i] = false;
			else
				this.checked[i] = true;
		}
	}

	public final void moveDown(int index) {
		if (index < 0 || index >= this.checked.length - 1)
			return;
		boolean tempChecked = this.checked[index];
		this.checked[index] = this.checked[(index + 1)];
		this.checked[(index + 1)] = tempChecked;

		String tempLabel = this.labels[index];
		this.labels[index] = this.labels[(index + 1)];
		this.labels[(index + 1)] = tempLabel;

		byte tempKey = this.keys[index];
		this.keys[index] = this.keys[(index + 1)];
		this.keys[(index + 1)] = tempKey;

		hotKeySettingScreen.selectedPosition += 1;
	}

	public final int getCount() {
		return this.labels.length;
	}

	public final Object getItem(int arg0) {
		return this.labels[arg0];
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		// Create holder
		HotKeyViewHolder holder;

		// Check cached item, construct one if not exist
		if (arg1 == null) {
			arg1 = this.inflater.inflate(R.layout.list_item_multi_choice, null);
			holder = new HotKeyViewHolder(this);
			holder.checkBox = ((CheckBox) arg1.findViewById(R.id.listitem_CheckBox));
			holder.upArrow = ((ImageView) arg1.findViewById(R.id.listitem_ImageUp));
			holder.downArrow = ((ImageView) arg1.findViewById(R.id.listitem_ImageDown));
			arg1.setTag(holder);
		} else {
			holder = (HotKeyViewHolder) arg1.getTag();
		}
		// Load label
		holder.checkBox.setText(this.labels[arg0]);
		holder.checkBox.setChecked(this.checked[arg0]);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				AppState.screenWidth - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.checkBox.setLayoutParams(lp);

		// Set listeners
		holder.checkBox.setOnClickListener(new HotKeyCheckClickListener(this,
				holder));
		holder.upArrow
				.setOnClickListener(new HotKeyMoveUpListener(this, holder));
		holder.downArrow.setOnClickListener(new HotKeyMoveDownListener(this,
				holder));
		return arg1;
	}
}

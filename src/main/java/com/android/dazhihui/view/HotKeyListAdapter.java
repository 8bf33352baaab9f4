/*
 * Backs the hot-key settings list with three parallel arrays (labels, checked flags and key bytes)
 * that share indexes, one entry per row. getView binds each row, and each bind attaches new check,
 * up and down listeners. Those listeners find their row by label through indexOf and write it into
 * the screen's selectedPosition. They then call the toggle or move methods, which change all three
 * arrays together and shift selectedPosition so it follows the moved item. HotKeySelectAllListener
 * drives selectAll and invertSelection.
 */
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
	/**
	 * labels, checked and keys must be the same length. getCount reports the length of labels, and
	 * the other two arrays are indexed by the same position.
	 */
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

	/**
	 * Linear search returns the first matching index, so when two labels are the same, the first
	 * one always wins. It returns -1 when no label matches.
	 */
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

	/**
	 * Index must be in 1..length-1, and any other value is ignored. For example, moveUp(2) swaps
	 * entries 2 and 1 in all three arrays and lowers selectedPosition by one, from 2 to 1 when it
	 * pointed at the moved row.
	 */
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

	/**
	 * Flips every flag: a list of true, false, true becomes false, true, false.
	 */
	public final void invertSelection() {
		for (int i = 0; i < this.checked.length; i++) {
			if (this.checked[i])
				this.checked[i] = false;
			else
				this.checked[i] = true;
		}
	}

	/**
	 * Index must be in 0..length-2, so the last row cannot move down. moveDown(0) swaps entries 0
	 * and 1 in all three arrays and raises selectedPosition by one.
	 */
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

	public final Object getItem(int position) {
		return this.labels[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Create holder
		HotKeyViewHolder holder;

		// Check cached item, construct one if not exist
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_multi_choice, null);
			holder = new HotKeyViewHolder(this);
			holder.checkBox = ((CheckBox) convertView.findViewById(R.id.listitem_CheckBox));
			holder.upArrow = ((ImageView) convertView.findViewById(R.id.listitem_ImageUp));
			holder.downArrow = ((ImageView) convertView.findViewById(R.id.listitem_ImageDown));
			convertView.setTag(holder);
		} else {
			holder = (HotKeyViewHolder) convertView.getTag();
		}
		// Load label
		holder.checkBox.setText(this.labels[position]);
		holder.checkBox.setChecked(this.checked[position]);
		// The check box width is fixed at 100 pixels less than AppState.screenWidth, and the arrow
		// icons share the rest of the row.
		holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(
				AppState.screenWidth - 100, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Set listeners
		holder.checkBox.setOnClickListener(new HotKeyCheckClickListener(this,
				holder));
		holder.upArrow
				.setOnClickListener(new HotKeyMoveUpListener(this, holder));
		holder.downArrow.setOnClickListener(new HotKeyMoveDownListener(this,
				holder));
		return convertView;
	}
}

/*
 * Fills the sub-menu list. Each row has an icon bitmap chosen through iconIds, a title from
 * labels, and a subtitle taken from the sub-menu's text table for the current page. The subtitle
 * is placed with a left margin that centres it under the icon, and that margin is also written to
 * the shared itemOffset field of subMenu.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.util.DrawUtil;
import com.android.dazhihui.util.DrawUtils;
import com.norvabex.dzh.R;

/**
 * 功能列表适配器
 */
final class SubMenuListAdapter extends BaseAdapter {
	final SubMenuScreen subMenu;
	private Context context;
	private int[] iconIds;
	private String[] labels;
	private LayoutInflater inflater;

	public SubMenuListAdapter(SubMenuScreen subMenu, Context context,
			int[] iconIds, String[] labels) {
		this.subMenu = subMenu;
		this.context = context;
		this.iconIds = iconIds;
		this.labels = labels;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * The row count comes from iconIds. labels and the current row of subMenuTexts must be at
	 * least that long.
	 */
	public final int getCount() {
		return iconIds.length;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SubMenuViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.submenulist_ele, null);

			holder = new SubMenuViewHolder(subMenu);
			holder.icon = (ImageView) convertView.findViewById(R.id.SubMenu_ImageView);
			holder.titleText = (TextView) convertView.findViewById(R.id.SubMenu_TextView);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.SubMenu_TextView2);

			// The top padding is applied once, when a row is inflated, because recycled rows keep
			// it.
			holder.icon.setPadding(0, subMenu.paddingTop, 0, 0);
			holder.titleText.setPadding(0, subMenu.paddingTop, 0, 0);
			// itemOffset is half of (width of the first bitmap minus the subtitle's width at size
			// 14). A 60-pixel icon with a 40-pixel text gives (60 - 40) >> 1 = 10. A wider text
			// gives a negative value, which the shift rounds down, so -5 becomes -3.
			subMenu.itemOffset = ( subMenu.bitmaps[0].getWidth() - DrawUtils
					.measureText(subMenu.subMenuTexts[subMenu.currentIndex][position],
							14) ) >> 1;

			convertView.setTag(holder);
		} else {
			holder = (SubMenuViewHolder) convertView.getTag();
		}

		// iconIds holds indexes into subMenu.bitmaps, not resource ids.
		holder.icon.setImageBitmap(subMenu.bitmaps[iconIds[position]]);
		holder.titleText.setText(labels[position]);
		holder.titleText.setTextSize(DrawUtil.textSize);
		holder.titleText.setTextColor(Color.WHITE);

		holder.subtitleText.setText(subMenu.subMenuTexts[subMenu.currentIndex][position]);
		// The offset is computed again for each bind, so a recycled row uses the width of its new
		// subtitle. The last row bound leaves its value in subMenu.itemOffset.
		subMenu.itemOffset = ( subMenu.bitmaps[0].getWidth() - DrawUtils
				.measureText(subMenu.subMenuTexts[subMenu.currentIndex][position],
						14) )
				>> 1;
		// New layout parameters are built for each bind, so the margin of a recycled row never
		// carries over.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		
		// 位置修改
		lp.setMargins(subMenu.itemOffset, -4, 0, 0);

		holder.subtitleText.setLayoutParams(lp);

		// The background is reset on every bind, so any highlight left on a recycled row is
		// cleared.
		convertView.setBackgroundResource(R.drawable.submenu_list_up);
		return convertView;
	}
}

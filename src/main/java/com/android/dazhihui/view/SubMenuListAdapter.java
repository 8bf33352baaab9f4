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

	public final int getCount() {
		return iconIds.length;
	}

	public final Object getItem(int arg0) {
		return arg0;
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		SubMenuViewHolder holder;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.submenulist_ele, null);

			holder = new SubMenuViewHolder(subMenu);
			holder.icon = (ImageView) arg1.findViewById(R.id.SubMenu_ImageView);
			holder.titleText = (TextView) arg1.findViewById(R.id.SubMenu_TextView);
			holder.subtitleText = (TextView) arg1.findViewById(R.id.SubMenu_TextView2);

			holder.icon.setPadding(0, subMenu.paddingTop, 0, 0);
			holder.titleText.setPadding(0, subMenu.paddingTop, 0, 0);
			subMenu.itemOffset = ( subMenu.bitmaps[0].getWidth() - DrawUtils
					.measureText(subMenu.subMenuTexts[subMenu.currentIndex][arg0],
							14) ) >> 1;

			arg1.setTag(holder);
		} else {
			holder = (SubMenuViewHolder) arg1.getTag();
		}

		holder.icon.setImageBitmap(subMenu.bitmaps[iconIds[arg0]]);
		holder.titleText.setText(labels[arg0]);
		holder.titleText.setTextSize(DrawUtil.textSize);
		holder.titleText.setTextColor(Color.WHITE);

		holder.subtitleText.setText(subMenu.subMenuTexts[subMenu.currentIndex][arg0]);
		subMenu.itemOffset = ( subMenu.bitmaps[0].getWidth() - DrawUtils
				.measureText(subMenu.subMenuTexts[subMenu.currentIndex][arg0],
						14) )
				>> 1;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		
		// 位置修改
		lp.setMargins(subMenu.itemOffset, -4, 0, 0);

		holder.subtitleText.setLayoutParams(lp);

		arg1.setBackgroundResource(R.drawable.submenu_list_up);
		return arg1;
	}
}

/*
 * Shows the search results held by SearchStockScreen, reading three parallel arrays by position:
 * results for names, prices for the price column and addedFlags for the add state. Each row shows
 * either an add button or an added label, chosen by its flag. Tapping the button runs
 * AddStockClickListener, which sets the flag and calls notifyDataSetChanged, so the row is redrawn
 * as added.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.norvabex.dzh.R;

final class SearchResultAdapter extends BaseAdapter {
	final SearchStockScreen screen;
	private LayoutInflater inflater;

	public SearchResultAdapter(SearchStockScreen searchstockscreen) {
		screen = searchstockscreen;
		inflater = LayoutInflater.from(screen);
	}

	/**
	 * The row count follows results, so prices and addedFlags must be at least as long.
	 */
	public final int getCount() {
		return screen.results.length;
	}

	public final Object getItem(int position) {
		return screen.results[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		SearchResultHolder resultHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_ele_4, null);
			resultHolder = new SearchResultHolder(this);
			resultHolder.nameView = (TextView) convertView
					.findViewById(R.id.listele4_tx01);
			resultHolder.priceView = (TextView) convertView
					.findViewById(R.id.listele4_tx02);
			resultHolder.addedView = (TextView) convertView
					.findViewById(R.id.listele4_tx03);
			resultHolder.addButton = (ImageView) convertView
					.findViewById(R.id.listele4_add);
			convertView.setTag(resultHolder);
		} else {
			resultHolder = (SearchResultHolder) convertView.getTag();
		}

		resultHolder.nameView.setText(screen.results[position]);
		resultHolder.priceView.setText(screen.prices[position]);
		resultHolder.nameView.setTextSize(AppState.listTextSize);
		resultHolder.priceView.setTextSize(AppState.listTextSize);

		// Both views are switched together, so a recycled row never keeps the button or label
		// state of its previous position.
		if (screen.addedFlags[position]) {
			resultHolder.addButton.setVisibility(View.GONE);
			resultHolder.addedView.setVisibility(View.VISIBLE);
			resultHolder.addedView.setText("已加入");
			resultHolder.addedView.setTextSize(AppState.smallTextSize);
		} else {
			resultHolder.addButton.setVisibility(View.VISIBLE);
			resultHolder.addedView.setVisibility(View.GONE);
		}

		// A new listener is bound on every call so that it carries this row's position, not the
		// position the recycled view held before.
		resultHolder.addButton
				.setOnClickListener(new AddStockClickListener(this, position));

		return convertView;
	}
}

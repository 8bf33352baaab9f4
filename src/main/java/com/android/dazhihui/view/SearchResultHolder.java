/*
 * Caches the views of one search result row so that SearchResultAdapter.getView can rebind
 * recycled rows without new lookups.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchResultHolder {
	final SearchResultAdapter adapter;
	TextView nameView;
	TextView priceView;
	TextView addedView;
	ImageView addButton;

	SearchResultHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Passes a tap on the clear-all text to the search adapter's dispatchKeywords.
 */
package com.prirovik.music.search;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
	final BaseSearchActivity activity;

	ClearHistoryClickListener(BaseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.adapter.dispatchKeywords();
	}
}

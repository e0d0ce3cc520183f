// Part of the list stand-ins: the footer and load-more trigger that LoadMoreListView and PullAndLoadListView share.
package com.costum.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

class LoadMoreFooter implements OnScrollListener {

	LoadMoreListView.OnLoadMoreListener onLoadMore;
	boolean isLoadingMore;
	boolean endOfTheList;
	final ProgressBar progressBarLoadMore;

	LoadMoreFooter(ListView list) {
		Context context = list.getContext();
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		progressBarLoadMore = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBarLoadMore.setVisibility(View.GONE);
		footer.addView(progressBarLoadMore);
		list.addFooterView(footer, null, false);
		list.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	// Asks for more once per scroll by the user: when it comes to rest with the end of a list longer than the screen in view.
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && onLoadMore != null && !isLoadingMore && !endOfTheList
				&& view.getChildCount() < view.getCount() && view.getLastVisiblePosition() == view.getCount() - 1) {
			isLoadingMore = true;
			progressBarLoadMore.setVisibility(View.VISIBLE);
			onLoadMore.onLoadMore();
		}
	}

	void complete() {
		isLoadingMore = false;
		progressBarLoadMore.setVisibility(View.GONE);
	}
}

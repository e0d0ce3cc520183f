// Stand-in for PullAndLoadListView (android-pulltorefresh-and-loadmore, plus this app's end-of-list switch): pull to refresh and load more at the end.
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class PullAndLoadListView extends PullToRefreshListView implements OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	private ProgressBar progressBarLoadMore;
	private boolean isLoadingMore;
	private boolean endOfTheList;

	public PullAndLoadListView(Context context) {
		super(context);
		init(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		progressBarLoadMore = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBarLoadMore.setVisibility(View.GONE);
		footer.addView(progressBarLoadMore);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	// Asks for more once the end of a list longer than the screen comes into view.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onLoadMoreListener != null && !isLoadingMore && !endOfTheList && visibleItemCount < totalItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoadingMore = true;
			progressBarLoadMore.setVisibility(View.VISIBLE);
			onLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onLoadMoreComplete() {
		isLoadingMore = false;
		progressBarLoadMore.setVisibility(View.GONE);
	}

	// The server has nothing more: no further onLoadMore calls until onRefreshAfterEndOfTheList.
	public void onEndOfTheList() {
		endOfTheList = true;
		progressBarLoadMore.setVisibility(View.GONE);
	}

	public void onRefreshAfterEndOfTheList() {
		endOfTheList = false;
	}
}

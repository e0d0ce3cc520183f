// Stand-in for PullAndLoadListView (android-pulltorefresh-and-loadmore, plus this app's end-of-list switch): pull to refresh and load more at the end.
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullAndLoadListView extends PullToRefreshListView {

	public interface OnLoadMoreListener extends LoadMoreListView.OnLoadMoreListener {
	}

	private final LoadMoreFooter loadMore = new LoadMoreFooter(this);

	public PullAndLoadListView(Context context) {
		super(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMore.onLoadMore = listener;
	}

	public void onLoadMoreComplete() {
		loadMore.complete();
	}

	// The server has nothing more: no further onLoadMore calls until onRefreshAfterEndOfTheList.
	public void onEndOfTheList() {
		loadMore.endOfTheList = true;
		loadMore.progressBarLoadMore.setVisibility(View.GONE);
	}

	public void onRefreshAfterEndOfTheList() {
		loadMore.endOfTheList = false;
	}
}

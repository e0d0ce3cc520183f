// Stand-in for LoadMoreListView (android-pulltorefresh-and-loadmore): a ListView that asks for more rows at its end.
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LoadMoreListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final LoadMoreFooter loadMore = new LoadMoreFooter(this);

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMore.onLoadMore = listener;
	}

	public void onLoadMoreComplete() {
		loadMore.complete();
	}
}

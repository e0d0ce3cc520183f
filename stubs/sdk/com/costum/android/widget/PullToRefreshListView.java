// Stand-in for PullToRefreshListView (android-pulltorefresh-and-loadmore): one header row; pull it down past a threshold, or tap it, to refresh.
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int TAP_TO_REFRESH = 1, PULL_TO_REFRESH = 2, RELEASE_TO_REFRESH = 3, REFRESHING = 4;

	private OnRefreshListener onRefreshListener;
	private LinearLayout refreshView;
	private ProgressBar refreshProgress;
	private TextView refreshText;
	private int refreshState;
	private float downY = -1;
	private int threshold;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		threshold = 6 * pad;
		refreshView = new LinearLayout(context);
		refreshView.setGravity(Gravity.CENTER);
		refreshView.setPadding(pad, pad, pad, pad);
		refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		refreshView.addView(refreshProgress);
		refreshText = new TextView(context);
		refreshText.setPadding(pad, 0, 0, 0);
		refreshView.addView(refreshText);
		refreshView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (refreshState != REFRESHING)
					onRefresh();
			}
		});
		addHeaderView(refreshView, null, false);
		resetHeader();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	// Shows the header as refreshing and asks the listener for fresh data.
	public void onRefresh() {
		setHeader(REFRESHING, 0);
		if (onRefreshListener != null)
			onRefreshListener.onRefresh();
	}

	public void onRefreshComplete() {
		resetHeader();
	}

	// Watched in dispatchTouchEvent, so a drag over the (clickable) header counts too; the pull starts once the header is fully shown.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (refreshState != REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
					if (downY < 0)
						downY = event.getY();
					int pull = (int) Math.max(0, (event.getY() - downY) / 2);
					setHeader(pull > threshold ? RELEASE_TO_REFRESH : pull > 0 ? PULL_TO_REFRESH : TAP_TO_REFRESH, pull);
				} else {
					downY = -1;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (refreshState == RELEASE_TO_REFRESH)
					onRefresh();
				else
					resetHeader();
				break;
			case MotionEvent.ACTION_CANCEL:
				resetHeader();
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private void resetHeader() {
		setHeader(TAP_TO_REFRESH, 0);
	}

	// The pull stretches the header by its top padding.
	private void setHeader(int state, int pull) {
		refreshState = state;
		refreshView.setPadding(refreshView.getPaddingLeft(), refreshView.getPaddingBottom() + pull,
				refreshView.getPaddingRight(), refreshView.getPaddingBottom());
		refreshProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		refreshText.setText(state == REFRESHING ? "Loading..." : state == RELEASE_TO_REFRESH ? "Release to refresh..."
				: state == PULL_TO_REFRESH ? "Pull to refresh..." : "Tap to refresh...");
	}
}

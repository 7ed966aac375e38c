/*
 * The pull head is hidden above the rows by a top padding equal to minus its height. onTouchEvent
 * reads drags made while row 0 is on screen and moves the list through DONE, PULL, RELEASE and
 * REFRESHING. changeHeadView updates the arrow, spinner, tip text and padding for each state. Work
 * starts in OnRefreshListener.onRefresh, and only onRefreshComplete leaves REFRESHING; touches
 * never do. The footer gates paging the same way: a tap calls the foot listener once, and further
 * taps are ignored until onCompleteLoadMore reports more pages.
 */
package com.talronex.detection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talronex.detection.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、底部点击加载更多的ListView。列表头部有一个下拉刷新的头（第0行），底部有一个加载更多的脚。
 */
public class RefreshListView extends ListView {
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	/**
	 * With a ratio of 2, a 200 px drag pulls the head out 100 px.
	 */
	private static final int RATIO = 2; // 手指移动距离与头部拉出距离之比

	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar headProgressBar;
	private TextView tipsTextView, lastUpdatedTextView;
	private int headHeight;
	private int state = DONE;
	private boolean isRecord;
	private int startY;

	private LinearLayout footView;
	private ProgressBar footProgressBar;
	private TextView footTextView;
	private boolean footLoading;
	private int footHeight;

	private OnRefreshListener refreshListener;
	private OnClickListener footClickListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_list_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headProgressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// measure(0, 0) passes UNSPECIFIED specs, giving the head's natural height before layout;
		// that height is needed to hide the head with a negative padding.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		addHeaderView(headView, null, false);

		footView = new LinearLayout(context);
		footView.setGravity(Gravity.CENTER);
		footHeight = getResources().getDimensionPixelSize(R.dimen.refresh_footview_height);
		footProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footTextView = new TextView(context);
		footTextView.setTextColor(getResources().getColor(R.color.color_textgray));
		footView.addView(footProgressBar);
		footView.addView(footTextView);
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!footLoading && footClickListener != null) {
					setFoot(true, "正在加载...");
					footClickListener.onClick(v);
				}
			}
		});
		addFooterView(footView, null, false);
		// Starts the footer tappable, showing the load-more text.
		onCompleteLoadMore(true, true);
		changeHeadView();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnFootViewClick(OnClickListener listener) {
		this.footClickListener = listener;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void onRefreshComplete() {
		if (state == REFRESHING) {
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		}
		state = DONE;
		changeHeadView();
	}

	/**
	 * 加载更多结束
	 * @param showEnd 没有更多时是否仍显示底部（显示“已全部加载”），否则隐藏底部
	 * @param hasMore 是否还有下一页
	 */
	public void onCompleteLoadMore(boolean showEnd, boolean hasMore) {
		footLoading = false;
		if (hasMore) {
			setFoot(false, "点击加载更多");
		} else if (showEnd) {
			setFoot(false, "已全部加载");
			// footLoading doubles as the tap lock: the end text stays visible, but the click
			// handler ignores taps. The last branch also collapses the footer to zero height.
			footLoading = true; // 不能再点击
		} else {
			footProgressBar.setVisibility(View.GONE);
			footTextView.setVisibility(View.GONE);
			footView.setMinimumHeight(0);
			footLoading = true;
		}
	}

	private void setFoot(boolean loading, String text) {
		footLoading = loading;
		footProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		footTextView.setVisibility(View.VISIBLE);
		footTextView.setText(text);
		footView.setMinimumHeight(footHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isRecord = getFirstVisiblePosition() == 0;
			startY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// If the drag began with the list scrolled down, startY is reset when row 0 comes into
			// view, so the pull is measured from that point.
			if (!isRecord && getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = y;
			}
			if (isRecord && state != REFRESHING) {
				int pulled = (y - startY) / RATIO;
				// With a headHeight of 100, a 150 px drag gives pulled 75, state PULL and a top
				// padding of -25. A 200 px drag gives 100 and RELEASE. Dragging back to or above
				// the start gives DONE.
				int newState = pulled >= headHeight ? RELEASE : pulled > 0 ? PULL : DONE;
				if (newState != state) {
					state = newState;
					changeHeadView();
				}
				if (state != DONE) {
					headView.setPadding(0, pulled - headHeight, 0, 0);
					// Keeps the growing head at the top instead of letting the list scroll it
					// away.
					setSelection(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a finger lift in RELEASE starts a refresh. A cancel, or a lift before the
			// threshold, falls back to DONE and hides the head.
			if (state == RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
				state = REFRESHING;
				changeHeadView();
				// 下拉刷新从第一页重新加载，底部恢复为可加载更多
				onCompleteLoadMore(true, true);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state != REFRESHING) {
				state = DONE;
				changeHeadView();
			}
			isRecord = false;
			break;
		}
		// The event is always passed on, so normal list scrolling continues alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}

	private void changeHeadView() {
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		headProgressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		arrowImageView.setRotation(state == RELEASE ? 180 : 0);
		switch (state) {
		case PULL:
		case DONE:
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			break;
		case RELEASE:
			tipsTextView.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		}
		// PULL and RELEASE leave the padding to onTouchEvent, which sets it from the drag.
		if (state == DONE) {
			headView.setPadding(0, -headHeight, 0, 0);
		} else if (state == REFRESHING) {
			headView.setPadding(0, 0, 0, 0);
		}
	}
}

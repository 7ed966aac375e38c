/*
 * A ListView with a pull-down header and a footer for loading more, each driven by its own
 * NORMAL/READY/LOADING state. onTouchEvent records where each gesture starts and reveals the
 * header by half the finger's travel. On release it turns READY into LOADING and calls the
 * listener's onRefresh or onLoadMore. The listener must call stopRefresh or stopLoadMore later,
 * because a LOADING state blocks any new pull of that end. The header stays in the list and is
 * hidden by negative top padding. The footer's content is hidden while loading is disabled.
 */
package com.talronex.detection.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可下拉刷新、上拉（或点击底部）加载更多的ListView。头部占第0行，所以数据行的position要减一。
 */
public class XListView extends ListView {
	/**
	 * Header and footer share these three states.
	 */
	private static final int NORMAL = 0, READY = 1, LOADING = 2;
	/**
	 * Finger travel is divided by this: a 200 px move down gives dy = 100.
	 */
	private static final int RATIO = 2; // 手指移动距离与拉出距离之比
	/**
	 * dy is already halved, so the finger must move up more than 100 px for the footer to become
	 * READY.
	 */
	private static final int PULL_LOAD_DELTA = 50; // 上拉超过此距离(px)松开即加载

	private View headerView, headerArrow, headerProgressBar;
	private TextView headerHint, headerTime;
	/**
	 * The header's natural height, used both as the pull distance that makes it READY and as the
	 * padding offset that hides it.
	 */
	private int headerHeight;
	private int headerState = NORMAL;

	private View footerView, footerContent, footerProgressBar;
	private TextView footerHint;
	private int footerState = NORMAL;

	private boolean enablePullRefresh = true, enablePullLoad;
	/**
	 * True from the first event of a gesture until UP or CANCEL, so startY is taken once per
	 * gesture.
	 */
	private boolean tracking;
	private float startY;
	private IXListViewListener listener;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, null);
		headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgressBar = headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		// Passing 0 for both specs measures with UNSPECIFIED, giving the header's natural height
		// before any layout has happened.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderState(NORMAL);
		// Not selectable, and it takes row 0, so data rows start at position 1.
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgressBar = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		// A click on the footer goes through the same guards as a pull: loading must be enabled
		// and not already running.
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Needs footerContent set first; the footer starts hidden until loading is enabled.
		setPullLoadEnable(false);
		addFooterView(footerView, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Disabling drops any header state, LOADING included, to NORMAL and collapses the header,
		// so a later stopRefresh has nothing to stop.
		if (!enable) {
			setHeaderState(NORMAL);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterState(NORMAL);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void stopRefresh() {
		if (headerState == LOADING) {
			// Only a running refresh gets a new time stamp; calls at any other time are ignored.
			headerTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			setHeaderState(NORMAL);
		}
	}

	public void stopLoadMore() {
		if (footerState == LOADING) {
			setFooterState(NORMAL);
		}
	}

	private void startLoadMore() {
		// The state is set to LOADING before the callback, so a repeated click or release during
		// the load is ignored.
		if (enablePullLoad && footerState != LOADING) {
			setFooterState(LOADING);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void setHeaderState(int state) {
		headerState = state;
		headerArrow.setVisibility(state == LOADING ? View.INVISIBLE : View.VISIBLE);
		headerArrow.setRotation(state == READY ? 180 : 0);
		headerProgressBar.setVisibility(state == LOADING ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(state == READY ? R.string.xlistview_header_hint_ready
				: state == LOADING ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
		// READY keeps the height the touch handler set. LOADING shows the full header and NORMAL
		// collapses it.
		if (state != READY) {
			setHeaderVisibleHeight(state == LOADING ? headerHeight : 0);
		}
	}

	private void setHeaderVisibleHeight(int height) {
		// Top padding is the visible height minus the full height. With a full height of 80, a
		// height of 30 gives -50 and shows 30 px, a height of 0 gives -80 and hides it, and a
		// height above 80 gives positive padding. Negative heights count as 0.
		headerView.setPadding(0, Math.max(height, 0) - headerHeight, 0, 0);
	}

	private void setFooterState(int state) {
		footerState = state;
		footerProgressBar.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(state == LOADING ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(state == READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The origin is also reset when a gesture's first event is not a DOWN, for example when
		// the DOWN went elsewhere.
		if (!tracking || ev.getAction() == MotionEvent.ACTION_DOWN) {
			tracking = true;
			startY = ev.getY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getY() - startY) / RATIO;
			// The header takes priority. It only responds while row 0 is visible, the finger is
			// below its start point and no refresh is running.
			if (enablePullRefresh && headerState != LOADING && getFirstVisiblePosition() == 0 && dy > 0) {
				// With a full height of 80, dy = 80 makes it READY and pulling back to dy = 79
				// returns it to NORMAL.
				setHeaderState(dy >= headerHeight ? READY : NORMAL);
				setHeaderVisibleHeight((int) dy);
				// Keeps the list pinned at the top while the header grows.
				setSelection(0);
			} else if (enablePullLoad && footerState != LOADING && getLastVisiblePosition() == getCount() - 1) {
				// The footer state follows the finger, so moving back down before release cancels
				// READY.
				setFooterState(-dy > PULL_LOAD_DELTA ? READY : NORMAL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ends the gesture, so the next event sets a new origin.
			tracking = false;
			if (headerState == READY) {
				setHeaderState(LOADING);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (headerState == NORMAL) {
				setHeaderVisibleHeight(0);
			}
			if (footerState == READY) {
				startLoadMore();
			}
			break;
		}
		// Every event still reaches ListView, so scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}
}

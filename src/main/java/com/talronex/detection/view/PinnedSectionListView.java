/*
 * Keeps the header row of the top section drawn over the list while it scrolls. onScroll finds the
 * nearest header at or above the first visible row, binds and lays out a private copy of it, and
 * computes how far the next header pushes it up. dispatchDraw then paints that copy, with an
 * optional shadow, on top of the children. dispatchTouchEvent turns taps on the painted header
 * into item clicks. A pinnedPosition of -1 disables the drawing and stops new pinned taps from
 * starting.
 */
package com.talronex.detection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的标题行固定在列表顶部，下一个标题行上来时把它顶上去。
 * 标题行由适配器的isItemViewTypePinned决定。
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	/**
	 * -1 means nothing is pinned. pinnedOffset is zero or negative: the distance the pinned row is
	 * pushed above the top padding.
	 */
	private int pinnedPosition = -1;
	private int pinnedOffset;
	private boolean shadowVisible = true;
	private GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x50000000, 0x00000000 });
	private int shadowHeight;
	private boolean touchingPinned;
	private float downY;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
		// The list registers itself, so a later setOnScrollListener call replaces this listener
		// and pinning stops updating.
		setOnScrollListener(this);
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedView = null; // 新适配器的标题行重新生成
		pinnedPosition = -1;
		super.setAdapter(adapter);
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListAdapter adapter = getAdapter();
		pinnedPosition = -1;
		if (!(adapter instanceof PinnedSectionListAdapter) || visibleItemCount == 0) {
			return;
		}
		int section = firstVisibleItem;
		// Walks back from the first visible row to the closest header, so a row in mid-section
		// pins that section's header. With no header above, nothing is pinned.
		while (section >= 0 && !isPinned(adapter, section)) {
			section--;
		}
		if (section < 0) {
			return;
		}
		// Passing pinnedView as the convert view rebinds the same view on each scroll. The view is
		// never added as a child, so it must be measured and laid out here, at the padded list
		// width and its natural height.
		pinnedView = adapter.getView(section, pinnedView, this);
		if (pinnedView.getLayoutParams() == null) {
			pinnedView.setLayoutParams(generateDefaultLayoutParams());
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = pinnedView.getMeasuredHeight();
		pinnedView.layout(0, 0, width, height);
		// 下一个标题行进入顶部区域时，把固定的标题行顶上去
		pinnedOffset = 0;
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinned(adapter, firstVisibleItem + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < height) {
					// For example, with a header height of 40 and the next header's top 25 px
					// below the padding, the offset is -15 and the pinned row is drawn 15 px
					// higher. Only the first header after row 0 is checked.
					pinnedOffset = top - height;
				}
				break;
			}
		}
		pinnedPosition = section;
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedPosition >= 0) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			pinnedView.draw(canvas);
			if (shadowVisible) {
				shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
				shadow.draw(canvas);
			}
			canvas.restore();
		}
	}

	/**
	 * 点在固定的标题行上时按点击这一行处理，不传给它下面的行；拖动则照常滚动列表。
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// A down inside the visible part of the pinned row is consumed, so the rows drawn beneath
		// it never see it.
		if (action == MotionEvent.ACTION_DOWN && pinnedPosition >= 0
				&& ev.getY() < getPaddingTop() + pinnedOffset + pinnedView.getHeight()) {
			touchingPinned = true;
			downY = ev.getY();
			return true;
		}
		if (touchingPinned) {
			if (action == MotionEvent.ACTION_UP) {
				touchingPinned = false;
				performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
				return true;
			} else if (action == MotionEvent.ACTION_CANCEL) {
				touchingPinned = false;
				return true;
			} else if (Math.abs(ev.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				return true;
			}
			// 开始拖动：从这里把手势交给列表
			touchingPinned = false;
			// Once the finger moves past touch slop, a synthetic down at the original y is sent
			// before the current event, so the list scrolls as if the drag had started there.
			MotionEvent down = MotionEvent.obtain(ev);
			down.setAction(MotionEvent.ACTION_DOWN);
			down.setLocation(ev.getX(), downY);
			super.dispatchTouchEvent(down);
			down.recycle();
		}
		return super.dispatchTouchEvent(ev);
	}
}

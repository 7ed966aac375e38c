// Stand-in for android.support.v4.view.PagerTabStrip, which the served support-v4 r7 lacks: a
// PagerTitleStrip that draws an indicator bar under the current page's title.
package android.support.v4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tapping a side title turns no page here, unlike the library's PagerTabStrip.
 */
public class PagerTabStrip extends PagerTitleStrip {

	private final Paint mTabPaint = new Paint();
	private final int mIndicatorHeight;

	public PagerTabStrip(Context context) {
		this(context, null);
	}

	public PagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
		mTabPaint.setColor(0xFF33B5E5);
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + 2 * mIndicatorHeight);
		setWillNotDraw(false);
	}

	public void setTabIndicatorColor(int color) {
		mTabPaint.setColor(color);
		invalidate();
	}

	@Override
	void updateTextPositions(int position, float positionOffset) {
		super.updateTextPositions(position, positionOffset);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// PagerTitleStrip's children are the previous, the current and the next title.
		View current = getChildAt(1);
		canvas.drawRect(current.getLeft(), getHeight() - mIndicatorHeight, current.getRight(), getHeight(), mTabPaint);
	}
}

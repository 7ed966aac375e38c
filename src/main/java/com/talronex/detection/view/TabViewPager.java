/*
 * Blocks both touch interception and touch handling while isCanScroll is false, so swipes reach
 * child views instead of changing pages.
 */
package com.talronex.detection.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by swipe setIsCanScroll turns on or off; setCurrentItem always works.
 */
public class TabViewPager extends ViewPager {
	/**
	 * False by default, so swiping stays off until setIsCanScroll(true).
	 */
	private boolean isCanScroll = false;

	public TabViewPager(Context context) {
		super(context);
	}

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && skips the ViewPager logic entirely while paging is off.
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}
}

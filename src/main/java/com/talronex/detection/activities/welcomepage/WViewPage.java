/*
 * A ViewPager subclass with no behaviour of its own: both constructors pass straight to ViewPager,
 * so it can be built in code or inflated from a layout.
 */
package com.talronex.detection.activities.welcomepage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class WViewPage extends ViewPager {

	public WViewPage(Context context) {
		super(context);
	}

	public WViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

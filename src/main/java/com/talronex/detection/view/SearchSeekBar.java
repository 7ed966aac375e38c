/*
 * A SeekBar with no added behaviour, built only through the context-and-attributes constructor.
 */
package com.talronex.detection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SearchSeekBar extends SeekBar {

	public SearchSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

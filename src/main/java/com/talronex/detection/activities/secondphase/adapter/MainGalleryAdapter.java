/*
 * Supplies a Gallery with one image per entry of an array of drawable resource ids. Each image is
 * shown as the background of an ImageView that fills its gallery slot.
 */
package com.talronex.detection.activities.secondphase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class MainGalleryAdapter extends BaseAdapter {
	private Context mContext;
	private Integer[] mps;

	public MainGalleryAdapter(Context context, Integer[] mps) {
		this.mContext = context;
		this.mps = mps;
	}

	@Override
	public int getCount() {
		return this.mps.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new ImageView is built on every call and convertView is ignored, so no earlier image
		// can carry over into a reused slot.
		ImageView i = new ImageView(mContext);
		i.setBackgroundResource(mps[position]);
		i.setAdjustViewBounds(true);
		i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
		        Gallery.LayoutParams.FILL_PARENT));

		return i;
	}

}

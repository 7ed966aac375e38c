/*
 * Renders side-menu rows from two parallel lists. Row i shows typeTextList[i] as its text and
 * typeImageList[i] as its icon background resource. The row count comes from the text list alone,
 * so the image list must be at least as long.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talronex.detection.R;

import java.util.List;

/**
 * 侧滑栏根据数据渲染的适配器
 *
 */
public class SlideMenuAdapter extends BaseAdapter {
	private List<String> typeTextList;
	private List<Integer> typeImageList;
	private LayoutInflater inflater;
	private Context mContext =null;
	public SlideMenuAdapter(Context mContext,List<String> typeTextList,List<Integer> typeImageList) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.typeTextList = typeTextList;
		this.typeImageList = typeImageList;
	}

	@Override
	public int getCount() {
		return typeTextList.size();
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
		// A recycled row is reused when one is given. No holder is cached, so both child views are
		// looked up again for every row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.slide_menu_items, null);

		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.all_types_imageview);
		TextView name = (TextView) convertView.findViewById(R.id.all_types_textview);
		icon.setBackgroundResource(typeImageList.get(position));
		name.setText(typeTextList.get(position));
		return convertView;
	}

}

/*
 * Lists string options as popwin_item rows, one TextView each, reusing recycled rows.
 */
package com.talronex.detection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talronex.detection.R;

import java.util.List;

/**
 * 下拉选择框的列表，每行一个选项；type 只有一种取值 (1)
 */
public class PopAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;

	public PopAdapter(List<String> list, Context context, int type) {
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popwin_item, null);
		}
		TextView popTitle = (TextView) convertView.findViewById(R.id.popTitle);
		// The text is set on every call, so a recycled row shows the current option.
		popTitle.setText(list.get(position));
		return convertView;
	}

}

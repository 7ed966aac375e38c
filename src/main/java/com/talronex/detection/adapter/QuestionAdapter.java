/*
 * Shows each question string in a question_item row, with a one-based number before it.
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
 * 问题列表，每行显示序号和问题
 */
public class QuestionAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;

	public QuestionAdapter(List<String> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when offered; both texts are rewritten below, so no stale value remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_item, null);
		}
		TextView num = (TextView) convertView.findViewById(R.id.num);
		TextView questionView = (TextView) convertView.findViewById(R.id.questionView);
		// Numbers come from the row position, not the data: position 0 shows "1." and position 9
		// shows "10.", so reordering the list renumbers the rows.
		num.setText((position + 1) + ".");
		questionView.setText(list.get(position));
		return convertView;
	}

}

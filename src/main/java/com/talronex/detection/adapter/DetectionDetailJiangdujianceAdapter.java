/*
 * Adapts a list of JianduJianCe records to ListView rows, inflating detection_jiandujiance_item
 * only when no recycled row is offered.
 */
package com.talronex.detection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.JianduJianCe;

import java.util.List;

/**
 * 监督检测信息列表，每行一条检测记录：检测项目、检测时间、检测结果
 */
public class DetectionDetailJiangdujianceAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so its later changes show after
	 * notifyDataSetChanged.
	 */
	private List<JianduJianCe> list;
	private LayoutInflater inflater;

	public DetectionDetailJiangdujianceAdapter(List<JianduJianCe> list, Context context) {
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
		if (convertView == null) {
			// Inflated with no parent, so the root layout parameters in the item layout are not
			// applied.
			convertView = inflater.inflate(R.layout.detection_jiandujiance_item, null);
		}
		// All three texts are set on every call, so a recycled row never keeps the values of the
		// record it showed before.
		JianduJianCe item = list.get(position);
		((TextView) convertView.findViewById(R.id.name_value)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.date_value)).setText(item.getTime());
		((TextView) convertView.findViewById(R.id.result_value)).setText(item.getResult());
		return convertView;
	}

}

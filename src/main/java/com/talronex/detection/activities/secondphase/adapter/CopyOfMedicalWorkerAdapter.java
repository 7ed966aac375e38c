/*
 * Binds a list of MedicalWorkers records to list rows, one row per record, filling the name,
 * subject, sex and organization text fields from the record's getters. The adapter holds the
 * caller's list by reference. setList and setList1 both replace that reference outright. getCount
 * reads the current size, and getView indexes into the list by position.
 */
package com.talronex.detection.activities.secondphase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.MedicalWorkers;

import java.util.ArrayList;
import java.util.List;

public class CopyOfMedicalWorkerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext = null;
	private List<MedicalWorkers> oMEWList;
	private List<String> typeTextList = new ArrayList<String>();
	private int valueType = 0;
	private int index = 0;
	
	public CopyOfMedicalWorkerAdapter(Context context, List<MedicalWorkers> oMEWList) {
		this.mContext  = context;
		this.inflater = LayoutInflater.from(context);
		this.oMEWList = oMEWList;
	}
	
	public void setvalueType(int valueType,int index) {
		this.valueType = valueType;
		this.index = index;
	}
	
	public void setList(List<MedicalWorkers> oMEWList) {
		this.oMEWList = oMEWList;
	}
	public void setList1(List<MedicalWorkers> list) {
		this.oMEWList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no row views until a list is
		// set.
		return oMEWList != null ? oMEWList.size() : 0;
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
		if (convertView==null) {
			// A row is inflated only when the list view offers no recycled view. A recycled row is
			// reused as it is, and only the four fields set below are rewritten for the new
			// position.
			convertView = inflater.inflate(R.layout.medical_workers_items, null);
		}
		
		TextView evaluate_do=(TextView) convertView.findViewById(R.id.evaluate_do);
		TextView name_value=(TextView) convertView.findViewById(R.id.name_value);
		TextView zhiyekemu_value=(TextView) convertView.findViewById(R.id.zhiyekemu_value);
		TextView sex_value=(TextView) convertView.findViewById(R.id.sex_value);
		TextView zhiyejigou_value=(TextView) convertView.findViewById(R.id.zhiyejigou_value);
		TextView good_value=(TextView) convertView.findViewById(R.id.good_value);
		TextView bad_value=(TextView) convertView.findViewById(R.id.bad_value);
		
		// The position must be below the size of the list held now. setList only swaps the
		// reference, so a caller that replaces the list has to tell the list view to refresh
		// before rows are drawn again.
		name_value.setText(oMEWList.get(position).getUSERNAME());
		zhiyekemu_value.setText(oMEWList.get(position).getMINKE_ZYFW());
		sex_value.setText(oMEWList.get(position).getSEX());
		zhiyejigou_value.setText(oMEWList.get(position).getNAME_OF_ORGANIZATION());
		
		return convertView;
	}

}

/*
 * Shows one row per MedicalWorkersTbl record, with name, subjects, sex, organization, and good and
 * bad reputation counts. The adapter holds the caller's list by reference, and getView reads the
 * record at each position. Each bound record is also written to standard output as JSON.
 */
package com.talronex.detection.activities.secondphase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talronex.detection.R;
import com.talronex.detection.model.MedicalWorkersTbl;
import com.talronex.detection.model.MedicalforeignworkersTbl;

import java.util.ArrayList;
import java.util.List;

/**
 * 从业人员的adapter
 */
public class MedicalWorkerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext = null;
	private List<MedicalWorkersTbl> oMEWList;
	private List<String> typeTextList = new ArrayList<String>();
	private int valueType = 0;
	private int index = 0;
	
	public MedicalWorkerAdapter(Context context, List<MedicalWorkersTbl> oMEWList) {
		this.mContext  = context;
		this.inflater = LayoutInflater.from(context);
		this.oMEWList = oMEWList;
	}
	
	public void setvalueType(int valueType,int index) {
		this.valueType = valueType;
		this.index = index;
	}
	
	public void setList(List<MedicalWorkersTbl> oMEWList) {
		this.oMEWList = oMEWList;
	}
	public void setList1(List<MedicalforeignworkersTbl> oMEWList1) {
		this.oMEWList = oMEWList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view requests no row views.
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
		// A recycled row is reused as it is; only the fields set below are rewritten for the new
		// record.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.medical_workers_items, null);
		}
		
		TextView evaluate_do=(TextView) convertView.findViewById(R.id.evaluate_do);
		TextView name_value=(TextView) convertView.findViewById(R.id.name_value);
		TextView zhiyekemu_value=(TextView) convertView.findViewById(R.id.zhiyekemu_value);
		TextView sex_value=(TextView) convertView.findViewById(R.id.sex_value);
		TextView zhiyejigou_value=(TextView) convertView.findViewById(R.id.zhiyejigou_value);
		TextView good_value=(TextView) convertView.findViewById(R.id.good_value);
		TextView bad_value=(TextView) convertView.findViewById(R.id.bad_value);
		
		name_value.setText(oMEWList.get(position).getName());
		zhiyekemu_value.setText(oMEWList.get(position).getSubjects());
		// A gender of 1 shows 男, any other value 女, and none nothing.
		sex_value.setText(oMEWList.get(position).getGender()==null?"":oMEWList.get(position).getGender()==1?"男":"女");
		zhiyejigou_value.setText(oMEWList.get(position).getMeName());
		// A null reputation count shows as 0 instead of failing on unboxing. For example, good 5
		// and bad null display "5" and "0".
		int good =0;
		if(oMEWList.get(position).getGood_reputation()!=null){
			good = oMEWList.get(position).getGood_reputation();
		}
		int bad =0;
		if(oMEWList.get(position).getBad_reputation()!=null){
			bad = oMEWList.get(position).getBad_reputation();
		}
		// Appending an empty string turns the int into text, so setText receives a string rather
		// than an int.
		good_value.setText(good+"");
		bad_value.setText(bad+"");
		
		
		
		// The record is serialised with a new Gson instance on every bind. This runs each time a
		// row is drawn, including during scrolling.
		System.out.println("oMEWList:="+new Gson().toJson(oMEWList.get(position)));
		return convertView;
	}

}

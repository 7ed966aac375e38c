/*
 * Binds a list of MedicalforeignworkersTbl records to rows of the medical_workers_items layout for
 * a list view. The list is given at construction and can be swapped through setList or setList1.
 * getCount and getView both read that same list, so the row count matches the records being drawn.
 * Each row shows a name, subjects, gender, organisation name and two reputation counts that are
 * parsed from strings.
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
import com.talronex.detection.model.MedicalforeignworkersTbl;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二期专栏－－对外劳务从业人员适配器
 */
public class MedicalforeignworkersAdapter extends BaseAdapter{
	private Context mContext=null;
	private List<MedicalforeignworkersTbl> oMEWList;
	private List<String> typeTextList=new ArrayList<String>();
	private int valueType=0;
	private int index=0;
	private LayoutInflater inflater;

	public MedicalforeignworkersAdapter(Context context,List<MedicalforeignworkersTbl> oMEW) { 
		this.mContext=context;
		this.inflater = LayoutInflater.from(context);
		this.oMEWList=oMEW;
	}
	
	public void setvalueType(int type,int index){
		this.valueType=type;
		this.index=index;
	}
	
	/**
	 * Replaces the backing list by reference. Neither setter calls notifyDataSetChanged, so a
	 * visible list redraws only when that is signalled elsewhere.
	 */
	public void setList(List<MedicalforeignworkersTbl> oMEW){
		this.oMEWList=oMEW;
	}
	
	public void setList1(List<MedicalforeignworkersTbl> oMEW1){
		this.oMEWList=oMEW1;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws no rows and never reaches getView.
		return oMEWList!=null?oMEWList.size():0;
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
		// A recycled row still holds its old text, which is why every field below is set again on
		// each call.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.medical_workers_items, null);
		}
		TextView evaluate_dot=(TextView) convertView.findViewById(R.id.evaluate_do);
		TextView name_value=(TextView) convertView.findViewById(R.id.name_value);
		TextView zhiyekemu_value=(TextView) convertView.findViewById(R.id.zhiyekemu_value);
		TextView sex_value=(TextView) convertView.findViewById(R.id.sex_value);
		TextView zhiyejigou_value=(TextView) convertView.findViewById(R.id.zhiyejigou_value);
		TextView good_value=(TextView) convertView.findViewById(R.id.good_value);
		TextView bad_value=(TextView) convertView.findViewById(R.id.bad_value);
		name_value.setText(oMEWList.get(position).getName());
		zhiyekemu_value.setText(oMEWList.get(position).getSubjects());
		// Gender "1" shows 男; any other value shows 女, and none shows nothing.
		sex_value.setText(oMEWList.get(position).getGender()==null?"":oMEWList.get(position).getGender().equals("1")?"男":"女");
		zhiyejigou_value.setText(oMEWList.get(position).getMeName());
		int good=0;
		int bad=0;
		// Both counts share one try block. With good "12" and bad "x", good becomes 12 and bad
		// stays 0. If good fails to parse, bad is never read and both show 0.
		try{
			if(oMEWList.get(position).getGoodReputation()!=null)
				good=Integer.valueOf(oMEWList.get(position).getGoodReputation());
			else
				good=0;
			if(oMEWList.get(position).getBadReputation()!=null)
				bad=Integer.valueOf(oMEWList.get(position).getBadReputation());
			else
				bad=0;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		good_value.setText(good+"");
		bad_value.setText(bad+"");
		System.out.println("oMEWList:="+new Gson().toJson(oMEWList.get(position)));
		return convertView;
	}

}

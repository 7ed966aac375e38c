/*
 * Shows one row per BadSituationTbl record, pairing the record's punish time, reformatted as a
 * date, with its cause text. getView reads the record at each position and passes a non-empty time
 * through formatDate. formatDate parses a month/day/year-with-time string and rewrites it in the
 * year-month-day display pattern; a full-width colon is then appended.
 */
package com.talronex.detection.activities.secondphase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.BadSituationTbl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 禁采、惩戒信息的adapter
 */
public class DetectionEnforceStateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext = null;
	private List<BadSituationTbl> BSList;
	public DetectionEnforceStateAdapter(Context context, List<BadSituationTbl> BSList) {
		this.mContext  = context;
		this.inflater = LayoutInflater.from(context);
		this.BSList = BSList;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not called until a list exists.
		return BSList != null ? BSList.size() : 0;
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
			convertView = inflater.inflate(R.layout.detection_enforce_state_items, null);
		}
		
		TextView date_value=(TextView) convertView.findViewById(R.id.date_value);
		TextView enforce_team=(TextView) convertView.findViewById(R.id.enforce_team);
		String date = BSList.get(position).getPunishTime();
		// With an empty or null punish time the date text is cleared, so a recycled row shows no
		// other row's date.
		if(date!=null && date.length()>0){
			// A time that fails to parse still gets the colon appended, so the row then shows the
			// colon alone.
			date_value.setText(formatDate(date)+"：");
		}else{
			date_value.setText("");
		}
		enforce_team.setText(BSList.get(position).getCause());
		
		return convertView;
	}
	/**
	 * 格式化日期，MM/dd/yyyy HH:mm:ss 转为 yyyy年MM月dd日，解析失败时返回空串
	 */
	public String formatDate(String oldDate) {
		// Both formatters are built fresh on each call, so rows share no parser state. The input
		// must match the pattern exactly, including the time part, or parsing fails.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date;
		String sDate = "";
		try {
			date = df.parse(oldDate);
			sDate = new SimpleDateFormat("yyyy年MM月dd日").format(date);
		} catch (ParseException e) {
			// On failure the stack trace is printed and sDate keeps its initial empty value, which
			// is what the method returns.
			e.printStackTrace();
		} 	
		
		return sDate;
	}
}

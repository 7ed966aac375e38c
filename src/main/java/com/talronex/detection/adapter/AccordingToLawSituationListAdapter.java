package com.talronex.detection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.AccordingToLawSituation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccordingToLawSituationListAdapter extends BaseAdapter {

	private List<AccordingToLawSituation> dataList;
	private Context context;
	private LayoutInflater inflater;

	public AccordingToLawSituationListAdapter(
			List<AccordingToLawSituation> dataList, Context context) {

		this.dataList = dataList;
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return dataList.size();
	}

	@Override
	public Object getItem(int arg0) {

		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		ViewHolder vh;
		if (view == null) {
			view = inflater.inflate(R.layout.detection_enforce_state_items,
					null);
			vh = new ViewHolder();

			vh.date_value = (TextView) view.findViewById(R.id.date_value);
			vh.enforce_team = (TextView) view.findViewById(R.id.enforce_team);

			view.setTag(vh);
		} else {

			vh = (ViewHolder) view.getTag();
		}

		// Shows the date as yyyy年MM月dd日 followed by a colon; a missing date or one that does not
		// match yyyy-MM-dd HH:mm:ss shows only the colon.
		vh.date_value.setText(formatDate(dataList.get(arg0).getSENDDATE())
				+ ":");
		// Concatenating with an empty string turns a null name into the text "null" instead of
		// throwing.
		vh.enforce_team.setText(dataList.get(arg0).getINJURIANAME() + "");

		return view;
	}

	private class ViewHolder {
		private TextView date_value;
		private TextView enforce_team;
	}

	/**
	 * Converts "2015-03-08 14:05:00" to "2015年03月08日". On a parse failure it logs the error and
	 * returns an empty string, as it does for a null input.
	 */
	public String formatDate(String oldDate) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String sDate = "";
		// 没有日期时返回空串
		if (oldDate == null) {
			return sDate;
		}
		try {
			Date d = df.parse(oldDate);
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy年MM月dd日");
			sDate = df2.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sDate;

	}

}

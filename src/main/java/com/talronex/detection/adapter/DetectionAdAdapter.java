/*
 * Binds a list of notices to rows that show a title and a short time. notificationChange is a
 * public way to refresh, and a null list counts as empty.
 */
package com.talronex.detection.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.DetectionAdInfo;

import java.util.List;

public class DetectionAdAdapter extends BaseAdapter {
	private List<DetectionAdInfo> list;	
	private Context context;
	private LayoutInflater inflater;
	
	public DetectionAdAdapter(List<DetectionAdInfo> list,Context context){
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	public void notificationChange(){
		notifyDataSetChanged();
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.detectionad_item, null);
		}
		TextView ad_title = (TextView) convertView.findViewById(R.id.ad_title);
		TextView ad_time = (TextView) convertView.findViewById(R.id.ad_time);
		ad_title.setText(list.get(position).getTitle());
		// Characters 5 to 9 of a time shaped like yyyy-MM-dd give MM-dd. A time shorter than 10
		// characters throws StringIndexOutOfBoundsException.
		String newTime = list.get(position).getTime().substring(5, 10);
		ad_time.setText(newTime);
		// The font is read from the app's assets each time a row is bound, and it is applied only
		// to the time view.
		Typeface face = Typeface.createFromAsset(context.getAssets(),"HelveticaNeueLTPro-UltLtEx.otf");  
		ad_time.setTypeface(face);
		
		
		return convertView;
	}

}

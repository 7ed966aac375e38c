/*
 * Lists places with a rank image and filters them by text. search picks the entries of the full
 * list whose name or address contains the text and makes them the shown list. getCount, getItem
 * and getView read only the shown list, and binding stores each entry's type and rank letter as
 * view tags.
 */
package com.talronex.detection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.DetectionConditionInfo;
import com.talronex.detection.utils.Contents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ConvinientSearchDetailAdapter extends BaseAdapter{
	// list 为当前显示的列表，allList 为完整列表
	private List<DetectionConditionInfo> list, allList;	
	private Context context;
	private LayoutInflater inflater;
	
	public ConvinientSearchDetailAdapter(List<DetectionConditionInfo> list,Context context){
		this.list = list;
		// Both fields start as the caller's list. search never changes a list in place; it only
		// reassigns list, so allList keeps every entry.
		this.allList = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// 按名称或地址过滤完整列表，空串时恢复完整列表，始终返回0
	public int search(String searhText) throws JSONException{
		List<DetectionConditionInfo> list2 = null;
		// Matching is a case-sensitive substring test on either field; e.g. the text "North" keeps
		// an entry whose address is "North Road", whatever its name.
		if(searhText.length() > 0){
			list2 = new ArrayList<DetectionConditionInfo>();
			for (int i = 0; i < allList.size(); i++) {
				DetectionConditionInfo d = allList.get(i);
				String name = d.getName();
				String address = d.getAddress();
				if (name.contains(searhText) || address.contains(searhText)) {
					list2.add(d);
				}
			}
			list = list2;
			// Notifying after the reassignment makes the list view re-read getCount and rebind its
			// rows from the new list.
			this.notifyDataSetChanged();
			return 0;
		}
		else{
			list = allList;
			this.notifyDataSetChanged();
			return 0;
		}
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
		// Ids are positions in the shown list, so the same entry gets a different id after
		// filtering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.detail_item, null);
		}
		//排名图片
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		//扩展图标
		ImageView expendIcon = (ImageView) convertView.findViewById(R.id.expendIcon);
		//名字
		TextView name = (TextView) convertView.findViewById(R.id.name);
		//地点
		TextView address = (TextView) convertView.findViewById(R.id.position);
		try{
			DetectionConditionInfo d= list.get(position);
			//we should store the type info
			address.setTag(d.getType());
			name.setText(d.getName());
			address.setText(d.getAddress());
			if (d.getRank().equals(Contents.Arank)) {
				icon.setImageResource(R.drawable.rank_a);
				icon.setTag("A");
				expendIcon.setImageResource(R.drawable.icona);
			} else if (d.getRank().equals(Contents.Brank)) {
				icon.setImageResource(R.drawable.rank_b);
				icon.setTag("B");
				expendIcon.setImageResource(R.drawable.iconb);
			} else if (d.getRank().equals(Contents.Crank)) {
				icon.setImageResource(R.drawable.rank_c);
				icon.setTag("C");
				expendIcon.setImageResource(R.drawable.iconc);
			}
		}catch(Exception e){
			
		}
		
		return convertView;
	}

}

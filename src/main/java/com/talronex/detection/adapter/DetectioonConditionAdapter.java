/*
 * Lists places of one type loaded through DbQueryHelper, with a rank image on each row. list keeps
 * the loaded entries and newList holds the rows shown. search refills newList with the entries
 * from list whose name or address contains the text, and an empty text reloads both lists through
 * DbQueryHelper. getCount and getView read only newList.
 */
package com.talronex.detection.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.db.DbQueryHelper;
import com.talronex.detection.model.DetectionConditionInfo;
import com.talronex.detection.utils.Contents;
import com.talronex.detection.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DetectioonConditionAdapter extends BaseAdapter {
	/**
	 * Each instance keeps its own lists, so a new adapter or initList() replaces only its own data.
	 */
	private List<DetectionConditionInfo> list = new ArrayList<DetectionConditionInfo>();
	private List<DetectionConditionInfo> newList = new ArrayList<DetectionConditionInfo>();
	/**
	 * The inflater is static, so the context of the last instance built is used for every
	 * instance.
	 */
	private static LayoutInflater inflater;
	private int type;
	private Context context;
	private RefreshListView listView;
	private Activity activity;
	private DbQueryHelper queryHelper;

	/**
	 * Leaves type 0, context and activity unset and both lists empty, so getCount returns 0 and
	 * nothing is loaded.
	 */
	public DetectioonConditionAdapter() {

	}

	public DetectioonConditionAdapter(int type, Context context, Activity activity) {

		this.type = type;
		this.context = context;
		this.activity = activity;
		// initList reads type, context and activity, so these must be set first.
		initList();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void initList() {

		// A new DbQueryHelper is built on each call, and two separate queries fill the two lists.
		queryHelper = new DbQueryHelper(context, activity);
		list = queryHelper.queryListByType(type);
		newList = queryHelper.queryListByType(type);
		this.notifyDataSetChanged();
	}

	// 返回值 0失败 1成功
	public int search(String searchText) {
		// For example, three loaded entries with one address containing the text leave newList
		// with one entry and return 1. No match returns 0 and shows an empty list.
		if (searchText.length() != 0) {
			newList.clear();
			for (int i = 0; i < list.size(); i++) {

				DetectionConditionInfo d = list.get(i);
				String name = d.getName();
				String address = d.getAddress();

				if (name.contains(searchText) || address.contains(searchText)) {
					newList.add(d);
				}
			}
			this.notifyDataSetChanged();
			return newList.size() == 0 ? 0 : 1;
		} else {
			// An empty text goes back to the query instead of copying list, and it returns 1 even
			// when the query finds nothing.
			initList();
			return 1;
		}

	}

	@Override
	public int getCount() {
		return newList != null ? newList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_item, null);
		}
		// 排名图片
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		// 扩展图标
		ImageView expendIcon = (ImageView) convertView
				.findViewById(R.id.expendIcon);
		// 名字
		TextView name = (TextView) convertView.findViewById(R.id.name);
		// 地点
		TextView address = (TextView) convertView.findViewById(R.id.position);

		// rank starts non-null, so the rank comparisons below still run when reading the item
		// throws.
		String rank = "";
		try {
			DetectionConditionInfo d = newList.get(position);
			rank = d.getRank();
			name.setText(d.getName());
			address.setText(d.getAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rank.equals(Contents.Arank)) {
			icon.setImageResource(R.drawable.rank_a);
			icon.setTag("A");
			expendIcon.setImageResource(R.drawable.icona);
		} else if (rank.equals(Contents.Brank)) {
			icon.setImageResource(R.drawable.rank_b);
			icon.setTag("B");
			expendIcon.setImageResource(R.drawable.iconb);
		} else if (rank.equals(Contents.Crank)) {
			icon.setImageResource(R.drawable.rank_c);
			icon.setTag("C");
			expendIcon.setImageResource(R.drawable.iconc);
		}
		return convertView;
	}

}

/*
 * Lists map search results as rows with a name, an address and a category icon. For each result,
 * getView passes the type string to judgeType to get a category keyword, then looks that keyword
 * up in typesHash to pick a drawable. An icon appears only when the keyword judgeType returns is
 * also a key in the map, so the two tables have to be kept in step.
 */
package com.talronex.detection.activities.secondphase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.secondphase.MapMainActivity;

import java.util.HashMap;
import java.util.List;

public class MapDisplayAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext = null;
	private List<MapMainActivity.mySearchResault> list;
	
	  /**
	   * Keys are the keywords judgeType can return. "乡卫生院" is one such keyword with no entry here,
	   * so it looks up null and its row gets no icon.
	   */
	  private HashMap<String, Integer> typesHash = new HashMap<String, Integer>() {
			{
				put("医院", R.drawable.icon_type_new_1);
				put("门诊部", R.drawable.icon_type_new_2);
				put("诊所", R.drawable.icon_type_new_3);
				put("社区卫生服务中心", R.drawable.icon_type_new_4);
				put("医务室", R.drawable.icon_type_new_5);
				put("其他", R.drawable.icon_type_new_6);
				// 服务单位，住宿场所、美容美发、游泳场所、公共浴室
				put("住宿场所", R.drawable.icon_type_new_8);
				put("美容美发", R.drawable.icon_type_new_9);
				put("游泳场所", R.drawable.icon_type_new_10);
				put("公共浴室", R.drawable.icon_type_new_11);

			}
		};

	public MapDisplayAdapter(Context context, List<MapMainActivity.mySearchResault> list) {
		this.mContext  = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return (list != null) ? list.size() : 0;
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
			// A recycled row keeps its old views; name, address and icon are all set below.
			convertView = inflater.inflate(R.layout.map_dispaly_list_items, null);
		}
		
		TextView name_tv=(TextView) convertView.findViewById(R.id.name_tv);
		TextView position_tv=(TextView) convertView.findViewById(R.id.position_tv);
		
		ImageView icon=(ImageView) convertView.findViewById(R.id.icon);
		
		name_tv.setText(list.get(position).getName());
		position_tv.setText(list.get(position).getAdress());
		
		// When judgeType returns null, the lookup returns null because no null key is stored, and
		// the row falls into the clearing branch below.
		Integer resid = typesHash.get(judgeType(list.get(position).getType()));
		// A type with no icon clears the background, so a recycled row shows no other category's
		// icon.
		if (resid != null) {
			icon.setBackgroundResource(resid);
		} else {
			icon.setBackgroundResource(0);
		}
		
		return convertView;
	}
	
	/**
	 * Tests the keywords in a fixed order and returns the first one contained in Str, so earlier
	 * tests win on overlap. For example, a type containing both "医院" and "诊所" maps to "医院".
	 * Returns null when nothing matches. Str itself must not be null, since contains is called on
	 * it.
	 */
	public String judgeType(String Str){
		String type = null;
		if(Str.contains("医院")){
			type = "医院";
		}else if(Str.contains("门诊部")){
			type = "门诊部";
		}else if(Str.contains("诊所")){
			type = "诊所";
		}else if(Str.contains("社区卫生服务中心")){
			type = "社区卫生服务中心";
		}else if(Str.contains("医务室")){
			type = "医务室";
		}else if(Str.contains("乡卫生院")){
			type = "乡卫生院";
		}else if(Str.contains("其他医疗机构")||Str.contains("其他")){
			type = "其他";
		}else if(Str.contains("住宿场所")){
			type = "住宿场所";
		}else if(Str.contains("美容美发")){
			type = "美容美发";
		}else if(Str.contains("游泳场所")){
			type = "游泳场所";
		}else if(Str.contains("公共浴室")){
			type = "公共浴室";
		}
		return type;
		
	}
}

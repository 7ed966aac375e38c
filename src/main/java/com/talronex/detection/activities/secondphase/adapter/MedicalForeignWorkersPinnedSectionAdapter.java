/*
 * Feeds a PinnedSectionListView from a flat list of beans, each either a section header (type 1)
 * or a worker row that wraps a MedicalforeignworkersTbl. getItemViewType returns the bean's type,
 * isItemViewTypePinned picks type 1 to stay pinned, and getView shows header text or worker fields
 * in one shared layout by toggling visibility. The list field is never null, because the
 * constructor and refresh both go through setList, which swaps null for an empty list.
 */
package com.talronex.detection.activities.secondphase.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.MedicalforeignworkersTbl;
import com.talronex.detection.model.MedicalforeignworkersTblBean;
import com.talronex.detection.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 外国人员分组的adapter
 */
public class MedicalForeignWorkersPinnedSectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	
	private List<MedicalforeignworkersTblBean> list;
	private Context context;

	public List<MedicalforeignworkersTblBean> getList() {
		return list;
	}

	/**
	 * Storing an empty list for null lets getCount, getItem and getItemViewType run without null
	 * checks.
	 */
	public void setList(List<MedicalforeignworkersTblBean> list) {
		if (list != null) {

			this.list = list;
		} else {
			this.list = new ArrayList<MedicalforeignworkersTblBean>();
		}
	}

	public MedicalForeignWorkersPinnedSectionAdapter(Context context,
			List<MedicalforeignworkersTblBean> list) {
		this.setList(list);
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MedicalforeignworkersTblBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids follow list order and change when refresh reorders
		// the data.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup viewGrop) {
		ViewHolder vh;
		// The holder caches the child views on the row's tag, so recycled rows skip the
		// findViewById calls. Both branches below set the header, the text block and the bottom
		// line visibility, so a reused row never keeps the other kind's look.
		if (converView == null) {
			vh = new ViewHolder();
			converView = LayoutInflater.from(context).inflate(
					R.layout.medical_foreign_workers_items, null);
			vh.section_tv = (TextView) converView
					.findViewById(R.id.section_tv);
			vh.text_lay=(LinearLayout) converView.findViewById(R.id.text_lay);

			
			vh.name_value=(TextView) converView.findViewById(R.id.name_value);
			vh.xingyishixian_value=(TextView) converView.findViewById(R.id.xingyishixian_value);
			vh.sex_value=(TextView) converView.findViewById(R.id.sex_value);
			vh.zhiyejigou_value=(TextView) converView.findViewById(R.id.zhiyejigou_value);
			vh.buttom_line=converView
					.findViewById(R.id.buttom_line);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		MedicalforeignworkersTblBean bean = getItem(position);
		// type 1 表示分组标题
		if (bean.type == 1) {

			vh.section_tv.setVisibility(View.VISIBLE);
			vh.section_tv.setText(bean.sectionName);
			
			// Headers whose name contains "外国" get the orange background and all others the blue
			// one. Both branches set a color, so a recycled header never keeps its old one.
			if(bean.sectionName.contains("外国")){
				vh.section_tv.setBackgroundColor(context.getResources().getColor(R.color.button_orange));
			}else{
				vh.section_tv.setBackgroundColor(context.getResources().getColor(R.color.bluecolor));
			}

			vh.text_lay.setVisibility(View.GONE);
			vh.buttom_line.setVisibility(View.GONE);
		} else {
			
			MedicalforeignworkersTbl MT=bean.getText();
			
			String name=MT.getName();
			vh.name_value.setText(name);
			// Names over 20 characters drop to 11sp. Shorter names are set back to 14sp so a
			// recycled row does not keep the smaller size; for example, a 25-character name gets
			// 11sp and a 10-character name 14sp.
			if(name.length()>20){
				vh.name_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else{
				vh.name_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			// The licence start and end values are joined with "至" between them.
			vh.xingyishixian_value.setText(MT.getLicenceStartTime()+"至"+MT.getLicenceEndTime());
			// A gender of "1" shows 男, anything else 女, and none nothing.
			vh.sex_value.setText(MT.getGender()==null?"":MT.getGender().equals("1")?"男":"女");
			vh.zhiyejigou_value.setText(MT.getMeName());
		
			vh.section_tv.setVisibility(View.GONE);
			
			vh.text_lay.setVisibility(View.VISIBLE);
			vh.buttom_line.setVisibility(View.VISIBLE);
		}
		return converView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only headers pin at the top while their section scrolls beneath.
		return viewType == 1;
	}

	@Override
	public int getViewTypeCount() {
		// With two view types, the list view needs each bean's type to be 0 or 1, since
		// getItemViewType returns it unchanged.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	public void refresh(ArrayList<MedicalforeignworkersTblBean> arr) {
		// notifyDataSetChanged makes the list view query the count and rows again from the new
		// list.
		setList(arr);
		notifyDataSetChanged();
	}
	
	public final class ViewHolder {
		 private TextView section_tv;
		 private LinearLayout text_lay;
		 private TextView name_value;
		 private TextView xingyishixian_value;
		 private TextView sex_value;
		 private TextView zhiyejigou_value;
		 private View buttom_line;
	}

}

/*
 * Feeds a PinnedSectionListView from a flat list of beans, each either a section header (type 1)
 * or a worker row that wraps a MedicalForeignerWorker. The type drives getItemViewType and
 * pinning, while getView fills one shared layout and shows either the header text or the worker's
 * name, date range, sex and organization. setList replaces a null list with an empty one, and both
 * the constructor and refresh go through it, so the list field is never null.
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
import com.talronex.detection.model.MedicalForeignerWorker;
import com.talronex.detection.model.MedicalForeignerWorkerBean;
import com.talronex.detection.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class MedicalForeignerPinnedSectionAdapter extends BaseAdapter
		implements PinnedSectionListView.PinnedSectionListAdapter {
	
	private List<MedicalForeignerWorkerBean> list;
	private Context context;

	public List<MedicalForeignerWorkerBean> getList() {
		return list;
	}

	/**
	 * Keeping an empty list for null spares every reader a null check.
	 */
	public void setList(List<MedicalForeignerWorkerBean> list) {
		if (list != null) {

			this.list = list;
		} else {
			this.list = new ArrayList<MedicalForeignerWorkerBean>();
		}
	}

	public MedicalForeignerPinnedSectionAdapter(Context context,
			List<MedicalForeignerWorkerBean> list) {
		this.setList(list);
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MedicalForeignerWorkerBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the row id, so ids are not tied to the worker record.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup viewGrop) {
		ViewHolder vh;
		// Headers and worker rows share one layout and one holder, and the holder is kept on the
		// view's tag for reuse. Each branch below sets every visibility it depends on, so a
		// recycled view of either kind renders correctly.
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
		MedicalForeignerWorkerBean bean = getItem(position);
		// type 1 表示分组标题
		if (bean.type == 1) {

			vh.section_tv.setVisibility(View.VISIBLE);
			vh.section_tv.setText(bean.sectionName);
			
			// A header containing "外国" is drawn orange and any other header blue.
			if(bean.sectionName.contains("外国")){
				vh.section_tv.setBackgroundColor(context.getResources().getColor(R.color.button_orange));
			}else{
				vh.section_tv.setBackgroundColor(context.getResources().getColor(R.color.bluecolor));
			}

			vh.text_lay.setVisibility(View.GONE);
			vh.buttom_line.setVisibility(View.GONE);
		} else {
			
			MedicalForeignerWorker MT=bean.getText();
			
			String name=MT.getUSERNAME();
			vh.name_value.setText(name);
			// A name longer than 20 characters shows at 11sp, otherwise at 14sp. The size is reset
			// in both cases because recycled rows keep their last text size.
			if(name.length()>20){
				vh.name_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else{
				vh.name_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			// Begin and end dates are joined with "至".
			vh.xingyishixian_value.setText(MT.getBEG_DATE()+"至"+MT.getEND_DATE());
			// Sex is shown as stored, with no code-to-label mapping.
			vh.sex_value.setText(MT.getSEX());
			vh.zhiyejigou_value.setText(MT.getNAME_OF_ORGANIZATION());
		
			vh.section_tv.setVisibility(View.GONE);
			
			vh.text_lay.setVisibility(View.VISIBLE);
			vh.buttom_line.setVisibility(View.VISIBLE);
		}
		return converView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Type 1 marks the header beans that stay pinned.
		return viewType == 1;
	}

	@Override
	public int getViewTypeCount() {
		// The list view requires each bean's type to fall in 0 to 1 for this count of two view
		// types.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	public void refresh(ArrayList<MedicalForeignerWorkerBean> arr) {
		// After setList stores the new list, notifyDataSetChanged makes the list view rebuild its
		// rows from it.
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

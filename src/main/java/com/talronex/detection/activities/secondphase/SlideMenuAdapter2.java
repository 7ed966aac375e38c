/*
 * Renders search results, each a MapMainActivity.mySearchResault whose state picks its kind. State
 * 1 is a medical establishment and state 0 a public place, and both carry their data as JSON that
 * Gson parses for each row. A row shows the name, the address and two icons chosen by grade or
 * rank. A ViewHolderChild kept in the row's tag means child lookups happen only when a row is
 * inflated. A null entry or any other state leaves a recycled row showing its previous content.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.DetectionDetailActivity;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.model.SanitationRate;
import com.talronex.detection.utils.Contents;

import java.util.List;

public class SlideMenuAdapter2 extends BaseAdapter {

	/**
	 * The list may be null, and getCount then reports zero rows.
	 */
	private List<MapMainActivity.mySearchResault> mySearchResaultList;

	private LayoutInflater inflater;
	private Context mContext = null;

	public SlideMenuAdapter2(Context mContext,
			List<MapMainActivity.mySearchResault> mySearchResaultList) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.mySearchResaultList = mySearchResaultList;
	}

	@Override
	public int getCount() {
		return mySearchResaultList != null ? mySearchResaultList.size() : 0;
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
		ViewHolderChild holderChild;
		if (convertView == null) {
			holderChild = new ViewHolderChild();
			convertView = inflater.inflate(
					R.layout.detection_search_slid_menu_items, null);
			holderChild.icon = (ImageView) convertView.findViewById(R.id.icon);
			holderChild.expendIcon = (ImageView) convertView
					.findViewById(R.id.expendIcon);
			holderChild.name = (TextView) convertView.findViewById(R.id.name);
			holderChild.address = (TextView) convertView
					.findViewById(R.id.position);
			convertView.setTag(holderChild);
		} else {
			holderChild = (ViewHolderChild) convertView.getTag();
		}
		// position is bounded by getCount, so this get stays in range for a non-null list.
		MapMainActivity.mySearchResault oSearchResault = mySearchResaultList.get(position);
		/**属于医疗机构数据，各种处理*/
		if (oSearchResault != null && oSearchResault.getState() == 1) {
			// The object's toString() is parsed, so it must render as the establishment's JSON.
			String strTmpString = oSearchResault.getObject().toString();
			MedicalEstablishmentTbl oME = new Gson().fromJson(strTmpString,
					MedicalEstablishmentTbl.class);

			// The address view's tag holds the establishment type and the icon's tag holds the
			// grade letter. Public-place rows set neither tag.
			holderChild.address.setTag(oME.getType());
			holderChild.name.setText(oME.getName());
			holderChild.address.setText(oME.getAddress());
			// A null grade, or one matching no QUALITE constant, shows the "no rank" icons with tag
			// "other".
			if (oME.getGrade() == null) {
				holderChild.icon.setImageResource(R.drawable.rank_no);
				holderChild.icon.setTag("other");
				holderChild.expendIcon.setImageResource(R.drawable.expend);
			} else if (oME.getGrade().intValue() == Contents.QUALITE_ONE) {
				holderChild.icon.setImageResource(R.drawable.rank_a);
				holderChild.icon.setTag("A");
				holderChild.expendIcon.setImageResource(R.drawable.icona);
			} else if (oME.getGrade().intValue() == Contents.QUALITE_TOW) {
				holderChild.icon.setImageResource(R.drawable.rank_b);
				holderChild.icon.setTag("B");
				holderChild.expendIcon.setImageResource(R.drawable.iconb);
			} else if (oME.getGrade().intValue() == Contents.QUALITE_THREE) {
				holderChild.icon.setImageResource(R.drawable.rank_c);
				holderChild.icon.setTag("C");
				holderChild.expendIcon.setImageResource(R.drawable.iconc);
			} else if (oME.getGrade().intValue() == Contents.QUALITE_FOUR) {
				holderChild.icon.setImageResource(R.drawable.rank_d);
				holderChild.icon.setTag("D");
				holderChild.expendIcon.setImageResource(R.drawable.icond);
			} else if (oME.getGrade().intValue() == Contents.QUALITE_FIVE) {
				holderChild.icon.setImageResource(R.drawable.rank_e);
				holderChild.icon.setTag("E");
				holderChild.expendIcon.setImageResource(R.drawable.icone);
			} else {
				holderChild.icon.setImageResource(R.drawable.rank_no);
				holderChild.icon.setTag("other");
				holderChild.expendIcon.setImageResource(R.drawable.expend);
			}
		}
		/**属于公共场所数据，各种处理*/
		else if(oSearchResault != null && oSearchResault.getState() == 0){
			String strTmpString = oSearchResault.getObject().toString();
			// Unlike the state-1 branch, an empty JSON string is skipped here and the row keeps
			// its earlier text and icons.
			if(strTmpString!=null&&strTmpString.length()>0){
				SanitationRate oSR = new Gson().fromJson(strTmpString,SanitationRate.class);
				holderChild.name.setText(oSR.getName());
				holderChild.address.setText(oSR.getAddress());
				// The Intent and Bundle built below are never started.
				Intent intent = new Intent(mContext,
						DetectionDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", oSR.getName());
				bundle.putString("address", oSR.getAddress());
				// A rank matching none of the three constants, or none at all, adds no RankTag and
				// shows the "no rank" icons.
				if (Contents.Arank.equals(oSR.getRank())) {
					bundle.putString("RankTag", "A");
					holderChild.icon.setImageResource(R.drawable.rank_a);
					holderChild.expendIcon.setImageResource(R.drawable.icona);
				} else if (Contents.Brank.equals(oSR.getRank())) {
					bundle.putString("RankTag", "B");
					holderChild.icon.setImageResource(R.drawable.rank_b);
					holderChild.expendIcon.setImageResource(R.drawable.iconb);
				} else if (Contents.Crank.equals(oSR.getRank())) {
					bundle.putString("RankTag", "C");
					holderChild.icon.setImageResource(R.drawable.rank_c);
					holderChild.expendIcon.setImageResource(R.drawable.iconc);
				} else {
					holderChild.icon.setImageResource(R.drawable.rank_no);
					holderChild.expendIcon.setImageResource(R.drawable.expend);
				}

			}
			
		}

		return convertView;
	}

	/**
	 * The fields are private, but SlideMenuAdapter2 can read and write them because this class is
	 * nested inside it.
	 */
	public final class ViewHolderChild {
		private ImageView icon;
		private ImageView expendIcon;
		private TextView name;
		private TextView address;
	}
	
}

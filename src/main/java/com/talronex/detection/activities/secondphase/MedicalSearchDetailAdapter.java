/*
 * Adapter that renders medical establishments as list rows using a view holder. getView inflates
 * the row layout only when no recycled view is offered and caches the row's icons, name and
 * address in a ViewHolderChild kept as the view's tag. It then fills those views from the list
 * entry at that position. The grade is compared against five Contents constants to pick a rank
 * icon, an expand icon and a grade-letter tag. getItem returns null and getItemId returns 0, so
 * callers look rows up by position in their own list.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.utils.Contents;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class MedicalSearchDetailAdapter extends BaseAdapter {

    private Context mContext = null;

    private LayoutInflater inflater;

    /**
     * Backing list, held by reference; callers can change it in place and then call
     * notifyDataSetChanged.
     */
    private List<MedicalEstablishmentTbl> MEList;

    public MedicalSearchDetailAdapter(Context mContext, List<MedicalEstablishmentTbl> list) {

        this.mContext = mContext;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.MEList = list;

    }

    /**
     * Only swaps the reference; the list view is not refreshed until notifyDataSetChanged is
     * called.
     */
    public void setDataList(List<MedicalEstablishmentTbl> list) {
        this.MEList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return MEList != null ? MEList.size() : 0;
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
        // Recycled rows reuse the holder stored in their tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            holderChild = new ViewHolderChild();
            convertView = inflater.inflate(R.layout.mediacal_detection_search_items, null);
            holderChild.icon = (ImageView) convertView.findViewById(R.id.icon);
            holderChild.expendIcon = (ImageView) convertView.findViewById(R.id.expendIcon);
            holderChild.name = (TextView) convertView.findViewById(R.id.name);
            holderChild.address = (TextView) convertView.findViewById(R.id.position);
            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) convertView.getTag();
        }

        try {
            MedicalEstablishmentTbl oME = MEList.get(position);

            // The address view's tag carries the establishment type and the icon's tag a grade
            // letter, so the row's views hold data beyond their text.
            holderChild.address.setTag(oME.getType());
            holderChild.name.setText(oME.getName());
            holderChild.address.setText(oME.getAddress());

            // A null grade gets the unrated icons and the tag other. A grade matching none of the
            // five constants changes no icon or tag, so a recycled row keeps what it showed
            // before.
            if (oME.getGrade() == null) { // 未认证等级
                holderChild.icon.setImageResource(R.drawable.rank_no);
                holderChild.icon.setTag("other");
                holderChild.expendIcon.setImageResource(R.drawable.expend);
            } else if (oME.getGrade() == Contents.QUALITE_ONE) { // A
                holderChild.icon.setImageResource(R.drawable.rank_a);
                holderChild.icon.setTag("A");
                holderChild.expendIcon.setImageResource(R.drawable.icona);
            } else if (oME.getGrade() == Contents.QUALITE_TOW) { // B
                holderChild.icon.setImageResource(R.drawable.rank_b);
                holderChild.icon.setTag("B");
                holderChild.expendIcon.setImageResource(R.drawable.iconb);
            } else if (oME.getGrade() == Contents.QUALITE_THREE) { // C
                holderChild.icon.setImageResource(R.drawable.rank_c);
                holderChild.icon.setTag("C");
                holderChild.expendIcon.setImageResource(R.drawable.iconc);
            } else if (oME.getGrade() == Contents.QUALITE_FOUR) { // D
                holderChild.icon.setImageResource(R.drawable.rank_d);
                holderChild.icon.setTag("D");
                holderChild.expendIcon.setImageResource(R.drawable.icond);
            } else if (oME.getGrade() == Contents.QUALITE_FIVE) { // E
                holderChild.icon.setImageResource(R.drawable.rank_e);
                holderChild.icon.setTag("E");
                holderChild.expendIcon.setImageResource(R.drawable.icone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the row's views so a recycled row needs no new lookups.
     */
    public final class ViewHolderChild {
        private ImageView icon, expendIcon; // 图标
        private TextView name; // 标题
        private TextView address; // 地址
    }

}

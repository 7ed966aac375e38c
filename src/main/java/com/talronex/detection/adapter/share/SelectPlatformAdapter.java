/*
 * Lists share platforms, one row per element of the given Platform array, each showing a logo and
 * a label chosen by the platform's name. Tapping a row starts ShareActvity with
 * startActivityForResult and request code 100, passing the platform name under the key "pname", so
 * the host activity is told when that screen finishes.
 */
package com.talronex.detection.adapter.share;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.talronex.detection.R;
import com.talronex.detection.activities.share.ShareActvity;

public class SelectPlatformAdapter extends BaseAdapter {
	private Activity context = null;
	private Platform[] ps = null;
	private LayoutInflater inflater = null;

	private SelectPlatformAdapter() {

	}

	public SelectPlatformAdapter(Activity context, Platform[] p) {
		super();
		this.context = context;
		this.ps = p;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.ps.length;
	}

	@Override
	public Object getItem(int position) {
		// For any position below getCount the modulo leaves the index unchanged; it only wraps
		// indexes at or past the array length back into range.
		return this.ps[position % this.ps.length];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Platform[] getPs() {
		return ps;
	}

	/**
	 * Replacing the array does not redraw the list by itself; the caller has to call
	 * notifyDataSetChanged before the views show the new platforms.
	 */
	public void setPs(Platform[] ps) {
		this.ps = ps;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no row carries over
		// another platform's icon, text or visibility.
		final Platform p = ps[position % ps.length];
		View view = inflater.inflate(R.layout.select_share_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.icon);
		TextView tv = (TextView) view.findViewById(R.id.tv_name);
		if (p.getName().equals("SinaWeibo")) {
			iv.setImageResource(R.drawable.logo_sinaweibo);
			tv.setText("新浪微博");
		} else if (p.getName().equals("TencentWeibo")) {
			iv.setImageResource(R.drawable.logo_tencentweibo);
			tv.setText("腾讯微博");
		} else if (p.getName().equals("QZone")) {
			iv.setImageResource(R.drawable.logo_qzone);
			tv.setText("QQ空间");
		} else if (p.getName().equals("Wechat")) {
			iv.setImageResource(R.drawable.logo_wechat);
			tv.setText("微信");
		} else {
			// A platform whose name is not one of the four recognised ones is hidden rather than
			// removed, so it still counts in getCount and still gets a click listener.
			view.setVisibility(View.GONE);
		}
		view.setOnClickListener(new SharePlatformOnClick(p));
		return view;
	}

	class SharePlatformOnClick implements View.OnClickListener {
		Platform p = null;

		private SharePlatformOnClick() {
		}

		public SharePlatformOnClick(Platform p) {
			super();
			this.p = p;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClass(context, ShareActvity.class);
			intent.putExtra("pname", p.getName());
			context.startActivityForResult(intent, 100);
		}
	}
}

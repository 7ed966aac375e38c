/*
 * Supplies the pages of the main ViewPager from a prebuilt list of views and turns the image and
 * layout controls on the first two pages into clickable entries. Each time the pager instantiates
 * a page, the view is added to the container. iniView then looks up that page's controls into
 * fields and resizes the image tiles to the scaled width and height, and setListener binds click
 * listeners to those same fields, so it needs iniView to have run for that page first. Every click
 * hands the tapped view and the hosting activity to AnimationPop. Pages past index 1 are shown but
 * get no sizing and no listeners.
 */
package com.talronex.detection.activities.secondphase;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talronex.detection.R;
import com.talronex.detection.utils.AnimationPop;

import java.util.List;

/**
 * 主页面-pagerAdapter类
 */
public class MainPagerAdapter extends PagerAdapter {
	/**
	 * Pages supplied by the caller. The page position is the index into this list, and the same
	 * view object is reused whenever a page is recreated.
	 */
	private List<View> viewList ;
	/**
	 * Pixel width, and with height below the pixel height, applied to each resized image tile as
	 * given to the constructor.
	 */
	private int width;
	private int height;
	private Activity activity;
	private RelativeLayout DetectionVideo_lay;
	private RelativeLayout workers_lay;
	private RelativeLayout weixin_lay;
	private RelativeLayout weiboBt_lay;
	private ImageView ask;
	private ImageView hospital_iv;
	private ImageView map_iv;
	private ImageView questionnaire;
	private ImageView weiboBt;
	private ImageView setup;
	/**
	 * Page controls are kept in fields so that setListener can reach what iniView found. They are
	 * overwritten each time their page is instantiated again.
	 */
	private ImageView detectionCondition;//检测情况
	private ImageView cSearch;
	private ImageView convientDownload;
	private ImageView detectionAd;
	private ImageView complain;
	private ImageView handleProcessQuery;
	private ImageView dataDownload;
	
	public MainPagerAdapter(Activity activity , List<View> list,int scaleWidth ,int scaleHeight ) {
		this.activity = activity;
		this.viewList = list;
		this.width = scaleWidth;
		this.height = scaleHeight;
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so an identity comparison is enough to
		// match a view with its key object.
		return arg0==arg1;
	}
	
	@Override
	public int getCount() {
		return  viewList.size();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same list view that instantiateItem added, which detaches it from the
		// container so it can be added again later.
		container.removeView(viewList.get(position));
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Defers to the PagerAdapter default, which reports every page as unchanged.
		return super.getItemPosition(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		container.addView(view);
		// The lookup must come before setListener, which reads the fields this call assigns.
		iniView(view , width , height , position);
		setListener(position);
		return view;
	}
	/**
	 * Only page indexes 0 and 1 are handled. Each image tile gets new RelativeLayout.LayoutParams
	 * with the scaled size, which replaces the size and positioning rules the XML gave it.
	 * hospital_iv, map_iv and the relative layouts are only looked up and keep their XML layout.
	 */
	private void iniView(View view,int width,int height,int pageIndex){
		//第一个显示页面
		if(pageIndex == 0){
			detectionCondition = (ImageView) view.findViewById(R.id.imageView1);
			detectionCondition.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			cSearch = (ImageView) view.findViewById(R.id.imageView3);
			cSearch.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			convientDownload = (ImageView) view.findViewById(R.id.imageView4);
			convientDownload.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			detectionAd = (ImageView) view.findViewById(R.id.imageView5);
			detectionAd.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			complain = (ImageView) view.findViewById(R.id.imageView6);
			complain.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			hospital_iv = (ImageView) view.findViewById(R.id.hospital_iv);
			map_iv = (ImageView) view.findViewById(R.id.map_iv);
			handleProcessQuery = (ImageView) view.findViewById(R.id.imageView_handleprocess);//行政处罚流程查询
			handleProcessQuery.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			workers_lay = (RelativeLayout) view.findViewById(R.id.workers_lay);
			DetectionVideo_lay = (RelativeLayout) view.findViewById(R.id.DetectionVideo_lay);
			ask = (ImageView) view.findViewById(R.id.imageView8);
			ask.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		}else if(pageIndex == 1){
			//第二个显示页面
			dataDownload = (ImageView) view.findViewById(R.id.imageView2);
			dataDownload.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			questionnaire = (ImageView) view.findViewById(R.id.imageView9);   //微卷测评
			questionnaire.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			weiboBt_lay = (RelativeLayout) view.findViewById(R.id.weiboBt_lay);
			weixin_lay= (RelativeLayout) view.findViewById(R.id.weixin_lay);
			setup = (ImageView) view.findViewById(R.id.imageView7);   //设置
			setup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		}
	}
	/**
	 * 设置图片控件的点击事件
	 * 
	 * @param pageIndex
	 *            0：主页导航1， 1：主页导航2
	 */
	public void setListener(int pageIndex) {
		// Binds listeners to the fields of the matching page; for any other index nothing is
		// bound.
		if (pageIndex == 0) {
			detectionCondition.setOnClickListener(new myOnClickListener());
			cSearch.setOnClickListener(new myOnClickListener());
			convientDownload.setOnClickListener(new myOnClickListener());
			detectionAd.setOnClickListener(new myOnClickListener());
			complain.setOnClickListener(new myOnClickListener());
			hospital_iv.setOnClickListener(new myOnClickListener());
			map_iv.setOnClickListener(new myOnClickListener());
			handleProcessQuery.setOnClickListener(new myOnClickListener());
			workers_lay.setOnClickListener(new myOnClickListener());
			DetectionVideo_lay.setOnClickListener(new myOnClickListener());
			ask.setOnClickListener(new myOnClickListener());
		} else if (pageIndex == 1) {
			dataDownload.setOnClickListener(new myOnClickListener());
			questionnaire.setOnClickListener(new myOnClickListener());
			weiboBt_lay.setOnClickListener(new myOnClickListener());
			weixin_lay.setOnClickListener(new myOnClickListener());
			setup.setOnClickListener(new myOnClickListener());
		}
	}
	// 点击事件
	class myOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The constructor call does all the work here; the created object is not kept.
			new AnimationPop(v, activity);
		}
	}
}

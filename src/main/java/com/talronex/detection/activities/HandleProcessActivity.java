/*
 * Pages through a list of HandleProcessQueryResult entries passed in the "data" extra, with one
 * adapter item per entry, under a tab strip. findViews must run before initViewPager, which uses
 * the pager that findViews assigns. The back button closes the screen.
 */
package com.talronex.detection.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.talronex.detection.R;
import com.talronex.detection.activities.welcomepage.MyFragmentPagerAdapter;
import com.talronex.detection.model.HandleProcessQueryResult;
import com.talronex.detection.view.TabViewPager;

import java.util.ArrayList;
import java.util.List;

public class HandleProcessActivity extends FragmentActivity{
	private Button handleProcessBack;
	private TabViewPager vPager;
	private PagerTabStrip pagerTabStrip;
	private MyFragmentPagerAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handleprocess_activity);
		findViews();
		initViewPager();
	}

	private void initViewPager() {
		List<HandleProcessQueryResult> titleList = new ArrayList<HandleProcessQueryResult>();
		@SuppressWarnings("unchecked")
		List<HandleProcessQueryResult> dataList=(List<HandleProcessQueryResult>) getIntent().getSerializableExtra("data");
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList,dataList);
		// Makes one addItem call per entry, passing its index; three entries give calls for 0, 1
		// and 2.
		for (int i = 0; i < dataList.size(); i++) {
			adapter.addItem(this,this.getApplicationContext(),i);
		}

		vPager.setAdapter(adapter);
		vPager.setCurrentItem(0);
		// Keeps up to three pages on each side of the current one alive instead of rebuilding them
		// on each swipe.
		vPager.setOffscreenPageLimit(3);

		pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagertab);
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.main_buttom_bgcolor));
		pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.gray));
	}

	private void findViews() {
		handleProcessBack = (Button) findViewById(R.id.handle_process_back);
		handleProcessBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				HandleProcessActivity.this.finish();
			}

		});

		vPager = (TabViewPager) findViewById(R.id.vPager);
		vPager.setIsCanScroll(true);
	}
}

/*
 * Feeds a ViewPager from a fragment list that it keeps by reference, so addItem also grows the
 * caller's list. Page titles come from dataList at the same position, so fragments and query
 * results must line up; e.g. page 2 shows the acceptance number of dataList entry 2. With the
 * first constructor dataList stays null and every title is null.
 */
package com.talronex.detection.activities.welcomepage;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talronex.detection.activities.HandleProcessFragment;
import com.talronex.detection.model.HandleProcessQueryResult;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentsList;
	private List<HandleProcessQueryResult> dataList;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments,
			List<HandleProcessQueryResult> dataList) {
		this(fm, fragments);
		this.dataList = dataList;
	}

	/**
	 * 添加一页办理进度，index为该结果在dataList中的位置
	 */
	public void addItem(Activity activity, Context context, int index) {
		// notifyDataSetChanged makes the pager read getCount again and show the new page.
		fragmentsList.add(HandleProcessFragment.instance(activity, context, index));
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// 标签显示受理编号
		return dataList != null ? dataList.get(position).getAcceptanceNo() : null;
	}
}

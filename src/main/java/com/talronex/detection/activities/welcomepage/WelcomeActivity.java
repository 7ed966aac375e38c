/*
 * Shows the welcome screens. The activity drops its title bar, inflates the welcome layout, finds
 * its WViewPage and gives it four welcome fragments through MyFragmentPagerAdapter, opening on the
 * first page.
 */
package com.talronex.detection.activities.welcomepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.talronex.detection.R;

import java.util.ArrayList;

public class WelcomeActivity extends FragmentActivity {

    private ArrayList<Fragment> fragmentsList;
    private WViewPage mPage;

    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去除标题栏
        setContentView(R.layout.welcome);
        mPage = (WViewPage) findViewById(R.id.vPager);
        
        // welcome fragments adapter
        fragmentsList = new ArrayList<Fragment>();
        // The order the fragments are added sets the page order, so WelcomeThreeFragment is page 0
        // and WelcomeTwoFragment is the last page.
        Fragment fone = new WelcomeThreeFragment();
        Fragment ftwo = new WelcomeFourFragment();
        Fragment fthree = new WelcomeOneFragment();
        Fragment ffour = new WelcomeTwoFragment();
        fragmentsList.add(fone);
        fragmentsList.add(ftwo);
        fragmentsList.add(fthree);
        fragmentsList.add(ffour);
        
        mPage.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentsList));
        // ViewPager treats any limit below 1 as 1, so one page on each side of the current page is
        // still kept alive.
        mPage.setOffscreenPageLimit(0);
        mPage.setCurrentItem(0);
    }
    
}

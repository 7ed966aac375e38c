/*
 * Lists the share platforms that ShareSDK reports, and closes itself once a share started from it
 * succeeds.
 */
package com.talronex.detection.activities.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.talronex.detection.R;
import com.talronex.detection.adapter.share.SelectPlatformAdapter;

public class SelectShareActvity extends Activity{
	ListView lv_p=null;
	private SelectPlatformAdapter adapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_share);
		// The SDK is initialised before its platform list is requested. The adapter is built
		// before init attaches it to the list view.
		ShareSDK.initSDK(this);
		Platform[] ps = ShareSDK.getPlatformList(this);
		System.out.println("pa-->"+ps);
		adapter=new SelectPlatformAdapter(this,ps);
		init();
	}
	private void init() {
		lv_p=(ListView) findViewById(R.id.lv_p);
		lv_p.setAdapter(adapter);
		
	}
	
	public void doBack(View v){
		finish();
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// ShareActvity sets result 101 after a successful share, so for request code 100 this
			// screen closes on that result as well.
			if(resultCode==101){
				finish();
			}
			break;

		default:
			break;
		}
	}

}

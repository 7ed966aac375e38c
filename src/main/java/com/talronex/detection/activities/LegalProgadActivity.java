/*
 * Shows a page of four video entries sized to the screen width, and opens the video player
 * activity for whichever one is tapped. onCreate calls init first, so every view field is bound
 * before listeners are attached to it. Each play button starts VideoActivity with a URL under the
 * "url" extra. A one-second debounce guards every button, using a static timestamp that all of
 * them share.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talronex.detection.R;
import com.talronex.detection.adapter.VideoAdapter;

public class LegalProgadActivity extends Activity implements View.OnClickListener{

	private Button backButton;
	private TextView title;
	private VideoView videoView,videoView2,videoView3,vedioView4;
	private ScrollView scrollView;
	private ListView listView;
	private ImageButton playBt,playBt2,playBt3,playBt4;
	private VideoAdapter adapter;
	private String url1,url2;
	/**
	 * This field is static, so one value is shared by every play button and every instance of this
	 * activity. A tap less than INTERVAL ms after the last accepted tap on any of them is ignored.
	 */
	private static long lastOnClick = 0;  
    private static final long INTERVAL = 1000;  
	private int count = 0;
	int widths = 0;
	
	/**
	 * Returns true only on the first call for this instance. count is incremented on every call,
	 * so all later calls return false.
	 */
	boolean isFirstCount(){
		if (count++ == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.legal);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			url1 = "http://www.videos.example/video/yt.mp4";
			url2 = "http://www.videos.example/video/ffxy.mp4";
		}else{
			url1 = "http://www.videos.example/video/yt.mp4";
			url2 = "http://www.videos.example/video/ffxy.mp4";
		}
		// Must run before the listeners below, because it assigns the button fields they are set
		// on; until then those fields are null.
		init();
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		playBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: a tap accepted at 5000 ms stores 5000. A tap at 5600 fails the check
				// (600 < 1000) and does nothing, while one at 6000 passes.
				if ( System.currentTimeMillis() - lastOnClick >= INTERVAL  ) {
					lastOnClick = System.currentTimeMillis();
					Intent intent = new Intent(LegalProgadActivity.this, VideoActivity.class);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						intent.putExtra("url", "http://www.videos.example/video/xbpd.mp4");
					} else {
						intent.putExtra("url", "http://www.videos.example/video/xbpd.mp4");
					}
					startActivity(intent);
				}
			}
		});

		playBt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(System.currentTimeMillis() - lastOnClick >= INTERVAL){
					lastOnClick = System.currentTimeMillis();
					Intent intent = new Intent(LegalProgadActivity.this, VideoActivity.class);
					// url1 and url2 are both assigned earlier in onCreate, before this listener
					// can fire.
					intent.putExtra("url", url1);
					startActivity(intent);
				}			
			}
		});
		
		playBt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(System.currentTimeMillis() - lastOnClick >= INTERVAL){
					lastOnClick = System.currentTimeMillis();
					Intent intent = new Intent(LegalProgadActivity.this, VideoActivity.class);
					intent.putExtra("url", url2);
					startActivity(intent);
				}	
			}
		});
		
		playBt4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
					Intent intent = new Intent(LegalProgadActivity.this, VideoActivity.class);
					intent.putExtra("url", "http://www.videos.example/video/app.mp4");
					startActivity(intent);
				}
			}
		});
		
	}
	
	public void init() {
		title = (TextView) findViewById(R.id.detection_main_text);
		title.setText("法制宣传");
		backButton = (Button) findViewById(R.id.detection_main_back);

		videoView = (VideoView) findViewById(R.id.vedioView1);
		playBt = (ImageButton) findViewById(R.id.playBt);

		videoView2 = (VideoView) findViewById(R.id.vedioView2);
		playBt2 = (ImageButton) findViewById(R.id.playBt2);
		
		videoView3 = (VideoView) findViewById(R.id.vedioView3);
		playBt3 = (ImageButton) findViewById(R.id.playBt3);
		
		vedioView4 = (VideoView) findViewById(R.id.vedioView4);
		playBt4 = (ImageButton) findViewById(R.id.playBt4);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Starts the page scrolled to its top.
		scrollView.smoothScrollTo(0, 0);
		
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        int width = dm.widthPixels;
        // Keeps a 607:367 frame. The multiply runs before the integer divide, because 367/607 on
        // its own would be 0. Example: a width of 1080 gives 396360 / 607 = 652 pixels.
        int height = width * 367/607;
        // One params object is given to all four video views, so they all get the same width and
        // height.
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(width, height);
        
        videoView.setLayoutParams(layParams);
        videoView2.setLayoutParams(layParams);
        videoView3.setLayoutParams(layParams);
        vedioView4.setLayoutParams(layParams);
	}
	@Override
	public void onClick(View v) {
		// Uses the same shared debounce as the play buttons, but puts no "url" extra on this
		// intent.
		if ( System.currentTimeMillis() - lastOnClick >= INTERVAL  ) {
			lastOnClick = System.currentTimeMillis();
			Intent intent = new Intent(this, VideoActivity.class);
			startActivity(intent);
		}
	}
	
}

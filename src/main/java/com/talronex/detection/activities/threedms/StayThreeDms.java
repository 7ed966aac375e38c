/*
 * Shows five lodging preview images in a two-column grid and opens ImageGalleryActivity with type
 * 1 and the index of the tapped image. onCreate sizes the tiles from the display metrics. init
 * then applies that size and looks up the header views, and only after that can the back button
 * get its finish listener.
 */
package com.talronex.detection.activities.threedms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.picgallery.ImageGalleryActivity;

//住宿场所效果图
public class StayThreeDms extends Activity implements View.OnClickListener{
	private Button backBtn;
	private ImageView stayOne, stayTwo, stayThree, stayFour, stayFive;
	private TextView title;
	private int width, height, padding;
	/**
	 * Holds the time of the last accepted tap. Because it is static, it is kept across instances
	 * of this screen; each preview class has its own copy, so the guard does not span the other
	 * screens.
	 */
	private static long lastOnClick = 0;
    private static final long INTERVAL = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threed_stay);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        float scale = getResources().getDisplayMetrics().density;
        // 15 dp is rounded to whole pixels. At density 1.5 that is (int)23.0 = 23, so a 480 px
        // screen gives a width of (480-23)/2 = 228 and a height of 228*120/144 = 190.
        padding = (int) (15 * scale + 0.5f);
        width = (metric.widthPixels - padding)/2;
        height = width*120/144;
		init();
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StayThreeDms.this.finish();
			}
		});
	}
	
	public void init(){
		stayOne = (ImageView)findViewById(R.id.stay_one);
		stayTwo = (ImageView)findViewById(R.id.stay_two);
		stayThree = (ImageView)findViewById(R.id.stay_three);
		stayFour = (ImageView)findViewById(R.id.stay_four);
		stayFive = (ImageView)findViewById(R.id.stay_five);
		stayOne.setOnClickListener(this);
		stayTwo.setOnClickListener(this);
		stayThree.setOnClickListener(this);
		stayFour.setOnClickListener(this);
		stayFive.setOnClickListener(this);
		
		stayOne.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		stayTwo.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		stayThree.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		stayFour.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		stayFive.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		// backBtn is looked up here, after the images, and onCreate relies on this when it
		// attaches the click listener.
		backBtn = (Button)findViewById(R.id.detection_main_back);
		title = (TextView)findViewById(R.id.detection_main_text);
		title.setText("住宿场所效果图");
	}
	@Override
	public void onClick(View v) {
		// The current time is read twice; the second reading becomes the reference point for the
		// next tap.
		if((System.currentTimeMillis() - lastOnClick) >= INTERVAL){
			lastOnClick = System.currentTimeMillis(); 
			Intent intent = new Intent(this, ImageGalleryActivity.class);
			intent.putExtra("type", 1);
			switch(v.getId()){
			case R.id.stay_one:
				intent.putExtra("position", 0);
				break;
			case R.id.stay_two:
				intent.putExtra("position", 1);
				break;
			case R.id.stay_three:
				intent.putExtra("position", 2);
				break;
			case R.id.stay_four:
				intent.putExtra("position", 3);
				break;
			case R.id.stay_five:
				intent.putExtra("position", 4);
				break;
		}
			startActivity(intent);
		}
		
	}
	
}

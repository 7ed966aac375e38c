/*
 * Shows three swimming-place preview images in a two-column grid and opens ImageGalleryActivity
 * with type 3 and the index, 0 to 2, of the tapped image. The tile size comes from the screen
 * width in onCreate and is applied in init. init also finds backBtn before onCreate gives it its
 * listener.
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

//游泳场所效果图
public class SwimThreeDms extends Activity implements View.OnClickListener{
	private Button backBtn;
	private ImageView swimOne, swimTwo, swimThree;
	
	private TextView title;
	private int width, height, padding;
	/**
	 * Static tap guard: a second tap on any image within 1000 ms of the last accepted one opens
	 * nothing.
	 */
	private static long lastOnClick = 0;
    private static final long INTERVAL = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threed_swim);
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        float scale = getResources().getDisplayMetrics().density;
        padding = (int) (15 * scale + 0.5f);
        // Two tiles and a 15 dp gap fill the screen width, and height keeps a 144:120 ratio. A
        // tile 345 px wide is 287 px high after integer division.
        width = (metric.widthPixels - padding)/2;
        height = width*120/144;
		init();
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SwimThreeDms.this.finish();
			}
		});
	}
	
	public void init(){
		swimOne = (ImageView)findViewById(R.id.swim_one);
		swimTwo = (ImageView)findViewById(R.id.swim_two);
		swimThree = (ImageView)findViewById(R.id.swim_three);
		swimOne.setOnClickListener(this);
		swimTwo.setOnClickListener(this);
		swimThree.setOnClickListener(this);
		
		// Replacing the params leaves each image with just this width and height.
		swimOne.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		swimTwo.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		swimThree.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		
		backBtn = (Button)findViewById(R.id.detection_main_back);
		title = (TextView)findViewById(R.id.detection_main_text);
		title.setText("游泳场所效果图");
	}
	@Override
	public void onClick(View v) {
		// The first tap after launch always passes, because lastOnClick is still 0 and the
		// difference is far over a second.
		if((System.currentTimeMillis() - lastOnClick) >= INTERVAL){
			lastOnClick = System.currentTimeMillis(); 
			Intent intent = new Intent(this, ImageGalleryActivity.class);
			intent.putExtra("type", 3);
			switch(v.getId()){
			case R.id.swim_one:
				intent.putExtra("position", 0);
				break;
			case R.id.swim_two:
				intent.putExtra("position", 1);
				break;
			case R.id.swim_three:
				intent.putExtra("position", 2);
				break;
		}
			startActivity(intent);
		}
		
	}
	
}

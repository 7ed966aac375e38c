/*
 * Shows four hair-salon preview images in a two-column grid and opens ImageGalleryActivity at the
 * picture that was tapped. onCreate computes the tile size from the screen before calling init,
 * because init applies that size. init must also run before the back button listener is set, since
 * init is what finds backBtn.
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

//美发场所效果图
public class HairThreeDms extends Activity implements View.OnClickListener{
	private Button backBtn;
	private ImageView hairOne, hairTwo, hairThree, hairFour;
	private TextView title;
	private int width, height, padding;
	/**
	 * This field is static, so the one-second tap guard is shared by every instance of this class
	 * in the process. Starting at 0 lets the first tap through.
	 */
	private static long lastOnClick = 0;
    private static final long INTERVAL = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threed_hair);
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        float scale = getResources().getDisplayMetrics().density;
        // Tiles are half the screen width minus a 15 dp gap, with a 144:120 aspect ratio. On a 720
        // px screen at density 2, padding is (int)30.5 = 30, width is (720-30)/2 = 345, and height
        // is 345*120/144 = 287 after integer division.
        padding = (int) (15 * scale + 0.5f);
        width = (metric.widthPixels - padding)/2;
        height = (width*120/144);
		init();
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HairThreeDms.this.finish();
			}
		});
	}
	
	public void init(){
		hairOne = (ImageView)findViewById(R.id.hair_one);
		hairTwo = (ImageView)findViewById(R.id.hair_two);
		hairThree = (ImageView)findViewById(R.id.hair_three);
		hairFour = (ImageView)findViewById(R.id.hair_four);
		
		hairOne.setOnClickListener(this);
		hairTwo.setOnClickListener(this);
		hairThree.setOnClickListener(this);
		hairFour.setOnClickListener(this);
		
		// These new params replace any the layout gave these views and set only a width and
		// height.
		hairOne.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		hairTwo.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		hairThree.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		hairFour.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
						
		backBtn = (Button)findViewById(R.id.detection_main_back);
		title = (TextView)findViewById(R.id.detection_main_text);
		title.setText("美容美发场所效果图");
	}
	@Override
	public void onClick(View v) {
		if((System.currentTimeMillis() - lastOnClick) >= INTERVAL){
			lastOnClick = System.currentTimeMillis(); 
			Intent intent = new Intent(this, ImageGalleryActivity.class);
			// This screen sends type 2; the other preview screens send 1, 3 and 4. position is the
			// zero-based index of the tapped image.
			intent.putExtra("type", 2);
			switch(v.getId()){
			case R.id.hair_one:
				intent.putExtra("position", 0);
				break;
			case R.id.hair_two:
				intent.putExtra("position", 1);
				break;
			case R.id.hair_three:
				intent.putExtra("position", 2);
				break;
			case R.id.hair_four:
				intent.putExtra("position", 3);
				break;
		}
			startActivity(intent);
		}
		
	}
	
}

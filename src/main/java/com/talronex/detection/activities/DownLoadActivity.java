/*
 * Shows a menu of four tiles whose images are sized from the screen width, and sends each tap to
 * another screen. Tiles relative1 and relative2 open DownLoadDetailActivity with a "type" extra of
 * 1 or 2. Tile relative3 opens DownloadMainActivity and tile relative4 opens LegalProgadActivity.
 * All tile taps share one static timestamp, so within any one second only the first tap on any
 * tile acts.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talronex.detection.R;

public class DownLoadActivity extends Activity implements OnClickListener {
	private TextView title;
	private Button backButton;
	private RelativeLayout layout1, layout2, layout3, layout4,layone,laytwo,laythree,layfour;
	private ImageView download_view1,download_view2,download_view3,download_view4;
	private int padding;
	private int width;
	private int height;
	private static final long INTERVAL=1000;
	/**
	 * Start of the last accepted tile tap; it is static, so the one-second gap counts across every
	 * instance of this screen, and its start value of 0 lets the first tap through.
	 */
	private static long lastOnClick=0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float scale = DownLoadActivity.this.getResources().getDisplayMetrics().density;
		padding = (int) (10.0f * scale + 0.5f);
		width = metric.widthPixels;
		// Tile height keeps a 111:320 ratio to the screen width with integer division; a
		// 720-pixel-wide screen gives 720*111/320 = 79920/320 = 249 pixels.
		height = width * 111 / 320;
		// width and height must be set before init, which sizes the views from them, and init must
		// run before the two listeners below because it assigns layout3 and layout4.
		init();  
		layout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap within 1000 ms of the last accepted tap on any tile is dropped, and the
				// timestamp moves only when a tap is accepted.
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
					Intent intent2=new  Intent(DownLoadActivity.this,DownloadMainActivity.class);
					startActivity(intent2);
				}
			}
		});
		layout4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
					Intent intent4=new  Intent(DownLoadActivity.this,LegalProgadActivity.class);
					startActivity(intent4);
				}
			}
		});

	}
	public void init(){
		layout1 = (RelativeLayout) findViewById(R.id.relative1);
		layout2 = (RelativeLayout) findViewById(R.id.relative2);
		layout3 = (RelativeLayout) findViewById(R.id.relative3);
		layout4 = (RelativeLayout) findViewById(R.id.relative4);

		layone=(RelativeLayout) findViewById(R.id.layone);
		laytwo=(RelativeLayout) findViewById(R.id.laytwo);
		laythree=(RelativeLayout) findViewById(R.id.laythree);
		layfour=(RelativeLayout) findViewById(R.id.layfour);

		download_view1=(ImageView) findViewById(R.id.download_view1);
		download_view2=(ImageView) findViewById(R.id.download_view2);
		download_view3=(ImageView) findViewById(R.id.download_view3);
		download_view4=(ImageView) findViewById(R.id.download_view4);
		download_view1.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		download_view2.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		download_view3.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		download_view4.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		// Side panels take 110/320 of the width at the same height; 720 pixels gives 79200/320 =
		// 247.
		int widthTwo=width * 110 / 320;
		layone.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo, height));
		laytwo.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo, height));
		laythree.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo, height));
		layfour.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo, height));
		
		// Only the first two tiles go through the activity's own onClick; tiles 3 and 4 get
		// separate listeners in onCreate.
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.detection_main_back);
		title = (TextView) findViewById(R.id.detection_main_text);
		title.setText("资料查询");
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DownLoadActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
			lastOnClick = System.currentTimeMillis();
			Intent intent = new Intent(DownLoadActivity.this,
					DownLoadDetailActivity.class);
			// The view id picks the type extra that DownLoadDetailActivity uses to choose its
			// guide list; any other id falls to default and starts nothing, though the timestamp
			// has already moved.
			switch (v.getId()) {
			case R.id.relative1:
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			case R.id.relative2:
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

}

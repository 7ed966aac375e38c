/*
 * Plays the video named by the "url" intent extra in a full-screen, landscape VideoView with a
 * MediaController. A back button appears along with the controller. Three seconds later it is
 * hidden, if the controller has gone by then. Touches on the activity repeat that pairing: the
 * first shows both, and a later one schedules the same hide check.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.talronex.detection.R;
import com.talronex.detection.utils.AnyHelper;

public class VideoActivity extends Activity  {
	MediaController controller;
	private VideoView videoView;
	private View btn_back;
	private String url;
	private ProgressBar progressBar;
	private Handler handler = new Handler();
	private Runnable run = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Landscape is requested before setContentView, so the layout inflates for that
		// orientation.
		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
		setContentView(R.layout.videoplay);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		
		init();
		// The network check only warns; playback is still set up in init.
		if (!AnyHelper.isOpenNetwork(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "请检查网络！", Toast.LENGTH_SHORT).show();
		}
		
	}

	

	private void init() {
		
		// The "url" extra is parsed without a check, so the caller must supply it.
		url =getIntent().getStringExtra("url");
		
		Uri uri=Uri.parse(url);
		videoView = (VideoView) findViewById(R.id.surfaceView1);
		controller = new MediaController(this);
		videoView.setMediaController(controller);
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		
		btn_back = findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/* 延迟800毫秒显示控制栏 */
		new Handler().postDelayed(new Runnable() {
			public void run() {
				try {
					// The try keeps a failure in show from skipping the back-button steps below.
					controller.show(); // 显示控制栏
   
				} catch (Exception e) {
					e.printStackTrace();
				}
				btn_back.setVisibility(View.VISIBLE);
				// The 3000 ms check matches MediaController's default auto-hide time, so the back
				// button normally disappears together with the bar.
				btn_back.postDelayed(new Runnable() {
					public void run() {
						/* 3秒后如果控制栏已隐藏，隐藏后退按钮 */
						if (!controller.isShown()) {
							btn_back.setVisibility(View.GONE);
						}
					}
				}, 3000);
			}
		}, 800);
	}


	/**
	 * Fixes the video surface at the display's full pixel size.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	private void initDisplay() {
		DisplayMetrics dm = new DisplayMetrics(); 
		 this.getWindowManager().getDefaultDisplay().getMetrics(dm);   
		 int swidth = dm.widthPixels;  
		 int sheight = dm.heightPixels; 
		videoView.getHolder().setFixedSize(swidth, sheight);
		
	}



	/**
	 * The view's layout params must be RelativeLayout.LayoutParams, or the cast throws.
	 */
	public void setVideoScale(View view, int width, int height) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		  lp.height = height;
		  lp.width = width;
		view.setLayoutParams(lp);
	}
	long lastclicktime = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		 switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.i("videoView", "setOnClickListener");
				// If the bar is hidden, show it with the back button. If it is already showing,
				// only schedule the 3-second check that hides the back button once the bar is
				// gone.
				if (!controller.isShowing()) {
					btn_back.setVisibility(View.VISIBLE);
					controller.show();
				} else {
					btn_back.postDelayed(new Runnable() {
						public void run() {
							/* 3秒后如果控制栏已隐藏，隐藏后退按钮 */
							if (!controller.isShown()) {
								btn_back.setVisibility(View.GONE);
							}
						}
					}, 3000);
				}
				
				lastclicktime = System.currentTimeMillis();
				break;
			default:
				break;
			}
	        // The event is still passed to the default handler, and its result is returned.
	        return super.onTouchEvent(event);
	}

}

/*
 * Collects a feedback text of at most 100 characters and posts it with the phone's device id,
 * showing a full-screen popup with a spinning image while the request runs. Submits are throttled
 * to one accepted tap per two seconds through a static timestamp. RequestData.postCommend reports
 * back through dataCallBack, which closes the popup and shows the outcome. A reply that never
 * arrives is caught by counting the spinner's repeats, and success closes the screen shortly
 * after.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talronex.detection.R;
import com.talronex.detection.utils.DataCallBack;
import com.talronex.detection.utils.RequestData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackActivity extends Activity implements DataCallBack {
	private EditText editText;
	private PopupWindow popupWindow;
	private RotateAnimation animation;
	private Button bt_check,detection_main_back;
	private String deviceId;
	private TextView detection_main_text;
	/**
	 * Repeat counter for the current spinner; it is static and public and reset to 0 at each
	 * submit.
	 */
	public static int times = 0;
	private static final long INTERVAL=2000;
	/**
	 * Shared by all instances, and starting at 0 so the first tap passes.
	 */
	private static long lastOnClick=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		editText=(EditText) findViewById(R.id.editText);
		bt_check=(Button) findViewById(R.id.checkButton);
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("意见反馈");
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Read once on creation and sent with every feedback post.
		deviceId = tm.getDeviceId();
		bt_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
				// Trimmed, so text made only of spaces counts as empty and only the toast shows;
				// the throttle timestamp has still moved.
				String str = editText.getText().toString().trim();
				if (str.length() <= 0) {
					Toast.makeText(FeedBackActivity.this, "请输入建议!", Toast.LENGTH_SHORT).show();
				} else {
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					View popView = getLayoutInflater().inflate(R.layout.animation_layout, null);
					View image = popView.findViewById(R.id.image);
					// The popup spans the whole display and covers the screen until it is
					// dismissed.
					popupWindow = new PopupWindow(popView, displayMetrics.widthPixels, displayMetrics.heightPixels);
					popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
					// Spinning indicator; after 10 repeats without a reply the request counts as timed out
					animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(7715);
					// With 10 repeats the image turns 11 times, so the timeout lands after 11 ×
					// 7715 = 84865 ms, about 85 seconds.
					animation.setRepeatCount(10);
					animation.setInterpolator(new LinearInterpolator());
					times = 0;
					image.startAnimation(animation);
					try {
						// The text is URL-encoded as UTF-8 before posting; the catch only logs, so
						// the spinner keeps going until its timeout.
						RequestData.postCommend(URLEncoder.encode(str, "utf-8"),deviceId, getApplicationContext(),FeedBackActivity.this);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					animation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							times++;
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// An end reached with fewer than 10 counted repeats shows nothing.
							if (times == 10) {
								popupWindow.dismiss();
								Toast.makeText(FeedBackActivity.this, "请求超时!",Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				}
			}
		});
		detection_main_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FeedBackActivity.this.finish();
			}
		});
		editText.addTextChangedListener(tw);
		// Input is capped at 100 characters, so the watcher's test of 100 or more fires when a
		// change leaves the text at the limit.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

	}

	private TextWatcher tw = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if(s.length()>=100){
				Toast.makeText(FeedBackActivity.this, "字数不能超过100！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	@Override
	public void dataCallBack(Object object, int statusCode,
			String statusExpression, int interfa) {
		// popupWindow is assigned by the submit that starts the request, and that submit has to
		// come before this callback.
		popupWindow.dismiss();
		// 505 shows the network toast; any other code but 0 shows the status.
		if (statusCode == 505) {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
		} else if (statusCode==0) {
			Toast.makeText(this,
					"非常感谢您的意见，我们将努力改进！",
					Toast.LENGTH_SHORT).show();
			// On status 0 the finish is posted 800 ms after the thank-you toast rather than done
			// at once.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					FeedBackActivity.this.finish();	
				}
			}, 800);	
		} else {
			Toast.makeText(this, "状态" + statusCode, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A spinner still showing closes with the screen.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

}

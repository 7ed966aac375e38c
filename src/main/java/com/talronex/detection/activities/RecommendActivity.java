/*
 * Shows a fixed "recommended for you" page whose only behaviour is a back button that closes it.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talronex.detection.R;

public class RecommendActivity extends Activity{

	private Button back;
	private TextView titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recommend);
		// Binds back and sets the title. It must run before the listener is attached, since back
		// is null until then.
		init();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void init(){
		back = (Button) findViewById(R.id.detection_main_back);
		
		titleText = (TextView) findViewById(R.id.detection_main_text);
		titleText.setText("为您推荐");
	}

}

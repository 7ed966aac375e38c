/*
 * Shows the service terms: it reads the raw "service" resource as text, logs each block read, and
 * renders the collected text as HTML in a TextView. The back button closes the screen.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talronex.detection.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class ServiceTerm extends Activity {

	private Button detection_main_back;
	private TextView detection_main_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.serviceterm);
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("服务条款");

		detection_main_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv = (TextView) findViewById(R.id.tv_1);
		// Closing the reader in the finally block also closes this stream.
		InputStream inputStream = getResources().openRawResource(R.raw.service);
		Reader reader = new InputStreamReader(inputStream);
		// Reads in blocks of 10 K characters.
		char[] b = new char[1024 * 10];
		StringBuffer allData = new StringBuffer();
		try {
			int len;
			// read returns -1 at the end of the stream. Each pass appends only the len characters
			// just filled, since the rest of b may still hold data from an earlier block.
			while ((len = reader.read(b)) != -1) {
				// The reader decodes the stream as a whole with the platform charset, so a
				// multi-byte character is never split between blocks.
				String temp = new String(b, 0, len);
				Log.i("temp", temp);
				allData.append(temp);
			}
		} catch (IOException e) {
			// On a read error, the text read so far is still rendered.
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Html.fromHtml turns the markup into styled text, so tags are not shown literally.
		tv.setText(Html.fromHtml(allData.toString()));
	}
}

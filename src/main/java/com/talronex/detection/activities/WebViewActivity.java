/*
 * Shows the page at Contents.WEIBO inside the app with JavaScript enabled, and drives a progress
 * bar from the load progress that the chrome client reports.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.utils.Contents;

/**
 * 官方微博：在WebView中打开微博页面，进度条显示加载进度
 */
public class WebViewActivity extends Activity {
	private WebView webView;
	private ProgressBar weiiboProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView; here it also comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		((TextView) findViewById(R.id.detection_main_text)).setText("官方微博");
		((Button) findViewById(R.id.detection_main_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		weiiboProgress = (ProgressBar) findViewById(R.id.weiiboProgress);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				weiiboProgress.setProgress(newProgress);
				// The bar hides only at 100 and shows for any lower value, so a new load, such as
				// a followed link, brings it back.
				weiiboProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		webView.loadUrl(Contents.WEIBO);
	}
}

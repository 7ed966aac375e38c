/*
 * Loads a remote appointment-booking page in a WebView with JavaScript on, a page-script bridge
 * and a loading cover. While a page loads, a cover view and a progress bar hide it. After each
 * page finishes, a script from AnyHelper.injectJs is run, then the page functions myFunction() and
 * modifyHtml(), and the cover is removed 800 ms later. Page script can call back through
 * local_obj: hospitals() stores a parsed JSON object in JO and hospitalName() stores a string in
 * hostpital. The title-bar back button steps back through web history, but the hardware back key
 * closes the screen at once.
 */
package com.talronex.detection.activities.fourphase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talronex.detection.R;
import com.talronex.detection.utils.AnyHelper;

import org.json.JSONObject;

public class AppointmentActivity extends Activity {
	private Button detection_main_back;
	private ProgressBar progressBar;
	private TextView detection_main_text;
	private String url = "http://wap.91160.com/?c=unit&a=index";
	private WebSettings webSettings;
	private WebView webview;
	private View v_cover;

	boolean injectState = true;
	/**
	 * Last JSON object the page sent through hospitals(). It is null until the first successful
	 * parse, and a parse that fails leaves the old value in place.
	 */
	private JSONObject JO = null;
	/**
	 * Overwritten by each hospitalName() call from the page.
	 */
	private String hostpital="";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment);
		initView();
	}

	/**
	 * Both clients and the bridge are installed before the loadUrl call at the end, so the first
	 * page load already uses them.
	 */
	public void initView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_back.setOnClickListener(new myOnClickListenter());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("预约挂号");
		v_cover = findViewById(R.id.v_cover);
		webview = (WebView) findViewById(R.id.webview);
		webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);// 让WebView支持JavaScript脚本
		// Together with overview mode below, this lays out the page at its own width and then
		// zooms out to fit the screen.
		webSettings.setUseWideViewPort(true);

		webSettings.setSupportZoom(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webview.requestFocus();

		// 与js交互；4.2 以下的系统会把对象的全部公有方法（含 getClass）交给页面脚本，故只在 4.2 起添加，
		// 页面只能调用标注了 @JavascriptInterface 的方法

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		}
		WebChromeClient wvcc = new WebChromeClient() {

			// Alerts whose text contains this error message are confirmed at once, and returning
			// true suppresses the dialog. Any other alert gets the default handling.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				boolean ret;
				if (message.contains("获取数据出错")) {
					result.confirm();
					ret = true;
				} else {
					ret = super.onJsAlert(view, url, message, result);
				}
				return ret;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		webview.setWebChromeClient(wvcc);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webview.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				v_cover.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The injected script text is sent first, and the two function calls are queued
				// after it in order.
				webview.loadUrl("javascript:"
						+ AnyHelper.injectJs("AppointmentActivity.js",
								AppointmentActivity.this));
				injectState = false;
				webview.loadUrl("javascript:myFunction()");
				webview.loadUrl("javascript:modifyHtml()");
				// Keeps the cover and progress bar up for 800 ms after the page finishes, while
				// the calls above run.
				webview.postDelayed(new Runnable() {

					@Override
					public void run() {
						v_cover.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
					}
				}, 800);

			}
		});
		webview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On each touch-down the view is scrolled down by 1 px and straight back, so its
				// position ends unchanged. Returning false lets the WebView still process the
				// touch itself.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int temp_ScrollY = v.getScrollY();
					v.scrollTo(v.getScrollX(), v.getScrollY() + 1);
					v.scrollTo(v.getScrollX(), temp_ScrollY);
				}

				return false;
			}
		});

		webview.loadUrl(url);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class myOnClickListenter implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.detection_main_back:
				// Steps back one page while history exists, and finishes the activity only from
				// the first page.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					finish();
				}
			default:
				break;
			}
		}
	}

	// 与js交互的一个类
	final class InJavaScriptLocalObj {

		@JavascriptInterface
		public void hospitals(String value) {
			Log.d("HTML", value);
			Toast.makeText(getApplicationContext(), value, 1000).show();
			try {
				JO = new JSONObject(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void hospitalName(String value) {

			Log.d("HTML", value);
			hostpital = value;

		}
	};

}

/*
 * Shows a web page in a WebView, with a progress bar displayed while it loads. The page address
 * comes from the "url" extra. JavaScript, DOM storage, network images and network loads are
 * enabled before the page is loaded. When a page finishes, the progress bar is hidden, and if
 * AnyHelper reports no open network a toast asks the user to connect. The back button closes the
 * activity.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.utils.AnyHelper;

/**
 * 地图导航界面
 */
public class MapNavigatorWebActivity extends BaseActivity {
	private Button detection_main_back;
	private TextView detection_main_text; 
	private Context mContext;
	private WebView mWebView;
	private ProgressBar progressBar1;
	private String contentUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_navigate_web);
		iniView();
		initData();
	}
	
	public void iniView() {
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		mWebView = (WebView) findViewById(R.id.map_navi_web);
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text =  (TextView) findViewById(R.id.detection_main_text);
	}

	public void initData() {
		mContext = this;
		progressBar1.setVisibility(View.VISIBLE);
		detection_main_text.setText("卫监导航");
		contentUrl = getIntent().getExtras().getString("url");	
		WebSettings webSettings = mWebView.getSettings();
		// The settings are applied before loadUrl so that the first page already loads with them.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		mWebView.loadUrl(contentUrl);
		mWebView.setWebViewClient(new WebViewClient() {
			// Runs when each page load finishes, and hides the progress bar on both branches, so
			// the bar is gone whether or not the network check passes.
			@Override
			public void onPageFinished(WebView view, String url) {
				// The network state is checked only when the page finishes, so an offline load
				// ends with the toast rather than being blocked beforehand.
				if(AnyHelper.isOpenNetwork(MapNavigatorWebActivity.this)){
					progressBar1.setVisibility(View.GONE);
				}else{
					Toast.makeText(mContext, "请连接网络", 500).show();
					progressBar1.setVisibility(View.GONE);	
				}
				super.onPageFinished(view, url);
			}
		});
		detection_main_back.setOnClickListener(new OnClickLisensers());
	}

	
	// 设置监听事件
	public class OnClickLisensers implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The default branch ignores every view except the back button.
			switch (v.getId()) {
			case R.id.detection_main_back: // 返回
				finish();
				break;
			default:
				break;
			}
		}
	}
	
}

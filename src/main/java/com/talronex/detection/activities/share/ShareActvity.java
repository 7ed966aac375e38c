/*
 * Lets the user type text and share it through ShareSDK to the platform named by the "pname"
 * intent extra. doShare registers a listener and then starts the share. The listener's callbacks
 * do no UI work themselves; they post messages to handler, which shows a toast and, on success,
 * returns result 101 and closes the screen.
 */
package com.talronex.detection.activities.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.talronex.detection.R;

import java.util.HashMap;

public class ShareActvity extends Activity{
	TextView et_content=null;
	String platform_name=null;
	private static final int MSG_TOAST_ERROR=0;
	private static final int MSG_TOAST_SUCCESS=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_page);
		et_content=(TextView) findViewById(R.id.et_content);
		platform_name=getIntent().getStringExtra("pname");
	}
	public void doShare(View view){
		// The text is always sent in SinaWeibo share parameters, whatever platform_name holds.
		Platform.ShareParams sp = new SinaWeibo.ShareParams();
		sp.text ="" + et_content.getText();
		Platform p = ShareSDK.getPlatform(this, platform_name);
		p.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				//消息
				Message msg=new Message();
				msg.what=MSG_TOAST_ERROR;
				// An error without a message is shown by its name.
				String errs = arg2.getMessage() != null ? arg2.getMessage() : arg2.toString();
				msg.obj=errs;
				handler.sendMessage(msg);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				handler.sendEmptyMessage(MSG_TOAST_SUCCESS);
				
			}
			
			// A cancelled share posts no message, so the screen stays open and shows no toast.
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		p.share(sp);
	
	
	
	}
	/**
	 * The handler is created as a field, so it binds to the looper of the thread that builds the
	 * activity. Its toasts and finish therefore run there, whichever thread calls the listener.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_TOAST_ERROR:
				Toast.makeText(ShareActvity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case MSG_TOAST_SUCCESS:
				Toast.makeText(ShareActvity.this, "分享成功~", Toast.LENGTH_SHORT).show();
				setResult(101);
				finish();
				break;
			}
		};
	};


}

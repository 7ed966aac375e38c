package com.talronex.test;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.talronex.tool.down.request.json.JsonDownloadListener;

/**
 * Turns each JSON result into a "RESULT" broadcast, inside this app only, for MainActivity to show.
 */
public class MyDownloadListener extends JsonDownloadListener{
	Context context;
	/**
	 * The context must outlive the request, because the broadcast is sent through it when the
	 * result arrives.
	 */
	public MyDownloadListener(Context context){
		super();
		this.context = context;
	}

	@Override
	public void onStartEvent() {
	}

	@Override
	public void onErrorEvent(Exception e) {
		e.printStackTrace();
		Log.e("error", "result => " + e.getMessage());
	}
	
	@Override
	public void onTimeOutEvent() {
	}

	@Override
	public void onReceivedEvent(String json) {
		Intent intent = new Intent();  
        intent.setAction("RESULT");  
        intent.putExtra("result", json); 
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	@Override
	public void onRestartEvent() {
	}

	@Override
	public void onErrorEvent(String errorMsg) {
		Log.e("errorMsg", "errorMsg result => " + errorMsg);
	}

}

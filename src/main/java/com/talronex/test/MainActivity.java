/*
 * A demo screen for JSON requests: on creation it sets up the shared JsonTaskDispatcher, queues
 * four requests in one batch and wires a button that inserts a fifth request and starts it. Each
 * request's listener sends its result as a local "RESULT" broadcast, which the receiver here shows
 * as a toast. onDestroy stops the dispatcher's threads and unregisters the receiver, undoing the
 * setup done in onCreate.
 */
package com.talronex.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.talronex.detection.R;
import com.talronex.tool.down.request.json.JsonTask;
import com.talronex.tool.down.request.json.JsonTaskDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	
	/**
	 * Shows the "result" extra of each local broadcast; registering it in onCreate and removing it
	 * in onDestroy ties its lifetime to this activity.
	 */
	private BroadcastReceiver reciever = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	String result = intent.getStringExtra("result");
            Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();  
        }  
    };
	

	/**
	 * Worker-thread count handed to the dispatcher's init.
	 */
	private int maxThread = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		IntentFilter fileter = new IntentFilter();  
        fileter.addAction("RESULT");  
        LocalBroadcastManager.getInstance(this).registerReceiver(reciever, fileter); 
		// The dispatcher must be set before the button listener or the batch below use it.
		downloadDispatcher = JsonTaskDispatcher.getInstance();
		// The two further values fill the read-timeout and connect-timeout parameters, in that
		// order, as DownloadDispatcher names them.
		downloadDispatcher.init(maxThread,10000,10000);
		findViewById(R.id.startDownload_Btn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				JsonTask url4Task = new JsonTask(url4); //创建一个任务,url即为下载目标
				url4Task.setDownloadListener(new MyDownloadListener(MainActivity.this));
				// Unlike the batch queued below, this request is inserted and begun right away.
				downloadDispatcher.insertTaskAndBegin(url4Task); 
			}
		});
		
		list2 = new ArrayList<JsonTask>();
		MyDownloadListener l1 = new MyDownloadListener(MainActivity.this);
		MyDownloadListener l2 = new MyDownloadListener(MainActivity.this);
		MyDownloadListener l3 = new MyDownloadListener(MainActivity.this);
		MyDownloadListener l4 = new MyDownloadListener(MainActivity.this);
		JsonTask t1 = new JsonTask(url0);
		t1.setDownloadListener(l1);
		JsonTask t2 = new JsonTask(url1);
		t2.setDownloadListener(l2);
		JsonTask t3 = new JsonTask(url2);
		t3.setDownloadListener(l3);
		JsonTask t4 = new JsonTask(url3);
		t4.setDownloadListener(l4);
		list2.add(t1);
		list2.add(t2);
		list2.add(t3);
		list2.add(t4);
		downloadDispatcher.addTaskToQueue(list2); //加入一批任务
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		downloadDispatcher.killAllDownloadThread();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(reciever);
	}
	
	String url0 ="http://oa-server.example:20980/mobileOA/test/getFWInfo?document_id=100";
	String url1 ="http://oa-server.example:20980/mobileOA/test/getFWInfo?document_id=200";
	String url2 ="http://oa-server.example:20980/mobileOA/test/getFWInfo?document_id=300";
	String url3 ="http://oa-server.example:20980/mobileOA/test/getFWInfo?document_id=400";
	String url4 ="http://oa-server.example:20980/mobileOA/test/getFWInfo?document_id=500";
	
	List<JsonTask> list2;
	JsonTaskDispatcher downloadDispatcher;
}

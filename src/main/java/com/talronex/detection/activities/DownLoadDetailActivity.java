/*
 * Lists document names for one of two guide categories, chosen by the int "type" extra, and opens
 * a content screen for the tapped row. getData reads a JSON array string from the SingleData
 * singleton and sets the title. It collects each element's doc_name in array order, and those
 * names feed a QuestionAdapter. A tap passes the same type and the row position to
 * DownContentActivity for type 1 or DownServiceContentActivity for type 2.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.adapter.QuestionAdapter;
import com.talronex.detection.utils.SingleData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownLoadDetailActivity extends Activity{
	private TextView title;
	private Button backButton;
	private ListView listView;
	private List<String> list;
	private QuestionAdapter adapter;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.question);
		// title must be found before getData runs, since getData sets its text.
		title=(TextView) findViewById(R.id.detection_main_text);
		backButton=(Button) findViewById(R.id.detection_main_back);
		// A missing extra gives 0, which matches neither category.
		type=getIntent().getIntExtra("type", 0);
		list=getData(type);
		listView=(ListView) findViewById(R.id.questionlist);
		adapter=new QuestionAdapter(list, this);
		listView.setAdapter(adapter);
		
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DownLoadDetailActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// Rows are added in array order, so the position is the element's index in the
				// parsed array; for any other type a tap does nothing.
				if(type==1){
					Intent intent = new Intent(DownLoadDetailActivity.this, DownContentActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("position", arg2);
					startActivity(intent);
				}else if(type==2){
					Intent intent = new Intent(DownLoadDetailActivity.this, DownServiceContentActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("position", arg2);
					startActivity(intent);
				}
				
			}
		});
	}
	public List<String> getData(int type) {
		 List<String> myList=new ArrayList<String>();
		String data="";
		if(type==1){
			data = SingleData.getInstane().getGuide_virify();
			title.setText("行政审批事项指南");
		}else if(type==2){
			data=SingleData.getInstane().getGuide_service();
			title.setText("行政服务事项指南");
		}
		// For any type but 1 or 2 data stays empty, so the JSONArray constructor throws and an
		// empty list comes back; if a later element lacks doc_name, the names gathered before it
		// are kept.
		try {
			JSONArray jary=new JSONArray(data);
			for(int i=0;i<jary.length();i++){
				JSONObject json = jary.getJSONObject(i);
				myList.add(json.getString("doc_name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return myList;
	}
	
}

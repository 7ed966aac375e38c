/*
 * Shows the searchable list of type-5 places, titled 餐饮具集中消毒企业, on the shared detection layout.
 * onCreate binds the views and builds the adapter in init, wires the back button in initLitener,
 * attaches the adapter and then registers the text watcher, so every edit of the search field is
 * passed to the adapter's search.
 */
package com.talronex.detection.activities.detectionactivities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.adapter.DetectioonConditionAdapter;

/**
 * 餐饮具集中消毒企业
 *
 */
public class FoodActivity extends Activity {
	
	private Button detection_back;
	private ListView listView;
	private DetectioonConditionAdapter adapter;
	private TextView detection_main_text;
	private EditText detection_searchArea;
	/**
	 * 场所类型
	 */
	private int type = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the window rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detection);	
		init();
		initLitener();     
		
		listView.setAdapter(adapter);
		
		detection_searchArea.addTextChangedListener(tw);
	}
	
public void init(){
		
		detection_back = (Button) findViewById(R.id.detection_main_back);
		listView = (ListView) findViewById(R.id.listview1);
		// The type field is handed to the adapter here; init must run before onCreate attaches the
		// adapter and the watcher, since both use the fields set here.
		adapter = new DetectioonConditionAdapter(type,getApplicationContext(),this);
		
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("餐饮具集中消毒企业");
		
		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);

		
	}

public void initLitener(){
	detection_back.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			 finish();
			}
	});
}
//文本框监听器
private TextWatcher tw = new TextWatcher(){
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Reads the whole field rather than the changed range s, and trims it, so "  abc " and
		// "abc" give the same query.
		String searchText = detection_searchArea.getText().toString().trim();
		adapter.search(searchText);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	public void afterTextChanged(Editable s) {
	}
	
};
	
}

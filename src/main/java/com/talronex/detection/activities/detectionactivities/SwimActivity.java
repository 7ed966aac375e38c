/*
 * Shows the searchable list of type-3 places on the shared detection layout, with a tappable hint
 * over the search field, a clear button and a no-result message. Each edit of the field is passed
 * to the adapter's search, and the count it returns decides whether the message shows. The clear
 * button is visible only while the trimmed text is non-empty. Tapping a row opens
 * DetectionDetailActivity with the row's name, address, rank tag and type 3.
 */
package com.talronex.detection.activities.detectionactivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.adapter.DetectioonConditionAdapter;

/**
 * 游泳场所
 *
 */

public class SwimActivity extends Activity {
	
	private Button detection_back;
	private ImageView detection_clearButton;
	private LinearLayout searchHint;
	private ListView listView;
	private DetectioonConditionAdapter adapter;
	private TextView detection_main_text;
	private EditText detection_searchArea;
	private TextView notify;
	/**
	 * 场所类型
	 */
	private int type = 3;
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
		
		//清除按钮
		detection_clearButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Clearing the text fires the watcher, which hides this button again and runs the
				// search with an empty string.
				detection_searchArea.setText("");
				//剔除焦点
				detection_searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager)detection_searchArea.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			    // Hides the keyboard if it is showing and leaves it closed otherwise.
			    imm.hideSoftInputFromWindow(detection_searchArea.getWindowToken(), 0);
						
			}
		});
		
		//监听ListView事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The values are read back from the row's own views rather than from the adapter,
				// so the detail screen gets what the row displays.
				TextView v = (TextView)view.findViewById(R.id.name);
				TextView address = (TextView)view.findViewById(R.id.position);
				ImageView icon = (ImageView)view.findViewById(R.id.icon);
				
				//点击一项跳转到场所详情
				Intent intent = new Intent(SwimActivity.this,DetectionDetailActivity.class);
				
				
				//取得信誉等级
				String RankTag = (String)(icon.getTag());
				
				//传递信誉等级
				intent.putExtra("name", v.getText());
				intent.putExtra("address", address.getText());
				// RankTag is the tag object stored on the icon view, cast to String; it is null if
				// no tag was set on the icon.
				intent.putExtra("RankTag", RankTag);
				// 3 matches the type field this screen passes to its adapter.
				intent.putExtra("type", 3);
				
				SwimActivity.this.startActivity(intent);
				
			}
			
		});		
		
	
	}
	
	public void init(){
		
		detection_back = (Button) findViewById(R.id.detection_main_back);
		listView = (ListView) findViewById(R.id.listview1);
		adapter = new DetectioonConditionAdapter(type,getApplicationContext(),this);
		
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("游泳场所");
		
		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);
		
		notify = (TextView) findViewById(R.id.notifyView);
		detection_clearButton = (ImageView) findViewById(R.id.detection_clearButton);
		
		searchHint = (LinearLayout) findViewById(R.id.searchHint);
		
		
		
	}

public void initLitener(){
	detection_back.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			 finish();
			}
	});
	
	searchHint.setOnClickListener(new OnClickListener(){

		public void onClick(View v) {
			// Hiding the hint and focusing the field prepare for typing; toggleSoftInput then
			// flips the keyboard, showing it if it was hidden.
			searchHint.setVisibility(View.GONE);
			detection_searchArea.requestFocus();
			InputMethodManager imm = (InputMethodManager)detection_searchArea.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	});
	
	//获得焦点与失去焦点时EditText中的Hint处理
	OnFocusChangeListener ofcl = new OnFocusChangeListener(){

		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				// searchHint overlays the empty field; it is hidden while the field has focus and
				// shown again when focus leaves an empty field.
				searchHint.setVisibility(View.GONE);
			} else if (detection_searchArea.getText().length() == 0) {
				searchHint.setVisibility(View.VISIBLE);
			}
		}
		
	};
	
	detection_searchArea.setOnFocusChangeListener(ofcl);
	
	
	
}

//文本框监听器
private TextWatcher tw = new TextWatcher(){
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String searchText = detection_searchArea.getText().toString().trim();
		// Visibility follows the trimmed text, so a field holding only spaces hides the clear
		// button.
		if (searchText.length()>0) {
			detection_clearButton.setVisibility(View.VISIBLE);
		}else {
			detection_clearButton.setVisibility(View.GONE);
		}
		// search returns a count; zero shows the message with the query quoted, and any other
		// value hides it.
		int i = adapter.search(searchText);
		if(i==0){
			//提示没有结果
			notify.setVisibility(View.VISIBLE);
			notify.setText("抱歉，没有找到场所名称或地址包含\""+searchText+"\"的场所，请重新输入查询条件。");
		}else{
			notify.setVisibility(View.GONE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	public void afterTextChanged(Editable s) {
	}
	
};
	
}

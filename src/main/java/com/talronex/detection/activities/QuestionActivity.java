/*
 * Lists the questions for one of eight topics and shows a chosen answer in place of the list. The
 * topic comes from the "viewId" extra, which init matches against layout ids to pick a title and a
 * JSON string from the SingleData ask map, keyed 1 to 8. getQuestionList turns that string into
 * parallel question and answer lists. click_count records which pane is showing, so both back
 * paths return to the list before leaving.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.adapter.QuestionAdapter;
import com.talronex.detection.utils.SingleData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QuestionActivity extends Activity{

	private Button backButton;
	private TextView title,textTitle,textContent;
	private ListView listView;
	private QuestionAdapter adapter;
	private List<String> list , aList;
	private TextView qView,aView;
	private int type;
	private ScrollView content;
	/**
	 * 1 means the list is showing, 2 means an answer is showing; each instance starts with the
	 * list.
	 */
	public int click_count = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.question);
		// Defaults to 0 when the extra is absent. That matches no case in init, so the no-content
		// view is shown.
		type = getIntent().getIntExtra("viewId", 0);
		init();

		findViewById(R.id.detection_main_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From the answer pane, back returns to the list; from the list, it closes the
				// activity.
				if (click_count == 2) {
					content.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					click_count = 1;
				}
				else {
					if (click_count == 1) {
						finish();
					}
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				click_count = 2;
				listView.setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				
				// list and aList are filled from the same JSON objects in the same order, so one
				// position gives a question and its answer.
				textTitle.setText(list.get(arg2));
				textContent.setText(aList.get(arg2));
			}
		});
	}
	 
	public void init(){
		title = (TextView) findViewById(R.id.detection_main_text);
		listView = (ListView) findViewById(R.id.questionlist);
		
		qView = (TextView) findViewById(R.id.qview);
		aView = (TextView) findViewById(R.id.aview);
		
		Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "HelveticaNeueLTPro-UltLtEx.otf");
		qView.setTypeface(face);
		aView.setTypeface(face);
		
		content = (ScrollView) findViewById(R.id.content);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textContent = (TextView) findViewById(R.id.textContent);
		
		View noContent = findViewById(R.id.no_content);
		
		// Stays null when type matches none of the eight ids.
		List<List<String>> ll = null;
		
		switch (type) {
		case R.id.qestionview1:
			title.setText("健康家居生活篇");
			ll = getQuestionList((String) SingleData.getInstane().getAskMap().get(1));
			break;
		case R.id.qestionview2:
			title.setText("户外娱乐休闲篇");
			ll = getQuestionList((String) SingleData.getInstane().getAskMap().get(2));
			break;
		case R.id.qestionview3:
			title.setText("安全饮食知识篇");
			ll = getQuestionList((String) SingleData.getInstane().getAskMap().get(3));
			break;
		case R.id.qestionview4:
			title.setText("就学卫生与健康篇");
			ll = getQuestionList((String) SingleData.getInstane().getAskMap().get(4));
			break;
		case R.id.qestionview5:
			title.setText("就医指导与防骗篇");
			ll = getQuestionList((String) SingleData.getInstane().getAskMap().get(5));
			break;
		case R.id.qestionview6:
			title.setText("职业危害与防护篇");
			ll = getQuestionList((String) SingleData.getInstane().getAskMap().get(6));
			break;
		case R.id.qestionview7:
			title.setText("证件申领指引篇");
			ll = getQuestionList((String) SingleData.getInstane().getAskMap().get(7));
			break;
		case R.id.qestionview8:
			title.setText("健康权益维护篇");
			ll = getQuestionList((String) SingleData.getInstane().getAskMap().get(8));
			break;
		default:
			break;
		}
		
		// getQuestionList returns an empty list when the data can't be parsed
		if (ll != null && !ll.isEmpty()) {
			// The placeholder is hidden only when parsing produced both lists.
			noContent.setVisibility(View.GONE);
			list = ll.get(0);
			aList = ll.get(1);
			adapter = new QuestionAdapter(list, this);
			listView.setAdapter(adapter);
		} else {
			noContent.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Example: [{"question":"Q1","answer":"A1"}] gives [[Q1],[A1]], with questions at index 0 and
	 * answers at index 1. Any failure, including a missing key on a later element, is caught
	 * before the two lists are added. The result is then empty rather than partly filled.
	 */
	public List<List<String>> getQuestionList(String data) {
		List<List<String>> list = new ArrayList<List<String>>();
		List<String> qList = new ArrayList<String>();
		List<String> aList = new ArrayList<String>();
		try {
			JSONArray jAry = new JSONArray(data);
			for (int i = 0; i < jAry.length(); i++) {
				qList.add(jAry.getJSONObject(i).getString("question"));
				aList.add(jAry.getJSONObject(i).getString("answer"));
			}
			list.add(qList);
			list.add(aList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here; every other key goes to the default handling.
		boolean bool = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (click_count == 2) {
				content.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				click_count = 1;
			}
			else {
				if (click_count == 1) {
					finish();
				}
			}
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}
	
}

/*
 * Searches records by applicant and/or acceptance number, typed in by hand or filled from a
 * scanned QR code, and hands the matches to HandleProcessActivity. A tap on the search button
 * builds request parameters from the non-empty fields, covers the screen with a popup holding a
 * rotating image, and calls query. query sends an HTTP GET and, on success with 1 to 10 matches,
 * parses each JSON item into a HandleProcessQueryResult and passes the list as the "data" extra;
 * other outcomes end in a toast. popupWindow is shared between onClick, the response callbacks and
 * onDestroy, and the callbacks dismiss whichever popup was shown last.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.R;
import com.talronex.detection.model.HandleProcessQueryResult;
import com.talronex.detection.utils.AnyHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleProcessQueryActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code for the scanner activity, matched again in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	
	private RotateAnimation animation;
	private PopupWindow popupWindow;
	
	private Button handleProcessQueryBack;
	private ImageView qrcodeImg;
	private EditText editText1, editText2;
	private ImageView clearButton,clearButton2;
	private Button searchButton;
	private ScrollView scrollView;
	/**
	 * Static, so it is shared by every instance of this activity. It holds the last non-empty
	 * search term, with the applicant taking precedence when both fields are filled, and is quoted
	 * in the "too many results" toast.
	 */
	private static String SearchKey = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.handleprocessquery);
		
		findViews();
	}
	
	private void findViews() {
		handleProcessQueryBack = (Button)findViewById(R.id.handle_process_query_back);
		qrcodeImg = (ImageView)findViewById(R.id.qrcode_img);
		editText1 = (EditText)findViewById(R.id.searchArea1);
		clearButton = (ImageView)findViewById(R.id.clearButton);
		editText2 = (EditText)findViewById(R.id.searchArea2);
		clearButton2 = (ImageView)findViewById(R.id.clearButton2);
		searchButton = (Button)findViewById(R.id.searchButton);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		
		handleProcessQueryBack.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		qrcodeImg.setOnClickListener(this);
		
		// Shows the clear icon only while the first field has text. Clearing the field through the
		// icon fires this watcher again, which hides it.
		editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!editText1.getText().toString().equals("")){
					clearButton.setVisibility(View.VISIBLE);
				}else{
					clearButton.setVisibility(View.GONE);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		
		editText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!editText2.getText().toString().equals("")){
					clearButton2.setVisibility(View.VISIBLE);
				}else{
					clearButton2.setVisibility(View.GONE);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		
	
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editText1.setText("");
			}
		});
		
		clearButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editText2.setText("");
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v == qrcodeImg){
			Intent intent = new Intent();
			intent.setClass(HandleProcessQueryActivity.this, MipcaActivityCapture.class);
			// CLEAR_TOP removes any activities above an existing scanner instance instead of
			// stacking a new one on top of them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
		}
		else if (v == handleProcessQueryBack) {
				finish();
		}
		else if (v == searchButton) {
			String applicant = editText1.getText().toString().trim();
			String acceptanceNo = editText2.getText().toString().trim();
		
			RequestParams params = new RequestParams();
			// If both fields are empty after trimming, only a prompt is shown and no request or
			// popup is made.
			if(applicant.equals("") && acceptanceNo.equals("")){
				Toast.makeText(getApplicationContext(), "请输入查询条件", Toast.LENGTH_SHORT).show();
			}else{
				if(!acceptanceNo.equals("")){
					params.put("acceptanceNo", acceptanceNo);
					SearchKey = acceptanceNo;
				}
				
				// Both fields are sent when filled, and this check runs second so SearchKey ends
				// up as the applicant.
				if(!applicant.equals("")){
					params.put("applicant", applicant);
					SearchKey = applicant;
				}
				
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				
				final View popView = getLayoutInflater().inflate(R.layout.animation_layout, null);
				View image = popView.findViewById(R.id.image);
				
				// Sizing the popup to the full screen in pixels covers the whole activity while
				// the request is running.
				popupWindow = new PopupWindow(popView, metric.widthPixels, metric.heightPixels);
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				
				// The image rotates about its own centre at 7715 ms per turn. With repeatCount 10
				// it runs 11 times, about 84.9 s in total, at a constant speed because of the
				// linear interpolator.
				animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(7715);
				animation.setRepeatCount(10);
				animation.setInterpolator(new LinearInterpolator());
				image.startAnimation(animation);
				
				query(params);
			}
		}
	}
	
	public void query(RequestParams params){
		AsyncHttpClient client = new AsyncHttpClient();
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		final View popView = getLayoutInflater().inflate(R.layout.animation_layout, null);
		final View image = popView.findViewById(R.id.image);
		
		// RequestParams are appended to the GET URL as query parameters.
		client.get("http://www.hygiene-service.example/Hygiene/phone/process-search.action", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					Log.v("tag1", ""+new String(responseBody)); 
					
					JSONObject oJson = new JSONObject(new String(responseBody));
					// A statusCode of "0" means success. Otherwise the server's statusDes text is
					// shown.
					if(oJson.getString("statusCode").equals("0")){
						popupWindow.dismiss();
						JSONArray strArray = oJson.getJSONArray("data");
						if(strArray != null && strArray.length() > 0){
							// More than 10 matches opens nothing and asks the user to narrow the
							// search. The popup has already been dismissed just above.
							if(strArray.length() <= 10){
								List<HandleProcessQueryResult> results = new ArrayList<HandleProcessQueryResult>();
								
								for(int i=0; i < strArray.length(); i++){
									JSONObject jo = (JSONObject)strArray.get(i);
									
									HandleProcessQueryResult handleProcessQueryResult = new HandleProcessQueryResult();
									try {
										// The helper fills the object from the JSON fields. An
										// IllegalAccessException drops only that item, so the list
										// can be shorter than the array.
										AnyHelper.parseItemByReflection(jo, handleProcessQueryResult);
										results.add(handleProcessQueryResult);
									} catch (IllegalAccessException e) {
										e.printStackTrace();
									}
								}
								Intent intent = new Intent(HandleProcessQueryActivity.this, HandleProcessActivity.class);
								// The list is passed under "data", the key HandleProcessFragment
								// reads back from its host activity's intent, so each fragment
								// index selects one of these results.
								intent.putExtra("data", (Serializable) results);
								startActivity(intent);
							}else{
								Toast.makeText(getApplicationContext(), "匹配您输入关键字“" + SearchKey + "”的查询结果过多，请输入更多信息。", Toast.LENGTH_SHORT).show();
							}
						}else if(strArray.length() == 0){
							popupWindow.dismiss();
							Toast.makeText(getApplicationContext(), "没有相关记录", Toast.LENGTH_SHORT).show();	
						}
					}else{
						popupWindow.dismiss();
						Toast.makeText(HandleProcessQueryActivity.this, oJson.getString("statusDes"), 500).show();
					}
				} catch (JSONException e) {
					popupWindow.dismiss();
					Toast.makeText(HandleProcessQueryActivity.this, "网络连接失败", 500).show();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				popupWindow.dismiss();
				Toast.makeText(HandleProcessQueryActivity.this, "网络连接失败", 500).show();
				error.printStackTrace();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
	    case SCANNIN_GREQUEST_CODE:
	        if (resultCode == RESULT_OK){
	            Bundle bundle = data.getExtras();
	            String resultString = bundle.getString("result");
	            boolean result = true;
	            
	            String acceptanceNo = "";
	            try{
		            JSONObject jo = new JSONObject(resultString);
		            acceptanceNo = jo.getString("slbh");
	            }catch(JSONException e){
	            	result = false;
	            	e.printStackTrace();
	            }
	            
	            if(result){
	            	editText1.setText("");
	        		editText2.setText(acceptanceNo);
	        		editText2.setSelection(acceptanceNo.length());
	        		
	        		// performClick calls onClick with searchButton, so validation, the spinner and
	        		// query all run as for a manual tap.
	        		searchButton.performClick();
	            } else {
	            	editText2.setText("");
	            	Toast.makeText(getApplicationContext(), "请扫描正确的二维码", Toast.LENGTH_SHORT).show();
	            }
	        }
	        break;
	    }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A spinner still showing closes with the screen.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

}

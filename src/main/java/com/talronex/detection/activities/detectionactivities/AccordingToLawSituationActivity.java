/*
 * Lists penalty records for the unit named in the "name" extra. The first time the window gains
 * focus, a full-screen spinner popup appears and a GET request sends that name as "orgname". A
 * JSON reply with statusCode "0" has its data array copied into models by reflection and appended
 * to the shared list behind the adapter; "1" shows statusDes in a toast. Tapping a row opens
 * AccordingLawDetaillActivity with that record and the same "type". The static isFirstLoad flag
 * limits loading to once per visit, and it is reset on back and in onDestroy.
 */
package com.talronex.detection.activities.detectionactivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.R;
import com.talronex.detection.adapter.AccordingToLawSituationListAdapter;
import com.talronex.detection.model.AccordingToLawSituation;
import com.talronex.detection.utils.AnyHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 这个类用于显示处罚列表
 */
public class AccordingToLawSituationActivity extends Activity {

	private Button detection_main_back;
	private TextView detection_main_text;
	private RotateAnimation animation;
	private PopupWindow popupWindow;
	private ListView info_listview;

	private AccordingToLawSituationListAdapter adapter;
	/**
	 * The list is static but is replaced by a new one in each onCreate; item clicks index into it
	 * by position, so it must stay the same object the adapter holds.
	 */
	private static List<AccordingToLawSituation> dataList;

	// 用于判断是不是第一次进入到这个页面
	private static boolean isFirstLoad = true;

	/*
	 * 底部文字：第一条处罚记录的日期
	 */
	private TextView tv_below;

	/*
	 * 单位名称
	 */
	private TextView unit_tv;

	/*
	 * 没有获取到数据时显示该字样
	 */
	private TextView tv_nodata;

	// 用于传递单位名称
	String orgname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accordingtolaw);
		// Concatenation turns a missing extra into the text "null", which is then shown and sent
		// as the search name.
		orgname = "" + getIntent().getStringExtra("name");
		detection_main_back = (Button) findViewById(R.id.detection_main_back);

		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		tv_nodata.setVisibility(View.GONE);

		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		unit_tv = (TextView) findViewById(R.id.unit_tv);

		unit_tv.setText(orgname);
		tv_below = (TextView) findViewById(R.id.bottom_tv1);
		info_listview = (ListView) findViewById(R.id.info_listview);

		// The caller must pass a "type" string extra; without it this line throws.
		if (getIntent().getStringExtra("type").equals("MedicalPlace")) {
			detection_main_text.setText("依法执业情况");
		} else {
			detection_main_text.setText("依法经营情况");

		}

		detection_main_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag is reset before finishing so that re-entering the screen triggers a new
				// request.
				isFirstLoad = true;
				AccordingToLawSituationActivity.this.finish();
			}
		});

		// The adapter receives this same list instance, so later adds show up once
		// notifyDataSetChanged is called.
		dataList = new ArrayList<AccordingToLawSituation>();
		adapter = new AccordingToLawSituationListAdapter(dataList, this);
		info_listview.setAdapter(adapter);

		info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(AccordingToLawSituationActivity.this,
						AccordingLawDetaillActivity.class);
				intent.putExtra("type", getIntent().getStringExtra("type"));
				// The row position is used as an index into dataList, which lines up with the
				// adapter's rows because both use one list.
				intent.putExtra("data", dataList.get(arg2));
				startActivity(intent);

			}
		});
	}

	/**
	 * ======RotateAnimation 方法中各个参数介绍:
	 * RotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float
	 * pivotXValue, int pivotYType, float pivotYValue)
	 * 
	 * 参数1: fromDegrees 旋转的开始角度。 参数2: toDegrees 旋转的结束角度。 参数3: pivotXType
	 * X轴的伸缩模式，可以取值为ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT。 参数4: pivotXValue
	 * X坐标的伸缩值。 参数5: pivotYType Y轴的伸缩模式，可以取值为ABSOLUTE、RELATIVE_TO_SELF、
	 * RELATIVE_TO_PARENT。 参数6: pivotYValue Y坐标的伸缩值 。
	 * 
	 * RELATIVE_TO_SELF： 相对于自己的中心点 RELATIVE_TO_PARENT :相对于父中心点
	 */
	public void zhuanquanquan() {
		// The popup is sized to the full display metrics, so it covers the screen while loading.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		View popView = getLayoutInflater().inflate(R.layout.animation_layout,
				null);
		View image = popView.findViewById(R.id.image);
		popupWindow = new PopupWindow(popView, displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		// A popup can only be shown once the activity's window exists, which is why this runs from
		// the first focus change and not from onCreate.
		popupWindow.showAtLocation(detection_main_text, Gravity.CENTER, 0, 0);
		// One full turn, pivoting on the centre of the image itself.
		animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		// Each turn lasts this many milliseconds; a repeat count of 10 means 11 turns in total
		// before the spin stops, unless the popup is dismissed sooner by a response.
		animation.setDuration(7715);

		// 动画重复次数，使用setRepeatCount（）方法。如果想始终重复，传递INFINITE 给setRepeatCount（）。
		animation.setRepeatCount(10);
		animation.setInterpolator(new LinearInterpolator());
		image.startAnimation(animation);

		// 获取数据
		getPunishList(orgname);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Focus changes recur, for example when returning from the detail screen, so the flag
		// keeps the request from repeating.
		if (hasFocus && isFirstLoad) {
			isFirstLoad = false;
			zhuanquanquan();
		}
	}
	
	/**
	 * 获取处罚信息
	 */
	public void getPunishList(String orgname) {
		// A new client is created for each call; its callbacks update views directly.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("orgname", orgname);
		client.get("http://www.hygiene-service.example/Hygiene/phone/punish-search.action", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// 让popupWindow消失掉
				popupWindow.dismiss();
				Log.v("tag1", new String(responseBody));
				try {
					JSONObject oJson = new JSONObject(new String(responseBody));
					// The status is compared as a string; any code other than "0" or "1" just
					// dismisses the spinner and leaves the list as it was.
					if (oJson.getString("statusCode").equals("0")) {
						// The "data" value is read as a string and parsed a second time as an
						// array.
						JSONArray data = new JSONArray(oJson.getString("data"));
						// An empty array leaves the list empty and shows the no-data text instead.
						if (data.length() == 0) {
							tv_nodata.setVisibility(View.VISIBLE);
						} else {
							for (int i = 0; i < data.length(); i++) {
								JSONObject jo = (JSONObject) data.get(i);
								AccordingToLawSituation accordingToLawSituation = new AccordingToLawSituation();
								try {
									// The model is added only after reflection succeeds, so an
									// IllegalAccessException drops that record and leaves the rest
									// of the loop running.
									AnyHelper.parseItemByReflection(jo, accordingToLawSituation);
									dataList.add(accordingToLawSituation);

									// The bottom text shows the first record's date, reformatted;
									// if that record fails to parse, the text is not set.
									if (i == 0) {
										tv_below.setText(formatDate(accordingToLawSituation
												.getSENDDATE()));
									}

								} catch (IllegalAccessException e) {
									e.printStackTrace();
								}

							}
							// A single refresh after the loop shows all the appended rows at once.
							adapter.notifyDataSetChanged();
						}

					} else if (oJson.getString("statusCode").equals("1")) {
						// 请求有误时给出提示
						Toast.makeText(AccordingToLawSituationActivity.this, oJson.getString("statusDes"), 500).show();
					}
				} catch (JSONException e) {
					// 返回数据有误时同样显示没有数据
					tv_nodata.setVisibility(View.VISIBLE);
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The failure path dismisses the popup too, so the spinner ends on either outcome.
				popupWindow.dismiss();
				Toast.makeText(AccordingToLawSituationActivity.this, "网络连接失败", 500).show();
				error.printStackTrace();
			}
		});
	}
	
	/**
	 * 处理时间格式
	 * 
	 * @param oldDate
	 * @return String
	 */
	public String formatDate(String oldDate) {
		// This is the same conversion used by the detail screen: full date-time in, year-month-day
		// out, with "" for null or unparseable input.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sDate = "";
		// 没有日期时返回空串
		if (oldDate == null) {
			return sDate;
		}
		try {
			Date date = df.parse(oldDate);
			sDate = new SimpleDateFormat("yyyy年MM月dd日").format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sDate;
	}
	
	@Override
	protected void onDestroy() {
		// This covers exits other than the back button, such as the system back key, so the next
		// visit reloads.
		isFirstLoad = true;
		super.onDestroy();
	}
}

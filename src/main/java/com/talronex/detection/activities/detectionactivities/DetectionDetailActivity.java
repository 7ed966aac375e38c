/*
 * Shows one place's details from the name, address, grade tag and type extras sent by the list
 * screen. onCreate reads the extras before init, because init writes them into views and picks the
 * caption and icon from type and rankTag. The place's SanitationRate row is then loaded by name
 * and address and serialized to JSON for the rating screen. Three tappable areas open the map,
 * law-situation and rating screens, and onResume reloads the row by id to refresh the good and bad
 * counts. getMedicalEvaluate fetches those counts from the server and stores them in the local
 * row.
 */
package com.talronex.detection.activities.detectionactivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.R;
import com.talronex.detection.activities.secondphase.SanitationMapActivity;
import com.talronex.detection.db.dbService.SanitationRateService;
import com.talronex.detection.model.SanitationRate;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectionDetailActivity extends Activity
{
	private TextView unit;
	private ImageView iconView;
	private TextView unitaddress;
	private TextView credit;
	private RelativeLayout law_situation_lay;
	private TextView text;
	private String name;
	private String address;
	private Button backButton;
	private TextView detection_main_text;
	private Context sContext;
	private String rankTag;
	/**
	 * Defaults to 0 when the extra is absent, which falls to the plain caption in init.
	 */
	private int type;
	private TextView good_evaluate_value;
	private TextView bad_evaluate_value;
	private LinearLayout evaluate_lay;
	private LinearLayout address_map_lay;
	private SanitationRate stbl;
	private SanitationRateService oSanitationRateService;
	private String sObject;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detectiondetail);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		address = intent.getStringExtra("address");
		rankTag = intent.getStringExtra("RankTag");
		type = intent.getIntExtra("type", 0);

		init();
		// 获取场所的Id,为获取相关评价提供条件
		stbl = oSanitationRateService.getSanitationRateByNameAndAddress(name, address);
		
		// A snapshot taken once at creation; the rating screen receives this copy, while the map
		// screen gets a fresh lookup at tap time.
		sObject = new Gson().toJson(stbl);

		backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	public void init()
	{
		// Obtained before the views because onCreate uses this service right after init to load
		// stbl.
		oSanitationRateService = SanitationRateService.getInstance(this);
		backButton = (Button) findViewById(R.id.detection_main_back);
		unit = (TextView) findViewById(R.id.unit);
		unitaddress = (TextView) findViewById(R.id.unitaddress);
		credit = (TextView) findViewById(R.id.credit);
		iconView = (ImageView) findViewById(R.id.imageView);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		good_evaluate_value = (TextView) findViewById(R.id.good_evaluate_value);
		bad_evaluate_value = (TextView) findViewById(R.id.bad_evaluate_value);
		evaluate_lay = (LinearLayout) findViewById(R.id.evaluate_lay);
		// One listener class serves all three areas and dispatches on the clicked view's id.
		evaluate_lay.setOnClickListener(new myOnClickListenter());
		address_map_lay = (LinearLayout) findViewById(R.id.address_map_lay);
		address_map_lay.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("卫生状况详情");
		law_situation_lay = (RelativeLayout) findViewById(R.id.law_situation_lay);
		law_situation_lay.setOnClickListener(new myOnClickListenter());
		text = (TextView) findViewById(R.id.text);
		// Draws the label in synthetic bold through its paint, without a bold font.
		TextPaint tp = text.getPaint();
		tp.setFakeBoldText(true);
		unit.setText(name);
		unitaddress.setText(address);
		// Type codes: 4 lodging, 3 swimming, 1 bathing, 2 beauty and hairdressing; any other value
		// shows only the generic caption without rankTag.
		if(type == 4)
		{
			credit.setText("住宿场所量化等级" + rankTag + "级单位");
		}
		else if(type == 3)
		{
			credit.setText("游泳场所量化等级" + rankTag + "级单位");
		}
		else if(type == 1)
		{
			credit.setText("沐浴场所量化等级" + rankTag + "级单位");
		}
		else if(type == 2)
		{
			credit.setText("美容美发场所量化等级" + rankTag + "级单位");
		}
		else
		{
			credit.setText("量化等级");
		}

		// Only "A", "B" and "C" set an icon; any other tag leaves the layout's own image.
		if(rankTag.equals("A"))
		{
			iconView.setImageResource(R.drawable.rank_a);
		}
		else if(rankTag.equals("B"))
		{
			iconView.setImageResource(R.drawable.rank_b);
		}
		else if(rankTag.equals("C"))
		{
			iconView.setImageResource(R.drawable.rank_c);
		}
	}

	/**
	 * Sends a GET with the Id parameter; status "0" updates the labels and the local row, status
	 * "1" shows the server's statusDes, and any other status changes nothing.
	 */
	public void getMedicalEvaluate(String Id)
	{
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("Id", Id);
		client.get("http://www.sanitation-portal.example/Hygiene/phone/medical-workers-update!getEvaluation.action", params, new AsyncHttpResponseHandler()
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				try
				{
					JSONObject oJson = new JSONObject(new String(responseBody));
					if(oJson.getString("statusCode").equals("0"))// 处理正常
					{
						// data is read as a string and parsed again; getString on a nested object
						// returns its JSON text, so both forms parse.
						JSONObject data = new JSONObject(oJson.getString("data"));
						int good = data.getInt("goodReputation");
						int bad = data.getInt("badReputation");
						// 设置好评与差评
						good_evaluate_value.setText("好评" + good);
						bad_evaluate_value.setText("差评" + bad);
						// 本地保存相关评论
						stbl.setGood_reputation(good);
						stbl.setBad_reputation(bad);
						// Saved locally so the reload by id in onResume shows the same counts
						// later.
						oSanitationRateService.saveSanitationRate(stbl);
					}
					else if(oJson.getString("statusCode").equals("1"))// 处理异常
					{
						Toast.makeText(sContext, oJson.getString("statusDes"), 500).show();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				Toast.makeText(sContext, "网络连接失败", 500).show();
				error.printStackTrace();
			}

		});
	}

	/**
	 * Dispatch on the view id; ids not listed fall through and do nothing.
	 */
	class myOnClickListenter implements OnClickListener
	{

		@Override
		public void onClick(View arg0)
		{

			switch(arg0.getId())
			{

			case R.id.address_map_lay:// 进入查看地图

				myStartActivity(SanitationMapActivity.class);
				break;

			case R.id.law_situation_lay:// 查看法律情况

				Intent intent = new Intent(DetectionDetailActivity.this, AccordingToLawSituationActivity.class);
				intent.putExtra("type", "PublicPlace");
				// Passes the loaded row's id as text, so stbl must have been found in onCreate.
				intent.putExtra("id", stbl.getId().toString());
				intent.putExtra("name", name);
				startActivity(intent);
				break;

			// 进入评价
			case R.id.evaluate_lay:
				myStartActivity2(SanitationRateEvaluateActivity.class);
				break;

			}

		}
		
		/**
		 * Looks the row up again at tap time, so the map screen sees counts saved since onCreate;
		 * "instruction" is its type value.
		 */
		private void myStartActivity(Class<?> cls)
		{
			Intent intent = new Intent(DetectionDetailActivity.this, cls);
			Bundle oBundle = new Bundle();
			oBundle.putString("type", "instruction");
			SanitationRate oSanitationRate = oSanitationRateService.getSanitationRateByNameAndAddress(name, address);
			String sanitationString = new Gson().toJson(oSanitationRate);
			oBundle.putString("sObject", sanitationString);
			intent.putExtras(oBundle);
			startActivity(intent);
		}
		
		/**
		 * Sends the JSON snapshot built in onCreate, not a fresh lookup.
		 */
		private void myStartActivity2(Class<?> cls)
		{
			Intent intent = new Intent(DetectionDetailActivity.this, cls);
			Bundle oBundle = new Bundle();
			oBundle.putString("sObject", sObject);
			intent.putExtras(oBundle);
			startActivity(intent);
		}
		
	}

	@Override
	protected void onResume()
	{
		// Reloads by id on each resume, so counts saved by the rating screen appear on return; a
		// null count shows as 0.
		// A new session each time: the one of onCreate keeps the row as it first read it.
		oSanitationRateService = SanitationRateService.getInstance(this);
		SanitationRate sTmp = oSanitationRateService.getSanitationRateById(stbl.getId().toString());
		// A null count means the row was never rated; for example null good and 5 bad show 0 and
		// 5.
		if(sTmp.getGood_reputation() == null)
		{
			good_evaluate_value.setText("好评" + 0);
		}
		else
		{
			good_evaluate_value.setText("好评" + sTmp.getGood_reputation());
		}
		
		if(sTmp.getBad_reputation() == null)
		{
			bad_evaluate_value.setText("差评" + 0);
		}
		else
		{
			bad_evaluate_value.setText("差评" + sTmp.getBad_reputation());
		}
		
		
		super.onResume();
	}

}

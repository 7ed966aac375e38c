/*
 * Lets the user rate one sanitation record as good or bad and sends the rating to a server. The
 * record arrives as Gson JSON under the sObject extra. A good rating is sent at once, while a bad
 * one needs at least one reason checkbox; the checked-change listeners collect the reason tags in
 * checkBoxList, and evaluate joins them with commas. On a success status, the local copy of the
 * record is fetched through SanitationRateService, its good or bad counter is raised by one, and
 * it is saved before the screen closes.
 */
package com.talronex.detection.activities.detectionactivities;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.db.dbService.SanitationRateService;
import com.talronex.detection.model.SanitationRate;
import com.talronex.detection.utils.AnyHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SanitationRateEvaluateActivity extends BaseActivity{
	private Button detection_main_back;
	private TextView detection_main_text;
	private RelativeLayout good_evaluate_lay,bad_evaluate_lay;
	private RelativeLayout evaluate_bad_button;
		
	private LinearLayout bad_cause_lay;
	private CheckBox select_all_situation,select_all_service,select_all_liucheng_bad;
	private CheckBox select_all_chaoguo,select_all_jiacha,select_all_dachu_fang;
	private CheckBox select_all_guogao_shoufei,select_all_jia_guanggao;
	
	private boolean state = false;//差评原因布局是否显示
	/**
	 * Tags of the currently checked reason boxes in the order they were checked; a box adds its
	 * tag only when it becomes checked and removes it when unchecked.
	 */
	private List<String> checkBoxList = new ArrayList<String>();
	private Context sContext;
	
	private SanitationRate stbl;
	private SanitationRateService oSanitationRateService;
	/**
	 * uuid is the device id from AnyHelper with "02" appended, and is sent as the deviceId
	 * parameter.
	 */
	private String uuid,type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_place_evaluate);
		iniView();
		iniData();
	}
	public void iniView(){
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		
		good_evaluate_lay = (RelativeLayout) findViewById(R.id.good_evaluate_lay);
		bad_evaluate_lay = (RelativeLayout) findViewById(R.id.bad_evaluate_lay);
		
		evaluate_bad_button = (RelativeLayout) findViewById(R.id.evaluate_bad_button);
		
		bad_cause_lay = (LinearLayout) findViewById(R.id.bad_cause_lay);
		
		select_all_situation = (CheckBox) findViewById(R.id.select_all_situation);
		select_all_service = (CheckBox) findViewById(R.id.select_all_service);
		select_all_liucheng_bad = (CheckBox) findViewById(R.id.select_all_liucheng_bad);
		select_all_chaoguo = (CheckBox) findViewById(R.id.select_all_chaoguo);
		select_all_jiacha = (CheckBox) findViewById(R.id.select_all_jiacha);
		select_all_dachu_fang = (CheckBox) findViewById(R.id.select_all_dachu_fang);
		select_all_guogao_shoufei = (CheckBox) findViewById(R.id.select_all_guogao_shoufei);
		select_all_jia_guanggao = (CheckBox) findViewById(R.id.select_all_jia_guanggao);
		
		// The reason panel starts hidden to match state being false; the toggle in the click
		// listener relies on the two agreeing.
		bad_cause_lay.setVisibility(View.GONE);
		
	}
	public void iniData(){
		sContext = this;
		detection_main_back.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("评价");
		good_evaluate_lay.setOnClickListener(new myOnClickListenter());
		bad_evaluate_lay.setOnClickListener(new myOnClickListenter());
		evaluate_bad_button.setOnClickListener(new myOnClickListenter());
		
		//cb点击
		select_all_situation.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_situation));
		select_all_service.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_service));
		select_all_liucheng_bad.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_liucheng_bad));
		select_all_chaoguo.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_chaoguo));
		select_all_jiacha.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_jiacha));
		select_all_dachu_fang.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_dachu_fang));
		select_all_guogao_shoufei.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_guogao_shoufei));
		select_all_jia_guanggao.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_jia_guanggao));
		
		Bundle oBundle = getIntent().getExtras();
		oSanitationRateService = SanitationRateService.getInstance(sContext);
		// stbl is parsed only when sObject is non-empty; its id is what evaluate sends and what
		// the success handler looks up locally.
		String sObject = oBundle.getString("sObject");
		if(sObject!=null&&sObject.length()>0)
			stbl = new Gson().fromJson(sObject, SanitationRate.class); 
		uuid=AnyHelper.getUUId(sContext)+"02";
		System.out.println("uuid:="+uuid);
	}
	/**
	 * 评测布局事件处理
	 *
	 */
	class myOnClickListenter implements OnClickListener{

		/**
		 * One listener class serves all four views and dispatches on the view id.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.detection_main_back:
				//返回上一页
				finish();
				break;
			case R.id.good_evaluate_lay:
				//获取id，传递数据
				evaluate("0");
				break;
			case R.id.bad_evaluate_lay:
				if(state){//如果显示状态
					bad_cause_lay.setVisibility(View.GONE);
				}else{//如果隐藏状态
					bad_cause_lay.setVisibility(View.VISIBLE);
				}
				// state flips after each tap, so taps alternate between showing and hiding the
				// reason panel.
				state = !state;
				break;
			case R.id.evaluate_bad_button:
				evaluate("1");
				break;
			}
			
		
		}
		
	}
	/**
	 * 评价
	 * @param type 0代表好评，1代表差评
	 */
	public void evaluate(String type){
		// Any type string other than "0" or "1" does nothing.
		if(type.equals("0")){
			//点击好评
			MedicalEvaluate(stbl.getId()+"","0","");
			
		}else if(type.equals("1")){
			//点击差评
			String cause = "";
			// Joins the tags with commas without a trailing one: the loop adds all but the last
			// tag followed by a comma, then the last is appended alone, e.g. tags a, b, c give
			// "a,b,c" and a single tag a gives "a".
			int checkBoxListLgth = checkBoxList.size();
			if(checkBoxListLgth>0){
				for(int i=0;i<checkBoxList.size()-1;i++){
					cause+=checkBoxList.get(i)+",";
				}
				cause+=checkBoxList.get(checkBoxListLgth-1);
				//提交差评
				MedicalEvaluate(stbl.getId()+"","1",cause);
			}else{
				// With no reason checked nothing is sent; the user is only asked to pick one.
				Toast aToast = Toast.makeText(sContext, "请选择原因", 500);
				aToast.show();
			}
			
		}
	}
	/**
	 * 查找对应条数据
	 * 
	 */
	public int removeListOfValue ( String value )
	{
	   // Returns the index of the first element equal to value, or -1 if none; it removes nothing
	   // itself, the caller does.
	   for(int i=0; i<checkBoxList.size(); i++)  
       {   
           if(checkBoxList.get(i).equals(value))
           {//判定要查找的字符串的位置  
               return i;
           }
       }
       return -1;
	}
	/**
	 * 差评原因选择事件处理
	 *
	 */
	class myOnCheckedChangeListener implements OnCheckedChangeListener{
		/**
		 * The box this listener was made for; its tag string is the reason value collected.
		 */
		private final View view;
		public myOnCheckedChangeListener(View view){
			this.view = view;
		}
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){//如果选择
				checkBoxList.add(view.getTag().toString());
			}else{
				// Only the first matching tag is removed; -1 means the tag was not in the list and
				// nothing changes.
				int indexTmp = removeListOfValue(view.getTag().toString());
				if(indexTmp!=-1)
					checkBoxList.remove(indexTmp);
			}
		}
	}
	
	/**
	 * 处理评价数据
	 */
	public void MedicalEvaluate(String Id,final String type,String causeId){
		// A new client is made per call; the request is asynchronous, so the method returns at
		// once and the handlers run later.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// 传递普通String或int类型的参数
		params.put("Id", Id);
		// Parameters are the record id, the device id, type 0 or 1, and the comma-joined reasons,
		// which are empty for a good rating.
		params.put("deviceId", uuid);
		params.put("type", type);
		params.put("causeId", causeId);
		// Sent as a GET, so the parameters travel in the query string.
		client.get("http://www.hygiene-service.example/Hygiene/phone/sanitation-update!evaluate.action", params ,new AsyncHttpResponseHandler() {

			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject oJson = new JSONObject(new String(arg2));
					// statusCode 0 means accepted and the counters are updated locally; 1 shows
					// the server's statusDes and closes; any other code leaves the screen open
					// without feedback.
					if(oJson.getString("statusCode").equals("0")){
						int good = 0,bad = 0;
						// The record is reloaded from the local store by id rather than taken from
						// stbl, and null counters count as 0, e.g. good null with a good rating
						// saves good 1 and bad 0.
						SanitationRate sTmp = oSanitationRateService.getSanitationRateById(stbl.getId()+"");
						if(sTmp.getGood_reputation()==null)
							good = 0;
						else
							good = sTmp.getGood_reputation();
						if(sTmp.getBad_reputation()==null)
							bad = 0;
						else
							bad = sTmp.getBad_reputation();
						if(type.equals("0")){
							good++;
							Toast aToast = Toast.makeText(sContext, "谢谢您的评价！", 500);
							aToast.show();
						}else if(type.equals("1")){
							bad++;
							Toast aToast = Toast.makeText(sContext, "感谢您的批评！", 500);
							aToast.show();
						}
						sTmp.setGood_reputation(good);
						sTmp.setBad_reputation(bad);
						// Both counters are written back, so the one not rated is saved unchanged,
						// or as 0 if it was null.
						oSanitationRateService.saveSanitationRate(sTmp);
						
						finish();
					}else if(oJson.getString("statusCode").equals("1")){
						Toast aToast = Toast.makeText(sContext, oJson.getString("statusDes"), 500);
						aToast.show();
						finish();
					}
				} catch (JSONException e) {
					// A body that is not JSON or lacks statusCode is only logged, and the screen
					// stays open.
					e.printStackTrace();
				}
				
			}

			// Network or HTTP errors show a message and keep the screen open, so the user can try
			// again.
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast aToast = Toast.makeText(sContext, "网络连接失败", 500);
				aToast.show();
				arg3.printStackTrace();
			}
		});	
	}
	// 响应返回按钮    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key closes the screen and reports the event as handled; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)//点击了返回键
		{
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);}

		return flag;
	}
}

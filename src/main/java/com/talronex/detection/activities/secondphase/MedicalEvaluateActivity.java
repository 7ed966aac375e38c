/*
 * Lets the user submit a good or bad rating for a medical establishment or a medical worker, then
 * closes. The "type" extra picks the mode: "instruction" rates an establishment, while "worker"
 * and "worker3" rate a worker by ID card. onCreate runs iniView and then iniData. iniData wires
 * the listeners and decodes the rated subject from the intent's JSON extras. The checkbox
 * listeners fill checkBoxList with the checked reasons. A submit click joins that list into a
 * comma-separated cause and sends it over AsyncHttpClient, and the server's reply decides the
 * toast and whether the activity finishes.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.talronex.detection.db.dbService.MeEstablishService;
import com.talronex.detection.db.dbService.MedicalForeignWorkersService;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.model.MedicalWorkersTbl;
import com.talronex.detection.utils.AnyHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalEvaluateActivity extends BaseActivity{
	
	private TextView bottom_tv1;//底部TextView
	private Context mContext;  
	
	private Button detection_main_back; //返回Button
	private TextView detection_main_text;//标题
	
	private RelativeLayout good_evaluate_lay; //好评
	private RelativeLayout bad_evaluate_lay; //差评
	private RelativeLayout evaluate_bad_button; //差评Button
	private LinearLayout bad_cause_lay; //差评原因
	
	private CheckBox select_all_situation;
	private CheckBox select_all_service;
	private CheckBox select_all_liucheng_bad; //业务流程不规范
	private CheckBox select_all_chaoguo;
	private CheckBox select_all_jiacha;
	private CheckBox select_all_dachu_fang; //大处方
	private CheckBox select_all_guogao_shoufei; //过度收费
	private CheckBox select_all_jia_guanggao; //假广告
	
	private LinearLayout doctor_bad_cause_lay; //执业医生差评原因
	private CheckBox doctor_select_all_fuwutaidu; //服务态度
	private CheckBox doctor_select_all_dachufang; //大处方
	private CheckBox doctor_select_all_kaiguoduojiancha; //开过多检查
	private CheckBox doctor_select_all_BchaoSex; //B超检查后未说明胎儿性别
	private CheckBox doctor_select_all_renliu; //人流流产术
	private CheckBox doctor_select_all_zhanyekanbing; //擅业看病
	private CheckBox doctor_select_all_zizhikanbing; //资质看病
	private CheckBox doctor_select_all_huligongzuo; //护理工作
	private RelativeLayout doctor_evaluate_bad_button;
	
	private MeEstablishService oMesEstablishService;
	private MedicalForeignWorkersService oMedicalForeignWorkersService;
	/**
	 * Holds whether the cause panel for the current mode is open. Each click on bad_evaluate_lay
	 * flips it, so the first click shows the panel and the second hides it.
	 */
	private boolean state = false; //差评原因展开
	private String uuid; //随机码
	/**
	 * Expected values are "worker", "instruction" or "worker3". Every dispatch compares against
	 * these, and any other value makes the rating clicks do nothing.
	 */
	private String type; //上个页面传过来的type
	/**
	 * Tag strings of the checked reason boxes, in the order they were checked. Both cause panels
	 * feed this one list, and the evaluate methods join it into the cause sent to the server.
	 */
	private List<String> checkBoxList=new ArrayList<String>();
	/**
	 * Stays "" unless a "worker" or "worker3" intent supplies it. It is the subject key for worker
	 * requests and the fallback key in evaluate.
	 */
	private String idCard=""; //执业医生idCard
	
	private MedicalWorkersTbl oMEW;//执业医生
	private MedicalEstablishmentTbl oME; //机构
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, because Android rejects window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_evaluate);
		// Must run before iniData, which dereferences every view field that iniView fills.
		iniView();
		iniData();
	}
	
	public void iniView(){
		bottom_tv1 = (TextView) this.findViewById(R.id.bottom_tv1);
		detection_main_back = (Button) this.findViewById(R.id.detection_main_back); 
		detection_main_text = (TextView) this.findViewById(R.id.detection_main_text);
		good_evaluate_lay = (RelativeLayout) this.findViewById(R.id.good_evaluate_lay);
		bad_evaluate_lay = (RelativeLayout) this.findViewById(R.id.bad_evaluate_lay);
		evaluate_bad_button = (RelativeLayout) this.findViewById(R.id.evaluate_bad_button);
		bad_cause_lay = (LinearLayout) this.findViewById(R.id.bad_cause_lay);
		select_all_situation = (CheckBox) this.findViewById(R.id.select_all_situation);
		select_all_service = (CheckBox) this.findViewById(R.id.select_all_service);
		select_all_liucheng_bad = (CheckBox) this.findViewById(R.id.select_all_liucheng_bad);
		select_all_chaoguo = (CheckBox) this.findViewById(R.id.select_all_chaoguo);
		select_all_jiacha = (CheckBox) this.findViewById(R.id.select_all_jiacha);
		select_all_dachu_fang = (CheckBox) this.findViewById(R.id.select_all_dachu_fang);
		select_all_guogao_shoufei = (CheckBox) this.findViewById(R.id.select_all_guogao_shoufei);
		select_all_jia_guanggao = (CheckBox) this.findViewById(R.id.select_all_jia_guanggao);
		
		doctor_bad_cause_lay = (LinearLayout) this.findViewById(R.id.doctor_bad_cause_lay);//执业医生差评原因
		doctor_select_all_fuwutaidu = (CheckBox) this.findViewById(R.id.doctor_select_all_fuwutaidu);//服务态度
		doctor_select_all_dachufang = (CheckBox) this.findViewById(R.id.doctor_select_all_dachufang);//大处方
		doctor_select_all_kaiguoduojiancha = (CheckBox) this.findViewById(R.id.doctor_select_all_kaiguoduojiancha);//开过多检查
		doctor_select_all_BchaoSex = (CheckBox) this.findViewById(R.id.doctor_select_all_BchaoSex);//B超检查后未说明胎儿性别
		doctor_select_all_renliu = (CheckBox) this.findViewById(R.id.doctor_select_all_renliu);//人流流产术
		doctor_select_all_zhanyekanbing = (CheckBox) this.findViewById(R.id.doctor_select_all_zhanyekanbing);//擅业看病
		doctor_select_all_zizhikanbing = (CheckBox) this.findViewById(R.id.doctor_select_all_zizhikanbing);//资质看病
		doctor_select_all_huligongzuo = (CheckBox) this.findViewById(R.id.doctor_select_all_huligongzuo);//护理工作
		doctor_evaluate_bad_button = (RelativeLayout) this.findViewById(R.id.doctor_evaluate_bad_button);
		
		// Both reason panels start hidden, and only the bad_evaluate_lay click shows them.
		bad_cause_lay.setVisibility(View.GONE);
		doctor_bad_cause_lay.setVisibility(View.GONE);
	}
	
	public void iniData(){
		mContext = this; 
		// The click listeners keep no state; each one branches on the clicked view's id.
		detection_main_back.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("评价");
		good_evaluate_lay.setOnClickListener(new myOnClickListenter());
		bad_evaluate_lay.setOnClickListener(new myOnClickListenter());
		evaluate_bad_button.setOnClickListener(new myOnClickListenter());
		
		// Each listener is bound to its own checkbox and uses that box's tag as the reason value.
		// Every reason checkbox therefore needs a tag in the layout, or toString on a null tag
		// throws.
		select_all_situation.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_situation));
		select_all_service.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_service));
		select_all_liucheng_bad.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_liucheng_bad));
		select_all_chaoguo.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_chaoguo));
		select_all_jiacha.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_jiacha));
		select_all_dachu_fang.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_dachu_fang));
		select_all_guogao_shoufei.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_guogao_shoufei));
		select_all_jia_guanggao.setOnCheckedChangeListener(new myOnCheckedChangeListener(select_all_jia_guanggao));
		
		doctor_select_all_fuwutaidu.setOnCheckedChangeListener(new myOnCheckedChangeListener(doctor_select_all_fuwutaidu));
		doctor_select_all_dachufang.setOnCheckedChangeListener(new myOnCheckedChangeListener(doctor_select_all_dachufang));
		doctor_select_all_kaiguoduojiancha.setOnCheckedChangeListener(new myOnCheckedChangeListener(doctor_select_all_kaiguoduojiancha));
		doctor_select_all_BchaoSex.setOnCheckedChangeListener(new myOnCheckedChangeListener(doctor_select_all_BchaoSex));
		doctor_select_all_renliu.setOnCheckedChangeListener(new myOnCheckedChangeListener(doctor_select_all_renliu));
		doctor_select_all_zhanyekanbing.setOnCheckedChangeListener(new myOnCheckedChangeListener(doctor_select_all_zhanyekanbing));
		doctor_select_all_zizhikanbing.setOnCheckedChangeListener(new myOnCheckedChangeListener(doctor_select_all_zizhikanbing));
		doctor_select_all_huligongzuo.setOnCheckedChangeListener(new myOnCheckedChangeListener(doctor_select_all_huligongzuo));
		doctor_evaluate_bad_button.setOnClickListener(new myOnClickListenter());
		
		// The launching intent must carry extras holding a non-null "type", or the equals calls
		// below throw.
		Bundle oBundle = this.getIntent().getExtras();
		type = oBundle.getString("type");
		if(type.equals("worker")){
			String workerString = oBundle.getString("worker");
			idCard = oBundle.getString("idCard");
			if(workerString!=null&&workerString.length()>0){
				// The worker is kept so it can be handed back to the caller as JSON in the result
				// intent.
				oMEW = new Gson().fromJson(workerString, MedicalWorkersTbl.class);
			}
			bottom_tv1.setText("数据更新至2014年12月11日");
		}else if(type.equals("instruction")){
			oMesEstablishService= MeEstablishService.getInstance(mContext);
			String MEObject = oBundle.getString("MEObject");
			if(MEObject!=null&&MEObject.length()>0){
				// oME supplies the meid for establishment requests and for the local record update
				// after a successful rating.
				oME = new Gson().fromJson(MEObject, MedicalEstablishmentTbl.class);
			}
		}else if(type.equals("worker3")){
			idCard = oBundle.getString("idCard");
			oMedicalForeignWorkersService  = MedicalForeignWorkersService.getInstance(mContext);
			String worker3String = oBundle.getString("worker");
			if(worker3String!=null&&worker3String.length()>0){
			}
			bottom_tv1.setText("数据更新至2015年4月1日");
		}
		// Device identifier sent as deviceId with every request. The +"" turns a null UUID into
		// "null" before the suffix is added, so "abc" becomes "abc02".
		uuid = (AnyHelper.getUUId(mContext)+"")+"02";
	}
	
	/**
	 * Establishment rating. "0" sends a good rating with an empty cause, "1" needs at least one
	 * checked reason, and any other value sends nothing.
	 */
	public void evaluate(String type){
		if(type.equals("0")){ //好评
        	MedicalEvaluate(oME.getMeid()+"", type , "");
        }else if(type.equals("1")){ //差评
        	String cause = "";
        	int checkBoxListLgth = checkBoxList.size();
        	if(checkBoxListLgth>0){
        		// Appends every entry but the last with a trailing comma, then the last without
        		// one. ["a","b","c"] gives "a,b,c" and ["a"] gives "a". The empty case is rejected
        		// above, so get(size-1) never receives -1.
        		for(int i=0;i<checkBoxList.size()-1;i++){
            		cause = cause + checkBoxList.get(i) + ",";
            	}
            	cause = cause + checkBoxList.get(checkBoxListLgth-1);
            	// When no establishment was decoded, the ID card stands in as the subject key.
            	MedicalEvaluate((oME!=null?oME.getMeid():idCard)+"", type ,cause);
        	}else{
        		Toast.makeText(mContext, "请选择原因", 500).show();
        	}
        }
	}
	
	/**
	 * Same cause-joining rules as evaluate, but the request goes to the worker endpoint keyed by
	 * idCard.
	 */
	public void evaluate2(String type){
		if(type.equals("0")){ //好评
        	MedicalWorkerEvaluate(idCard, type , "");
        }else if(type.equals("1")){ //差评
        	String cause = "";
        	int checkBoxListLgth = checkBoxList.size();
        	if(checkBoxListLgth>0){
        		for(int i=0;i<checkBoxList.size()-1;i++){
            		cause = cause + checkBoxList.get(i) + ",";
            	}
            	cause = cause + checkBoxList.get(checkBoxListLgth-1);
            	MedicalWorkerEvaluate(idCard, type ,cause);
        	}else{
        		Toast.makeText(mContext, "请选择原因", 500).show();
        	}
        }
	}
	
	/**
	 * Same cause-joining rules as evaluate, but the request goes through MedicalWorkerEvaluate3.
	 */
	public void evaluate3(String type){
		if(type.equals("0")){ //好评
        	MedicalWorkerEvaluate3(idCard, type , "");
        }else if(type.equals("1")){ //差评
        	String cause = "";
        	int checkBoxListLgth = checkBoxList.size();
        	if(checkBoxListLgth>0){
        		for(int i=0;i<checkBoxList.size()-1;i++){
            		cause = cause + checkBoxList.get(i) + ",";
            	}
            	cause = cause + checkBoxList.get(checkBoxListLgth-1);
            	MedicalWorkerEvaluate3(idCard, type ,cause);
        	}else{
        		Toast.makeText(mContext, "请选择原因", 500).show();
        	}
        }
	}
	
	 /**
	  * Linear search that returns the index of the first entry equal to value, or -1. With
	  * ["a","b"], "b" gives 1. For "c" the loop ends with i equal to size 2, which becomes -1.
	  */
	 public int removeListOfValue(String value){
	    	int i = 0;
			for(;i<checkBoxList.size();i++){
				if(checkBoxList.get(i).equals(value)){
					break;
				}
			}
			if(i==checkBoxList.size())i=-1;
	    	return i;
	    }
	
	/**
	 * Sends a GET with meId, deviceId, type and causeId. A statusCode of "0" or "1" closes the
	 * activity. Any other code leaves it open with no message.
	 */
	public void MedicalEvaluate(String meId,final String type,String causeId){
		//type:如果好评，type值为0；差评的type值为1
		AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("meId", meId);
		params.put("deviceId", uuid);
		params.put("type", type);
		params.put("causeId", causeId);
		client.get("http://www.hygiene-service.example/Hygiene/phone/medical-organization-update!evaluate.action",params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(final int statusCode, final Header[] headers, byte[] responseBody) {
				try {
					JSONObject oJson = new JSONObject(new String(responseBody));
					if(oJson.getString("statusCode").equals("0")){
						// On success the local record is reloaded, null counters count as 0, and
						// the counter matching type is raised by one before saving. For example,
						// good=null, bad=3 and type "0" saves good=1, bad=3.
						MedicalEstablishmentTbl meTmp = oMesEstablishService.getMedicalEstablishmentByMeId(oME.getMeid());
						int good = meTmp.getGood_reputation()==null?0:meTmp.getGood_reputation();
						int bad = meTmp.getBad_reputation()==null?0:meTmp.getBad_reputation();
						if(type.equals("0")){
							good++;
							Toast.makeText(mContext, "谢谢您的评价！", 500).show();
						}else if(type.equals("1")){
							bad++;
							Toast.makeText(mContext, "感谢您的批评！", 500).show();
						}
						meTmp.setGood_reputation(good);
						meTmp.setBad_reputation(bad);
						oMesEstablishService.saveMedicalEstablishmentTbl(meTmp);
						finish();
					}else if(oJson.getString("statusCode").equals("1")){
						// Status "1" shows the server's statusDes and closes the activity without
						// touching the local counters.
						Toast.makeText(mContext, oJson.getString("statusDes"), 500).show();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "网络连接失败", 500).show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Network or HTTP errors also keep the activity open for another attempt.
				Toast.makeText(mContext, "网络连接失败", 500).show();
				error.printStackTrace();
			}
		});
	}
	
	
	@SuppressWarnings("deprecation")
	public void MedicalWorkerEvaluate(String idCard,final String type,String causeId){
		//type:如果好评，type值为0；差评的type值为1
		try{
			AsyncHttpClient client = new AsyncHttpClient();
			final RequestParams params = new RequestParams();
			// idCard is encoded as UTF-8 before it goes into the params. If that encoding fails,
			// the outer catch swallows the exception and no request is sent.
			params.put("idCard", URLEncoder.encode(idCard,"UTF-8"));
			params.put("deviceId", uuid);
			params.put("type", type);
			params.put("causeId", causeId);
			client.get("https://www.hygiene-service.example/Hygiene/phone/medical-workers-update!evaluate.action",params,new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(final int statusCode, final Header[] headers, byte[] responseBody) {
					try {
						Log.v("tag1", new String(responseBody));
						JSONObject oJson = new JSONObject(new String(responseBody));
						if(oJson.getString("statusCode").equals("0")){
							// Tells the caller the outcome: 1 for a good rating and 2 for a bad
							// one. Status "1" below always reports 1.
							int evaluateState=1;
							if(type.equals("0")){
								Toast.makeText(mContext, "谢谢您的评价！", 500).show();
								evaluateState=1;
							}else if(type.equals("1")){
								Toast.makeText(mContext, "感谢您的批评！", 500).show();
								evaluateState=2;
							}
							Intent intent = new Intent();
							// If no worker JSON arrived, oMEW is null and Gson writes the text
							// "null" into the result.
							intent.putExtra("result", new Gson().toJson(oMEW));
							intent.putExtra("evaluateState", evaluateState);
							setResult(RESULT_OK, intent);
							finish();
						}else if(oJson.getString("statusCode").equals("1")){
							Toast.makeText(mContext, oJson.getString("statusDes"), 500).show();
							Intent intent = new Intent();
							intent.putExtra("result", new Gson().toJson(oMEW));
							intent.putExtra("evaluateState", 1);
							setResult(RESULT_OK, intent);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "网络连接失败", 500).show();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Toast.makeText(mContext, "网络连接失败", 500).show();
					error.printStackTrace();
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void MedicalWorkerEvaluate3(String idCard,final String type,String causeId){
		//type:如果好评，type值为0；差评的type值为1
		try{
			AsyncHttpClient client = new AsyncHttpClient();
			// Has the client URL-encode the query values itself, so idCard is passed raw here.
			client.setURLEncodingEnabled(true); //设置url可进行编码

			final RequestParams params = new RequestParams();
			
			params.put("idCard", idCard);
			params.put("deviceId", uuid);
			params.put("type", type);
			// The cause is only sent for ratings other than good.
			if(!type.equals("0")){
				params.put("causeId", causeId);
			}
			System.out.println("para:="+params.toString());
			// This endpoint is called with POST, unlike the other two, which use GET.
			client.post("https://www.hygiene-service.example/Hygiene/phone/medical-foreign-workers-update!evaluate.action",params,new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(final int statusCode, final Header[] headers, byte[] responseBody) {
					try {
						JSONObject oJson = new JSONObject(new String(responseBody));
						if(oJson.getString("statusCode").equals("0")){
							int good = 0,bad = 0;
							if(type.equals("0")){
								good++;
								Toast.makeText(mContext, "谢谢您的评价！", 500).show();
								
							}else if(type.equals("1")){
								bad++;
								Toast.makeText(mContext, "感谢您的批评！", 500).show();
							}
							// Closes without setting a result, so the caller sees no RESULT_OK
							// from the worker3 path.
							finish();
						}else if(oJson.getString("statusCode").equals("1")){
							Toast.makeText(mContext, oJson.getString("statusDes"), 500).show();
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "网络连接失败", 500).show();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Toast.makeText(mContext, "网络连接失败", 500).show();
					error.printStackTrace();
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps checkBoxList in step with the reason checkboxes, keyed by each box's tag string.
	 */
	class myOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		private final View view; 
        public myOnCheckedChangeListener(View view) { 
            this.view = view; 
        }
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				 // A box that is re-checked is appended at the end, so the joined cause follows
				 // the latest check order.
				 checkBoxList.add(view.getTag().toString());
			}else{
				// Removes only the first matching tag. If the value is absent, -1 comes back and
				// the list is left alone.
				int indexTmp = removeListOfValue(view.getTag().toString());
				if(indexTmp!=-1){
					checkBoxList.remove(indexTmp);
				}
			}
		}}
	
	/**
	 * One click handler for all clickable views, chosen by view id.
	 */
	class myOnClickListenter implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.detection_main_back: //返回
				// Only "worker" mode returns the worker JSON as RESULT_OK. The other modes close
				// with no result.
				if(type.equals("worker")){
					Intent intent = new Intent();
					intent.putExtra("result", new Gson().toJson(oMEW));
					setResult(RESULT_OK, intent);
				}
				
				finish();
				break;
			case R.id.good_evaluate_lay: //好评
				if(type.equals("worker")){
					evaluate2("0");
				}else if(type.equals("instruction")){
					evaluate("0");
				}else if(type.equals("worker3")){
					evaluate3("0");
				}
				break;
				
			case R.id.bad_evaluate_lay: //差评
				// Worker modes toggle the worker reason panel and always hide the establishment
				// panel. "instruction" does the reverse. Only one panel is ever visible.
				if(type.equals("worker")||type.equals("worker3")){
					bad_cause_lay.setVisibility(View.GONE);
					if(state){
						doctor_bad_cause_lay.setVisibility(View.GONE);
					}else{
						doctor_bad_cause_lay.setVisibility(View.VISIBLE);
					}
				}else if(type.equals("instruction")){
					doctor_bad_cause_lay.setVisibility(View.GONE);
					if(state){
						bad_cause_lay.setVisibility(View.GONE);
					}else{
						bad_cause_lay.setVisibility(View.VISIBLE);
					}
				}
				// Flipped after the panel is set, so the next click undoes this one.
				state = state?false:true;
				break;
				
			// Submit button of the establishment reason panel.
			case R.id.evaluate_bad_button: //机构差评
				evaluate("1");
				break;
			// Submit button of the worker reason panel, sent to the worker or worker3 endpoint
			// according to type.
			case R.id.doctor_evaluate_bad_button: //执业医生差评
				if(type.equals("worker")){
					evaluate2("1");
				}else if(type.equals("worker3")){
					evaluate3("1");
				}
				break;
			}
		}}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does what the title-bar back button does, then returns true so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(type.equals("worker")){
				Intent intent = new Intent();
				intent.putExtra("result", new Gson().toJson(oMEW));
				setResult(RESULT_OK, intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows the details of one medical institution, rebuilt with Gson from the JSON string passed in
 * the "MEObject" extra, and opens further screens when its sections are tapped. onCreate binds
 * every view in iniView before iniData fills them, because iniData sets text and listeners on
 * those fields. iniData also starts an asynchronous request for good and bad review counts. A
 * successful reply updates the two labels, writes the counts into the record held in oME and saves
 * that record to the local store. onResume reads the stored record back by its id, so the counts
 * shown on returning to this screen come from the store.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.talronex.detection.activities.detectionactivities.AccordingToLawSituationActivity;
import com.talronex.detection.db.dbService.MeEstablishService;
import com.talronex.detection.model.MedicalEstablishmentTbl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalDetailActivity extends BaseActivity {
	//预览返回按钮的变量
	private  Button detection_main_back;
	
		//预览标签的文本变量
	private  TextView detection_main_text;
	//此时存放机构的json字符串
	private	String MEObject = null;
	//获取mContext变量
	private Context mContext;
	/**
	 * Local store for institution records; the review callback saves to it and onResume reads from
	 * it.
	 */
	private MeEstablishService oMesEstablishService;
	/**
	 * Record parsed from MEObject in iniData. It stays null when the extra is missing or empty,
	 * and the review callback later sets its counts before saving it.
	 */
	private MedicalEstablishmentTbl oME;
	//控件的变量
	//机构名称
	private TextView name_value ; 
	//地址
	private TextView address_value ; 
	//参与科目
	private TextView kemu_value; 
	//服务质量
	private TextView fuwu_zhiliang_value; 
	//不良行为扣分
	private TextView bad_xingwei_core_value; 
	//好评
	private TextView good_evaluate_value; 
	//差评
	private TextView bad_evaluate_value; 
	//按钮的变量
	private LinearLayout address_map_lay;	//机构地址按钮
	private LinearLayout zhenliao_map_lay;	//诊疗科目按钮
	private LinearLayout rank_state_lay;	//机构等级按钮
	private LinearLayout score_state_lay;	//扣分情况按钮
	private LinearLayout evalude_state_lay;	//用户评价按钮
	private RelativeLayout zhifa_state_lay;	//执法情况按钮
	private RelativeLayout yihurenhuan_state_lay;	//医护人员按钮
	
	/**
	 * Opens MedicalDetailMoreActivity, which shows the same extended fields that the second block
	 * of iniData fills on this screen.
	 */
	private RelativeLayout more_lay;//医疗机构更多信息
	
	//抬头
	private TextView address_map_tv;		
	private TextView zhenliao_tv;	
	private TextView rank_tv;	
	private TextView score_tv;	
	
	//医疗机构更多信息中的成员变量
	private TextView second_name_value;
	private TextView legal_person_tv ; 
	private TextView principal_value ; 
	
	private TextView star_time_value; 
	private TextView end_time_value;
	
	private TextView registration_value ; 
	private TextView owner_type_value ; 
	private TextView institution_type_value; 
	private TextView institution_rank_value; 
	private TextView jintyingxingzhi_tv_value; 
	
	private TextView bed_num_tv_value; 
	private TextView yayi_num_tv_value; 
	
	private TextView mark_tv_value; 
	private TextView mark_tv_value2; 
	
	//机构的名称
	private String orgname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before setContentView; once content is set,
		// requesting a window feature throws.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_detail02);
		//控件初始化
		iniView();
		//数据初始化
		iniData();
	}
	//控件初始化
	public void iniView(){
		//初始化返回按钮
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		//预览标签的文本变量
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		//机构名称
		name_value = (TextView) findViewById(R.id.name_value);
		//地址
		address_value = (TextView) findViewById(R.id.address_value);
		//参与科目
		kemu_value= (TextView) findViewById(R.id.kemu_value);
		//服务质量
		fuwu_zhiliang_value= (TextView) findViewById(R.id.fuwu_zhiliang_value);
		//不良行为扣分
		bad_xingwei_core_value= (TextView) findViewById(R.id.bad_xingwei_core_value);
		//好评
		good_evaluate_value= (TextView) findViewById(R.id.good_evaluate_value);
		//差评
		bad_evaluate_value= (TextView) findViewById(R.id.bad_evaluate_value);
		// 获取抬头
		address_map_tv = (TextView) findViewById(R.id.address_map_tv);
		zhenliao_tv =(TextView) findViewById(R.id.zhenliao_tv);
		rank_tv =(TextView) findViewById(R.id.rank_tv);
		score_tv =(TextView) findViewById(R.id.score_tv);
		//初始化按钮
		address_map_lay = (LinearLayout) findViewById(R.id.address_map_lay);
		zhenliao_map_lay = (LinearLayout) findViewById(R.id.zhenliao_map_lay);
		rank_state_lay = (LinearLayout) findViewById(R.id.rank_state_lay);
		score_state_lay = (LinearLayout) findViewById(R.id.score_state_lay);
		evalude_state_lay = (LinearLayout) findViewById(R.id.evalude_state_lay);
		zhifa_state_lay = (RelativeLayout) findViewById(R.id.zhifa_state_lay);
		yihurenhuan_state_lay =(RelativeLayout) findViewById(R.id.yihurenhuan_state_lay);
		
		more_lay =(RelativeLayout) findViewById(R.id.more_lay);
		
		//医疗机构更多信息的模块
		second_name_value=(TextView) findViewById(R.id.second_name_value);
		legal_person_tv= (TextView) findViewById(R.id.legal_person_tv);
		principal_value= (TextView) findViewById(R.id.principal_value);
		
		star_time_value=(TextView) findViewById(R.id.star_time_value);
		end_time_value=(TextView) findViewById(R.id.end_time_value);
		
		registration_value= (TextView) findViewById(R.id.registration_value);
		owner_type_value= (TextView) findViewById(R.id.owner_type_value);
		institution_type_value=(TextView) findViewById(R.id.institution_type_value);
		institution_rank_value=(TextView) findViewById(R.id.institution_rank_value);
		jintyingxingzhi_tv_value=(TextView) findViewById(R.id.jintyingxingzhi_tv_value);
		
		bed_num_tv_value=(TextView) findViewById(R.id.bed_num_tv_value);
		yayi_num_tv_value=(TextView) findViewById(R.id.yayi_num_tv_value);
		mark_tv_value=(TextView) findViewById(R.id.mark_tv_value);
		mark_tv_value2=(TextView) findViewById(R.id.mark_tv_value2);
		
	}
	//数据初始化
	public void iniData(){
		// mContext is this activity and must be set before getInstance, the Toasts and the Intents
		// that use it.
		mContext = this;
		oMesEstablishService = MeEstablishService.getInstance(mContext);
		//对返回按钮添加监听事件
		detection_main_back.setOnClickListener(new myOnClickListenter());
		//标题
		detection_main_text.setText("医疗机构详情");
		//设置button的监听事件
		address_map_lay.setOnClickListener(new myOnClickListenter());
		zhenliao_map_lay.setOnClickListener(new myOnClickListenter());
		rank_state_lay.setOnClickListener(new myOnClickListenter());
		score_state_lay.setOnClickListener(new myOnClickListenter());
		evalude_state_lay.setOnClickListener(new myOnClickListenter());
		zhifa_state_lay.setOnClickListener(new myOnClickListenter());
		yihurenhuan_state_lay.setOnClickListener(new myOnClickListenter());
		//医疗机构详情更多信息
		more_lay.setOnClickListener(new myOnClickListenter());
		
		
		// 从上一个活动中传过来由json字符串组成的组织对象 MEObject
		Bundle oBundle = this.getIntent().getExtras();
		// The starting intent must carry extras. getString yields null when the key is absent,
		// which skips this whole block and leaves oME null.
		MEObject = oBundle.getString("MEObject");
		if (MEObject != null && MEObject.length() > 0) {
			oME = new Gson().fromJson(MEObject, MedicalEstablishmentTbl.class);
			// grade stays -1 when the record has no grade, and getEvaluateString turns that into
			// 未评级.
			int grade = -1;
			//机构名称
			orgname = oME.getName();
			
			name_value.setText(orgname);
			address_value.setText(oME.getAddress());
			kemu_value.setText(oME.getDiagnosis_subjects());
			// getGrade returns a wrapper, so this check keeps a null grade from being unboxed into
			// the int, which would throw.
			if(oME.getGrade() != null){
				grade = oME.getGrade();
			}
			//服务质量
			fuwu_zhiliang_value.setText(getEvaluateString(grade));
			// badScore is shown through Double.toString: a record with no score shows 0.0, and a
			// score of 3 shows 3.0.
			Double badScore = 0.0;
			//不良行为扣分
			if (oME.getScoring() != null) {
				badScore = oME.getScoring().doubleValue();
			}
			// The review request started next is asynchronous, so its reply arrives after onResume
			// has already shown the stored counts, and then replaces them.
			bad_xingwei_core_value.setText(badScore.toString());
			//请求好评 差评数据
			getMedicalEvaluate(oME.getMeid().toString());
		}
		
		
		// The extras are read and parsed a second time. This block's MEObject and oME are locals
		// that hide the fields of the same names, so the fields set above are not changed.
		Bundle oBundle2 = this.getIntent().getExtras();
		String MEObject = oBundle2.getString("MEObject");
		if (MEObject != null && MEObject.length() > 0) {
			MedicalEstablishmentTbl oME = new Gson().fromJson(MEObject, MedicalEstablishmentTbl.class);
			
			String secondName;
			String legalPersonTv;
			String principalValue;
			
			String starTimeValue;
			String endTimeValue;
			
			String registrationValue;
			String ownerTypeValue;
			String institutionTypeValue;
			String institutionRankValue;
			String typeOfBusiness;
			
			String bedNum ;
			String dentalChairNum ;
			
			String markTvValue ;
			String markTvValue2 ;
			
			
			// Only the second name and the two remarks treat an empty string as missing. The other
			// text fields fall back to 无 only on null, so an empty value shows blank.
			if(oME.getSecond_name()== null || oME.getSecond_name().equals("")){
				secondName = "无";
			}else{
				secondName = oME.getSecond_name();
			}
			
			if(oME.getLegal_person() == null){
				legalPersonTv = "无";
			}else{
				legalPersonTv = oME.getLegal_person();
			}
			
			if(oME.getPrincipal() == null){
				principalValue = "无";
			}else{
				principalValue = oME.getPrincipal();
			}
			
			
			if(oME.getValidityStartDate() == null){
				starTimeValue = "";
			}else{
				starTimeValue = oME.getValidityStartDate();
			}
			
			
			if(oME.getValidityEndDate() == null){
				endTimeValue = "";
			}else{
				endTimeValue = oME.getValidityEndDate();
			}
			
			
			if(oME.getRegistration_authority() == null){
				registrationValue = "无";
			}else{
				registrationValue = oME.getRegistration_authority();
			}
			
			if(oME.getOwnership() == null){
				ownerTypeValue = "无";
			}else{
				ownerTypeValue = oME.getOwnership();
			}
			
			if(oME.getService_object() == null){
				institutionTypeValue = "无";
			}else{
				institutionTypeValue = oME.getService_object();
			}
			
			if(oME.getRank() == null){
				institutionRankValue = "无";
			}else{
				institutionRankValue = oME.getRank();
			}
			
			if(oME.getType_of_business()== null){
				typeOfBusiness = "无";
			}else{
				typeOfBusiness = oME.getType_of_business();
			}
			
			// Counts are turned into text by concatenation, so a count of 0 shows 0; only a null
			// count shows 无.
			if(oME.getBed_num()== null){
				bedNum = "无";
			}else{
				bedNum = oME.getBed_num()+"";
			}
			
			if(oME.getDental_chairNum()== null){
				dentalChairNum = "无";
			}else{
				dentalChairNum = oME.getDental_chairNum()+"";
			}
			
			
			if(oME.getRemark1()== null || oME.getRemark1().equals("")){
				markTvValue = "无";
			}else{
				markTvValue = oME.getRemark1()+"";
			}
			
			if(oME.getRemark2()== null || oME.getRemark2().equals("")){
				markTvValue2 = "无";
			}else{
				markTvValue2 = oME.getRemark2()+"";
			}
			
		
			

			second_name_value.setText(secondName);
			legal_person_tv.setText(legalPersonTv);
			principal_value.setText(principalValue);
			
			
			
			// A missing date is left empty above, so it shows "无" here.
			if(starTimeValue != null&& starTimeValue.length() > 0){
				// formatDate returns an empty string for a date it cannot parse, so such a date
				// shows blank rather than 无.
				star_time_value.setText(formatDate(starTimeValue));
			}else{
				star_time_value.setText("无");
			}
			
			
			if(endTimeValue != null && endTimeValue.length() > 0){
				end_time_value.setText(formatDate(endTimeValue));
			}else{
				end_time_value.setText("无");
			}
			
			registration_value.setText(registrationValue);
			owner_type_value.setText(ownerTypeValue);
			institution_type_value.setText(institutionTypeValue);
			institution_rank_value.setText(institutionRankValue);
			jintyingxingzhi_tv_value.setText(typeOfBusiness);
			
			bed_num_tv_value.setText(bedNum);
			yayi_num_tv_value.setText(dentalChairNum);
			
			mark_tv_value.setText(markTvValue);
			mark_tv_value2.setText(markTvValue2);
			
		}
		
	}
	
	
	//设置好评差评数据
	public void getMedicalEvaluate(String meId){
		//创建异步请求客户端
		AsyncHttpClient client = new AsyncHttpClient();
		//创建请求的url
		String url = "http://www.health-portal.example/Hygiene/phone/medical-organization-update!getEvaluation.action";
		//设置请求的参数
		RequestParams params = new RequestParams();
		// meId is the record's id as text. The reply is expected to be JSON holding statusCode,
		// and either data or statusDes.
		params.put("meId", meId);
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// new String(byte[]) decodes the body with the platform default charset.
					JSONObject oJson = new JSONObject(new String(responseBody));
					// statusCode is compared as a string: "0" is success, "1" shows the server's
					// statusDes, and any other value changes nothing.
					if(oJson.getString("statusCode").equals("0")){
						// getString returns data as text whether it is a nested object or a quoted
						// string, so it is parsed again into an object.
						JSONObject data = new JSONObject(oJson.getString("data"));
						int good = data.getInt("goodReputation"); // 好评数
						int bad = data.getInt("badReputation"); // 差评数
						good_evaluate_value.setText("好评" + good);
						bad_evaluate_value.setText("差评" + bad);
						//将好评 差评存入数据库
						oME.setGood_reputation(good);
						oME.setBad_reputation(bad);
						
						// The whole record is saved, including every field parsed from the extra,
						// not only the two counts.
						oMesEstablishService.saveMedicalEstablishmentTbl(oME);
						
					}else if(oJson.getString("statusCode").equals("1")){
						Toast.makeText(mContext, oJson.getString("statusDes"), 500).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// loopj calls onFailure for network errors and non-2xx statuses; the labels keep
				// their stored counts.
				Toast.makeText(mContext, "网络连接失败", 500).show();
				error.printStackTrace();
			}
		});
	}
	
	

	/**
	 * A single listener class serves every clickable section. Each setOnClickListener call creates
	 * its own instance, and onClick chooses the action from the view id.
	 */
	class myOnClickListenter implements View.OnClickListener{

		//跳转页面的
		private void myStartActivity(Class<?> cls){
			// Passes the outer MEObject field, the JSON string exactly as received, so the next
			// screen can rebuild the same record; type is always "instruction".
			Intent intent = new Intent(mContext, cls);
			Bundle oBundle = new Bundle();
			oBundle.putString("type", "instruction");
			oBundle.putString("MEObject", MEObject);
			
			intent.putExtras(oBundle);
			startActivity(intent);
		}
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			//返回按钮
			case R.id.detection_main_back:
				finish();
				break;
			//机构地址按钮
			case R.id.address_map_lay:
				myStartActivity(MedicalMapActivity.class);
				
				break;
			//诊疗科目按钮
			case R.id.zhenliao_map_lay:
				myStartActivity(DetectionZhenliaoItemDetailActivity.class);
				break;
			//机构等级按钮
			case R.id.rank_state_lay:
				myStartActivity(DetectionRankExplainActivity.class);
				break;
			//扣分情况按钮
			case R.id.score_state_lay:
				myStartActivity(DetectionScoreExplainActivity.class);
				
				break;
			//用户评价按钮
			case R.id.evalude_state_lay:
				myStartActivity(MedicalEvaluateActivity.class);
				break;
				//执法情况按钮
			case R.id.zhifa_state_lay:
				// The law-enforcement screen gets the institution name and type "MedicalPlace"
				// instead of the JSON. orgname is still "" when no record was passed.
				Intent intent = new Intent(MedicalDetailActivity.this,AccordingToLawSituationActivity.class);
				intent.putExtra("type", "MedicalPlace");
			
				intent.putExtra("name", orgname);
				
				startActivity(intent);
				
				break;
				//医护人员按钮
			case R.id.yihurenhuan_state_lay:
				myStartActivity(MedicalWorkersActivity.class);
				
				break;
			//医疗机构更多信息页面
			case R.id.more_lay:
				myStartActivity(MedicalDetailMoreActivity.class);
				break;
			
			default:
				break;
			}
			
		}
		
	}
	
	//好评差评发生改变时
	@Override
	protected void onResume() {
		
		// onResume also runs right after onCreate, so oME must already be set by iniData. If the
		// "MEObject" extra was missing or empty, oME is null and this line throws. The lookup
		// result is also used without a null check, so the record must already exist in the local
		// store.
		// A new session each time: the one of onCreate keeps the row as it first read it.
		oMesEstablishService = MeEstablishService.getInstance(mContext);
		MedicalEstablishmentTbl meTmp = oMesEstablishService.getMedicalEstablishmentByMeId(this.oME.getMeid());
		
		// A record that the review request has never updated has null counts, which show as 0.
		if(meTmp.getGood_reputation() == null){
			this.good_evaluate_value.setText("好评" + "0");
		}else{
			this.good_evaluate_value.setText("好评" + meTmp.getGood_reputation());
		}
		
		if(meTmp.getBad_reputation() == null){
			this.bad_evaluate_value.setText("差评" + "0");
		}else{
			this.bad_evaluate_value.setText("差评" + meTmp.getBad_reputation());
		}
		super.onResume();
	}
	//等级
	public String getEvaluateString(int grade) {
		// Grade codes 1 to 5 map to A级 through E级. -1 and any other code, such as 0 or 6, keep the
		// default 未评级; for example, a grade of 3 returns C级.
		String gradeString = "未评级";
		switch (grade) {
		case -1:
			gradeString = "未评级";
			break;
		case 1:
			gradeString = "A级";
			break;
		case 2:
			gradeString = "B级";
			break;
		case 3:
			gradeString = "C级";
			break;
		case 4:
			gradeString = "D级";
			break;
		case 5:
			gradeString = "E级";
			break;
		default:
			break;
		}
		return gradeString;
	}
	/**
	 * 将字符串的日期格式改成 xxxx年xx月xx日的格式
	 */
	public String formatDate(String oldDate){
		//创建时间的格式化转换类
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String sDate = "";
		try {
			Date date = df.parse(oldDate);
			df = new SimpleDateFormat("yyyy年MM月dd日");
			sDate = df.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sDate;
	}
	
}

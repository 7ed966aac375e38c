/*
 * Shows the extended details of one medical institution in read-only fields, rebuilt with Gson
 * from the JSON string in the "MEObject" extra. onCreate binds the views in iniView before iniData
 * fills them, and the back button is the only view with a listener. A missing value is shown as 无.
 * The second name and both remarks also count an empty string as missing, and dates are
 * reformatted and fall back to 无 only when absent.
 */
package com.talronex.detection.activities.secondphase;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.model.MedicalEstablishmentTbl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MedicalDetailMoreActivity extends BaseActivity {
	//预览返回按钮的变量
		private  Button detection_main_back;
		//预览标签的文本变量
		private  TextView detection_main_text;
	//控件的变量
	//第二名称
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
	
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// requestWindowFeature above must run before setContentView; once content is set,
		// requesting a window feature throws.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.medical_detail_more);
		//控件的初始化
		iniView();
		iniData();
	}
	//控件的初始化
	public void iniView(){
		//初始化返回按钮
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		//预览标签的文本变量
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		
		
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
	/**
	 * Sets the back listener and title, then parses the extra. It must run after iniView, because
	 * it uses the fields that iniView assigns.
	 */
	public  void iniData(){
		//添加监听
		detection_main_back.setOnClickListener(new myOnClickListenter());
		//设置标签的文本变量
		detection_main_text.setText("医疗机构详情");
		
		
		Bundle oBundle = this.getIntent().getExtras();
		// The starting intent must carry extras. A missing or empty MEObject skips the block, so
		// every field keeps the text from the layout.
		String MEObject = oBundle.getString("MEObject");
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
			
			// Counts are turned into text by concatenation, so a count of 0 shows 0 and only a
			// null count shows 无.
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
			
			
			
			// A missing date is left empty above, so it shows "无" here; formatDate turns a badly
			// formatted date into an empty string.
			if(starTimeValue != null&& starTimeValue.length() > 0){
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
	
	
	//用来监听back按钮的监听
	class myOnClickListenter implements View.OnClickListener{

		/**
		 * Only the back button is registered with this listener, so every other id falls to the
		 * default branch.
		 */
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			//按下了back按钮
			case R.id.detection_main_back:
				finish();
				break;

			default:
				break;
			}
			
		}
		
	}
	/**
	 * 将字符串的日期格式改成 xxxx年xx月xx日的格式
	 */
	public String formatDate(String oldDate){
		//创建时间的格式化转换类
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String sDate = "";
		try {
			// parse reads from the start of the string and can ignore trailing text.
			// SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls
			// over into the next year.
			Date date = df.parse(oldDate);
			df = new SimpleDateFormat("yyyy年MM月dd日");
			sDate = df.format(date);
		} catch (ParseException e) {
			// On failure only the stack trace is logged, and the empty string is returned, which
			// the caller shows as a blank field.
			e.printStackTrace();
		}
		return sDate;
	}
	
}

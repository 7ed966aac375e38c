/*
 * Lets the user search medical institutions in one of three modes, switched by three tab buttons:
 * filtered destination search, nearby search within a radius, and an overview by institution
 * category. Each filter text view opens a drop-down popup built from getListByType, and picking an
 * entry writes that entry into the view; the first entry of each list is a placeholder meaning
 * "not set". When a search is started, the texts are copied into a reused map, placeholders are
 * turned into empty strings, and the map is sent with a mode tag to
 * MesicalInstitutionSearchDetailActivity. Business-district data is loaded once at startup and
 * feeds both the district list and the destination search.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.adapter.PopAdapter;
import com.talronex.detection.model.BusinessInfo;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.utils.Contents;
import com.talronex.detection.utils.JsonServer;
import com.talronex.detection.utils.SingleData;
import com.talronex.detection.view.SearchSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalInstitutionActivity extends BaseActivity {



    private Button detection_main_back;
    private TextView detection_main_title;

    //三个按钮
    private Button medical_destination_query_btn;
    private Button medical_around_query_btn;
    private Button institution_overview_btn;

    //搜索
    private EditText searchArea;
    private ImageView clearButton;
    private LinearLayout searchHint;

    //搜索头
    private RelativeLayout csearch_head1;

    //医疗目的地查询
    private RelativeLayout instruction_type;
    private TextView instruction_type_tv;
    private ImageButton instruction_type_chooseBt3;
    private TextView zhenliao_item_type4;
    private ImageButton zhenliao_item_chooseBt4;
    private TextView quality_assess;
    private ImageButton quality_assess_chooseBt;
    private TextView bad_points;
    private ImageButton bad_points_chooseBt6;
    private TextView administrate_region;
    private ImageButton administrate_region_chooseBt;
    private TextView zhoubian_shangquan;
    private ImageButton zhoubian_shangquan_chooseBt;
    private RelativeLayout medical_destination_query_lay;
    private RelativeLayout md_csearch_button_lay;
    private RelativeLayout zhoubian_shangquan_Lay;


    //周边查询
    private TextView medical_around_instruction;
    private ImageButton medical_around_instruction_chooseBt1;
    private RelativeLayout medical_around_query_lay;
    private TextView medical_around_instruction_type2;
    private ImageButton medical_around_instruction_chooseBt2;
    private SearchSeekBar searchSeekBar;
    private TextView kmText;
    private RelativeLayout medical_around_csearch_button;


    //机构概览
    private RelativeLayout medical_institution_overview_lay;
    private RelativeLayout medical_overview_hospital_lay;
    private RelativeLayout medical_overview_zhensuo_lay;
    private RelativeLayout medical_overview_menzhenbu_lay;
    private RelativeLayout medical_overview_health_lay;
    private RelativeLayout medical_overview_yiwushi_lay;
    private RelativeLayout medical_overview_other_lay;


    //弹出框
    private PopupWindow pop;

    private int width;
    private int height;

    private boolean softKeyBord=false;

    /**
     * Filter values for the destination tab, keyed by Contents constants. getSearchParamsTab1
     * fills the map and judgeParamsTab1 normalises it before it is sent.
     */
    private HashMap<Integer, String> params = new HashMap<Integer, String>();
    /**
     * Filter values for the nearby tab. It only ever holds the keyword, institution type and
     * treatment-item keys.
     */
    private HashMap<Integer, String> params_tab2 = new HashMap<Integer, String>();
    /**
     * Overview-tab map; only the INSTRUCTION key is written, and it is overwritten by each
     * category click before launch.
     */
    private HashMap<Integer, String> params_tab3 = new HashMap<Integer, String>();

    /**
     * Guards the overview categories so that a quick second tap cannot start a second detail
     * screen. A click only launches while this is 0, and onResume resets it when the user comes
     * back.
     */
    private int overViewClickTimes=0;


    /**
     * Both values come from the business data map loaded in iniData; businessList stays null if
     * that map is null.
     */
    private List<String> areaList;
    private List<BusinessInfo> businessList;
    private List<String> businessDistrictList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置显示无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_institution);
        // iniView must run before iniData, because iniData writes into the views that iniView
        // looks up.
        iniView();
        iniData();

    }

    public void iniView(){
        detection_main_title = (TextView)findViewById(R.id.detection_main_text);

        medical_destination_query_lay = (RelativeLayout)findViewById(R.id.medical_destination_query_lay);
        medical_around_query_lay = (RelativeLayout)findViewById(R.id.medical_around_query_lay);
        medical_institution_overview_lay = (RelativeLayout)findViewById(R.id.medical_institution_overview_lay);

        zhoubian_shangquan_Lay = (RelativeLayout)findViewById(R.id.zhoubian_shangquan_Lay);



        detection_main_back = (Button)findViewById(R.id.detection_main_back);

        medical_destination_query_btn = (Button)findViewById(R.id.medical_destination_query_btn);
        medical_around_query_btn = (Button)findViewById(R.id.medical_around_query_btn);
        institution_overview_btn = (Button)findViewById(R.id.institution_overview_btn);

        instruction_type_chooseBt3 = (ImageButton)findViewById(R.id.instruction_type_chooseBt3);
        zhoubian_shangquan_chooseBt = (ImageButton)findViewById(R.id.zhoubian_shangquan_chooseBt);

        searchArea = (EditText)findViewById(R.id.searchArea);
        searchHint= (LinearLayout) findViewById(R.id.searchHint);
        clearButton= (ImageView) findViewById(R.id.clearButton);

        csearch_head1 = (RelativeLayout)findViewById(R.id.csearch_head1);
        
        //医疗目的地查询
        instruction_type=(RelativeLayout)findViewById(R.id.instruction_type);
        instruction_type_tv=(TextView)findViewById(R.id.instruction_type_tv);
        zhenliao_item_type4=(TextView)findViewById(R.id.zhenliao_item_type4);
        quality_assess=(TextView)findViewById(R.id.quality_assess);
        bad_points=(TextView)findViewById(R.id.bad_points);
        administrate_region=(TextView)findViewById(R.id.administrate_region);
        zhoubian_shangquan=(TextView)findViewById(R.id.zhoubian_shangquan);
        md_csearch_button_lay = (RelativeLayout)findViewById(R.id.md_csearch_button_lay);

        //周边查询
        medical_around_csearch_button  = (RelativeLayout)findViewById(R.id.medical_around_csearch_button);
        medical_around_instruction = (TextView)findViewById(R.id.medical_around_instruction);
        medical_around_instruction_type2 = (TextView)findViewById(R.id.medical_around_instruction_type2);
        searchSeekBar = (SearchSeekBar)findViewById(R.id.medical_around_seekBar);
        kmText = (TextView)findViewById(R.id.medical_around_kmText);

        //机构概览
        medical_overview_hospital_lay = (RelativeLayout)findViewById(R.id.medical_overview_hospital_lay);
        medical_overview_zhensuo_lay = (RelativeLayout)findViewById(R.id.medical_overview_zhensuo_lay);
        medical_overview_menzhenbu_lay = (RelativeLayout)findViewById(R.id.medical_overview_menzhenbu_lay);
        medical_overview_health_lay = (RelativeLayout)findViewById(R.id.medical_overview_health_lay);
        medical_overview_yiwushi_lay = (RelativeLayout)findViewById(R.id.medical_overview_yiwushi_lay);
        medical_overview_other_lay = (RelativeLayout)findViewById(R.id.medical_overview_other_lay);


        // Every clickable view gets its own listener instance, but all instances share one switch
        // on the view id, so adding a control only needs a new case there.
        detection_main_back.setOnClickListener(new myOnClickListerner());

        medical_destination_query_btn.setOnClickListener(new myOnClickListerner());
        medical_around_query_btn.setOnClickListener(new myOnClickListerner());
        institution_overview_btn.setOnClickListener(new myOnClickListerner());
        md_csearch_button_lay.setOnClickListener(new myOnClickListerner());

        medical_around_csearch_button.setOnClickListener(new myOnClickListerner());

        medical_overview_hospital_lay.setOnClickListener(new myOnClickListerner());
        medical_overview_zhensuo_lay.setOnClickListener(new myOnClickListerner());
        medical_overview_menzhenbu_lay.setOnClickListener(new myOnClickListerner());
        medical_overview_health_lay.setOnClickListener(new myOnClickListerner());
        medical_overview_yiwushi_lay.setOnClickListener(new myOnClickListerner());
        medical_overview_other_lay.setOnClickListener(new myOnClickListerner());

        clearButton.setOnClickListener(new myOnClickListerner());
       
        // 搜索事件监听
        searchArea.addTextChangedListener(tw);
        // The hint is hidden when the field gains focus; it is shown again only by the clear
        // button, not by losing focus.
        searchArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    searchHint.setVisibility(View.GONE);
                }
            }
        });
    }
    public void iniData(){
        detection_main_title.setText("医疗机构");
        //跳转到目的地查询页面
        selectTab(R.drawable.t116,R.drawable.t177,R.drawable.t177);
        selectTabPage(View.VISIBLE, View.GONE, View.GONE);
        // The business-district row starts disabled and becomes usable only after a real
        // administrative region is picked in the region popup.
        zhoubian_shangquan_Lay.setEnabled(false);
        zhoubian_shangquan.setClickable(false);
        zhoubian_shangquan_chooseBt.setClickable(false);

        // Cached business data is used when present; an empty cache falls back to parsing the raw
        // business resource.
        HashMap<String,Object> binessMap = SingleData.getInstane().getBusinessData();
        if (binessMap.isEmpty()){
            String data = JsonServer.getDataFromResource(this, R.raw.business);
            binessMap = JsonServer.parseBinessData(data);
        }
        if (binessMap != null){
            areaList = (List<String>) binessMap.get("CHOOSEAREA");
            businessList = (List<BusinessInfo>) binessMap.get("ALLAREADATA");
        }

        // Each seek-bar step is 0.1 km, so the range 0–30 covers 0 to 3.0 km and the default of 15
        // shows 1.5 km.
        searchSeekBar.setMax(30);
        searchSeekBar.setProgress(15);
        searchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Splits the step count into whole kilometres and tenths. For example, 7 gives
                // "0.7km", 15 gives "1.5km" (15/10=1, 15%10=5) and 30 gives "3.0km".
                if(progress<10){
                    kmText.setText("0."+progress+"km");
                }else if(progress>=10){
                    kmText.setText(progress/10+"."+progress%10+"km");
                }
            }
        });

    }


    // 搜索事件
    private TextWatcher tw=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()>0){
                clearButton.setVisibility(View.VISIBLE);
            }else{
                clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    // 按钮监听器
    class myOnClickListerner implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.detection_main_back:
                    finish();
                    break;
                case R.id.clearButton:
                    //清除
                    searchArea.setText("");
                    searchArea.clearFocus();
                    searchHint.setVisibility(View.VISIBLE);
                    //隐藏软键盘
                    AnyHelper.closeKeyboard(searchArea);
                    break;
                case R.id.medical_destination_query_btn:
                    selectTab(R.drawable.t116,R.drawable.t177,R.drawable.t177);
                    selectTabPage(View.VISIBLE, View.GONE, View.GONE);
                    break;
                //周边
                case R.id.medical_around_query_btn:
                    selectTab(R.drawable.t177,R.drawable.t116,R.drawable.t177);
                    selectTabPage(View.GONE, View.VISIBLE, View.GONE);
                    break;
                //机构概览
                case R.id.institution_overview_btn:
                    selectTab(R.drawable.t177,R.drawable.t177,R.drawable.t116);
                    selectTabPage(View.GONE, View.GONE, View.VISIBLE);
                    AnyHelper.closeKeyboard(searchArea);
                    break;
                //医疗机构查询
                case R.id.md_csearch_button_lay:
                    // The params map must be filled before judgeParamsTab1 reads it;
                    // judgeParamsTab1 then replaces placeholder texts with "" before the map is
                    // put in the intent.
                    getSearchParamsTab1();
                    boolean isParamsSet =judgeParamsTab1();
                    if(isParamsSet){
                        Intent intent1 = new Intent(MedicalInstitutionActivity.this,MesicalInstitutionSearchDetailActivity.class);
                        intent1.putExtra("tab1", "destination");
                        if(businessList!=null){
                            Gson gson = new Gson();
                            // The business list travels as a JSON string. When no business data
                            // was loaded, an empty string is sent under the same key instead.
                            intent1.putExtra("businessList",gson.toJson(businessList));
                        }else{
                            intent1.putExtra("businessList","");
                        }
                        intent1.putExtra("SEARCH_PARAMS", params);
                        startActivity(intent1);
                    }else{
                        // Shown when every destination filter is still at its placeholder and the
                        // keyword is empty.
                        Toast.makeText(MedicalInstitutionActivity.this, "请选择查询条件", 500).show();
                    }

                    break;
                //周边查询
                case R.id.medical_around_csearch_button:
                    // Fills params_tab2 and normalises its placeholders, then launches the nearby
                    // search regardless of which filters are set.
                    getSearchParamsTab2();
                    judgeParamsTab2();
                    Intent intent2 = new Intent(MedicalInstitutionActivity.this, MesicalInstitutionSearchDetailActivity.class);
                    intent2.putExtra("tab1", "around");
                    // Sends the seek-bar distance in metres, matching the label: progress 15 shows
                    // "1.5km" and sends 1500.
                    intent2.putExtra("aroundLength",searchSeekBar.getProgress()*100);
                    intent2.putExtra("SEARCH_PARAMS", params_tab2);
                    startActivity(intent2);
                    break;
                // Each overview category puts its own type name under INSTRUCTION and launches the
                // detail screen, but only on the first click since the last onResume.
                case R.id.medical_overview_hospital_lay:
                    if(overViewClickTimes==0){
                        overViewClickTimes++;
                        Intent intent3 = new Intent(MedicalInstitutionActivity.this,MesicalInstitutionSearchDetailActivity.class);
                        intent3.putExtra("tab1", "overview");
                        // INSTRUCTION carries the institution type, the same key getSearchParamsTab1
                        // uses, so the detail screen reads the type from one place for all three
                        // tabs.
                        params_tab3.put(Contents.INSTRUCTION, "医院");
                        intent3.putExtra("SEARCH_PARAMS", params_tab3);
                        startActivity(intent3);
                    }

                    break;
                case R.id.medical_overview_menzhenbu_lay:
                    if(overViewClickTimes==0) {
                        overViewClickTimes++;
                        Intent intent3 = new Intent(MedicalInstitutionActivity.this,MesicalInstitutionSearchDetailActivity.class);
                        intent3.putExtra("tab1", "overview");
                        params_tab3.put(Contents.INSTRUCTION, "门诊部");
                        intent3.putExtra("SEARCH_PARAMS", params_tab3);
                        startActivity(intent3);
                    }

                    break;
                case R.id.medical_overview_zhensuo_lay:
                    if(overViewClickTimes==0){
                        overViewClickTimes++;
                        Intent intent3 = new Intent(MedicalInstitutionActivity.this,MesicalInstitutionSearchDetailActivity.class);
                        intent3.putExtra("tab1", "overview");
                        params_tab3.put(Contents.INSTRUCTION, "诊所");
                        intent3.putExtra("SEARCH_PARAMS", params_tab3);
                        startActivity(intent3);
                    }

                    break;
                case R.id.medical_overview_health_lay:
                    if(overViewClickTimes==0) {
                        overViewClickTimes++;
                        Intent intent3 = new Intent(MedicalInstitutionActivity.this,MesicalInstitutionSearchDetailActivity.class);
                        intent3.putExtra("tab1", "overview");
                        params_tab3.put(Contents.INSTRUCTION, "社区卫生服务中心");
                        intent3.putExtra("SEARCH_PARAMS", params_tab3);
                        startActivity(intent3);
                    }

                    break;
                case R.id.medical_overview_yiwushi_lay:
                    if(overViewClickTimes==0){
                        overViewClickTimes++;
                        Intent intent3 = new Intent(MedicalInstitutionActivity.this,MesicalInstitutionSearchDetailActivity.class);
                        intent3.putExtra("tab1", "overview");
                        params_tab3.put(Contents.INSTRUCTION, "医务室");
                        intent3.putExtra("SEARCH_PARAMS", params_tab3);
                        startActivity(intent3);
                    }

                    break;
                case R.id.medical_overview_other_lay:
                    if(overViewClickTimes==0){
                        overViewClickTimes++;
                        Intent intent3 = new Intent(MedicalInstitutionActivity.this,MesicalInstitutionSearchDetailActivity.class);
                        intent3.putExtra("tab1", "overview");
                        params_tab3.put(Contents.INSTRUCTION, "其他");
                        intent3.putExtra("SEARCH_PARAMS", params_tab3);
                        startActivity(intent3);
                    }

                    break;
            }
        }
    }

    /**
     * Sets the background of the three tab buttons in order: destination, nearby, overview.
     */
    public void selectTab(int n1,int n2,int n3){
        medical_destination_query_btn.setBackgroundResource(n1);
        medical_around_query_btn.setBackgroundResource(n2);
        institution_overview_btn.setBackgroundResource(n3);
    }

    /**
     * Sets the visibility of the three tab pages in the same order as selectTab.
     */
    public void selectTabPage(int n1,int n2,int n3){
        medical_destination_query_lay.setVisibility(n1);
        medical_around_query_lay.setVisibility(n2);
        medical_institution_overview_lay.setVisibility(n3);
        // The search header is hidden only when the overview page is shown, the one tab without
        // a keyword search.
        if(n3==View.VISIBLE){
            csearch_head1.setVisibility(View.GONE);
        }else{
            csearch_head1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * SEARCHFREE holds the keyword and the other Contents filter keys the six filters, the keys
     * getListByType uses for its lists; the map is reused, so each call overwrites every key.
     */
    public HashMap<Integer, String> getSearchParamsTab1() {
        params.put(Contents.SEARCHFREE, searchArea.getText().toString().trim());
        params.put(Contents.INSTRUCTION, instruction_type_tv.getText().toString().trim());
        params.put(Contents.TREATMENT_ITEMS, zhenliao_item_type4.getText().toString().trim());
        params.put(Contents.QUALIGE_ASSESS, quality_assess.getText().toString().trim());
        params.put(Contents.BAD_SCORE, bad_points.getText().toString().trim());
        params.put(Contents.ADMINISTRATE_REGION, administrate_region.getText().toString().trim());
        params.put(Contents.AROUND_BUSINESS, zhoubian_shangquan.getText().toString().trim());

        return params;
    }

    /**
     * Copies the keyword and the two nearby-tab filter texts into params_tab2, overwriting the
     * values from the previous search.
     */
    public HashMap<Integer, String> getSearchParamsTab2() {
        params_tab2.put(Contents.SEARCHFREE, searchArea.getText().toString().trim());
        params_tab2.put(Contents.INSTRUCTION, medical_around_instruction.getText().toString().trim());
        params_tab2.put(Contents.TREATMENT_ITEMS, medical_around_instruction_type2.getText().toString().trim());

        return params_tab2;
    }
    /**
     * Returns false only when all seven values are still placeholders, which means nothing was
     * chosen. Whatever the result, every placeholder is then replaced by "". It reads keys that
     * getSearchParamsTab1 writes, so it must be called after that method.
     */
    public boolean judgeParamsTab1(){
        boolean state = true;
        if(params.get(Contents.SEARCHFREE).equals("") && params.get(Contents.INSTRUCTION).equals("机构类别") && params.get(Contents.TREATMENT_ITEMS).equals("诊疗科目") && params.get(Contents.QUALIGE_ASSESS).equals("质量评估") && params.get(Contents.BAD_SCORE).equals("不良记分") && params.get(Contents.ADMINISTRATE_REGION).equals("行政区域") && params.get(Contents.AROUND_BUSINESS).equals("周边商圈")){
            state = false;
        }
        // SEARCHFREE already holds "" here, so this branch writes the same value back and changes
        // nothing.
        if (params.get(Contents.SEARCHFREE).equals("")) {
            params.put(Contents.SEARCHFREE, "");
        }
        if (params.get(Contents.INSTRUCTION).equals("机构类别")) {
            params.put(Contents.INSTRUCTION, "");
        }else if(params.get(Contents.INSTRUCTION).equals("其他医疗机构")){
            params.put(Contents.INSTRUCTION, "其他");
        }
        if (params.get(Contents.TREATMENT_ITEMS).equals("诊疗科目")) {
            params.put(Contents.TREATMENT_ITEMS, "");
        }
        if (params.get(Contents.QUALIGE_ASSESS).equals("质量评估")) {
            params.put(Contents.QUALIGE_ASSESS, "");
        }
        if (params.get(Contents.BAD_SCORE).equals("不良记分")) {
            params.put(Contents.BAD_SCORE, "");
        }
        if (params.get(Contents.ADMINISTRATE_REGION).equals("行政区域")) {
            params.put(Contents.ADMINISTRATE_REGION, "");
        }
        if (params.get(Contents.AROUND_BUSINESS).equals("周边商圈")) {
            params.put(Contents.AROUND_BUSINESS, "");
        }

        return state;
    }

    /**
     * Applies the same placeholder rules as judgeParamsTab1, limited to the three nearby-tab keys,
     * and must likewise follow getSearchParamsTab2.
     */
    public boolean judgeParamsTab2(){
        boolean state = true;
        if(params_tab2.get(Contents.SEARCHFREE).equals("") && params_tab2.get(Contents.INSTRUCTION).equals("机构类别") && params_tab2.get(Contents.TREATMENT_ITEMS).equals("诊疗科目")){
            state = false;
        }
        if (params_tab2.get(Contents.SEARCHFREE).equals("")) {
            params_tab2.put(Contents.SEARCHFREE, "");
        }
        if (params_tab2.get(Contents.INSTRUCTION).equals("机构类别")) {
            params_tab2.put(Contents.INSTRUCTION, "");
        }else if(params_tab2.get(Contents.INSTRUCTION).equals("其他医疗机构")){
            params_tab2.put(Contents.INSTRUCTION, "其他");
        }
        if (params_tab2.get(Contents.TREATMENT_ITEMS).equals("诊疗科目")) {
            params_tab2.put(Contents.TREATMENT_ITEMS, "");
        }

        return state;
    }
    /**
     * Builds the popup entries for one filter, chosen by a type code from 11 to 16 that selectB
     * passes in. In every fixed list the first entry is the filter's placeholder, so choosing it
     * resets that filter to "not set".
     */
    public List<String> getListByType(int type) {
        List<String> list = new ArrayList<String>();
        String areaText;
        // Any code outside 11–16 falls through to default and returns an empty list.
        switch (type) {
            case 11:
                list.add("机构类别");
                list.add("医院");
                list.add("门诊部");
                list.add("诊所");
                list.add("社区卫生服务中心");
                list.add("医务室");
                list.add("其他医疗机构");
                break;
            case 12:
                //诊疗科目
                list.add("诊疗科目");
                list.add("预防保健科");
                list.add("内科");
                list.add("外科");
                list.add("妇产科");
                list.add("儿科");
                list.add("小儿外科");
                list.add("眼科");
                list.add("耳鼻咽喉科");
                list.add("口腔科");
                list.add("皮肤科");
                list.add("医疗美容科");
                list.add("传染科");
                list.add("肿瘤科");
                list.add("急诊医学科");
                list.add("康复医学科");
                list.add("疼痛科");
                list.add("重症医学科");
                list.add("医学影像科");
                list.add("中医科");
                list.add("精神科");
                break;
            case 13:
                //质量评估
                list.add("质量评估");
                list.add("A级");
                list.add("B级");
                list.add("C级");
                list.add("D级");
                list.add("E级");
                list.add("未评级");
            break;
            case 14:
                //不良记分
                list.add("不良记分");
                list.add("3分以下");
                list.add("6分以下");
                list.add("9分以下");
                list.add("12分以下");
                list.add("12分以上");

                break;
            case 15:
                list.add("行政区域");
                list.add("宝安区");
                list.add("大鹏新区");
                list.add("福田区");
                list.add("光明新区");
                list.add("龙岗区");
                list.add("龙华新区");
                list.add("罗湖区");
                list.add("南山区");
                list.add("坪山新区");
                list.add("盐田区");
                break;
            // Districts depend on the currently shown region text and are looked up in
            // businessList. If that text is empty, the list stays empty.
            case 16:

                areaText=(String) administrate_region.getText();
                if(areaText.length()>0){
                    list=JsonServer.getBusinessFromArea(businessList, areaText);
                }
                break;
            default:

                break;
        }

        return list;
    }

    /**
     * 查询条件选择框的点击
     */
    public void selectB(View v) {
        switch (v.getId()) {
            //周边查询的机构类别
            case R.id.medical_around_instruction_chooseBt1:
            case R.id.medical_around_instruction:
                OpenOrClosePopWindows(11, medical_around_instruction);
                break;
            //周边查询的科目
            case R.id.medical_around_instruction_chooseBt2:
            case R.id.medical_around_instruction_type2:
                OpenOrClosePopWindows(12, medical_around_instruction_type2);
                break;
            //目标查询机构类别
            case R.id.instruction_type_chooseBt3:
            case R.id.instruction_type_tv:
                OpenOrClosePopWindows(11, instruction_type_tv);
                break;
            //科目
            case R.id.zhenliao_item_chooseBt4:
            case R.id.zhenliao_item_type4:
                OpenOrClosePopWindows(12, zhenliao_item_type4);
                break;
            //质量评估
            case R.id.quality_assess_chooseBt:
            case R.id.quality_assess:
                OpenOrClosePopWindows(13, quality_assess);
                break;
            case R.id.bad_points_chooseBt6:
            case R.id.bad_points:
                OpenOrClosePopWindows(14, bad_points);
                break;
            case R.id.administrate_region_chooseBt:
            case R.id.administrate_region:
                OpenOrClosePopWindows(15, administrate_region);
                break;
            case R.id.zhoubian_shangquan:
            case R.id.zhoubian_shangquan_chooseBt:
                OpenOrClosePopWindows(16, zhoubian_shangquan);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh popup for the given filter and shows it under the text view. The vertical
     * offset of minus one row height comes from the height field, which getPopupWindow has just
     * set.
     */
    public void OpenOrClosePopWindows(int type, TextView textView) {
        pop = getPopupWindow(type, textView);
        if (!pop.isShowing()) {
            pop.showAsDropDown(textView, 0, -height);
        } else {
            pop.dismiss();
        }
    }

    /**
     * The width is the text view's width plus 44dp converted to pixels, rounded by adding 0.5. At
     * density 2.0 this adds 88 px. The height is one row height per entry, capped at six rows.
     */
    public PopupWindow getPopupWindow(int type, final TextView textview) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        float scale = getResources().getDisplayMetrics().density;
        int ww = (int) (44 * scale + 0.5f);
        // Stored in the field as well as used here, because OpenOrClosePopWindows reads it for the
        // drop-down offset.
        height = getResources().getDimensionPixelOffset(R.dimen.select_popHeight);
        width = textview.getWidth() + ww ;

        View pipWinView = getLayoutInflater().inflate(R.layout.popwin, null);
        ListView lv = (ListView) pipWinView.findViewById(R.id.poplist);
        PopupWindow pop;

        final List<String> list = getListByType(type);

        // For example, the 7-entry institution list gets 6 rows and the 6-entry bad-score list
        // also gets 6 rows. The 5-entry... no list of that size; an empty district list gives a
        // popup of height 0.
        if (list.size() < 6) {
            pop = new PopupWindow(pipWinView, width, height * list.size());
        } else {
            pop = new PopupWindow(pipWinView, width, height * 6);
        }

        PopAdapter adapter = new PopAdapter(list, MedicalInstitutionActivity.this,1);

        lv.setAdapter(adapter);

        ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(color);
        // A focusable popup takes touch and key input while it is open.
        pop.setFocusable(true);
        final PopupWindow window = pop;

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                window.dismiss();

                // Choosing a region updates the business-district row. The placeholder region
                // disables the row and resets it. A real region enables the row, and resets the
                // district only when the region changed; that comparison works because textview
                // still shows the old value until the setText below.
                if (textview.getId() == R.id.administrate_region) {
                    if(list.get(arg2).equals("行政区域")){
                        zhoubian_shangquan_Lay.setEnabled(false);
                        zhoubian_shangquan.setClickable(false);
                        zhoubian_shangquan_chooseBt.setClickable(false);
                        zhoubian_shangquan.setText("周边商圈");
                    }else{
                        zhoubian_shangquan_Lay.setEnabled(true);
                        zhoubian_shangquan.setClickable(true);
                        zhoubian_shangquan_chooseBt.setClickable(true);
                        if(!list.get(arg2).equals(textview.getText().toString())){
                            zhoubian_shangquan.setText("周边商圈");
                        }
                    }
                }
                // Writes the chosen entry into the filter view; getSearchParams later reads the
                // value back from this text.
                textview.setText(list.get(arg2));
            }
        });
        return pop;
    }

    @Override
    protected void onResume() {
        // Re-enables overview launches each time the screen returns to the foreground, including
        // its first start after onCreate.
        overViewClickTimes=0;
        super.onResume();
    }
}

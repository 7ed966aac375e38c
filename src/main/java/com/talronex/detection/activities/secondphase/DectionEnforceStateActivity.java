/*
 * Shows the bad-situation records of one medical establishment and opens a detail screen for a
 * tapped row. onCreate inflates the layout, then iniView looks up the views and iniData fills
 * them, so iniData relies on iniView having run first. The establishment arrives as a Gson JSON
 * string in the "MEObject" extra, and its Meid selects records through BadSituationService. On a
 * tap, that same JSON and the tapped record, serialized again with Gson, are passed on to
 * DetectionEnforceDetailActivity.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.activities.secondphase.adapter.DetectionEnforceStateAdapter;
import com.talronex.detection.db.dbService.BadSituationService;
import com.talronex.detection.model.BadSituationTbl;
import com.talronex.detection.model.MedicalEstablishmentTbl;

import java.util.List;

/**
 * 依法执业情况  首页
 */
public class DectionEnforceStateActivity extends BaseActivity {
	private DetectionEnforceStateAdapter adapter;
	private ListView listView;
	/**
	 * Records in the order the service returns them; row positions from the click listener index
	 * straight into this list.
	 */
	private List<BadSituationTbl> BSList;
	private BadSituationService oBadSituationService;
	private Button detection_main_back;
	private TextView detection_main_text;
	private TextView no_tv;
	private TextView name_value;
	private Context mContext;
	/**
	 * Establishment JSON kept as received, so it can be forwarded unchanged to the detail screen.
	 */
	private String MEObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView installs the window
		// content, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_enforce_state);
		iniView();
		iniData();
	}

	
	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		no_tv = (TextView) findViewById(R.id.no_tv);
		listView = (ListView) findViewById(R.id.medical_listview);
		name_value = (TextView) findViewById(R.id.name_value);
	}
	public void iniData() {
		mContext = this;
		oBadSituationService = BadSituationService.getInstance(mContext);
		detection_main_back.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("依法执业情况");
		MEObject = getIntent().getExtras().getString("MEObject");
		// An absent or empty extra loads no records and leaves the placeholder and the list at
		// their layout defaults.
		if(MEObject!=null && MEObject.length() > 0){
			MedicalEstablishmentTbl oME = new Gson().fromJson(MEObject, MedicalEstablishmentTbl.class);
			name_value.setText(oME.getName());
			// The establishment id is turned into its string form because the service looks
			// records up by a String key.
			BSList = oBadSituationService.getBadSituationTblByMeId(oME.getMeid()+"");
			// A null or empty result shows the no_tv placeholder and hides the list; a non-empty
			// result does the reverse, so after a load only one of the two is visible.
			if(BSList!=null &&BSList.size() >0 ){
				no_tv.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter = new DetectionEnforceStateAdapter(this,BSList);
				listView.setAdapter(adapter);
			}else{
				no_tv.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
		// The position is the adapter index, so BSList.get(position) picks the same record the
		// adapter drew for that row.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,DetectionEnforceDetailActivity.class);
				Bundle oBundle = new Bundle();
				oBundle.putString("MEObject", MEObject);
				oBundle.putString("BadSituationTbl", new Gson().toJson(BSList.get(position)));
				intent.putExtras(oBundle);
				startActivity(intent);
			}
		});
	}


	class myOnClickListenter implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The back button is the only view given this listener; finish returns to the previous
			// screen.
			case R.id.detection_main_back:
				finish();
				break;
			}
		}
	}
}

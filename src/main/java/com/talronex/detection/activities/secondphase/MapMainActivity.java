package com.talronex.detection.activities.secondphase;

import android.os.Bundle;
import android.view.Window;

import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;

/**
 * 电子地图：所有公共场所与医疗机构
 */
public class MapMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenumain);
	}

	/**
	 * 搜索结果：state 1 医疗机构，0 公共场所；object 为实体的 JSON
	 */
	public class mySearchResault {
		private String name;
		private String adress;
		private String type;
		private int state;
		private Object object;

		public mySearchResault(String name, String adress, String type, int state, Object object) {
			this.name = name;
			this.adress = adress;
			this.type = type;
			this.state = state;
			this.object = object;
		}

		public String getName() {
			return name;
		}

		public String getAdress() {
			return adress;
		}

		public String getType() {
			return type;
		}

		public int getState() {
			return state;
		}

		public Object getObject() {
			return object;
		}
	}
}

// Stand-in for the Baidu location SDK's BDNotifyListener (position reminders): nothing registers one.
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}

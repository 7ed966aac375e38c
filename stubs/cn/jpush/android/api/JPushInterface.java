// Stand-in for the JPush push service's JPushInterface (a push service, not to be had here): plain,
// it lets the app start; no push message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}
}

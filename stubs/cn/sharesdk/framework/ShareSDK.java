// Stand-in for ShareSDK (cn.sharesdk.framework): the four platforms the app knows, with no
// accounts or network behind them.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform[] getPlatformList(Context context) {
		return new Platform[] { new SinaWeibo(context), new Platform(context, "TencentWeibo"),
				new Platform(context, "QZone"), new Platform(context, "Wechat") };
	}

	public static Platform getPlatform(Context context, String name) {
		for (Platform p : getPlatformList(context)) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}
}

// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share is taken as done at once and
// reported to the platform's listener; without a network connection it fails.
package cn.sharesdk.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

public class Platform {

	private static final int ACTION_SHARE = 1;

	public static class ShareParams {
		public String text;
	}

	private final Context mContext;
	private final String mName;
	private PlatformActionListener mListener;

	public Platform(Context context, String name) {
		mContext = context;
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(ShareParams params) {
		// Without a listener nothing is done here; ShareSDK's Platform still shares.
		if (mListener == null) {
			return;
		}
		NetworkInfo info = ((ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		} else {
			mListener.onError(this, ACTION_SHARE, new Throwable("网络不可用"));
		}
	}
}

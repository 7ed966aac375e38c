// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share is taken as done at once and
// reported to the platform's listener.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {

	private static final int ACTION_SHARE = 1;

	public static class ShareParams {
		public String text;
	}

	private final String mName;
	private PlatformActionListener mListener;

	public Platform(Context context, String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(ShareParams params) {
		if (mListener != null) {
			mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}

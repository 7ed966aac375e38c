// Stand-in for ShareSDK's OnekeyShare panel (cn.sharesdk.onekeyshare): with a platform set it
// shares the text there; without one it first lists the platforms to pick from.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

	private String mTitle;
	private String mText;
	private String mPlatform;
	private PlatformActionListener mCallback;

	/**
	 * setNotification and the other empty setters below ignore their arguments in this stub,
	 * whereas ShareSDK's OnekeyShare keeps them as parameters of the share.
	 */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		mText = text;
	}

	public void setSite(String site) {
	}

	public void setUrl(String url) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		mPlatform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	public void show(Context context) {
		if (mPlatform != null) {
			share(ShareSDK.getPlatform(context, mPlatform));
			return;
		}
		final Platform[] ps = ShareSDK.getPlatformList(context);
		String[] names = new String[ps.length];
		for (int i = 0; i < ps.length; i++) {
			names[i] = ps[i].getName();
		}
		new AlertDialog.Builder(context).setTitle(mTitle)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(ps[which]);
					}
				}).show();
	}

	private void share(Platform platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.text = mText;
		platform.setPlatformActionListener(mCallback);
		platform.share(sp);
	}
}

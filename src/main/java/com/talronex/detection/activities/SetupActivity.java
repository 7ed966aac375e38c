/*
 * Builds the settings screen, where each row opens another screen or starts an action: feedback,
 * about-us and service-terms screens, a share sheet, and an app update check. Every row except
 * back passes through the same one-second click guard held in the static lastOnClick. The update
 * row shows a full-screen popup with a spinning image, configures UmengUpdateAgent and forces a
 * check. When the check returns, updateListener dismisses that popup and reports the result.
 * Sharing goes through showShare, which builds a ShareSDK OnekeyShare and shows toasts from its
 * callbacks.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talronex.detection.R;
import com.talronex.detection.activities.share.SelectShareActvity;
import com.talronex.detection.utils.AnyHelper;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;

public class SetupActivity extends Activity {
	private TextView titleView;
	private Button backButton;
	// 返馈、分享、关于我们、服务条约、系统版本
	private RelativeLayout setupbt5, bt_recommendation,// 推荐分享
			bt_aboutUs, // 关于我们
			bt_serviceItem, // 服务条款
			bt_systemVersion, // 系统版本
			bt_feedBack; // 检测反馈
	/**
	 * Flips between empty and a single space on every showShare call and is appended to the share
	 * text, so consecutive shares end with or without a trailing space.
	 */
	private String shareStr = "";
	private RotateAnimation animation;
	private View image;

	/**
	 * Created anew on each update check and dismissed in updateListener, so a check has to have
	 * started before the listener runs.
	 */
	private PopupWindow popupWindow;
	private static final long INTERVAL = 1000; // 1000ms
	/**
	 * Static, so one timestamp is shared by all guarded rows and by every instance of this
	 * activity; a click on any row counts against all the others.
	 */
	private static long lastOnClick = 0;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, otherwise the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup);
		init();
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 检测反馈
		bt_feedBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: an accepted click at 5000 ms stores 5000; a click on another row at
				// 5600 gives 600, which is below 1000, so it returns without acting; a click at
				// 6000 passes.
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();				
				} else {
			
					return;
				}
				Intent intent = new Intent(SetupActivity.this,
						FeedBackActivity.class);
				startActivity(intent);

			}
		});
		// 推荐分享
		bt_recommendation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
				} else {
					return;
				}
				showShare(false, null);

			}
		});

		// 关于我们
		bt_aboutUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
				} else {
					return;
				}
				Intent intent = new Intent(SetupActivity.this,
						AboutUsActivity.class);
				startActivity(intent);

			}
		});
		// 系统更新
		/**
		 * 系统更新
		 */
		setupbt5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
				} else {
					return;
				}
				// With no network only a toast is shown, so no popup or update listener is set up.
				if (!AnyHelper.isOpenNetwork(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), "请检查网络！", Toast.LENGTH_SHORT).show();
					
				} else {
					DisplayMetrics outMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
					View view = getLayoutInflater().inflate(R.layout.animation_layout, null);
					View image = view.findViewById(R.id.image);
					// Sized to the display's full pixel width and height so the spinner covers the
					// whole screen while the check runs.
					popupWindow = new PopupWindow(view, outMetrics.widthPixels,
							outMetrics.heightPixels);
					
					popupWindow.showAtLocation(setupbt5, Gravity.CENTER, 0, 0);
					// Rotates a full turn around the image's own centre (0.5 of its width and
					// height). A repeat count of 10 means 11 runs in total, at constant speed
					// because of the linear interpolator.
					animation = new RotateAnimation(0f, 360f,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(7715);
					animation.setRepeatCount(10);
					animation.setInterpolator(new LinearInterpolator());
					image.startAnimation(animation);
					// The check runs on any connection, and automatic popups are off so
					// updateListener decides what to show; all of this has to be set before
					// forceUpdate.
					UmengUpdateAgent.setUpdateOnlyWifi(false);
					UmengUpdateAgent.setUpdateAutoPopup(false);
					UmengUpdateAgent.setUpdateListener(updateListener);
					UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
						
						@Override
						public void OnDownloadUpdate(int arg0) {
							
						}
						
						@Override
						public void OnDownloadStart() {
							Toast.makeText(SetupActivity.this, "正在开始下载", Toast.LENGTH_SHORT).show();
							
						}
						
						@Override
						public void OnDownloadEnd(int arg0, String arg1) {
							
						}
					});
					UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
						
						@Override
						public void onClick(int status) {
							switch (status) {
							case 1:

								break;
							case 2:

								break;
							case 3:

								break;
							}

						}
					});
					// Starts the check; its result reaches updateListener.onUpdateReturned.
					UmengUpdateAgent.forceUpdate(SetupActivity.this);
			}
		}
		});
		// 服务
		bt_serviceItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
				} else {
					return;
				}
				Intent intent = new Intent(SetupActivity.this,ServiceTerm.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * Binds the title bar and the five rows; rows setupbt1 to setupbt5 map to feedback, share,
	 * about us, service terms and update.
	 */
	public void init() {

		backButton = (Button) findViewById(R.id.detection_main_back);
		titleView = (TextView) findViewById(R.id.detection_main_text);
		titleView.setText(getResources().getString(R.string.setup_title));
		setupbt5 = (RelativeLayout) findViewById(R.id.setupbt5);
		bt_feedBack = (RelativeLayout) findViewById(R.id.setupbt1);
		bt_recommendation = (RelativeLayout) findViewById(R.id.setupbt2);
		bt_serviceItem = (RelativeLayout) findViewById(R.id.setupbt4);
		bt_aboutUs = (RelativeLayout) findViewById(R.id.setupbt3);
		bt_systemVersion = (RelativeLayout) findViewById(R.id.setupbt5);
	}
	private void toSelShare() {
		Intent intent = new Intent(SetupActivity.this,SelectShareActvity.class);
		startActivity(intent);
	}

	private void showShare(boolean silent, String platform) {
		// Example: the first call finds length 0 and sets one space, which is appended to the
		// text; the second call finds length 1 and resets it to empty.
		if (shareStr.length() > 0) {
			shareStr = "";
		} else {
			shareStr = " ";
		}
		ShareSDK.initSDK(getApplicationContext());
		OnekeyShare oks = new OnekeyShare();
		// 通知栏标题
		oks.setNotification(R.drawable.icon16, "分享");
		// title标题，微信、人人网、QQ空间和QQ分享使用
		oks.setTitle("分享");
		oks.setTitleUrl("http://www.baidu.com");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("“深圳卫生监督”是由深圳市卫生监督局向市民推出的卫生信息服务应用，为市民提供最真实的公共场所卫生信息。"
				+ shareStr);
		// site,仅在QQ空间使用
		oks.setSite("site");
		// 分享链接
		oks.setUrl("http://www.sharesdk.cn");
		oks.setSilent(silent);
		// When platform is null none is fixed on the share, so no single target is preset.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setCallback(new PlatformActionListener() {
			// Each callback posts its toast through runOnUiThread so it is shown on the UI thread,
			// whatever thread the SDK calls back on.
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// 分享失败
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The toast appends the integer action code from the callback to the
						// failure message.
						Toast.makeText(SetupActivity.this, "分享失败" + arg1, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				// 分享成功
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(SetupActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
					}
				});

			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		oks.show(this);
	}
UmengUpdateListener updateListener = new UmengUpdateListener() {
		
		@Override
		public void onUpdateReturned(int updateStatus,
				UpdateResponse updateInfo) {
			// The popup is dismissed for every status, including ones not handled below.
			popupWindow.dismiss();
			// 0 opens the SDK update dialog; 1, 2 and 3 show latest-version, no-wifi and timeout
			// toasts; any other value does nothing more.
			switch (updateStatus) {
			case 0: // has update
				UmengUpdateAgent.showUpdateDialog(SetupActivity.this, updateInfo);
				break;
			case 1: // has no update
				Toast.makeText(SetupActivity.this, "已是最新版本", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2: // none wifi
				Toast.makeText(SetupActivity.this, "没有wifi连接， 只在wifi下更新",
						Toast.LENGTH_SHORT).show();
				break;
			case 3: // time out
				Toast.makeText(SetupActivity.this, "超时", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
}

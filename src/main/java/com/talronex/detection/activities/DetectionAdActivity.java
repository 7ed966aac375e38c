/*
 * Shows a paged list of items in three categories, chosen by three tab buttons, plus a detail view
 * of one item that can open the item's link. Items come first from the SingleData cache or from
 * JSON saved in SharedPreferences, and then from RequestData.getAnnounData, whose reply arrives in
 * dataCallBack. The type field picks the category and addMoreTimes picks the page. A successful
 * first page is saved back to SharedPreferences under that category's key, and later pages are
 * appended to the shown list. The clicks field records whether the list or the detail view is
 * showing, and both the on-screen back button and the back key use it.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talronex.detection.R;
import com.talronex.detection.adapter.DetectionAdAdapter;
import com.talronex.detection.model.DetectionAdInfo;
import com.talronex.detection.utils.DataCallBack;
import com.talronex.detection.utils.RequestData;
import com.talronex.detection.utils.SingleData;
import com.talronex.detection.view.RefreshListView;
import com.talronex.detection.view.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passes itself as the callback to every RequestData.getAnnounData call, so each
 * request's reply is handled in dataCallBack.
 */
public class DetectionAdActivity extends Activity implements DataCallBack {
	public static final int COUNT = 10;
	/**
	 * list holds the latest reply or cache read. secondList is what the adapter shows: at most the
	 * first 10 items of a first page, grown by each load-more page.
	 */
	private List<DetectionAdInfo> list = new ArrayList<DetectionAdInfo>();
	private List<DetectionAdInfo> secondList = new ArrayList<DetectionAdInfo>();
	private RefreshListView listView;
	private TextView detection_main_text, textTitle, textContent, textAuthor,
			textTime;
	private Button detection_main_back, gotoPage, searchBt1, searchBt2,
			searchBt3;
	private ScrollView scrollView;
	private DetectionAdAdapter adapter;
	private ProgressBar progressBar_02;
	/**
	 * The category code sent with each request: "1", "2" or "3". It also selects the
	 * SharedPreferences key that a first page is saved under.
	 */
	private String type = "1";
	private String url;// 外链地址
	public static boolean isForeground = false; // 记录程序在前台还是后台
	public static final String KEY_MESSAGE = "message";// 接收文字
	public static final String KEY_EXTRAS = "extras";// 接收数据
	public static final String KEY_TITLE = "title";// 标题
	private PopupWindow popupWindow;
	private RotateAnimation animation;
	private View image;
	/**
	 * 1 while the list is showing, 2 while the detail view is showing.
	 */
	public int clicks = 1;// 当前页面状态
	/**
	 * Counted up by the spinner's repeat callback and checked when the spinner ends.
	 */
	public static int times = 0;// 请求超时
	/**
	 * Static, so it is shared by every instance of this screen; 1 means the first page.
	 */
	public static int addMoreTimes = 1;// 请求数据页码
	/**
	 * Static and shared by the back button and the link button, so a click on either one blocks
	 * both for INTERVAL milliseconds.
	 */
	private static long lastOnClick = 0;// 控制双击
	private static final long INTERVAL = 1000;

	/**
	 * Must run after setContentView because it looks views up in that layout. The Boolean tags
	 * mark the first tab as selected, and the tab click handlers read them.
	 */
	public void init() {
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("卫监播报");
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		listView = (RefreshListView) findViewById(R.id.ad_list);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textContent = (TextView) findViewById(R.id.textContent);
		textTime = (TextView) findViewById(R.id.time);
		gotoPage = (Button) findViewById(R.id.gotoPage);
		textAuthor = (TextView) findViewById(R.id.logo);
		progressBar_02 = (ProgressBar) findViewById(R.id.progressBar_02);
		searchBt2 = (Button) findViewById(R.id.button2);
		searchBt1 = (Button) findViewById(R.id.button1);
		searchBt3 = (Button) findViewById(R.id.button3);
		searchBt1.setTag(true);// 标识当前显示页
		searchBt2.setTag(false);
		searchBt3.setTag(false);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isForeground = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detectionad);

		init();
		detection_main_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
					// From the detail view the button returns to the list; from the list it closes
					// the screen.
					if (clicks == 2) {
						scrollView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						detection_main_text.setText("卫监播报");
						clicks = 1;
					} else if (clicks == 1) {
						finish();
					}
				}

			}
		});
		// 从缓存中取值
		list = SingleData.getInstane().getAdList();
		// The cached list is replaced by saved JSON only when it is empty. If SingleData returns
		// null, no adapter is set here and the list first appears through dataCallBack.
		if (list != null) {
			if (list.size() <= 0) {
				SharedPreferences sharedPreferences = getApplicationContext()
						.getSharedPreferences("SHAREPREFERENCE_NAME1", Context.MODE_PRIVATE);
				// A missing key falls back to a single space, which trims to nothing and fails the
				// length check, so the SingleData list is kept.
				String d = sharedPreferences.getString("ANNOUNDATA", " ");
				d = d.trim();
				if (d != null && d.length() > 3) {
					Gson gson = new Gson();
					list = gson.fromJson(d,
							new TypeToken<List<DetectionAdInfo>>() {
							}.getType());
				}
			}
			// Only the first 10 items are shown; for example, 25 cached items give a 10-row list.
			if (list != null && 10 < list.size()) {
				for (int i = 0; i < 10; i++) {
					secondList.add(list.get(i));
				}
			} else {
				secondList.clear();
				secondList.addAll(list);
			}
			adapter = new DetectionAdAdapter(secondList, this);
			listView.setAdapter(adapter);
		}

		listView.setOnItemClickListener(new OnItemClickListener() {// 显示详情列表

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position is shifted down by one before secondList is read, so
						// position 1 shows the first item.
						if (position <= secondList.size()) {
							clicks = 2;
							scrollView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							detection_main_text.setText("播报详情");
							textTitle.setText(secondList.get(position - 1)
									.getTitle());
							textContent.setText(secondList.get(position - 1)
									.getContent());
							textTime.setText(secondList.get(position - 1)
									.getCreateTime());
							// The link is kept for the gotoPage button, which is hidden when the
							// item's link is null or empty.
							url = secondList.get(position - 1).getUrl();
							if (url == null) {
								gotoPage.setVisibility(View.GONE);// 不显示外链
							} else if (url.length() == 0)
								gotoPage.setVisibility(View.GONE);
							else
								gotoPage.setVisibility(View.VISIBLE);
							textAuthor.setText(secondList.get(position - 1)
									.getAuthor());
						}
					}
				});

		// 加载动态图标并且请求数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 100 ms after onCreate. The popup is the full screen size in pixels and
				// carries the spinning image.
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				View popView = getLayoutInflater().inflate(
						R.layout.animation_layout, null);
				View image = popView.findViewById(R.id.image);
				popupWindow = new PopupWindow(popView, dm.widthPixels,
						dm.heightPixels);
				popupWindow.showAtLocation(detection_main_back, Gravity.CENTER,
						0, 0);
				// 旋转动画
				animation = new RotateAnimation(0.0f, +360.0f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// Each turn takes 5400 ms and plays 8 times in all (1 plus 7 repeats), so the
				// spinner runs for about 43.2 seconds when no reply closes it.
				animation.setDuration(5400);
				animation.setRepeatCount(7);// 重复播放次数
				animation.setInterpolator(new LinearInterpolator());
				// The back button stays disabled until dataCallBack runs.
				detection_main_back.setEnabled(false);
				// 每次请求重新计数，超时判断只算本次的重复次数
				times = 0;
				image.startAnimation(animation);
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// times counts this spinner's repeats from 0; it reaches 7 only when every
						// repeat has run, and only then is the timeout toast shown.
						times++;
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (popupWindow != null && times == 7) {
							popupWindow.dismiss();
							Toast.makeText(DetectionAdActivity.this, "请求超时！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Asks for page 1 of the current type while the spinner runs; dataCallBack closes
				// the popup when the reply comes.
				RequestData.getAnnounData(DetectionAdActivity.this,
						getApplicationContext(), 1, type);
			}
		}, 100);
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh always starts over at page 1, so its reply takes the first-page
				// branch of dataCallBack and replaces the list.
				addMoreTimes = 1;
				RequestData.getAnnounData(DetectionAdActivity.this,
						getApplicationContext(), 1, type);
			}
		});
		listView.setOnFootViewClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("DetectionAdActivity", "setOnFootViewClick");
				// Asks for the next page; after a first page, for example, addMoreTimes goes from
				// 1 to 2. A failed reply sets it back in dataCallBack.
				addMoreTimes += 1;
				RequestData.getAnnounData(DetectionAdActivity.this,
						getApplicationContext(), addMoreTimes, type);
			}
		});

		gotoPage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();

					ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mNetworkInfo = mConnectivityManager
							.getActiveNetworkInfo();
					// With no active network only a toast is shown, and no intent is started.
					if (mNetworkInfo == null) {
						Toast.makeText(DetectionAdActivity.this, "请检查网络！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Opens the stored link with an ACTION_VIEW intent, handled by whichever
						// app accepts that URI.
						Intent intent = new Intent();
						Uri content_url = Uri.parse(url);
						intent.setAction("android.intent.action.VIEW");
						intent.setData(content_url);
						startActivity(intent);
					}
				}
			}
		});

		searchBt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored when this tab is already selected. Otherwise it shows the saved
				// category-3 list at once, switches type, marks this tab in tags and backgrounds,
				// and asks for a fresh first page.
				if (!(Boolean) searchBt3.getTag()) {
					readChache("WARMTIPS");
					detection_main_text.setText("卫监播报");
					type = "3";
					searchBt3.setTag(true);
					searchBt2.setTag(false);
					searchBt1.setTag(false);
					searchBt3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t128));
					searchBt2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					searchBt1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					loadDataByType();
					scrollView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
		searchBt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as the third tab, for category 2 stored under DYNIMIC.
				if (!(Boolean) searchBt2.getTag()) {
					readChache("DYNIMIC");
					type = "2";
					detection_main_text.setText("卫监播报");
					searchBt3.setTag(false);
					searchBt2.setTag(true);
					searchBt1.setTag(false);
					searchBt3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					searchBt2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t128));
					searchBt1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					loadDataByType();
					scrollView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
		searchBt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps again, for category 1 stored under ANNOUNDATA and with its own
				// selected background.
				if (!(Boolean) searchBt1.getTag()) {
					readChache("ANNOUNDATA");
					detection_main_text.setText("卫监播报");
					type = "1";
					searchBt1.setTag(true);
					searchBt2.setTag(false);
					searchBt3.setTag(false);
					searchBt3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					searchBt2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					searchBt1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t116));
					loadDataByType();
					scrollView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	// 从缓存中读取数据来显示列表
	protected void readChache(String key) {
		// Does anything only when SingleData returns a list. Saved JSON under the key, if present,
		// replaces that list; otherwise the SingleData list is shown.
		list = SingleData.getInstane().getAdList();
		if (list != null) {
			SharedPreferences sharedPreferences = getApplicationContext()
					.getSharedPreferences("SHAREPREFERENCE_NAME1", Context.MODE_PRIVATE);
			String d = sharedPreferences.getString(key, "");
			if (d != null && d.length() > 0) {
				Gson gson = new Gson();
				list = gson.fromJson(d,
						new TypeToken<List<DetectionAdInfo>>() {
						}.getType());
			}
			secondList.clear();
			// Trimmed to 10 items as in onCreate.
			if (10 < list.size()) {
				for (int i = 0; i < 10; i++) {
					secondList.add(list.get(i));
				}
			} else {
				secondList.addAll(list);
			}

			if (adapter == null) {
				adapter = new DetectionAdAdapter(secondList, this);
				listView.setAdapter(adapter);
			} else {
				adapter.notificationChange();
			}
		}
	}

	protected void onResume() {
		super.onResume();

		// Returning to the screen resets paging, so the next footer click asks for page 2.
		addMoreTimes = 1;
	}

	protected void onPause() {
		super.onPause();
		isForeground = false;
	}

	@Override
	public void dataCallBack(Object result, final int statusCode,
			String statusExpression, int interfaceCode) {
		// Every reply hides the tab progress bar, re-enables the back button, closes the spinner
		// popup and, 800 ms later, ends the pull-to-refresh state.
		progressBar_02.setVisibility(View.GONE);

		Log.i("DetectionAd some info", "statusCode : " + statusCode + "interfa"
				+ " : " + interfaceCode + "addMoreTimes : " + addMoreTimes);
		detection_main_back.setEnabled(true);
		if (animation != null && popupWindow != null) {
			popupWindow.dismiss();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		}, 800);
		// A failed load-more goes back to the last loaded page and its footer can be clicked again.
		if (statusCode != 0 && addMoreTimes > 1) {
			// For example, a failed request for page 3 leaves addMoreTimes at 2.
			addMoreTimes -= 1;
			listView.onCompleteLoadMore(false, true);
		}
		// A 505 status is shown as a network toast.
		if (statusCode == 505) {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
		} else if (statusCode == 0 && interfaceCode == 1 && addMoreTimes == 1) // 加载一次数据
		{
			Log.i("DetectionAdActivity", "enter ");
			// On success statusExpression carries the total page count as a decimal string;
			// parseInt throws if it is not one.
			int totalPage = Integer.parseInt(statusExpression);
			list = (List<DetectionAdInfo>) result;
			for (int i = 0; list != null && i < list.size(); i++) {
				Log.i("detectionAd list Info : ", "" + list.get(i));
			}
			secondList.clear();
			if (list != null) {
				if (10 < list.size()) {
					for (int i = 0; i < 10; i++) {
						secondList.add(list.get(i));
					}
				} else {
					secondList.addAll(list);
				}
				addMoreTimes = 1;
				if (adapter == null) {
					adapter = new DetectionAdAdapter(secondList, this);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// With a single page the load-more footer is turned off; with several it is turned
				// on again.
				if (totalPage == 1) {
					adapter.notifyDataSetChanged();
					listView.onCompleteLoadMore(false, false);
				} else if (totalPage > 1) {
					listView.onCompleteLoadMore(false, true);
				}
				SharedPreferences sharedPreferences = getApplicationContext()
						.getSharedPreferences("SHAREPREFERENCE_NAME1", Context.MODE_PRIVATE);
				// The full reply is saved as JSON under the category's key, not just the 10 shown
				// items; onCreate and readChache read it back.
				if (type.equals("1")) {// 公告数据
					sharedPreferences.edit()
							.putString("ANNOUNDATA", new Gson().toJson(list))
							.commit();
				} else if (type.equals("2")) {// 动态数据
					sharedPreferences.edit()
							.putString("DYNIMIC", new Gson().toJson(list))
							.commit();
				} else if (type.equals("3")) {// 温馨提示
					sharedPreferences.edit()
							.putString("WARMTIPS", new Gson().toJson(list))
							.commit();
				}
			}
		} else if (statusCode == 0 && interfaceCode == 1 && addMoreTimes > 1) // 次数大于1
		{
			Log.i("", "点击更多");
			// Later pages are appended whole to secondList. With totalPage 3, the footer stays on
			// after page 2, and after page 3 addMoreTimes equals totalPage and the footer is
			// turned off.
			int totalPage = Integer.parseInt(statusExpression);
			list = (List<DetectionAdInfo>) result;

			if (list != null) {

				for (int i = 0; i < list.size(); i++) {
					secondList.add(list.get(i));
				}
				adapter.notifyDataSetChanged();
			}
			if (addMoreTimes >= totalPage) {
				listView.onCompleteLoadMore(false, false);
			} else {
				listView.onCompleteLoadMore(false, true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		// The back key is always consumed: from the detail view it returns to the list, and from
		// the list it closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (clicks == 2) {
				scrollView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				detection_main_text.setText("卫监播报");
				clicks = 1;
			} else if (clicks == 1) {
				finish();
			}
		} else {
			// Every other key goes to the default handling, whose result is returned.
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Listens for MESSAGE_RECEIVED_ACTION and reads the message and extras strings under
	 * KEY_MESSAGE and KEY_EXTRAS.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				// Extras that are null or only whitespace are left out of the text.
				if (null != extras && !extras.trim().equals("")) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}

	public static final String MESSAGE_RECEIVED_ACTION = "com.talronex.detection.activities.DetectionAdActivity.MESSAGE_RECEIVED_ACTION";
	private MessageReceiver mMessageReceiver;

	/**
	 * Registers a new MessageReceiver for MESSAGE_RECEIVED_ACTION with a filter at
	 * SYSTEM_HIGH_PRIORITY.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A spinner still showing is closed with the screen; the field is then cleared so the
		// pending spinner callbacks find no window to dismiss.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = null;
	}

	/**
	 * Called by the tab buttons after type is set. It resets paging, shows the progress bar that
	 * dataCallBack hides, and asks for page 1 of the new type 100 ms later.
	 */
	public void loadDataByType() {
		addMoreTimes = 1;
		progressBar_02.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				RequestData.getAnnounData(DetectionAdActivity.this,
						getApplicationContext(), 1, type);
			}
		}, 100);
	}
}

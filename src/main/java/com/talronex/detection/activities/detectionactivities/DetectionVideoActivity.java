/*
 * Shows a paged list of science videos, two per row, loaded from the server. On the first window
 * focus a full-screen spinning popup appears and page 1 is requested; pull-to-refresh reloads page
 * 1 and the footer asks for the next page while one remains. Each success parses the entries by
 * reflection, makes their URLs absolute, starts one thread per video to grab a first frame and
 * post it through the handler to the adapter, then groups the videos in pairs. pageIndex,
 * totalPage and isFirstLoad are static, so they outlive the activity instance; back and onDestroy
 * reset isFirstLoad.
 */
package com.talronex.detection.activities.detectionactivities;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.adapter.DetectionVideoAdapter;
import com.talronex.detection.model.DetectionVideoInfo;
import com.talronex.detection.model.DetectionVideoItem;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.view.RefreshListView;
import com.talronex.detection.view.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科普视频界面
 */
public class DetectionVideoActivity extends BaseActivity
{
	private Button btn_back; // 返回
	private RefreshListView detection_video_list; // 视频列表
	private DetectionVideoAdapter adapter;
	private List<DetectionVideoItem> list;
	private PopupWindow popupWindow; // 转圈动画父窗口
	/**
	 * Set to 1 by the first-load spinner and by refresh, raised by the footer, and lowered again
	 * when a later page fails.
	 */
	private static int pageIndex = 1; // 请求数据时的页号
	/**
	 * Replaced from every successful response; at 1 the footer requests nothing until the first
	 * page arrives.
	 */
	private static int totalPage = 1;
	private ProgressBar progressBar;
	private RotateAnimation animation;
	private static boolean isFirstLoad = true;

	/** 窗口获得焦点时显示转圈的图片 */
	public void onWindowFocusChanged(boolean hasFocus)
	{ // 重写onWindowFocusChanged方法
		// Waits for window focus because showAtLocation anchors the popup to the list's window,
		// which is not attached yet in onCreate.
		if(hasFocus && isFirstLoad)
		{ // 判断参数是否获得了焦点,以及是否是首次加载数据
			isFirstLoad = false;
			zhuanquanquan();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_videolist);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView()
	{
		btn_back = (Button) findViewById(R.id.detection_video_back);
		btn_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				isFirstLoad = true; // 将标志设为true,表示第二次进入本界面时需要再次播放转圈动画
				finish();
			}
		});
		detection_video_list = (RefreshListView) findViewById(R.id.detection_video_list);
		list = new ArrayList<DetectionVideoItem>();
		adapter = new DetectionVideoAdapter(list, this);
		detection_video_list.setAdapter(adapter);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar); // 进度条
		detection_video_list.setOnRefreshListener(new OnRefreshListener()
		{ // 下拉刷新
					@Override
					public void onRefresh()
					{
						// 下拉刷新
						pageIndex = 1;
						getVideoList();
					}
				});

		detection_video_list.setOnFootViewClick(new OnClickListener()
		{ // 底部加载更多
					@Override
					public void onClick(View v)
					{
						// For example pageIndex 2 and totalPage 3 give temp 3, so page 3 is
						// requested; at pageIndex 3 only the footer is completed.
						int temp = pageIndex + 1;
						if(temp <= totalPage)
						{
							pageIndex += 1;
							getVideoList();
						}
						else
						{
							detection_video_list.onCompleteLoadMore(true, false);
						}
					}
				});
	}

	// Handler
	private final int MSG_WHAT_REFRESH_BITMAP = 1;
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * messages from the thumbnail threads are handled on the UI thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case MSG_WHAT_REFRESH_BITMAP:
				// 处理完一个视频缩略图的获取之后,更新Holder及数据
				adapter.setItemBackground(msg.arg1, (Bitmap) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void createVideoThumbnail(final DetectionVideoInfo videoInfo)
	{
		// 在新线程里面获取视频缩略图及封面
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap bitmap = null;
				int kind = MediaStore.Images.Thumbnails.MINI_KIND;

				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try
				{
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						retriever.setDataSource(videoInfo.getUrl(), new HashMap<String, String>());
					}
					else
					{
						retriever.setDataSource(videoInfo.getUrl());
					}
					bitmap = retriever.getFrameAtTime(0);
				}
				catch (IllegalArgumentException ex)
				{
				}
				catch (RuntimeException ex)
				{
				}
				finally
				{
					try
					{
						// Release always runs, even after a failed read, and its own exceptions
						// are ignored.
						retriever.release();
					}
					catch (Exception ex) // release() throws IOException since API 29
					{
					}
				}
				if(kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null)
				{
					bitmap = ThumbnailUtils.extractThumbnail(bitmap, 360, 180, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}

				// Sent even when bitmap is null, so the adapter also receives failures.
				Message message = new Message();
				message.what = MSG_WHAT_REFRESH_BITMAP;
				message.arg1 = videoInfo.getSpid();
				message.obj = bitmap;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 播放转圈动画
	 */
	public void zhuanquanquan()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 获取手机的DisplayMetrics
		View popView = getLayoutInflater().inflate(R.layout.animation_layout, null);
		View image = popView.findViewById(R.id.image);
		// Sized to the full display and centered over the list, so it covers the screen until a
		// response dismisses it.
		popupWindow = new PopupWindow(popView, displayMetrics.widthPixels, displayMetrics.heightPixels);
		popupWindow.showAtLocation(detection_video_list, Gravity.CENTER, 0, 0);
		// Spins about the image's center, 7715 ms per turn; 10 repeats give 11 turns, about 85 s,
		// unless a response dismisses the popup first.
		animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(7715); // 速度
		animation.setRepeatCount(10); // 圈数
		animation.setInterpolator(new LinearInterpolator()); // 转圈时匀速
		image.startAnimation(animation);
		pageIndex = 1;
		getVideoList();

	}

	/**
	 * 获取视频列表数据
	 */
	public void getVideoList()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The callbacks read the static pageIndex when the response arrives, not the value sent
		// here.
		params.put("pageIndex", pageIndex);
		client.get("http://www.sanitation-portal.example/Hygiene/phone/sp!list.action", params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				String result = new String(responseBody);
				Log.v("tag1", result);
				// 消除进度
				popupWindow.dismiss();
				// A page-1 response replaces the list; any later page appends to it.
				if(pageIndex == 1)
				{
					list.clear();
					adapter.notifyDataSetChanged();
				}
				try
				{
					JSONObject oJson = new JSONObject(result);
					if(oJson.getString("statusCode").equals("0"))// 处理正常
					{
						totalPage = oJson.getInt("totalPage");
						JSONArray data = new JSONArray(oJson.getString("list"));
						// An empty page ends the refresh and the footer here, because the return
						// skips the shared calls at the end.
						if(data.length() == 0)
						{
							Toast.makeText(getApplicationContext(), "无数据", Toast.LENGTH_SHORT).show();
							detection_video_list.onRefreshComplete();
							detection_video_list.onCompleteLoadMore(true, true);
							return;
						}
						JSONObject jo;
						DetectionVideoInfo detectionVideoInfo;
						List<DetectionVideoInfo> videoList = new ArrayList<DetectionVideoInfo>();
						for (int i = 0; i < data.length(); i++)
						{
							// An entry whose reflection parse fails is skipped; the others get the
							// server base path prefixed to their relative URL.
							jo = (JSONObject) data.get(i);
							detectionVideoInfo = new DetectionVideoInfo();
							try
							{
								AnyHelper.parseItemByReflection(jo, detectionVideoInfo);
								//更新视频Url
								detectionVideoInfo.setUrl("http://www.sanitation-portal.example/Hygiene" + detectionVideoInfo.getUrl());
								videoList.add(detectionVideoInfo);
							}
							catch (IllegalAccessException e)
							{
								e.printStackTrace();
							}
						}

						// 为获取到的VideoInfo集合并获取视频缩略图
						for (int i = 0; i < videoList.size(); i++)
						{
							// Thumbnails start before the items are added; each result reaches the
							// adapter later through the handler.
							createVideoThumbnail(videoList.get(i));
						}

						// 初始化数据
						for (int i = 0; i < videoList.size(); i += 2)
						{
							DetectionVideoItem temp = new DetectionVideoItem();
							temp.setVideo1(videoList.get(i));
							if(videoList.size() > i + 1)
							{
								temp.setVideo2(videoList.get(i + 1));
							}
							list.add(temp);
						}
						adapter.notifyDataSetChanged();
					}
					else if(oJson.getString("statusCode").equals("1"))// 处理异常
					{
						Toast.makeText(DetectionVideoActivity.this, oJson.getString("statusDes"), 500).show();
					}
				}
				catch (JSONException e)
				{
					// 返回数据有误时同样提示无数据
					Toast.makeText(getApplicationContext(), "无数据", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// Reached after status "0", status "1", any other status and a JSON error alike.
				detection_video_list.onRefreshComplete();
				detection_video_list.onCompleteLoadMore(true, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				popupWindow.dismiss();
				// 加载更多失败时退回原页号，下次重新请求这一页
				if(pageIndex > 1)
				{
					pageIndex -= 1;
				}
				detection_video_list.onRefreshComplete();
				detection_video_list.onCompleteLoadMore(true, true);
				Toast.makeText(DetectionVideoActivity.this, "网络连接失败", 500).show();
				error.printStackTrace();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		isFirstLoad = true; // 将标志设为true,表示第二次进入本界面时需要再次播放转圈动画
		super.onDestroy();
	}
}

/*
 * Builds the home screen: a two-page pager and a three-image gallery, each with a row of indicator
 * dots, plus a button that opens the web view screen. On creation it starts an app-update check
 * whose listeners, when no app update is found or from the update dialog, call getMediaId to ask
 * the server for new data files. A returned media id is downloaded at once on Wi-Fi, or after a
 * confirm dialog otherwise, and queued on the shared download dispatcher, whose listener gets
 * mHandler for reporting back. The bundled hygiene database is copied into the databases folder
 * when missing or when its stored version differs, and a second back press within one second ends
 * the process.
 */
package com.talronex.detection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.activities.WebViewActivity;
import com.talronex.detection.activities.secondphase.MainPagerAdapter;
import com.talronex.detection.activities.secondphase.MyDownloadListener;
import com.talronex.detection.activities.secondphase.adapter.MainGalleryAdapter;
import com.talronex.detection.utils.AnimationPop;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.utils.Contents;
import com.talronex.detection.utils.ShareCache;
import com.talronex.tool.down.request.file.FileTask;
import com.talronex.tool.down.request.file.FileTaskDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener{

	private ImageView map_iv;
	private ImageView hospital_iv;
	
	/**
	 * Static, so it is shared by every instance: 1 means the next back press only shows a warning,
	 * and 0 means a press inside the one-second window exits.
	 */
	public static int clicks = 1;
	private FileTaskDispatcher downloadDispatcher;
	private Handler mHandler;
	private ViewGroup group;
	private ViewPager viewPager;
	private ImageView[] imageViews;
	private ImageView imageView;
	private TextView imageView1;
	private View view1;
	private View view2;
	private List<View> viewList;
	
	private ImageView convientDownload;
	private ImageView dataDownload;
	private ImageView cSearch;
	private ImageView complain;
	private ImageView detectionCondition;
	private ImageView ask;
	private ImageView detectionAd;
	private ImageView questionnaire;
	private ImageView setup;
	
	
	private Gallery gallery;
	private ImageView[] imageViews2;
	private ImageView imageView2;
	private ViewGroup group2;
	private List<View> galleryList;
	private ImageView weiboBt;
	/**
	 * Gallery images, in order; their count also sets how many top dots iniPot2 creates.
	 */
	private Integer[] mps = {R.drawable.top_image_1, R.drawable.top_image_2, R.drawable.top_image_3};
	
	
	//左右自适应，上下自适应的图片
	private int padding;
	/**
	 * Half of the screen width left after subtracting padding, used for both sides so the pager
	 * tiles are square. Example: density 2 and a 1080 px screen give padding (int)(300 + 0.5) =
	 * 300 and width (1080 - 300) / 2 = 390.
	 */
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Starts the update check before the layout is set; its results arrive later through the
		// listeners registered in uMengUpdate.
		uMengUpdate();
		setContentView(R.layout.activity_main_second_phase);
		
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		float densityDpi = getResources().getDisplayMetrics().density;
		// Converts 150 dp to pixels, adding 0.5 so the int cast rounds to nearest instead of
		// truncating.
		padding = (int)(150*densityDpi + 0.5f);
		width = (metric.widthPixels - padding)/2;
		height = width;
		
		// Order matters: init builds viewList, which iniPot sizes its dots from, and width and
		// height must already be set because init passes them to the pager adapter. initDB copies
		// the database synchronously on this thread.
		init();
		iniPot();
		iniPot2();
		initDB();
		// weiboBt is only found in init, so this listener must be attached after init.
		weiboBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
	//初始化界面控件
	public void init(){
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		weiboBt = (ImageView)findViewById(R.id.weiboBt);
		gallery = (Gallery)findViewById(R.id.gallery);
		
		LayoutInflater lf = getLayoutInflater();
		lf = LayoutInflater.from(this);
		view1 = lf.inflate(R.layout.activity_main_second_phase_view1, null);
		view2 = lf.inflate(R.layout.activity_main_second_phase_view2, null);
		viewList = new ArrayList<View>();
		viewList.add(view1);
		viewList.add(view2);
		
		viewPager.setAdapter(new MainPagerAdapter(this,viewList, width, height));
		gallery.setAdapter(new MainGalleryAdapter(this,mps));
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position,
					long id) {
				// Position indexes both the gallery and imageViews2, so there must be one dot per
				// image in mps; the selected dot turns white and all others grey.
				for(int i  = 0; i<imageViews2.length ; i++){
					imageViews2[position].setBackgroundResource(R.drawable.coinwhite);
					if (position != i) {
						imageViews2[i].setBackgroundResource(R.drawable.coingray);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		viewPager.setOnPageChangeListener(new MyListener());
		// Runs on the main thread and is handed to MyDownloadListener; message 1 shows the
		// database update notice and any other code is ignored.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Toast.makeText(MainActivity.this, "数据库更新完成", 500).show();
					break;
				default:
					break;
				}
		};
		};
	}
	
    /**
     * Keeps the pager dots in step with the visible page; only onPageSelected acts, highlighting
     * the chosen dot and greying the rest.
     */
    class MyListener implements ViewPager.OnPageChangeListener{
        //页面状态改变的时候调用
    	@Override
    	public void onPageScrollStateChanged(int state) {}
        //页面在滚动的时候调用
    	@Override
    	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        //某一个页面被选中
    	@Override
    	public void onPageSelected(int position) {
    		for(int i  = 0; i<imageViews.length ; i++){
    			imageViews[position].setBackgroundResource(R.drawable.coinwhite_new);
    			if (position != i) {
    				imageViews[i].setBackgroundResource(R.drawable.coingray);
    			}
    		}
    	}
    }
    
    //初始化标点
	public void iniPot(){
		// One dot per page, so two here; dot 0 starts highlighted to match the pager's initial
		// page.
		imageViews = new ImageView[viewList.size()];
		group = (ViewGroup) findViewById(R.id.viewGroup);
		for(int i = 0; i < viewList.size();i++){
	    	imageView = new ImageView(this);
	    	// 20 by 20 raw pixels, not density-scaled.
	    	imageView.setLayoutParams(new RelativeLayout.LayoutParams(20,20));
	    	imageView.setPadding(10, 0, 20, 0);
			imageViews[i] = imageView;
	    	if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.coinwhite_new);
			}else {
				imageViews[i].setBackgroundResource(R.drawable.coingray);
			}
	    	group.addView(imageView);
		}
	}
	//初始化顶部图片标点
	public void iniPot2(){
		// Mirrors iniPot for the gallery, one dot per entry of mps with the first highlighted.
		imageViews2 = new ImageView[mps.length];
		group2 = (ViewGroup) findViewById(R.id.viewGroup_top);
		for(int i = 0; i < mps.length;i++){
			imageView2 = new ImageView(this);
	    	imageView2.setLayoutParams(new RelativeLayout.LayoutParams(20,20));
	    	imageView2.setPadding(10, 0, 20, 0);
			imageViews2[i] = imageView2;
	    	if (i == 0) {
				imageViews2[i].setBackgroundResource(R.drawable.coinwhite_new);
			}else {
				imageViews2[i].setBackgroundResource(R.drawable.coingray);
			}
	    	group2.addView(imageView2);
		}
	}
    
    //初始化数据库
    public void initDB(){
		// Parent folder of the database file; it is created with mkdir if absent so the copy below
		// can create a file in it.
		String dbPath = getDatabasePath("hygiene.db").getParent();
		InputStream in  = getResources().openRawResource(R.raw.hygiene);
		File f = new File(dbPath);
		if(!f.exists()) {
			f.mkdir();
		}
		File f1 = new File(dbPath + "/" + "hygiene.db");
		//数据库版本不同时删除以前的数据库
		boolean stateTmp = false;
		// Version saved on the previous run, compared with the compiled schema version; a mismatch
		// with an existing file deletes it and forces a fresh copy from the raw resource.
		String dbVersionNew = ShareCache.getDBVersion(getApplicationContext());
		String dbVersionOld = Contents.SCHEMA_VERSION + "";
		if(f1.exists() && !dbVersionNew.equals(dbVersionOld)){
			f1.delete();
			stateTmp = true;
			System.out.println("dbUpdate:=delete");
		} 
		// Copies when no file exists or when one was just deleted for a version change.
		if(!f1.exists() || stateTmp){
			try {
				System.out.println("dbUpdate:=copy");
				f1.createNewFile();
				OutputStream out = new FileOutputStream(dbPath + "/" + "hygiene.db");
				byte[] buffer = new byte[1024];
				if (out == null) {
					return;
			    }
				// Reads until read returns a non-positive count and writes only counts bytes,
				// since the last chunk may fill less than the 1024-byte buffer.
				for (int counts; (counts = in.read(buffer)) > 0;) {
					out.write(buffer, 0, counts);
				}
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				// 版本不保存，下次启动重新复制
				return;
			}
		}
		// Reached when the file was already current or copied without error, so the saved version
		// then matches the file on disk.
		ShareCache.saveDBVersion(getApplicationContext());
	}
    
    
    
    

    //点击事件
	@Override
   public void onClick(View v) {
		// Each click hands the clicked view and this activity to AnimationPop.
		new AnimationPop(v,this);
	}
    
	//按两次后退键退出程序
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// First press warns and sets clicks to 0; a delayed task resets it to 1 after 1000 ms, and
		// a second press inside that window calls System.exit(0). Returning true for the back key
		// skips the default finish, and other keys go to super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			if (clicks == 1) {
				Toast.makeText(MainActivity.this, 
						"再按一次退出程序", 
						Toast.LENGTH_SHORT).show();
				clicks = 0;
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						clicks = 1;
					}
				}, 1000);
				
			}else if(clicks == 0){
				System.exit(0);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
      //友盟
	  protected void onPause() {
	      super.onPause();
	      //友盟统计的相关方法
	      MobclickAgent.onPause(this);
	  }
	  protected void onResume() {
	      super.onResume();
	      //友盟统计的相关方法
	      MobclickAgent.onResume(this);
	  }
	  
	  /**
	   * 获取更新有关数据,下载
	   * 
	   */
		public void getMediaId(){
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// An empty stored update time is sent as "1".
			String updateTimeString = ShareCache.getFileUpdateTime(getApplicationContext());
			if(updateTimeString.equals("")){
				updateTimeString = "1";
			}
			params.put("updatedTime", updateTimeString);
			client.get("https://www.service.example/Hygiene/phone/update!fileList.action", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						JSONObject oJson = new JSONObject(new String(responseBody));
						// statusCode "0" carries a mediaIds array to act on; "1" shows the
						// server's statusDes text; any other code does nothing.
						if(oJson.getString("statusCode").equals("0")){
							JSONArray strArray = oJson.getJSONArray("mediaIds");
							if(strArray != null && strArray.length() > 0){
								// mediaIds is read again as raw JSON text, for example ["abc"],
								// which getLoadfiled strips down to abc.
								String medialdIdString = oJson.getString("mediaIds");
								//WiFi下直接下载，否则先询问
								if(medialdIdString != null && medialdIdString.length() > 0 && AnyHelper.isOpenNetwork(getApplicationContext())){
									if(AnyHelper.isWifiConnected(getApplicationContext())) {
										getLoadfiled(medialdIdString);
									}else{
										createDialog(medialdIdString);
								}
							}
						}
					}else if(oJson.getString("statusCode").equals("1")){
						Toast.makeText(MainActivity.this, oJson.getString("statusDes"), 500).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				
				@Override
				public void onFailure(int statusCode,Header[] headers, 
						byte[] responseBody, Throwable error) {
					Toast.makeText(MainActivity.this, 
							"网络连接失败", 500)
							.show();
					error.printStackTrace();
				}
			});
		}
		
		//下载
		public void getLoadfiled(String mediaId){
			
			// Removes the JSON brackets and quotes around a single id, so ["abc"] becomes abc.
			String s =  mediaId.replace("[\"", "").replace("\"]", "");  			
			String filesDir = getFilesDir().getPath();
			// The target zip must resolve inside the files folder; if the id contains segments
			// such as .. that lead outside, nothing is queued.
			if(!isInsideDirectory(new File(filesDir), new File(filesDir, s + ".zip"))){
				return;
			}
			String urlString;
			String fileSize = ShareCache.getFileSize(getApplicationContext());
			String fileUpdatedSize = ShareCache.getFileUpdatedSize(getApplicationContext());
			
			// When the stored file size differs from a non-empty updated size, the updated size is
			// sent as the fileSize parameter; otherwise only the media id is sent.
			if(!fileSize.equals(fileUpdatedSize) && fileUpdatedSize != null && fileUpdatedSize.length() != 0){
				urlString = "https://www.service.example/Hygiene/phone/update!down.action?mediaId="+s+"&fileSize="+fileUpdatedSize;
			}else{
				urlString = "https://www.service.example/Hygiene/phone/update!down.action?mediaId="+s;
			}
			
			// Shared dispatcher instance, initialised with the cache folder on each download
			// request.
			downloadDispatcher = FileTaskDispatcher.getInstance();
			downloadDispatcher.init(getCacheDir());
			MyDownloadListener downloadListener = new MyDownloadListener(this, s, getPackageName(), mHandler);
			
			// Same path that isInsideDirectory checked above: <filesDir>/<id>.zip.
			String dbPath = filesDir + "/" + s + ".zip";
			FileTask t1 = new FileTask(dbPath, urlString, downloadListener);
			
			downloadDispatcher.addTaskToQueue(t1);
		}
		
		/**
		 * Canonical paths resolve .. and links before comparing; appending the separator stops a
		 * sibling such as files2 from matching files, and the base folder itself also fails. Any
		 * IOException counts as outside.
		 */
		private static boolean isInsideDirectory(File base, File target){
			try {
				String basePath = base.getCanonicalPath();
				String targetPath = target.getCanonicalPath();
				return targetPath.startsWith(basePath + File.separator);
			} catch (IOException e) {
				return false;
			}
		}
		
		//创建dialog，是否下载
		public void createDialog(final String mediaId){
			// The button labelled confirm is set as the negative button and starts the download;
			// the other only closes the dialog.
			Dialog alertDialog = new AlertDialog.Builder(this).
					setTitle("要更新数据吗？").
					setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getLoadfiled(mediaId);
						}
					}).
					setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).
					create();
			alertDialog.show();
		}
		
		//友盟更新程序
		  public void uMengUpdate(){

				// Allows the check on any network and turns off the automatic popup, so
				// updateListener decides what to show.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(updateListener);
				
				// 下载进度
				UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
					
					@Override
					public void OnDownloadStart() {
						Toast.makeText(MainActivity.this, "正在开始下载", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void OnDownloadUpdate(int progress) {
						
					}
					
					@Override
					public void OnDownloadEnd(int result, String file) {
						
					}
				});
				
			     // 更新对话框监听
			     UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
					
					@Override
					public void onClick(int status) {
						// Status 6 starts the data-file check; every other status is ignored.
						switch (status) {
						case 6:
							getMediaId();
							break;
						
						default:
							break;
						}
					}
				});
			    
				// Called last so every listener above is registered before the check starts.
				UmengUpdateAgent.forceUpdate(this);
		  }
		    //友盟检查更新结果监听
		  UmengUpdateListener updateListener = new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					
					// Statuses outside 0 to 3 fall through and do nothing.
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
						break;
					case 1: // has no update
						getMediaId();
						break;
					case 2: // none wifi
						Toast.makeText(MainActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(MainActivity.this, "超时", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			};

    	
    	
    	@Override
		protected void onDestroy() {
			super.onDestroy();
		}

	
	
	
}

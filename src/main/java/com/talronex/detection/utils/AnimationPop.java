/*
 * Handles taps on the home menu. A static one-second debounce drops repeated taps, then the tapped
 * view's id picks which activity to start. Each accepted tap also builds a full-screen popup and a
 * rotation whose end listener dismisses that popup. It also starts two background threads that
 * read guide texts from raw resources into the SingleData singleton. The two-argument constructor
 * runs this whole sequence at once, so creating an instance is itself the tap handling, while the
 * no-argument constructor does nothing.
 */
package com.talronex.detection.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

import com.talronex.detection.R;
import com.talronex.detection.activities.AskAndQuestionActivity;
import com.talronex.detection.activities.ComplainActivity;
import com.talronex.detection.activities.ConvinientSearchActivity;
import com.talronex.detection.activities.DetectionActivity;
import com.talronex.detection.activities.DetectionAdActivity;
import com.talronex.detection.activities.DownLoadActivity;
import com.talronex.detection.activities.HandleProcessQueryActivity;
import com.talronex.detection.activities.LegalProgadActivity;
import com.talronex.detection.activities.QuestionnaireActivity;
import com.talronex.detection.activities.SetupActivity;
import com.talronex.detection.activities.WebViewActivity;
import com.talronex.detection.activities.detectionactivities.DetectionVideoActivity;
import com.talronex.detection.activities.secondphase.CopyOfMedicalWorkersActivity;
import com.talronex.detection.activities.secondphase.DetectionWeixinSaoActivity;
import com.talronex.detection.activities.secondphase.MapMainActivity;
import com.talronex.detection.activities.secondphase.MedicalInstitutionActivity;

import java.util.HashMap;

public class AnimationPop {
		/**
		 * Static, so the debounce spans every instance; it starts at 0, so the first tap always
		 * passes because the current time is far above 1000 ms.
		 */
		private static long lastOnClick =0; 
	    private static final long INTERVAL = 1000; 
	    HashMap<String, Object> binessMap;
	    private  Activity activity;
	    private View clickedView;
	    public AnimationPop(){}
	  
	public AnimationPop(View clickView,Activity activity) {
			this.clickedView = clickView;
			this.activity = activity;
			animationPop(clickedView, activity);
		}
//旋转动画提示框 防双击  
	public void animationPop(final View clickView,final Activity activity){
		Log.i("animationPop", System.currentTimeMillis()-lastOnClick+"ms");
	    // A tap is accepted when at least INTERVAL ms have passed: with lastOnClick at 5000, a tap
	    // at 5600 (600 ms) is dropped and leaves lastOnClick as it was, so a tap at 6000 (exactly
	    // 1000 ms) is accepted.
	    if((System.currentTimeMillis()-lastOnClick)>=INTERVAL){
	    	// Stamped before any other work, so a tap that falls into the default branch still
	    	// blocks taps for the next second.
	    	lastOnClick = System.currentTimeMillis();
		DisplayMetrics dp = new DisplayMetrics();
		// Screen size in pixels, so the popup below covers the whole display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dp); 
		View view = activity.getLayoutInflater().inflate(R.layout.animation_layout, null);
		View lay = view.findViewById(R.id.image);
		final PopupWindow popupWindow = new PopupWindow(view, dp.widthPixels,dp.heightPixels);
		
		// Rotates from 0 to 70 degrees around the centre of whatever view it is applied to, since
		// both pivots are 0.5 relative to self.
		RotateAnimation ra = new RotateAnimation(0, 70,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		
		// Each listed id maps to one activity; an id not listed starts nothing but still goes on
		// to the data loading below.
		switch(clickView.getId()){
		case R.id.imageView1:
			Intent toDetectionIntent = new Intent(activity,DetectionActivity.class );
			activity.startActivity(toDetectionIntent);
			break;
		case R.id.imageView2://下载体检表
			Intent intent1 = new Intent(activity,DownLoadActivity.class);
			activity.startActivity(intent1);
			break;
		case R.id.imageView3://巡检预约查询
			Intent toConvinientIntent = new Intent(activity,ConvinientSearchActivity.class );
			activity.startActivity(toConvinientIntent);
			break;
		case R.id.imageView4://卫生法规
			Intent intent3 = new Intent(activity,LegalProgadActivity.class);
			activity.startActivity(intent3);
			break;
		case R.id.imageView5://经营行政许可
			Intent intent4 = new Intent(activity,DetectionAdActivity.class);
			activity.startActivity(intent4);
			break;
		case R.id.imageView6://投诉
			Intent intent5 = new Intent(activity,ComplainActivity.class);
			activity.startActivity(intent5);
			break;
		case R.id.imageView7://系统设置
			Intent intent6 = new Intent(activity,SetupActivity.class);
			activity.startActivity(intent6);
			break;
		case R.id.imageView8://卫生问答
			Intent intent7 = new Intent(activity,AskAndQuestionActivity.class);
			activity.startActivity(intent7);
			break;
		case R.id.imageView9://问卷调查
			Intent intent8 = new Intent(activity,QuestionnaireActivity.class);
			activity.startActivity(intent8);
			break;
		case R.id.imageView_handleprocess:    ///处理进度查询
			Intent intent7_1= new Intent(activity,HandleProcessQueryActivity.class);
			activity.startActivity(intent7_1);
			break;
			
		case R.id.workers_lay://从业人员
			Intent workers_Intent = new Intent(activity, CopyOfMedicalWorkersActivity.class);
			activity.startActivity(workers_Intent);
			break;
		case R.id.map_iv://电子地图图片
		Intent sagMapIntent = new Intent(activity,MapMainActivity.class);
		activity.startActivity(sagMapIntent);
		break;
		case  R.id.hospital_iv:
			Intent intent_hospital = new Intent(activity,MedicalInstitutionActivity.class);
		activity.startActivity(intent_hospital);
			break;
			
		case R.id.DetectionVideo_lay://检测视频
			Intent video = new Intent(activity,DetectionVideoActivity.class);
			activity.startActivity(video);
			break;
		case R.id.weiboBt_lay://微博
			Intent weiboBt_lay = new Intent(activity,WebViewActivity.class);
			activity.startActivity(weiboBt_lay);
			break;
		case R.id.weixin_lay://微信
			Intent weixin_lay = new Intent(activity,DetectionWeixinSaoActivity.class);
			activity.startActivity(weixin_lay);
			break;
		default:
			break;

		}
		
		// Reads the eight guide resources off the UI thread and stores them in one map keyed 1 to
		// 8 in the order read, so key 1 holds home_life_guide and key 8 healthy_guide; readers
		// must use these numeric keys.
		new Thread (new Runnable() {
			@Override
			public void run() {
				String tv = JsonServer.getDataFromResource(activity, R.raw.home_life_guide);
				String sv = JsonServer.getDataFromResource(activity, R.raw.outdoor_guide);
				String dv = JsonServer.getDataFromResource(activity, R.raw.water_guide);
				String fv = JsonServer.getDataFromResource(activity, R.raw.study_guide);
				String gv = JsonServer.getDataFromResource(activity, R.raw.hospital_guide);
				String hv = JsonServer.getDataFromResource(activity, R.raw.career_guide);
				String iv = JsonServer.getDataFromResource(activity, R.raw.identity_guide_1);
				String jv = JsonServer.getDataFromResource(activity, R.raw.healthy_guide);
				HashMap<Integer, Object> upap = new HashMap<Integer, Object>();
				upap.put(1, tv);
				upap.put(2, sv);
				upap.put(3, dv);
				upap.put(4, fv);
				upap.put(5, gv);
				upap.put(6, hv);
				upap.put(7, iv);
				upap.put(8, jv);
				SingleData.getInstane().setAskMap(upap);
			}
		}){}.start();
		
		
		// Neither thread is joined, so startActivity has already been called and this method
		// returns before SingleData holds these strings; the two threads may finish in either
		// order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String service = JsonServer.getDataFromResource(activity, R.raw.guide_service);
				String verify = JsonServer.getDataFromResource(activity, R.raw.guide_verify);
				SingleData.getInstane().setGuide_service(service);
				SingleData.getInstane().setGuide_virify(verify);
			}
		}).start();
		// Dismissal is tied to the end of ra, so the popup closes only when that animation
		// completes.
		ra.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				popupWindow.dismiss();
			}
		});
		
	    }
	}
}

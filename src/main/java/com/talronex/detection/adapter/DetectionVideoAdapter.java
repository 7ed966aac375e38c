/*
 * Shows videos two per row: each DetectionVideoItem supplies a left video, which must be present,
 * and an optional right one. getView binds the titles, times, play counts and any screenshot
 * bitmap held on each video. setItemBackground lets screenshots arrive later by storing a bitmap
 * on the video with a matching spid and refreshing the list. Tapping a cell first sends a play
 * report through MarkPlay and then opens VideoActivity with the video's url as the "url" extra.
 */
package com.talronex.detection.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.R;
import com.talronex.detection.activities.VideoActivity;
import com.talronex.detection.model.DetectionVideoInfo;
import com.talronex.detection.model.DetectionVideoItem;

import java.util.List;

import org.apache.http.Header;

public class DetectionVideoAdapter extends BaseAdapter {
	private List<DetectionVideoItem> list;
	private Context context;
	private LayoutInflater inflater;

	public DetectionVideoAdapter(List<DetectionVideoItem> list, Context context) {

		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	/**
	 * Scans every row without stopping at the first match. It checks video1 and, only if video1
	 * differs, video2; each match triggers its own refresh, and an id found nowhere changes
	 * nothing.
	 */
	public void setItemBackground(int videoId, Bitmap bitmap) {

		for (int i = 0; i < list.size(); i++) {

			// getVideo1 is called with no null check, so every item must hold a left video.
			if (list.get(i).getVideo1().getSpid() == videoId) {

				list.get(i).getVideo1().setBitmap(bitmap);
				this.notifyDataSetChanged();
			} else {
				if ((list.get(i).getVideo2() != null)
						&& (list.get(i).getVideo2().getSpid() == videoId)) {

					list.get(i).getVideo2().setBitmap(bitmap);
					this.notifyDataSetChanged();
				}
			}

			
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		ViewHolder vh;
		// A fresh row looks up all ten child views once and keeps them in a ViewHolder tag, and
		// recycled rows reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.detection_video_list_item, null);
			vh = new ViewHolder();
			
			vh.screenshot_left_img = (ImageView) convertView
					.findViewById(R.id.screenshot_left_img);
			vh.screenshot_right_img = (ImageView) convertView
					.findViewById(R.id.screenshot_right_img);
			
			vh.video_item_left_rl = (RelativeLayout)convertView.findViewById(R.id.video_item_left_rl);
			vh.video_item_right_rl = (RelativeLayout)convertView.findViewById(R.id.video_item_right_rl);
			
			vh.publish_time_left_tv = (TextView)convertView.findViewById(R.id.publish_time_left_tv);
			vh.publish_time_right_tv = (TextView)convertView.findViewById(R.id.publish_time_right_tv);
			
			vh.play_times_left_tv = (TextView)convertView.findViewById(R.id.play_times_left_tv);
			vh.play_times_right_tv = (TextView)convertView.findViewById(R.id.play_times_right_tv);
			
			vh.video_title_left_tv = (TextView)convertView.findViewById(R.id.video_title_left_tv);
			vh.video_title_right_tv = (TextView)convertView.findViewById(R.id.video_title_right_tv);
			
			
			convertView.setTag(vh);

		} else {

			vh = (ViewHolder) convertView.getTag();

		}
		
          final DetectionVideoInfo videoInfo1 = list.get(position).getVideo1();
		  Bitmap bp = videoInfo1.getBitmap();
		 
		  // With no bitmap yet, the row shows the layout's placeholder background.
		  vh.screenshot_left_img.setImageBitmap(bp);
		  
		vh.video_title_left_tv.setText(videoInfo1.getSpname());
		vh.publish_time_left_tv.setText(videoInfo1.getUpdatedTime());
		vh.play_times_left_tv.setText("播放次数"+ videoInfo1.getCount());
		// The listener is replaced on every bind because rows are recycled, and the final
		// videoInfo1 ties the click to the video shown now.
		vh.video_item_left_rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				MarkPlay(videoInfo1.getSpid());
				Intent intent=new Intent(DetectionVideoAdapter.this.context,VideoActivity.class);
				intent.putExtra("url", videoInfo1.getUrl());
				DetectionVideoAdapter.this.context.startActivity(intent);
				
			}
		});
		 
		
		
		final DetectionVideoInfo videoInfo2 = list.get(position).getVideo2();
		
		
		if (videoInfo2 != null) {
			vh.video_item_right_rl.setVisibility(ViewGroup.VISIBLE);
			
			Bitmap bp2 = videoInfo2.getBitmap();
			
			vh.screenshot_right_img.setImageBitmap(bp2);
			vh.video_title_right_tv.setText(videoInfo2.getSpname());
			vh.publish_time_right_tv.setText(videoInfo2.getUpdatedTime());
			vh.play_times_right_tv.setText("播放次数:"+videoInfo2.getCount());
			
			vh.video_item_right_rl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					MarkPlay(videoInfo2.getSpid());
					Intent intent=new Intent(DetectionVideoAdapter.this.context,VideoActivity.class);
					intent.putExtra("url", videoInfo2.getUrl());
					DetectionVideoAdapter.this.context.startActivity(intent);
					
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the right cell's space in the layout.
			vh.video_item_right_rl.setVisibility(ViewGroup.INVISIBLE);

		}
		return convertView;
	}
	/**
	 * Sends the play report as an asynchronous GET with spid as its only parameter and returns at
	 * once, so the video opens without waiting. Success is ignored, and a failure is only printed.
	 */
	public void MarkPlay(int spid){
		// A new client is made on each call, so nothing is shared between reports.
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.put("spid", spid);
		client.get("http://www.hygiene-service.example/Hygiene/phone/sp!play.action",params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
				error.printStackTrace();
			}
		});
	}
	
	/**
	 * Caches the child views of one row, split into a left cell and a right cell.
	 */
	private class ViewHolder {

		ImageView screenshot_left_img;
		ImageView screenshot_right_img;
		RelativeLayout video_item_left_rl;
		RelativeLayout video_item_right_rl;
		
		TextView play_times_left_tv;
		TextView play_times_right_tv;
		 TextView publish_time_left_tv ;
		 TextView publish_time_right_tv ;
		 
		 TextView video_title_left_tv;
		 TextView video_title_right_tv;
		 

	}
}

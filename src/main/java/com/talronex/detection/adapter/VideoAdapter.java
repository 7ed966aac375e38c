/*
 * Feeds a list view with rows that each show two video tiles side by side, an image with two
 * captions apiece, taken from a fixed list of eight entries built in the constructor. The
 * constructor also reads the screen metrics once and derives the tile width that getView applies
 * to both images of every row. Tapping either image opens VideoActivity with a stream address
 * under the key "url", chosen by the row position and by which of the two images was tapped.
 */
package com.talronex.detection.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.VideoActivity;
import com.talronex.detection.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter{

	private List<VideoInfo> list;
	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Pixel sizes derived once in the constructor from the screen density: padding is 25dp, width
	 * is half of the screen width left after that padding, and width2 is 30dp.
	 */
	private int padding;
	private int width;
	private int width2;
	public VideoAdapter(Context context1,Activity activity1) {
		context = context1;
		activity = activity1;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initList();
		DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = context1.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.0, 25 * 2 + 0.5
        // = 50.5 becomes 50, so on a 1080-pixel-wide screen width is (1080 - 50) / 2 = 515.
        padding = (int) (25 * density + 0.5f);
        width = (dm.widthPixels-padding)/2;
        width2 = (int) (30 * density + 0.5f);
	}
	
	/**
	 * Order matters here: getView reads entries 2n and 2n+1 for row n, so the list is consumed in
	 * adjacent pairs, left tile then right tile; only the picture and the first two texts are
	 * shown, and the last two fields stay empty.
	 */
	public void initList() {
		list = new ArrayList<VideoInfo>();
		list.add(new VideoInfo(R.drawable.yi3, "打击非法行医", "法律之上，为民三打","",""));
		list.add(new VideoInfo(R.drawable.rff, "不要相信医托", "不要相信医托","",""));
		list.add(new VideoInfo(R.drawable.yi1, "打击非法行医", "法律之上，为民三打","",""));
		list.add(new VideoInfo(R.drawable.tuo1, "不要相信医托", "不要相信医托","",""));
		list.add(new VideoInfo(R.drawable.tuo2, "不要相信医托", "不要相信医托","",""));
		list.add(new VideoInfo(R.drawable.tuo3, "不要相信医托", "不要相信医托","",""));
		list.add(new VideoInfo(R.drawable.tuo4, "不要相信医托", "不要相信医托","",""));
		list.add(new VideoInfo(R.drawable.yi2, "打击非法行医", "打击两非促进性别平等","",""));
	}

	@Override
	public int getCount() {
		// Four rows of two entries each cover exactly the eight entries built in initList; a count
		// above half the list size would make getView index past the end of the list.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both images, all four texts and both listeners are
		// set again below, so nothing from the row's previous position is left showing.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.vedio_child, null);
		}
		ImageView view1 = (ImageView) view.findViewById(R.id.view1);
		TextView text1 = (TextView) view.findViewById(R.id.text1);
		TextView text2 = (TextView) view.findViewById(R.id.text2);
		ImageView view2 = (ImageView) view.findViewById(R.id.view2);
		TextView text3 = (TextView) view.findViewById(R.id.text3);
		TextView text4 = (TextView) view.findViewById(R.id.text4);
		
		// each row shows two consecutive list entries
		view1.setBackgroundResource(list.get(position*2).getPictrue());
		text1.setText(list.get(position*2).getText1());
		text2.setText(list.get(position*2).getText2());
		view2.setBackgroundResource(list.get(position*2+1).getPictrue());
		text3.setText(list.get(position*2+1).getText1());
		text4.setText(list.get(position*2+1).getText2());
		
		// Both images get the same size with height at 65% of width; with width 515, height is 515
		// * 65 / 100 = 334 after integer division.
		view1.setLayoutParams(new RelativeLayout.LayoutParams(width,
                width * 65 / 100));
		view2.setLayoutParams(new RelativeLayout.LayoutParams(width,
				width * 65 / 100));

		view1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						VideoActivity.class);
				// The listener captures the final position it was bound with, so it opens the
				// address for its own row; a position outside 0 to 3 starts no activity.
				if(position==0){
					intent.putExtra("url", "http://v.youku.com/player/getRealM3U8/vid/XNjI3ODkxMzYw/type/video.m3u8");
					activity.startActivity(intent);
				}else if(position==1){
					intent.putExtra("url", "http://v.youku.com/player/getRealM3U8/vid/XNjI3ODc3MzQ0/type/video.m3u8");
					activity.startActivity(intent);
				}else if(position==2){
					intent.putExtra("url", "http://v.youku.com/player/getRealM3U8/vid/XNjI3ODg3Njcy/type/video.m3u8");
					activity.startActivity(intent);
				}else if(position==3){
					intent.putExtra("url", "http://v.youku.com/player/getRealM3U8/vid/XNjI3ODY0ODEy/type/video.m3u8");
					activity.startActivity(intent);
				}
				
			}
		});
		// The right-hand image maps the same four positions to a separate set of addresses, so
		// each of the eight tiles opens its own stream.
		view2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						VideoActivity.class);
				if(position==0){
					intent.putExtra("url", "http://v.youku.com/player/getRealM3U8/vid/XNjI3ODY4NzQ0/type/video.m3u8");
					activity.startActivity(intent);
				}else if(position==1){
					intent.putExtra("url", "http://v.youku.com/player/getRealM3U8/vid/XNjI3ODg5OTY0/type/video.m3u8");
					activity.startActivity(intent);
				}else if(position==2){
					intent.putExtra("url", "http://v.youku.com/player/getRealM3U8/vid/XNjI3ODc5MjMy/type/video.m3u8");
					activity.startActivity(intent);
				}else if(position==3){
					intent.putExtra("url", "http://v.youku.com/player/getRealM3U8/vid/XNjI3ODg0NzIw/type/video.m3u8");
					activity.startActivity(intent);
				}
				
			}
		});
		return view;
	}

}

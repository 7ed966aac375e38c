/*
 * Opens a swipeable gallery of large drawables. The type extra picks one of the fixed arrays,
 * MainGalleryAdapter shows it, and the position extra sets the first selected image. The back
 * button finishes the screen.
 */
package com.talronex.detection.activities.picgallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.secondphase.adapter.MainGalleryAdapter;

/**
 * 效果图大图浏览：显示type那一类的图片，从第position张开始，左右滑动切换
 */
public class ImageGalleryActivity extends Activity {
	/** 住宿(1)、美容美发(2)、游泳(3)、沐浴(4)各类的大图 */
	private static final Integer[] STAY = { R.drawable.pi1_big, R.drawable.pi2_big, R.drawable.pi3_big,
			R.drawable.pi4_big, R.drawable.pi5_big };
	/**
	 * The arrays are Integer rather than int to match the Integer[] that MainGalleryAdapter takes.
	 */
	private static final Integer[] HAIR = { R.drawable.pi6_big, R.drawable.pi7_big, R.drawable.pi8_big,
			R.drawable.pi9_big };
	private static final Integer[] SWIM = { R.drawable.pi10_big, R.drawable.pi11_big, R.drawable.pi12_big };
	private static final Integer[] SHOWER = { R.drawable.pi13_big, R.drawable.pi14_big, R.drawable.pi15_big,
			R.drawable.pi16_big, R.drawable.pi17_big };
	/** KTV(5)、酒吧茶座(6)、管道供水(7)：各4张 */
	private static final Integer[] FOUR = { R.drawable.pi15_big, R.drawable.pi16_big, R.drawable.pi17_big,
			R.drawable.pi18_big };
	/** 没有type时（3D样板图）依次是以上四类的全部17张 */
	private static final Integer[] ALL = { R.drawable.pi1_big, R.drawable.pi2_big, R.drawable.pi3_big,
			R.drawable.pi4_big, R.drawable.pi5_big, R.drawable.pi6_big, R.drawable.pi7_big, R.drawable.pi8_big,
			R.drawable.pi9_big, R.drawable.pi10_big, R.drawable.pi11_big, R.drawable.pi12_big, R.drawable.pi13_big,
			R.drawable.pi14_big, R.drawable.pi15_big, R.drawable.pi16_big, R.drawable.pi17_big };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_gallery);
		((TextView) findViewById(R.id.detection_main_text)).setText("效果图");
		findViewById(R.id.detection_main_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Integer[] pictures;
		// A missing type extra reads as 0, which like any value outside 1 to 7 falls to ALL; e.g.
		// type 3 gives SWIM with 3 images, so position should then be 0 to 2.
		switch (getIntent().getIntExtra("type", 0)) {
		case 1:
			pictures = STAY;
			break;
		case 2:
			pictures = HAIR;
			break;
		case 3:
			pictures = SWIM;
			break;
		case 4:
			pictures = SHOWER;
			break;
		case 5:
		case 6:
		case 7:
			pictures = FOUR;
			break;
		default:
			pictures = ALL;
			break;
		}
		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		// The adapter gets only the chosen array, so gallery positions index that array, not ALL.
		gallery.setAdapter(new MainGalleryAdapter(this, pictures));
		// A missing position extra selects the first image.
		gallery.setSelection(getIntent().getIntExtra("position", 0));
	}
}

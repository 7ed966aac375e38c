/*
 * Shows four thumbnails for a bar and tea-room example. Three of them are sized to half the screen
 * width less a padding, with a 144:120 aspect ratio. Any tap opens ImageGalleryActivity with type
 * 6 and the tapped thumbnail's position, from 0 to 3. Taps are throttled to at most one per second
 * through a static timestamp.
 */
package com.talronex.detection.activities.fourphase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.picgallery.ImageGalleryActivity;

public class JiubaActivity extends Activity implements OnClickListener {
    private int padding;
    private int width;
    private int height;
    private Button backBtn;
    private TextView title;

    private ImageView swimOne;
    private ImageView swimTwo;
    private ImageView swimThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.four_jiuba);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        float scale = getResources().getDisplayMetrics().density;
        // Gives 15 dp in pixels, rounded to nearest. On a density-3.0 screen this is 45.5, which
        // becomes 45 px.
        padding = (int) (15 * scale + 0.5f);
        // Half of the width that remains after padding. A 1440 px screen gives (1440 − 45) / 2 =
        // 697, and the height is 697 × 120 / 144 = 580 after truncation.
        width = (metric.widthPixels - padding) / 2;
        height = width * 120 / 144;
        // Runs after width and height are known, since init applies them. It also assigns backBtn,
        // which the next statement needs.
        init();

        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    public void init() {
        swimOne = (ImageView) findViewById(R.id.swim_one);
        swimTwo = (ImageView) findViewById(R.id.swim_two);
        swimThree = (ImageView) findViewById(R.id.swim_three);
        findViewById(R.id.swim_zero).setOnClickListener(this);
        swimOne.setOnClickListener(this);
        swimTwo.setOnClickListener(this);
        swimThree.setOnClickListener(this);
        // Only three thumbnails are resized, and swim_zero keeps its layout size. Fresh
        // RelativeLayout params drop any placement rules these views had in XML.
        swimOne.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        swimTwo.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        swimThree.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        backBtn = (Button) findViewById(R.id.detection_main_back);
        title = (TextView) findViewById(R.id.detection_main_text);

        title.setText("酒吧茶座样板店效果图");
    }
    /**
     * One timestamp for the whole class, kept across instances. Any tap within 1000 ms of the last
     * accepted one does nothing.
     */
    private static long lastOnClick;
    private static final long INTERVAL = 1000;
    @Override
    public void onClick(View v) {
        if ((System.currentTimeMillis() - lastOnClick) >= INTERVAL) {
            lastOnClick = System.currentTimeMillis();
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        // The gallery picture set for this screen; the sibling screens send 7 and 5.
        intent.putExtra("type", 6);

        // Each registered thumbnail id maps to its index. The default branch leaves the position
        // extra unset.
        switch (v.getId()) {
            case R.id.swim_zero:
                intent.putExtra("position", 0);
                break;
            case R.id.swim_one:
                intent.putExtra("position", 1);
                break;
            case R.id.swim_two:
                intent.putExtra("position", 2);
                break;
            case R.id.swim_three:
                intent.putExtra("position", 3);
                break;
            default:
                break;
        }
        startActivity(intent);
    }
    }

}

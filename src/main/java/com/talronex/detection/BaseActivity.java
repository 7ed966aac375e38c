package com.talronex.detection;

import android.app.Activity;

/**
 * The activity the screens extend. Its subclasses call requestWindowFeature before
 * super.onCreate and set their own content, so it sets neither.
 */
public class BaseActivity extends Activity {

}

/*
 * Base AsyncTask for paged loading that holds the activity, a start offset and a page size (by
 * default start 0 and Contents.LOAD_COUNTS, 15), and sets the runok flag back to true when a run
 * finishes.
 */
package com.talronex.detection.utils;

import android.app.Activity;
import android.os.AsyncTask;

public class AbsUpdateAsyncTask extends AsyncTask<Void, Integer, Boolean>
{
	protected int start;
	protected int counts;
	//加载防止在没有加载完毕前，不断向下上滑动而不断加载；
	private boolean runok =true;
	@Override
	protected Boolean doInBackground(Void... params)
	{
		return null;
	};

	protected Activity activity;

	public AbsUpdateAsyncTask(Activity activity)
	{
		this(activity, 0, Contents.LOAD_COUNTS);
	}
	public AbsUpdateAsyncTask(Activity activity, int start, int counts)
	{
		super();
		this.activity = activity;
		this.start = start;
		this.counts = counts;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// Runs on the UI thread whatever the result, null included, so the flag returns to true
		// whether or not loading succeeded.
		setRunok(true);
	}

	public boolean isRunok()
	{
		return runok;
	}

	public void setRunok(boolean runok)
	{
		this.runok = runok;
	}



	

}

// Replacement for Netroid's FileDownloader (com.duowan.mobile.netroid.toolbox): downloads files on
// the queue's threads, at most parallelTaskCount at once, each into `path + ".tmp"` (resumed from
// its length after a pause) and renamed to path when complete. Callbacks come on the main thread:
// onProgressChange..., then onSuccess or onError, then onFinish; discard gives onCancel.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedList;

public class FileDownloader {

	private final RequestQueue mRequestQueue;
	private final int mParallelTaskCount;
	private final LinkedList<DownloadController> mTasks = new LinkedList<DownloadController>();

	public FileDownloader(RequestQueue queue, int parallelTaskCount) {
		mRequestQueue = queue;
		mParallelTaskCount = parallelTaskCount;
	}

	public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
		DownloadController controller = new DownloadController(storeFilePath, url, listener);
		synchronized (mTasks) {
			mTasks.add(controller);
			schedule();
		}
		return controller;
	}

	public DownloadController get(String storeFilePath, String url) {
		synchronized (mTasks) {
			for (DownloadController c : mTasks) {
				if (c.mStoreFilePath.equals(storeFilePath) && c.mUrl.equals(url)) {
					return c;
				}
			}
		}
		return null;
	}

	/** Starts waiting tasks while fewer than parallelTaskCount run; called holding mTasks. */
	private void schedule() {
		int running = 0;
		for (DownloadController c : mTasks) {
			if (c.mStatus == DownloadController.STATUS_DOWNLOADING) {
				running++;
			}
		}
		// Tasks start in the order they were added, skipping paused ones, until the limit is
		// reached; a later waiting task only starts after a running one pauses, finishes or is
		// discarded.
		for (DownloadController c : mTasks) {
			if (running >= mParallelTaskCount) {
				return;
			}
			if (c.mStatus == DownloadController.STATUS_WAITING) {
				c.start();
				running++;
			}
		}
	}

	public class DownloadController {
		public static final int STATUS_WAITING = 0;
		public static final int STATUS_DOWNLOADING = 1;
		public static final int STATUS_PAUSE = 2;
		public static final int STATUS_SUCCESS = 3;
		public static final int STATUS_DISCARD = 4;

		private final String mStoreFilePath;
		private final String mUrl;
		private final Listener<Void> mListener;
		private volatile int mStatus = STATUS_WAITING;
		/** Counts the starts, so that a run stopped by pause or discard knows it is stale. */
		private volatile int mRun;

		DownloadController(String storeFilePath, String url, Listener<Void> listener) {
			mStoreFilePath = storeFilePath;
			mUrl = url;
			mListener = listener;
		}

		public int getStatus() {
			return mStatus;
		}

		public boolean pause() {
			synchronized (mTasks) {
				if (mStatus != STATUS_WAITING && mStatus != STATUS_DOWNLOADING) {
					return false;
				}
				mStatus = STATUS_PAUSE;
				schedule();
				return true;
			}
		}

		public boolean resume() {
			synchronized (mTasks) {
				if (mStatus != STATUS_PAUSE) {
					return false;
				}
				mStatus = STATUS_WAITING;
				schedule();
				return true;
			}
		}

		public boolean discard() {
			synchronized (mTasks) {
				if (mStatus == STATUS_SUCCESS || mStatus == STATUS_DISCARD) {
					return false;
				}
				mStatus = STATUS_DISCARD;
				mTasks.remove(this);
				schedule();
			}
			mRequestQueue.deliver(new Runnable() {
				@Override
				public void run() {
					mListener.onCancel();
				}
			});
			return true;
		}

		private void start() {
			mStatus = STATUS_DOWNLOADING;
			final int run = ++mRun;
			mRequestQueue.execute(new Runnable() {
				@Override
				public void run() {
					download(run);
				}
			});
		}

		private boolean isRunning(int run) {
			return mStatus == STATUS_DOWNLOADING && mRun == run;
		}

		/** Runs on a queue thread. */
		private void download(final int run) {
			File tmp = new File(mStoreFilePath + ".tmp");
			HttpURLConnection conn = null;
			try {
				long done = tmp.length();
				conn = mRequestQueue.getNetwork().performRequest(mUrl, done);
				// A 200 answer means the server ignored the Range, so the file is rewritten from
				// zero; with 1000 bytes already kept and a 206 of length 500, total is 1500, and
				// an unknown length gives -1.
				boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				if (!append) {
					done = 0;
				}
				long length = conn.getContentLengthLong();
				final long total = length < 0 ? -1 : done + length;
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp, append);
				try {
					byte[] buf = new byte[8192];
					int n;
					while (isRunning(run) && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						done += n;
						final long downloaded = done;
						mRequestQueue.deliver(new Runnable() {
							@Override
							public void run() {
								mListener.onProgressChange(total, downloaded);
							}
						});
					}
				} finally {
					out.close();
					in.close();
				}
				if (!isRunning(run)) {
					return;
				}
				if (!tmp.renameTo(new File(mStoreFilePath))) {
					throw new NetroidError("cannot rename " + tmp + " to " + mStoreFilePath);
				}
				finish(run, null);
			} catch (IOException e) {
				finish(run, new NetroidError(e));
			} catch (NetroidError e) {
				finish(run, e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		/** Ends a run with success (error null) or error, unless it was paused or discarded. */
		private void finish(int run, final NetroidError error) {
			synchronized (mTasks) {
				if (!isRunning(run)) {
					return;
				}
				// A failed download ends as STATUS_DISCARD and leaves the list, so resume refuses
				// it; its .tmp file stays, and a new add continues from that file's length.
				mStatus = error == null ? STATUS_SUCCESS : STATUS_DISCARD;
				mTasks.remove(this);
				schedule();
			}
			mRequestQueue.deliver(new Runnable() {
				@Override
				public void run() {
					if (error == null) {
						mListener.onSuccess(null);
					} else {
						mListener.onError(error);
					}
					mListener.onFinish();
				}
			});
		}
	}
}

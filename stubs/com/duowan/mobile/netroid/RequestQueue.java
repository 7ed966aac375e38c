// Replacement for Netroid's RequestQueue (com.duowan.mobile.netroid): a pool of threadPoolSize
// threads that runs the requests, and delivery of their callbacks on the main thread.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.cache.DiskCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

	private final Network mNetwork;
	private final int mThreadPoolSize;
	private final DiskCache mCache;
	private ExecutorService mExecutor;

	public RequestQueue(Network network, int threadPoolSize, DiskCache cache) {
		mNetwork = network;
		mThreadPoolSize = threadPoolSize;
		mCache = cache;
	}

	public void start() {
		mCache.initialize();
		mExecutor = Executors.newFixedThreadPool(mThreadPoolSize, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "netroid");
				t.setDaemon(true);
				return t;
			}
		});
	}

	public Network getNetwork() {
		return mNetwork;
	}

	/**
	 * In this stub a request is a bare Runnable run straight on the pool, so start must come
	 * first, as execute fails on a null pool before it.
	 */
	public void execute(Runnable request) {
		mExecutor.execute(request);
	}

	public void deliver(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}

// Replacement for Netroid's Listener (com.duowan.mobile.netroid), which no registry here serves:
// the callbacks of a request, all delivered on the main thread.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

	public abstract void onSuccess(T response);

	public void onError(NetroidError error) {
	}

	public void onFinish() {
	}

	public void onCancel() {
	}

	public void onProgressChange(long fileSize, long downloadedSize) {
	}
}

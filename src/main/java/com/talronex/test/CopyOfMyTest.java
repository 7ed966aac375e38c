/*
 * A console entry point that fetches JsonTaskDispatcher twice and prints both references, so the
 * output shows whether getInstance hands back one shared object. It then builds a
 * FileDownloadListener with empty callbacks.
 */
package com.talronex.test;

import com.talronex.tool.down.request.file.FileDownloadListener;
import com.talronex.tool.down.request.json.JsonTaskDispatcher;

public class CopyOfMyTest {
	
	public static void main(String[] arg){
		JsonTaskDispatcher jsonTaskDispatcher1  = JsonTaskDispatcher.getInstance();
		JsonTaskDispatcher jsonTaskDispatcher2  = JsonTaskDispatcher.getInstance();
		System.out.println(jsonTaskDispatcher1);
		System.out.println(jsonTaskDispatcher2);
		FileDownloadListener t = new FileDownloadListener(){
			@Override
			public void onCancelEvent() {
			}
			@Override
			public void onErrorEvent() {
			}
			@Override
			public void onFinishEvent() {
			}
			@Override
			public void onProgressChangeEvent(long fileSize, long downloadedSize) {
			}
			// Overriding onSuccess replaces the parent version, so this listener would not remove
			// its task from FileTaskDispatcher on success.
			@Override
			public void onSuccess(Void response) {
			}
			@Override
			public void onSuccessEvent() {
			}
		};
	}

}

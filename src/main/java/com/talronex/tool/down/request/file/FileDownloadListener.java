/*
 * Adapts Netroid's Listener into simpler callbacks. On success, error or finish it first removes
 * its FileTask from FileTaskDispatcher's list and then fires the matching event, while cancel and
 * progress pass straight through. The task link is set by FileTask when the listener is attached.
 */
package com.talronex.tool.down.request.file;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

/**
 * 下载监听事件
 */
public abstract class FileDownloadListener extends Listener<Void>{
	
	private FileTask task;
	
	/**
	 * Removal matches by url and path through FileTask.equals; a second call after the task is
	 * gone leaves the list as it was.
	 */
	private void refreshDispatcherTask(){
		FileTaskDispatcher dispatcher = FileTaskDispatcher.getInstance();
		dispatcher.remove(task);
	}
	
	@Override
	public void onFinish(){
		refreshDispatcherTask();
		onFinishEvent();
	}
	
	@Override
	public void onError(NetroidError error) {
		error.printStackTrace();
		refreshDispatcherTask();
		onErrorEvent();
	}
	
	@Override
	public void onProgressChange(long fileSize, long downloadedSize) {
		onProgressChangeEvent(fileSize,downloadedSize);
	}

	@Override
	public void onSuccess(Void response) {
		refreshDispatcherTask();
		onSuccessEvent();
	}
	
	@Override
	public void onCancel() {
		onCancelEvent();
	}


	public abstract void onErrorEvent();
	public abstract void onFinishEvent();
	public abstract void onProgressChangeEvent(long fileSize, long downloadedSize);
	public abstract void onSuccessEvent();
	public abstract void onCancelEvent();

	
	public FileTask getTask() {
		return task;
	}

	public void setTask(FileTask task) {
		this.task = task;
	}

}

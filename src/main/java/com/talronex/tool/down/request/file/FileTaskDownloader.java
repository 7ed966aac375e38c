/*
 * Lets Netroid's FileDownloader work with FileTask objects by unpacking each task's path, url and
 * listener, and checks the controller's current status before pause and resume. A null task gives
 * null from add and get and false from pause and resume.
 */
package com.talronex.tool.down.request.file;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

public class FileTaskDownloader extends FileDownloader {
	
	public FileTaskDownloader(RequestQueue queue, int max) {
		super(queue, max);
	}
	
	public DownloadController add(FileTask fileTask){
		// The returned controller is the handle that get later finds again by the same path and
		// url.
		return fileTask != null ? super.add(fileTask.getPath(), fileTask.getUrl(), fileTask.getListener()) : null;
	}
	
	public DownloadController get(FileTask fileTask){
		return fileTask != null ? super.get(fileTask.getPath(), fileTask.getUrl()) : null;
	}
	
	public boolean pause(FileTask fileTask){
		DownloadController downloadController = get(fileTask);
		if(downloadController != null){
			// status 1 and 0: task is running or waiting
			if(downloadController.getStatus() == DownloadController.STATUS_DOWNLOADING || downloadController.getStatus() == DownloadController.STATUS_WAITING){
				return downloadController.pause();
			}
			return get(fileTask).pause();
		}
		return false;
	}
	
	/**
	 * Only a paused download is resumed; any other status, or no controller, returns false.
	 */
	public boolean resume(FileTask fileTask){
		DownloadController downloadController = get(fileTask);
		if(downloadController != null){
			// status 2: task is paused
			if(downloadController.getStatus() == DownloadController.STATUS_PAUSE){
				return downloadController.resume();
			}
		}
		return false;
	}
	
	public boolean discard(FileTask fileTask){
		return get(fileTask).discard();
	}

}

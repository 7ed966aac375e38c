/*
 * Describes one file download by target path and url and links its listener back to it, so the
 * listener can later remove this task from FileTaskDispatcher.
 */
package com.talronex.tool.down.request.file;

public class FileTask {
	
	private String path;
	private String url;
	private FileDownloadListener listener;
	
	public FileTask(String filePath, String url, FileDownloadListener listener) {
		super();
		this.path = filePath;
		this.url = url;
		this.listener = listener;
		this.listener.setTask(this);
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String filePath) {
		this.path = filePath;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public FileDownloadListener getListener() {
		return listener;
	}

	public void setListener(FileDownloadListener listener) {
		this.listener = listener;
		this.listener.setTask(this);
	}

	/**
	 * Two tasks with the same url and path are equal, so downloadList removal and the match in
	 * insertTaskToQueue treat them as one download.
	 */
	@Override
	public boolean equals(Object o){
		boolean result = false;
		if(o instanceof FileTask){
			FileTask thizTask = (FileTask)o;
			if(thizTask.getUrl().equals(this.url) && thizTask.getPath().equals(this.path)){
				result = true;
			}
		}
		return result;
	}
	

}

/*
 * A pair of an optional JSON task and an optional file task that DownloadDispatcher routes to
 * separate dispatchers; either field may stay null.
 */
package com.talronex.tool.down;

import com.talronex.tool.down.request.file.FileTask;
import com.talronex.tool.down.request.json.JsonTask;

public class DownloadTask {
	
	private JsonTask jsonTask;
	private FileTask fileTask;
	
	public JsonTask getJsonTask() {
		return jsonTask;
	}
	public void setJsonTask(JsonTask jsonTask) {
		this.jsonTask = jsonTask;
	}
	public FileTask getFileTask() {
		return fileTask;
	}
	public void setFileTask(FileTask fileTask) {
		this.fileTask = fileTask;
	}
	
	
	

}

/*
 * Fronts the shared JSON and file dispatchers: it fetches both instances once, forwards each init
 * overload's settings to them, and routes each half of a DownloadTask to the matching one. The
 * JSON side takes the thread count and optional timeouts, and the file side takes the cache
 * directory and optional pool sizes. File tasks need init first, because FileTaskDispatcher builds
 * its downloader there.
 */
package com.talronex.tool.down;

import com.talronex.tool.down.request.file.FileTaskDispatcher;
import com.talronex.tool.down.request.json.JsonTaskDispatcher;
import com.talronex.tool.util.EmptyUtil;

import java.io.File;
import java.util.List;

public class DownloadDispatcher {
	
	private DownloadDispatcher(){
		jsonTaskDispatcher = JsonTaskDispatcher.getInstance();
		fileTaskDispatcher = FileTaskDispatcher.getInstance();
	}
	
	private JsonTaskDispatcher jsonTaskDispatcher;
	private FileTaskDispatcher fileTaskDispatcher;
	
	/**
	 * This uses the holder-class idiom: the instance is built when the holder class is first
	 * loaded, which the JVM does once, on the first getInstance call.
	 */
	public static DownloadDispatcher getInstance(){
		return DownloadDispatcherHolder.instance;
	}
	
	static class DownloadDispatcherHolder {
		static DownloadDispatcher instance = new DownloadDispatcher();
	}
	
	
	
	public void init(int maxThread, File cacheDir){
		jsonTaskDispatcher.init(maxThread);
		fileTaskDispatcher.init(cacheDir);
	}
	
	public void init(int maxThread, Integer readTimeOut, Integer conTimeOut, File cacheDir){
		jsonTaskDispatcher.init(maxThread,readTimeOut,conTimeOut);
		fileTaskDispatcher.init(cacheDir);
	}
	
	/**
	 * The last two values set the file side's request-queue thread pool and how many downloads run
	 * in parallel.
	 */
	public void init(int maxThread, File cacheDir, int threadPoolSize, int parallelTaskCount){
		jsonTaskDispatcher.init(maxThread);
		fileTaskDispatcher.init(cacheDir,threadPoolSize,parallelTaskCount);
	}
	
	public void init(int maxThread, Integer readTimeOut, Integer conTimeOut, File cacheDir, int threadPoolSize, int parallelTaskCount){
		jsonTaskDispatcher.init(maxThread,readTimeOut,conTimeOut);
		fileTaskDispatcher.init(cacheDir,threadPoolSize,parallelTaskCount);
	}
	
	/**
	 * Either half may be absent; each non-empty half is queued on its own dispatcher, so a task
	 * with both halves starts two independent requests.
	 */
	public void addTask(DownloadTask task){
		if(EmptyUtil.isEmpty(task)){
			return;
		}
		if(!EmptyUtil.isEmpty(task.getJsonTask())){
			jsonTaskDispatcher.addTaskToQueue(task.getJsonTask());
		}
		if(!EmptyUtil.isEmpty(task.getFileTask())){
			fileTaskDispatcher.addTaskToQueue(task.getFileTask());
		}
	}
	
	public void addTask(List<DownloadTask> task){
		if(EmptyUtil.isEmpty(task)){
			return;
		}
		for(DownloadTask d : task){
			if(!EmptyUtil.isEmpty(d.getJsonTask())){
				jsonTaskDispatcher.addTaskToQueue(d.getJsonTask());
			}
			if(!EmptyUtil.isEmpty(d.getFileTask())){
				fileTaskDispatcher.addTaskToQueue(d.getFileTask());
			}
		}
		
	}
	
	/**
	 * The file half goes through insertTaskToQueue, which pauses every other listed file task and
	 * then resumes or adds this one.
	 */
	public void insertTask(DownloadTask task){
		if(EmptyUtil.isEmpty(task)){
			return;
		}
		if(!EmptyUtil.isEmpty(task.getJsonTask())){
			jsonTaskDispatcher.insertTaskAndBegin(task.getJsonTask());
		}
		if(!EmptyUtil.isEmpty(task.getFileTask())){
			fileTaskDispatcher.insertTaskToQueue(task.getFileTask());
		}
	}
	
	public void pauseAll(){
		jsonTaskDispatcher.pauseAll();
		fileTaskDispatcher.pauseAll();
	}
	
	public void resumeAll(){
		jsonTaskDispatcher.resumeAll();
		fileTaskDispatcher.resumeAll();
	}
	
	/**
	 * A DownloadTask with no file half passes null on, which FileTaskDownloader treats as nothing
	 * to pause and answers with false.
	 */
	public void pauseFileTask(DownloadTask task){
		fileTaskDispatcher.pause(task.getFileTask());
	}
	
	public void resume(DownloadTask task){
		fileTaskDispatcher.resume(task.getFileTask());
	}

	public JsonTaskDispatcher getJsonTaskDispatcher() {
		return jsonTaskDispatcher;
	}

	public FileTaskDispatcher getFileTaskDispatcher() {
		return fileTaskDispatcher;
	}
	
	
	

}

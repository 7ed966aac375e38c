/*
 * Owns the Netroid request queue, the file downloader and a list of the file tasks it has queued.
 * init builds the network, disk cache, queue and downloader and starts the queue, once. Every add,
 * pause or resume goes through the downloader, so init must run before them. The list drives the
 * bulk operations and shrinks as FileDownloadListener removes tasks on success, error or finish.
 */
package com.talronex.tool.down.request.file;

import android.util.Log;

import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载任务分发器,单例
 */
public class FileTaskDispatcher {
	
	private FileTaskDispatcher() {
	}

	public static FileTaskDispatcher getInstance() {
		return FileTaskDispatcherHolder.instance;
	}

	static class FileTaskDispatcherHolder {
		static FileTaskDispatcher instance = new FileTaskDispatcher();
	}
	

	/**
	 * This flag is static, so once any init has run, later init calls return at once and keep the
	 * first settings.
	 */
	public static boolean isInit = false;

	//netroid
	public static RequestQueue fileDownloadQueue;
	public static FileTaskDownloader fileDownloader;
	/**
	 * These are the defaults used by the one-argument init; the three-argument init replaces them.
	 */
	private int threadPoolSize = 4;
	private int parallelTaskCount = 3;
	
	/**
	 * The list is copy-on-write, so the loops below walk a snapshot and are not disturbed by
	 * removals from download callbacks.
	 */
	public List<FileTask> downloadList = new CopyOnWriteArrayList<FileTask>();
	
	
	public void init(File cacheDir,int threadPoolSize,int parallelTaskCount){
		if(isInit){
			return;
		}
		this.threadPoolSize = threadPoolSize;
		this.parallelTaskCount = parallelTaskCount;
		Network network = new BasicNetwork(new HurlStack(FileConstant.USER_AGENT, null), "UTF-8");
        // The cache lives in a subfolder of cacheDir, capped at HTTP_DISK_CACHE_SIZE.
        DiskCache diskCache = new DiskCache(new File(cacheDir, FileConstant.HTTP_DISK_CACHE_DIR_NAME), FileConstant.HTTP_DISK_CACHE_SIZE);
        fileDownloadQueue = new RequestQueue(network, this.threadPoolSize, diskCache);
        fileDownloader = new FileTaskDownloader(fileDownloadQueue, this.parallelTaskCount);
        assignTasksAndStart();
        isInit = true;
	}
	
	public void init(File cacheDir){
		if(isInit){
			return;
		}
		Network network = new BasicNetwork(new HurlStack(FileConstant.USER_AGENT, null), "UTF-8");
        DiskCache diskCache = new DiskCache(new File(cacheDir, FileConstant.HTTP_DISK_CACHE_DIR_NAME), FileConstant.HTTP_DISK_CACHE_SIZE);
        fileDownloadQueue = new RequestQueue(network, this.threadPoolSize, diskCache);
        fileDownloader = new FileTaskDownloader(fileDownloadQueue, this.parallelTaskCount);
        assignTasksAndStart();
        isInit = true;
	}
	
	private void assignTasksAndStart(){
		fileDownloadQueue.start();
	}
	
	/**
	 * The task joins the list before the downloader gets it, so a callback that removes it finds
	 * it there.
	 */
	public void addTaskToQueue(FileTask task){
		synchronized (downloadList) {
			downloadList.add(task);
		}
		fileDownloader.add(task);
	}
	
	public void addTaskToQueue(List<FileTask> taskList){
		for(FileTask json : taskList){
			addTaskToQueue(json);
		}
	}
	
	/**
	 * Gives one task priority: each other listed task is paused, a listed match is resumed, and an
	 * unlisted task is added and started. For example, with A and B listed, inserting B pauses A
	 * and resumes B, while inserting a new C pauses both and adds C.
	 */
	public void insertTaskToQueue(FileTask task){
		boolean isExist = false;
		synchronized (downloadList) {
			for(FileTask doing : downloadList){
				if(!doing.equals(task)){
					fileDownloader.pause(doing);
				}else{
					isExist = true;
					fileDownloader.resume(task);
				}
			}
			if(!isExist){
				addTaskToQueue(task);
			}
		}
		
	}
	
	public void pauseAll(){
		synchronized (downloadList) {
			for(FileTask d : downloadList){
				fileDownloader.pause(d);
			}
		}
	}
	
	public void pause(FileTask d){
		fileDownloader.pause(d);
	}
	
	public void resume(FileTask d){
		fileDownloader.resume(d);
	}
	
	public void resumeAll(){
		synchronized (downloadList) {
			Log.i("Temp","resume时的集合大小为："+downloadList.size());
			for(FileTask d : downloadList){
				fileDownloader.resume(d);
			}
		}
	}

	public List<FileTask> getDownloadList() {
		return downloadList;
	}
	public void setDownloadList(List<FileTask> downloadList) {
		this.downloadList = downloadList;
	}
	
	public void remove(FileTask task){
		synchronized (downloadList) {
			Log.i("Temp","删除一条任务之前的集合大小为："+downloadList.size());
			downloadList.remove(task);
			Log.i("Temp", task.getPath()+"该任务下载完，被清除出下载任务集合");
			Log.i("Temp","删除一条任务之后的集合大小为："+downloadList.size());
		}
	}

}

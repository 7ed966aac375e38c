/*
 * Singleton that feeds queued JsonTasks to a fixed pool of JsonTaskDownloader threads. init
 * creates the priority queue and starts maxThread downloaders, and it must run before any queue or
 * downloader method. Each add or insert pushes into the queue and calls refreshDownloaderArray,
 * which binds the head task to each free downloader while the queue has tasks, then wakes it.
 * Downloaders report back through mHandler: "received" and "error" trigger another refresh, while
 * timeout maps decide between retrying the same task and replacing it. Busy flags and downloader
 * monitors are shared with the downloader threads.
 */
package com.talronex.tool.down.request.json;

import android.util.Log;

import com.talronex.tool.down.call.CallHandle;
import com.talronex.tool.down.call.CallMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.PriorityBlockingQueue;

public class JsonTaskDispatcher {

    /**
     * Size of downloaderArray and the bound of every loop over it; set only by init.
     */
    private int maxThread;

    /**
     * Null keeps each downloader's own default of 15000 ms. Like readTimeOut, it reaches only
     * downloaders created by a later init.
     */
    private Integer conTimeOut;

    private Integer readTimeOut;

    private JsonTaskDownloader[] downloaderArray;

    private PriorityBlockingQueue<JsonTask> priorityWaitQueue;

    private CallHandle mHandler = new CallHandle() {
        @Override
        public void handleMessage(CallMessage msg) {
            // "received" and "error" are sent after the downloader has marked itself not busy, so
            // this refresh can hand it, or another free downloader, the next task.
            if (msg.obj.equals("received")) {
                refreshDownloaderArray();
            } else if (msg.obj.equals("error")) {
                Log.i("downLoadWordFile == >", "请求出错");
                refreshDownloaderArray();
            } else if (msg.obj instanceof HashMap
                    && ((HashMap) msg.obj).get("event").equals("timeout")) {
                String sourceId = (String) ((HashMap) msg.obj).get("sourceId");
                Log.i("downLoadWordFile == >", "请求超时，下载器Id == >" + sourceId);
                // Traced for one downloader: successive timeouts raise maxRequest from 0 to 1 and
                // from 1 to 2, and each wakes it to rerun the still-bound task. The third makes it
                // 3, so the task is dropped; if the queue has work, the head is bound and the
                // count reset to 0. With an empty queue the downloader stays parked.
                for (int i = 0; i < maxThread; i++) {
                    if (downloaderArray[i] != null
                            && downloaderArray[i].getDownLoaderId().equals(sourceId)) {
                        int maxRequest = downloaderArray[i].getMaxRequest();
                        downloaderArray[i].setMaxRequest(maxRequest + 1);
                        if (downloaderArray[i].getMaxRequest() < 3) {
                            Log.i("downLoadWordFile == >", "正在重启下载器，下载器Id == >" + sourceId);
                            downloaderArray[i].reStart();
                        } else {
                            if (!priorityWaitQueue.isEmpty()) {
                                Log.i("downLoadWordFile == >", "放弃超时任务，重新开启一个下载任务");
                                JsonTask task = priorityWaitQueue.poll();
                                downloaderArray[i].setMaxRequest(0);
                                downloaderArray[i].bindTaskAndDownloader(task, mHandler);
                                downloaderArray[i].reStart();
                            } else {
                                Log.i("downLoadWordFile == >", "等待队列为空，关闭下载任务");
                            }
                        }
                    }
                }
            } else if (msg.obj instanceof HashMap
                    && ((HashMap) msg.obj).get("event").equals("start")) {
                String sourceId = (String) ((HashMap) msg.obj).get("sourceId");
                Log.i("downLoadWordFile == >", "请求开始，下载器Id == >" + sourceId);
            }
        }
    };

    private JsonTaskDispatcher(){}
    /**
     * JsonTaskDispatcherHolder is initialized on the first getInstance call, and class
     * initialization makes that single instance visible to every thread.
     */
    public static JsonTaskDispatcher getInstance() {
        return JsonTaskDispatcherHolder.instance;
    }
    static class JsonTaskDispatcherHolder {
        static JsonTaskDispatcher instance = new JsonTaskDispatcher();
    }
    public void init(int maxThread) {
        // Calling init again replaces the queue and array and starts a new set of threads, so
        // tasks queued earlier are no longer dispatched. Timeouts come from the fields, so set
        // them beforehand for them to apply.
        this.maxThread = maxThread;
        this.priorityWaitQueue = new PriorityBlockingQueue<JsonTask>();
        this.downloaderArray = new JsonTaskDownloader[maxThread];
        intiDownloader();
    }

    public void init(int maxThread, Integer readTimeOut, Integer conTimeOut) {
        // Note the argument order: read timeout before connect timeout, both in milliseconds as
        // passed to HttpURLConnection.
        this.maxThread = maxThread;
        this.priorityWaitQueue = new PriorityBlockingQueue<JsonTask>();
        this.downloaderArray = new JsonTaskDownloader[maxThread];
        this.conTimeOut = conTimeOut;
        this.readTimeOut = readTimeOut;
        intiDownloader();
    }

    public void upgradTaskPriority(String url) {
        // Raises every queued task whose URL equals the argument to HIGH_PRIORITY. Tasks already
        // bound to a downloader are no longer in the queue and keep their priority. The queue's
        // iterator is weakly consistent, so removing and re-adding inside the loop does not throw.
        // Each queued task needs a non-null URL for the equals call.
        Iterator<JsonTask> iterator = priorityWaitQueue.iterator();
        while (iterator.hasNext()) {
            JsonTask task = iterator.next();
            if (task.getUrl().equals(url)) {
                // Taken out and put back, so the queue orders it by the new priority.
                priorityWaitQueue.remove(task);
                task.setpriority(JsonConstant.HIGH_PRIORITY);
                priorityWaitQueue.add(task);
            }
        }
    }

    public void addTaskToQueue(JsonTask task) {
        // Refreshing right away lets an idle downloader start the task at once; otherwise it waits
        // until some downloader reports received or error.
        priorityWaitQueue.add(task);
        refreshDownloaderArray();
    }

    public void addTaskToQueue(List<JsonTask> taskList) {
        // Every task is queued before the single refresh, so free downloaders take the
        // highest-priority tasks of the whole list first.
        for (JsonTask task : taskList) {
            priorityWaitQueue.add(task);
        }
        refreshDownloaderArray();
    }

    private void intiDownloader() {
        // Timeouts are set before start so the first request already uses them. Each new thread
        // finds no task, marks itself free and parks until a refresh binds one.
        for (int j = 0; j < maxThread; j++) {
            downloaderArray[j] = new JsonTaskDownloader();
            if (readTimeOut != null) {
                downloaderArray[j].setReadTimeOut(readTimeOut);
            }
            if (conTimeOut != null) {
                downloaderArray[j].setConTimeOut(conTimeOut);
            }
            downloaderArray[j].start();
        }
    }

    /**
     * 向队列中插入任务，并马上执行
     *
     * @param task
     */
    public void insertTaskAndBegin(JsonTask task) {
        // The task runs at once only if the refresh finds a free downloader; otherwise it waits in
        // the queue ahead of NORMAL and LOW tasks.
        task.setpriority(JsonConstant.HIGH_PRIORITY);
        priorityWaitQueue.add(task);
        refreshDownloaderArray();
    }

    /**
     * Synchronized so two concurrent refreshes cannot poll tasks for the same free downloader.
     * Example: with 3 downloaders, one busy, and 5 queued tasks, one pass binds the 2
     * highest-priority tasks and leaves 3 queued.
     */
    public synchronized void refreshDownloaderArray() {
        for (int i = 0; i < maxThread; i++) {
            // A downloader receives a task only when isBusy() is false. The downloader sets this
            // flag to false just before it parks.
            if (downloaderArray[i] != null && !priorityWaitQueue.isEmpty() && !downloaderArray[i].isBusy()) {
                JsonTask task = priorityWaitQueue.poll();
                // Binds only while the thread is parked or not yet running: a thread that took the
                // task before reStart would be woken after it and run the task a second time.
                synchronized (downloaderArray[i]) {
                    // A new id means timeout messages still carrying the old one no longer match
                    // this downloader in mHandler.
                    downloaderArray[i].setMaxRequest(0);
                    downloaderArray[i].setDownLoaderId(UUID.randomUUID().toString());
                    downloaderArray[i].bindTaskAndDownloader(task, mHandler);
                    // Busy from now on, so a dispatch running next does not bind a second task to it.
                    downloaderArray[i].setBusy(true);
                    downloaderArray[i].reStart();
                }
            }
        }
    }

    public void pauseAll() {
        for (int i = 0; i < maxThread; i++) {
            if (downloaderArray[i] != null) {
                downloaderArray[i].hangUp();
            }
        }
    }

    public void resumeAll() {
        for (int i = 0; i < maxThread; i++) {
            // Wakes only downloaders with isBusy true.
            if (downloaderArray[i] != null && downloaderArray[i].isBusy()) {
                downloaderArray[i].reStart();
            }
        }
    }

    public void clearAll(PriorityBlockingQueue<JsonTask> priorityWaitQueue) {
        // Clears only the queue passed in; pass getPriorityWaitQueue() to drop the dispatcher's
        // own pending tasks. Running tasks are not touched.
        priorityWaitQueue.clear();
    }

    public void killAllDownloadThread() {
        // A Java thread cannot be started twice, so after this call the dispatcher needs a new
        // init to run tasks again.
        for (JsonTaskDownloader d : downloaderArray) {
            if (d != null) {
                // Clears the loop flag and interrupts a thread parked in wait(), so it ends.
                d.killDownloadThread();
            }
        }
    }

    public Integer getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(Integer readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public Integer getConTimeOut() {
        return conTimeOut;
    }

    public void setConTimeOut(Integer conTimeOut) {
        this.conTimeOut = conTimeOut;
    }

    public PriorityBlockingQueue<JsonTask> getPriorityWaitQueue() {
        // Returns the live queue, so adding to it directly skips the refresh that addTaskToQueue
        // performs.
        return priorityWaitQueue;
    }

    public void setPriorityWaitQueue(PriorityBlockingQueue<JsonTask> priorityWaitQueue) {
        this.priorityWaitQueue = priorityWaitQueue;
    }

}

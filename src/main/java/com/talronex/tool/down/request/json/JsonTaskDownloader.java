/*
 * Worker thread that runs one JsonTask at a time through HttpURLConnection's default GET and
 * reports the outcome. run() holds the thread's own monitor throughout and releases it only inside
 * wait(), so the dispatcher can bind a task and call reStart only while the thread is parked or
 * not yet started. After each outcome the thread marks itself not busy, tells the task's listener,
 * sends a CallMessage to the bound handler, then parks. What it runs after waking depends on what
 * the dispatcher bound.
 */
package com.talronex.tool.down.request.json;

import android.util.Log;

import com.talronex.tool.down.call.CallHandle;
import com.talronex.tool.down.call.CallMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 下载队列类，处理下载任务
 *
 */
public class JsonTaskDownloader extends Thread {

    private CallHandle handler;

    private JsonTask task;

    private String resultDataStr = "";

    /**
     * Retry count for the current task: run raises it on each non-200 reply, and the dispatcher
     * raises it on each timeout. Both give up on the task at 3.
     */
    private int maxRequest = 0;

    /**
     * Loop flag for run; killDownloadThread clears it so the loop ends once the interrupt wakes
     * the thread.
     */
    private Boolean isAlive = false;

    private HttpURLConnection conn = null;

    /**
     * Both timeouts are in milliseconds. Exceeding either throws SocketTimeoutException, which run
     * turns into a timeout event.
     */
    private int readTimeOut = 30000;

    private int conTimeOut = 15000;

    /**
     * False means new or parked, ready for a task; true means a task is bound and running.
     */
    private boolean isBusy = new Boolean(false);

    /**
     * Sent with start and timeout messages so mHandler can pick this downloader out; the
     * dispatcher replaces it each time it binds a task.
     */
    private String downLoaderId = UUID.randomUUID().toString();

    public boolean isActive() {
        return this.isAlive;
    }

    public void setIsActive(boolean flag) {
        this.isAlive = flag;
    }

    /**
     * 为下载队列对象绑定任务
     *
     * @param task    任务对象
     * @param handler 任务完成回调
     */
    public void bindTaskAndDownloader(JsonTask task, CallHandle handler) {
        // The dispatcher calls this under this downloader's monitor, so the thread sees the new
        // task when woken from wait().
        this.task = task;
        this.handler = handler;
    }

    public void killDownloadThread() {
        this.setIsActive(false);
        this.interrupt();
    }

    /**
     * 下载队列挂起，等待唤醒接口
     */
    public void hangUp() {
        // Called from run, this releases the monitor held by synchronized run, which lets the
        // dispatcher bind a task and call reStart. The nested lock on the same object is
        // reentrant. An interrupt only prints the trace and returns, so run loops and checks
        // isAlive, which killDownloadThread has already cleared.
        synchronized (this) {
            synchronized (this) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 唤醒等待事件
     */
    public synchronized void reStart() {
        // Needs the monitor, so a caller blocks until the thread parks, then wakes it out of
        // hangUp.
        this.notifyAll();
    }

    /**
     * Each pass parks if no task is bound, and otherwise requests the bound task and handles a
     * 200, other codes, timeouts and other errors. A task stays bound after it ends, so the next
     * run depends on what the dispatcher binds before waking the thread.
     */
    public synchronized void run() {
        this.setIsActive(true);
        while (isAlive) {
            try {
                if (this.task == null) {
                    isBusy = false;
                    hangUp();
                    continue;
                }
                isBusy = true;
                URL connUrl = new URL(this.task.getUrl());
                conn = (HttpURLConnection) connUrl.openConnection();
                conn.setConnectTimeout(this.conTimeOut);
                conn.setReadTimeout(this.readTimeOut);
                sendTaskStartEvent();
                // getResponseCode sends the request and waits for the status line, so both the
                // connect and the read timeout can fire here.
                if (conn.getResponseCode() == 200) {
                    conn.connect();
                    resultDataStr = getResultStrFromStream(conn.getInputStream());
                    conn.disconnect();
                    Log.i("result", "result => " + this.resultDataStr);
                    // Free before the event, so the dispatch it triggers can hand this downloader
                    // the next task; reStart waits for the monitor until the thread parks.
                    isBusy = false;
                    sendTaskReceivedEvent();
                    hangUp();
                } else {
                    conn.disconnect();
                    // Below 3 the loop runs again at once with the same task and no pause.
                    // Example: replies of 500, 500, 500 give counts 1, 2 and 3; the third resets
                    // the count and reports "500".
                    maxRequest++;
                    if (maxRequest >= 3) {
                        maxRequest = 0;
                        resultDataStr = new Integer(conn.getResponseCode()).toString();
                        // sendTaskErrorEvent parks the thread itself; parking again here would
                        // leave the task bound at the wake-up waiting for a second one.
                        sendTaskErrorEvent(resultDataStr);
                    }
                }
            } catch (SocketTimeoutException e) {
                // The task is marked finished before the event. The thread then parks inside
                // sendTaskTimeOutEvent, and mHandler chooses retry or replacement.
                try {
                    this.task.setFinished(true);
                    sendTaskTimeOutEvent();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                // Any other failure, such as a malformed URL or an IOException, goes straight to
                // the error event without touching the retry count.
                sendTaskErrorEvent(e);
            }
        }
    }

    /**
     * 读取输入流中的全部数据
     *
     * @param inputStream InputStream对象参数
     * @return 按UTF-8解码得到的字符串
     * @throws IOException
     */
    private static String getResultStrFromStream(InputStream inputStream)
            throws IOException {
        // Collects the whole body in memory in 1024-byte reads and decodes only at the end, so a
        // UTF-8 character split across two reads still decodes whole. The response's declared
        // charset is not consulted.
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] data = baos.toByteArray();
        inputStream.close();
        baos.close();
        String result = new String(data, "utf-8");
        return result;
    }

    public void sendTaskStartEvent() {
        // The listener's onStartEvent runs on this thread before the status is read; mHandler only
        // logs the message.
        task.start();
        CallMessage msg = new CallMessage();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("event", "start");
        paramMap.put("sourceId", downLoaderId);
        msg.obj = paramMap;
        handler.sendMessage(msg);
    }

    public void sendTaskErrorEvent(Exception e) {
        // The downloader is freed before the listener call and the "error" message, so the refresh
        // that the message causes can bind a new task. The thread then parks with the failed task
        // still bound.
        this.isBusy = false;
        task.error(e);
        CallMessage msg = new CallMessage();
        msg.obj = "error";
        handler.sendMessage(msg);
        hangUp();
    }

    public void sendTaskErrorEvent(String errorMsg) {
        // Same order as the Exception variant; here errorMsg is the HTTP status code as text.
        this.isBusy = false;
        task.error(errorMsg);
        CallMessage msg = new CallMessage();
        msg.obj = "error";
        handler.sendMessage(msg);
        hangUp();
    }

    public void sendTaskReceivedEvent() {
        // Does not park itself; run parks right after this returns.
        task.finish(resultDataStr);
        CallMessage msg = new CallMessage();
        msg.obj = "received";
        handler.sendMessage(msg);
    }

    public void sendTaskTimeOutEvent() {
        // The map carries downLoaderId so mHandler can find this downloader in its array before
        // deciding to retry.
        task.timeOut();
        this.isBusy = false;
        CallMessage msg = new CallMessage();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("event", "timeout");
        paramMap.put("sourceId", downLoaderId);
        msg.obj = paramMap;
        handler.sendMessage(msg);
        hangUp();
    }

    public void sendTaskRestartEvent() {
        task.restart();
    }

    public CallHandle getHandler() {
        return handler;
    }

    public void setHandler(CallHandle handler) {
        this.handler = handler;
    }

    public boolean isBusy() {
        return isBusy;
    }

    public void setBusy(boolean isBusy) {
        // The dispatcher sets this true when it binds a task, before waking the thread.
        this.isBusy = isBusy;
    }

    public String getDownLoaderId() {
        return downLoaderId;
    }

    public void setDownLoaderId(String downLoaderId) {
        this.downLoaderId = downLoaderId;
    }

    public int getMaxRequest() {
        return maxRequest;
    }

    public void setMaxRequest(int maxRequest) {
        this.maxRequest = maxRequest;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public int getConTimeOut() {
        return conTimeOut;
    }

    public void setConTimeOut(int conTimeOut) {
        this.conTimeOut = conTimeOut;
    }
}

/*
 * Holds one request's URL, priority, result and listener. The dispatcher's PriorityBlockingQueue
 * orders tasks through compareTo. The downloader thread running the task calls start, then finish,
 * error or timeOut, and each forwards to the listener only when one is set. finish stores the body
 * and marks the task finished before its callback, so the listener can read getResult.
 */
package com.talronex.tool.down.request.json;

public class JsonTask implements Comparable<JsonTask> {

    /**
     * Set true by finish, and also by the downloader on a socket timeout before its timeout event,
     * so true alone does not mean a result arrived.
     */
    private boolean isFinished;

    private String url;

    private String result;

    /**
     * Defaults to NORMAL_PRIORITY, the value 1.
     */
    private int priority = JsonConstant.NORMAL_PRIORITY;// 优先级

    /**
     * 下载请求状态、数据回调对象
     */
    private JsonDownloadListener downloadListener;

    public JsonTask() {
        super();
    }

    public JsonTask(String url) {
        super();
        this.url = url;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean isFinished) throws InterruptedException {
        this.isFinished = isFinished;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getpriority() {
        return priority;
    }

    public void setpriority(int priority) {
        this.priority = priority;
    }

    /**
     * PriorityBlockingQueue polls the least element first, so the higher priority must compare
     * lower. For example, priority 2 against 1 returns -1, so HIGH leaves before NORMAL. Equal
     * priorities return 0, and the queue keeps no arrival order among them.
     */
    @Override
    public int compareTo(JsonTask bean) {
        if (priority == bean.priority) {
            return 0;
        } else {
            return priority > bean.priority ? -1 : 1;
        }
    }

    public void start() {
        if (downloadListener != null) {
            downloadListener.onStartEvent();
        }
    }

    public void error(Exception e) {
        if (downloadListener != null) {
            downloadListener.onErrorEvent(e);
        }
    }

    public void restart() {
        if (downloadListener != null) {
            downloadListener.onRestartEvent();
        }
    }

    public void timeOut() {
        if (downloadListener != null) {
            downloadListener.onTimeOutEvent();
        }
    }

    /**
     * The result is stored and the listener gets its task before onReceivedEvent, so the callback
     * can read getResult or getTask.
     */
    public void finish(String receiveStr) {
        this.isFinished = true;
        setResult(receiveStr);
        if (downloadListener != null) {
            downloadListener.setTask(this);
            downloadListener.onReceivedEvent(receiveStr);
        }
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public JsonDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(JsonDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * The downloader passes the HTTP status code as text here, for example "404", after its third
     * non-200 reply.
     */
    public void error(String errorMsg) {
        if (downloadListener != null) {
            downloadListener.onErrorEvent(errorMsg);
        }
    }
}

/*
 * Base class for the callbacks a JsonTask forwards its start, result, error, retry and timeout
 * events to. JsonTask calls a callback only when a listener is set.
 */
package com.talronex.tool.down.request.json;

/**
 * 下载事件监听器
 */
public abstract class JsonDownloadListener {


    /**
     * Set by JsonTask.finish just before onReceivedEvent, so getTask returns null until the first
     * result arrives.
     */
    private JsonTask task;

    public JsonTask getTask() {
        return task;
    }

    protected void setTask(JsonTask task) {
        this.task = task;
    }

    /**
     * 请求接口成功时调用的回调函数
     */
    public abstract void onReceivedEvent(String resultStr);


    /**
     * 开始请求接口前调用的调用函数
     */
    public abstract void onStartEvent();

    /**
     * 当下载任务发生异常时调用的回调函数
     *
     * @param e Exception对象
     */
    public abstract void onErrorEvent(Exception e);


    /**
     * 当下载任务发生异常时调用的回调函数
     *
     * @param errorCode 返回的错误识别码
     */
    public abstract void onErrorEvent(String errorCode);


    /**
     * 当下载任务接口请求失败时调用的回调函数
     */
    public abstract void onRestartEvent();

    /**
     * 任务超时时调用的回调函数
     */
    public abstract void onTimeOutEvent();

}

/*
 * Immutable holder for one announcement record: all seven values are set once in the constructor
 * and read through getters, with no setters and no getter for id.
 */
package com.talronex.detection.model;

/**
 * 公告
 */
public class DetectionAdInfo {
    // id
    private long id;
    // 内容
    private String content;
    // 标题
    private String title;
    // 发布时间
    private String time;
    // 链接
    private String url;
    // 发布人
    private String author;
    // 创建时间
    private String createTime;

    /**
     * Arguments are stored as given with no null or format checks, so time and createTime stay as
     * raw strings.
     */
    public DetectionAdInfo(long id, String content, String title, String time, String url, String author, String createTime) {
        this.id = id;
        this.content = content;
        this.title = title;
        this.time = time;
        this.url = url;
        this.author = author;
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }
}

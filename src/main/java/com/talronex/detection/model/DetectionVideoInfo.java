/*
 * Video list item with no declared constructor, so every field starts at its Java default (0 or
 * null); only url and bitmap can be changed through setters.
 */
package com.talronex.detection.model;

import android.graphics.Bitmap;

/**
 * 监督检查视频（字段名与视频列表的键相同，按反射填入）
 */
public class DetectionVideoInfo {
    // 视频id
    private int spid;
    // 视频名称
    private String spname;
    // 更新时间
    private String updatedTime;
    // 播放次数
    private String count;
    // 视频地址
    private String url;
    // 视频缩略图
    private Bitmap bitmap;

    public int getSpid() {
        return spid;
    }

    public String getSpname() {
        return spname;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The bitmap is held by reference, so the item keeps the image in memory for as long as the
     * item lives.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

/*
 * Read-only holder of one picture and up to four texts; text3 and text4 are stored by the
 * constructor but have no getters, so only pictrue, text1 and text2 can be read.
 */
package com.talronex.detection.model;

/**
 * 法制宣传视频（图片与两行文字）
 */
public class VideoInfo {
    // 图片资源
    private int pictrue;
    // 标题
    private String text1;
    // 说明
    private String text2;
    // 备用
    private String text3;
    // 备用
    private String text4;

    public VideoInfo(int pictrue, String text1, String text2, String text3, String text4) {
        this.pictrue = pictrue;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    public int getPictrue() {
        return pictrue;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }
}

/*
 * Pairs two DetectionVideoInfo objects, each null until its setter is called; this class enforces
 * no link between them.
 */
package com.talronex.detection.model;

public class DetectionVideoItem {

    // 实物头调试图像
    private DetectionVideoInfo video1;

    // 整体画面
    private DetectionVideoInfo video2;


    public DetectionVideoInfo getVideo1() {
        return video1;
    }

    public void setVideo1(DetectionVideoInfo video1) {
        this.video1 = video1;
    }

    public DetectionVideoInfo getVideo2() {
        return video2;
    }



    public void setVideo2(DetectionVideoInfo video2) {
        this.video2 = video2;
    }
}

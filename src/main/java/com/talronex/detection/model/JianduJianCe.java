/*
 * Read-only holder with three string fields and no constructor or setters, so name, time and
 * result stay null unless something writes the private fields directly.
 */
package com.talronex.detection.model;

/**
 * 监督检测信息
 */
public class JianduJianCe {
    // 检测项目
    private String name;
    // 检测时间
    private String time;
    // 检测结果
    private String result;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getResult() {
        return result;
    }
}

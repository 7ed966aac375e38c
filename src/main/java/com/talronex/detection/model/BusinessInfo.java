/*
 * Holds one business-district record, with every field set by the constructor; only the area, the
 * district name and the coordinates can be read through getters.
 */
package com.talronex.detection.model;

/**
 * 商圈（字段名与 res/raw/business 的键相同，Gson 按字段名读写）
 */
public class BusinessInfo {
    // id
    private long id;
    // 行政区域
    private String area;
    // 商圈名称
    private String business_district;
    // 经度
    private double longitude;
    // 纬度
    private double latitude;
    // 是否精确
    private int precise;
    // 可信度
    private long confidence;
    // 类别
    private String level;
    // 状态
    private int status;

    /**
     * Longitude comes before latitude; both are double, so swapped arguments still compile.
     */
    public BusinessInfo(long id, String area, String business_district, double longitude, double latitude, int precise, long confidence, String level, int status) {
        this.id = id;
        this.area = area;
        this.business_district = business_district;
        this.longitude = longitude;
        this.latitude = latitude;
        this.precise = precise;
        this.confidence = confidence;
        this.level = level;
        this.status = status;
    }

    public String getArea() {
        return area;
    }

    public String getBusiness_district() {
        return business_district;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}

/*
 * Read-only holder for one public-place list row, filled once through the constructor; id is kept
 * but has no getter.
 */
package com.talronex.detection.model;

/**
 * 公共场所列表项（sanitation_rate 表的一行）
 */
public class DetectionConditionInfo {
    // 表主键
    private long id;
    // 地址
    private String address;
    // 场所名称
    private String name;
    // 量化等级
    private String rank;
    // 场所类型
    private int type;
    // 经度
    private double longitude;
    // 纬度
    private double latitude;

    /**
     * Coordinates are primitive doubles, so a missing value cannot be null and must be turned into
     * some number by the caller before construction; rank is kept as an unparsed string.
     */
    public DetectionConditionInfo(long id, String address, String name, String rank, int type, double longitude, double latitude) {
        this.id = id;
        this.address = address;
        this.name = name;
        this.rank = rank;
        this.type = type;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}

/*
 * Read-only holder for one metro station, set once by the constructor.
 */
package com.talronex.detection.model;

/**
 * 地铁站点
 */
public class MetroInfo {
    // id
    private long id;
    // 站点名称
    private String station_name;
    // 经度
    private double longitude;
    // 纬度
    private double latitude;
    // 线路名称
    private String line_string;
    // 线路编号
    private int line;

    /**
     * id and line are stored but have no getters, so only the station name, coordinates and
     * line_string are readable; coordinates are primitives and cannot be null.
     */
    public MetroInfo(long id, String station_name, double longitude, double latitude, String line_string, int line) {
        this.id = id;
        this.station_name = station_name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.line_string = line_string;
        this.line = line;
    }

    public String getStation_name() {
        return station_name;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLine_string() {
        return line_string;
    }
}

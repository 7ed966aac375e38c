/*
 * Mutable entity for the hygiene rating of one public place, keyed by the boxed Long id and
 * registered with SanitationRateDao in DaoSession. Getters and setters pass values through
 * unchanged; type and type_describe are separate fields that nothing here keeps consistent.
 */
package com.talronex.detection.model;

/**
 * 公共场所卫生评价实体表
 */
public class SanitationRate {

    // 表主键
    private Long id;

    // 场所类型（1沐浴，2美容美发，3游泳，4住宿）
    private Integer type;

    // 场所类型名称
    private String type_describe;

    // 场所名称
    private String name;

    // 场所地址
    private String address;

    // 量化等级（A级、B级、C级）
    private String rank;

    // 经度
    private Double longitude;

    // 纬度
    private Double latitude;

    // 好评数
    private Integer good_reputation;

    // 差评数
    private Integer bad_reputation;

    /**
     * Leaves every field null for filling through setters.
     */
    public SanitationRate() {
    }

    public SanitationRate(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order; type is a numeric code and type_describe its text, and both
     * reputation counts are Integers, so positions must be checked by hand.
     */
    public SanitationRate(Long id, Integer type, String type_describe, String name, String address, String rank, Double longitude, Double latitude, Integer good_reputation, Integer bad_reputation) {
        this.id = id;
        this.type = type;
        this.type_describe = type_describe;
        this.name = name;
        this.address = address;
        this.rank = rank;
        this.longitude = longitude;
        this.latitude = latitude;
        this.good_reputation = good_reputation;
        this.bad_reputation = bad_reputation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns null when no type is set, so a switch on the unboxed value over codes 1 to 4 throws
     * NullPointerException for null.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getType_describe() {
        return type_describe;
    }

    public void setType_describe(String type_describe) {
        this.type_describe = type_describe;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Boxed coordinates may be null, unlike the primitive doubles in DetectionConditionInfo, so
     * turning an entity into that class needs null handling first.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Integer getGood_reputation() {
        return good_reputation;
    }

    public void setGood_reputation(Integer good_reputation) {
        this.good_reputation = good_reputation;
    }

    public Integer getBad_reputation() {
        return bad_reputation;
    }

    public void setBad_reputation(Integer bad_reputation) {
        this.bad_reputation = bad_reputation;
    }
}

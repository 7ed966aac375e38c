/*
 * Plain holder for one bad-record entry tied to a doctor id, with a numeric key and score and
 * string timestamps.
 */
package com.talronex.detection.model;

/**
 * 不良记录实体表
 */
public class BadSituationTbl {
    // 表主键
    private int bsId;

    // 医生证号id
    private String meId;

    // 处罚时间
    private String punishTime;

    // 不良分数
    private Double score;

    // 不良原因
    private String cause;

    // 处罚结果
    private String result;

    // 创建时间
    private String created_time;

    // 更新时间
    private String updated_time;

    /**
     * Leaves bsId at 0 and every other field null.
     */
    public BadSituationTbl() {
    }

    /**
     * Sets only the key; the other fields stay null until they are set.
     */
    public BadSituationTbl(int bsId) {
        this.bsId = bsId;
    }

    /**
     * Stores each argument unchanged in declaration order; punishTime, created_time and
     * updated_time are strings, so their format is not checked.
     */
    public BadSituationTbl(int bsId, String meId, String punishTime, Double score, String cause, String result, String created_time, String updated_time) {
        this.bsId = bsId;
        this.meId = meId;
        this.punishTime = punishTime;
        this.score = score;
        this.cause = cause;
        this.result = result;
        this.created_time = created_time;
        this.updated_time = updated_time;
    }

    public int getBsId() {
        return bsId;
    }

    public void setBsId(int bsId) {
        this.bsId = bsId;
    }

    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    public String getPunishTime() {
        return punishTime;
    }

    public void setPunishTime(String punishTime) {
        this.punishTime = punishTime;
    }

    /**
     * score is a boxed Double, so it returns null when unset, and unboxing that null into a double
     * throws NullPointerException.
     */
    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}

/*
 * Mutable entity for one bad-record entry of a public place, keyed by the boxed Long id and
 * registered with SanitationBadSituationTblDao in DaoSession.
 */
package com.talronex.detection.model;

/**
 * 公共场所不良记录实体表
 */
public class SanitationBadSituationTbl {

    // 表主键
    private Long id;

    // 处罚时间
    private String punishTime;

    // 不良原因
    private String cause;

    // 处罚结果
    private String result;

    public SanitationBadSituationTbl() {
    }

    /**
     * Sets only id; punishTime, cause and result stay null.
     */
    public SanitationBadSituationTbl(Long id) {
        this.id = id;
    }

    public SanitationBadSituationTbl(Long id, String punishTime, String cause, String result) {
        this.id = id;
        this.punishTime = punishTime;
        this.cause = cause;
        this.result = result;
    }

    /**
     * Returns a Long that is null for an object made with the empty constructor, so unboxing it
     * into a long without a check throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPunishTime() {
        return punishTime;
    }

    public void setPunishTime(String punishTime) {
        this.punishTime = punishTime;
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
}

/*
 * Serializable record of one administrative penalty decision, held entirely as strings and filled
 * either through the seven-argument constructor or through setters.
 */
package com.talronex.detection.model;

import java.io.Serializable;

/**
 * Because every field is a String, instances can go through Java serialization without any extra
 * handling.
 */
public class AccordingToLawSituation implements Serializable{
    // 行政处罚类型
    private String CFTYPENAME;
    // 违法行业
    private String INJURIANAME;
    // 行政处罚决定书文号
    private String PUNISHID;
    // 身份证号
    private String REG_FILE_NUM;
    // 决定书送达日期
    private String SENDDATE;
    // 用人单位名称
    private String UNITNAME;
    // 单位类型
    private String UNITTYPE;

    /**
     * Arguments are taken in field declaration order and stored unchanged; SENDDATE stays a plain
     * string, so no date format is checked here.
     */
    public AccordingToLawSituation(String CFTYPENAME, String INJURIANAME, String PUNISHID, String REG_FILE_NUM, String SENDDATE, String UNITNAME, String UNITTYPE) {
        this.CFTYPENAME = CFTYPENAME;
        this.INJURIANAME = INJURIANAME;
        this.PUNISHID = PUNISHID;
        this.REG_FILE_NUM = REG_FILE_NUM;
        this.SENDDATE = SENDDATE;
        this.UNITNAME = UNITNAME;
        this.UNITTYPE = UNITTYPE;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public AccordingToLawSituation() {
    }

    public String getCFTYPENAME() {
        return CFTYPENAME;
    }

    public void setCFTYPENAME(String CFTYPENAME) {
        this.CFTYPENAME = CFTYPENAME;
    }

    public String getINJURIANAME() {
        return INJURIANAME;
    }

    public void setINJURIANAME(String INJURIANAME) {
        this.INJURIANAME = INJURIANAME;
    }

    public String getPUNISHID() {
        return PUNISHID;
    }

    public void setPUNISHID(String PUNISHID) {
        this.PUNISHID = PUNISHID;
    }

    public String getREG_FILE_NUM() {
        return REG_FILE_NUM;
    }

    public void setREG_FILE_NUM(String REG_FILE_NUM) {
        this.REG_FILE_NUM = REG_FILE_NUM;
    }

    public String getSENDDATE() {
        return SENDDATE;
    }

    public void setSENDDATE(String SENDDATE) {
        this.SENDDATE = SENDDATE;
    }

    public String getUNITNAME() {
        return UNITNAME;
    }

    public void setUNITNAME(String UNITNAME) {
        this.UNITNAME = UNITNAME;
    }

    public String getUNITTYPE() {
        return UNITTYPE;
    }

    public void setUNITTYPE(String UNITTYPE) {
        this.UNITTYPE = UNITTYPE;
    }
}

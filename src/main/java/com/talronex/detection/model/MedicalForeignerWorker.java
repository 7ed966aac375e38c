/*
 * Plain holder for nine string fields of a licence record, set through the constructor or setters;
 * unlike MedicalWorkers, it does not implement Serializable.
 */
package com.talronex.detection.model;

/**
 * 外国人才/留学在华工作医师
 */
public class MedicalForeignerWorker {
    // 申请/变更许可证级别
    private String APPLICATION;

    // 许可证期限_开始时间
    private String BEG_DATE;

    // 到期日期
    private String END_DATE;

    // 许可证名称
    private String LICENCE_NAME;

    // 许可证号
    private String LIC_CODE;

    // 医疗机构名字
    private String NAME_OF_ORGANIZATION;

    // 身份证号
    private String REGID;

    // 性别
    private String SEX;

    // 姓名
    private String USERNAME;

    /**
     * Leaves all nine fields null.
     */
    public MedicalForeignerWorker(){
    }

    /**
     * Arguments follow field declaration order and are stored unchanged. BEG_DATE and END_DATE
     * stay strings, so nothing checks their format or that the end date falls after the start
     * date.
     */
    public MedicalForeignerWorker(String APPLICATION, String BEG_DATE, String END_DATE, String LICENCE_NAME, String LIC_CODE, String NAME_OF_ORGANIZATION, String REGID, String SEX, String USERNAME) {
        this.APPLICATION = APPLICATION;
        this.BEG_DATE = BEG_DATE;
        this.END_DATE = END_DATE;
        this.LICENCE_NAME = LICENCE_NAME;
        this.LIC_CODE = LIC_CODE;
        this.NAME_OF_ORGANIZATION = NAME_OF_ORGANIZATION;
        this.REGID = REGID;
        this.SEX = SEX;
        this.USERNAME = USERNAME;
    }

    public String getAPPLICATION() {
        return APPLICATION;
    }

    public void setAPPLICATION(String APPLICATION) {
        this.APPLICATION = APPLICATION;
    }

    public String getBEG_DATE() {
        return BEG_DATE;
    }

    public void setBEG_DATE(String BEG_DATE) {
        this.BEG_DATE = BEG_DATE;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public String getLICENCE_NAME() {
        return LICENCE_NAME;
    }

    public void setLICENCE_NAME(String LICENCE_NAME) {
        this.LICENCE_NAME = LICENCE_NAME;
    }

    public String getLIC_CODE() {
        return LIC_CODE;
    }

    public void setLIC_CODE(String LIC_CODE) {
        this.LIC_CODE = LIC_CODE;
    }

    public String getNAME_OF_ORGANIZATION() {
        return NAME_OF_ORGANIZATION;
    }

    public void setNAME_OF_ORGANIZATION(String NAME_OF_ORGANIZATION) {
        this.NAME_OF_ORGANIZATION = NAME_OF_ORGANIZATION;
    }

    /**
     * REGID is kept as a string, so leading zeros and letters in it are preserved as given.
     */
    public String getREGID() {
        return REGID;
    }

    public void setREGID(String REGID) {
        this.REGID = REGID;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }
}

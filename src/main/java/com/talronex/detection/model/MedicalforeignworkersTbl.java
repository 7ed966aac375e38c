/*
 * Mutable entity for one specially qualified physician, keyed by the string mfwIdCard and
 * registered with MedicalforeignworkersTblDao in DaoSession. Every column, including counts, flags
 * and dates, is held as a String and passed through getters and setters unchanged.
 */
package com.talronex.detection.model;

/**
 * 特殊资质医师（外国医师、港澳台医师）实体表
 */
public class MedicalforeignworkersTbl {

    // 许可证号
    private String mfwIdCard;

    // 医疗机构名称
    private String meName;

    // 姓名
    private String name;

    // 执业范围
    private String subjects;

    // 性别（1为男，0为女）
    private String gender;

    // 许可证名称
    private String licenceName;

    // 许可证期限开始时间
    private String licenceStartTime;

    // 许可证期限结束时间
    private String licenceEndTime;

    // 好评数
    private String goodReputation;

    // 差评数
    private String badReputation;

    // 是否医师（1为医师）
    private String isDoctor;

    /**
     * Leaves all eleven fields null for filling through setters.
     */
    public MedicalforeignworkersTbl() {
    }

    /**
     * Sets only the key mfwIdCard; the other ten fields stay null.
     */
    public MedicalforeignworkersTbl(String mfwIdCard) {
        this.mfwIdCard = mfwIdCard;
    }

    /**
     * Stores arguments in field order; all eleven are Strings, so the compiler cannot catch two
     * swapped arguments such as start and end time or good and bad reputation.
     */
    public MedicalforeignworkersTbl(String mfwIdCard, String meName, String name, String subjects, String gender, String licenceName, String licenceStartTime, String licenceEndTime, String goodReputation, String badReputation, String isDoctor) {
        this.mfwIdCard = mfwIdCard;
        this.meName = meName;
        this.name = name;
        this.subjects = subjects;
        this.gender = gender;
        this.licenceName = licenceName;
        this.licenceStartTime = licenceStartTime;
        this.licenceEndTime = licenceEndTime;
        this.goodReputation = goodReputation;
        this.badReputation = badReputation;
        this.isDoctor = isDoctor;
    }

    public String getMfwIdCard() {
        return mfwIdCard;
    }

    public void setMfwIdCard(String mfwIdCard) {
        this.mfwIdCard = mfwIdCard;
    }

    public String getMeName() {
        return meName;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    /**
     * Returns the raw code string, so callers compare with "1" or "0" using equals; any other
     * value, including null, falls into neither branch of such a comparison.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLicenceName() {
        return licenceName;
    }

    public void setLicenceName(String licenceName) {
        this.licenceName = licenceName;
    }

    public String getLicenceStartTime() {
        return licenceStartTime;
    }

    public void setLicenceStartTime(String licenceStartTime) {
        this.licenceStartTime = licenceStartTime;
    }

    public String getLicenceEndTime() {
        return licenceEndTime;
    }

    public void setLicenceEndTime(String licenceEndTime) {
        this.licenceEndTime = licenceEndTime;
    }

    /**
     * Reputation counts come back as text; arithmetic needs Integer.parseInt, which throws
     * NumberFormatException for null, empty or non-numeric strings.
     */
    public String getGoodReputation() {
        return goodReputation;
    }

    public void setGoodReputation(String goodReputation) {
        this.goodReputation = goodReputation;
    }

    public String getBadReputation() {
        return badReputation;
    }

    public void setBadReputation(String badReputation) {
        this.badReputation = badReputation;
    }

    /**
     * Compare with equals rather than ==, since the value is a String that need not be the same
     * object as a literal.
     */
    public String getIsDoctor() {
        return isDoctor;
    }

    public void setIsDoctor(String isDoctor) {
        this.isDoctor = isDoctor;
    }
}

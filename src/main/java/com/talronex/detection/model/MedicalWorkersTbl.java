/*
 * Plain holder for one doctor row with string ids, names and timestamps and boxed Integer counts
 * and flags, set through constructors or setters.
 */
package com.talronex.detection.model;

/**
 * 医生实体表
 */
public class MedicalWorkersTbl  {

    // 医生证号
    private String idCard;

    // 医生证号唯一id
    private String meName;

    // 姓名
    private String name;

    // 科目
    private String subjects;

    // 性别（1为男，0为女）
    private Integer gender;

    // 好评数
    private Integer good_reputation;

    // 差评数
    private Integer bad_reputation;

    // 创建时间
    private String created_time;

    // 更新时间
    private String updated_time;

    // 是否医生
    private Integer isDoctor;

    /**
     * Leaves every field null.
     */
    public MedicalWorkersTbl() {
    }

    /**
     * Sets only idCard; the rest stays null until it is set.
     */
    public MedicalWorkersTbl(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Stores the ten arguments in field declaration order, unchanged and unchecked.
     */
    public MedicalWorkersTbl(String idCard, String meName, String name, String subjects, Integer gender, Integer good_reputation, Integer bad_reputation, String created_time, String updated_time, Integer isDoctor) {
        this.idCard = idCard;
        this.meName = meName;
        this.name = name;
        this.subjects = subjects;
        this.gender = gender;
        this.good_reputation = good_reputation;
        this.bad_reputation = bad_reputation;
        this.created_time = created_time;
        this.updated_time = updated_time;
        this.isDoctor = isDoctor;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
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
     * gender is a boxed Integer, so besides 1 and 0 it can be null when unset; comparing two
     * Integer objects with == compares references, so use equals or intValue instead.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * The counts are boxed Integers that start as null, so doing arithmetic on them without a null
     * check throws NullPointerException on unboxing; nothing here keeps them non-negative.
     */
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

    /**
     * isDoctor is an Integer flag rather than a boolean, so callers must decide what null, 0 and
     * other values mean; this class does not restrict them.
     */
    public Integer getIsDoctor() {
        return isDoctor;
    }

    public void setIsDoctor(Integer isDoctor) {
        this.isDoctor = isDoctor;
    }
}

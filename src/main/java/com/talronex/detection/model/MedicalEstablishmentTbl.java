/*
 * Mutable entity for one medical institution, keyed by the string meid and registered with
 * MedicalEstablishmentTblDao in DaoSession. Every field has a plain getter and setter with no
 * checks or conversion, so callers own any validation, formatting or unit handling. Numeric fields
 * use boxed types (Integer, Double), so a missing value is held as null rather than a default
 * zero, and callers must null-check before unboxing. Objects can be built empty, with just the
 * key, or with every column at once.
 */
package com.talronex.detection.model;

/**
 * 医疗机构实体表
 */
public class MedicalEstablishmentTbl {

    // 医疗机构唯一id
    private String meid;

    // 机构名称
    private String name;

    // 第二名称
    private String second_name;

    // 地址
    private String address;

    // 机构类别
    private String type;

    // 诊疗科目
    private String diagnosis_subjects;

    // 行政区域
    private String regionalism;

    // 质量评估等级（1为A级，5为E级，空为未评级）
    private Integer grade;

    // 不良行为记分
    private Double scoring;

    // 记分说明
    private String scoringExplain;

    // 纬度
    private Double latitude;

    // 经度
    private Double longitude;

    // 法定代表人
    private String legal_person;

    // 主要负责人
    private String principal;

    // 有效期开始（MM/dd/yyyy HH:mm:ss）
    private String validityStartDate;

    // 有效期结束（MM/dd/yyyy HH:mm:ss）
    private String validityEndDate;

    // 登记机关
    private String registration_authority;

    // 所有制形式
    private String ownership;

    // 服务对象
    private String service_object;

    // 医院级别
    private String rank;

    // 经营性质
    private String type_of_business;

    // 床位数
    private Integer bed_num;

    // 牙椅数
    private Integer dental_chairNum;

    // 备注一
    private String remark1;

    // 备注二
    private String remark2;

    // 好评数
    private Integer good_reputation;

    // 差评数
    private Integer bad_reputation;

    /**
     * Empty constructor leaves every field null, so an instance can be created first and filled
     * through setters.
     */
    public MedicalEstablishmentTbl() {
    }

    /**
     * Sets only meid and leaves the other twenty-six fields null.
     */
    public MedicalEstablishmentTbl(String meid) {
        this.meid = meid;
    }

    /**
     * Parameters follow the field declaration order, and many neighbours share a type (latitude
     * before longitude, start before end date, good before bad reputation), so swapped arguments
     * compile silently and must be checked by position. Values are stored as given, including
     * nulls.
     */
    public MedicalEstablishmentTbl(String meid, String name, String second_name, String address, String type, String diagnosis_subjects, String regionalism, Integer grade, Double scoring, String scoringExplain, Double latitude, Double longitude, String legal_person, String principal, String validityStartDate, String validityEndDate, String registration_authority, String ownership, String service_object, String rank, String type_of_business, Integer bed_num, Integer dental_chairNum, String remark1, String remark2, Integer good_reputation, Integer bad_reputation) {
        this.meid = meid;
        this.name = name;
        this.second_name = second_name;
        this.address = address;
        this.type = type;
        this.diagnosis_subjects = diagnosis_subjects;
        this.regionalism = regionalism;
        this.grade = grade;
        this.scoring = scoring;
        this.scoringExplain = scoringExplain;
        this.latitude = latitude;
        this.longitude = longitude;
        this.legal_person = legal_person;
        this.principal = principal;
        this.validityStartDate = validityStartDate;
        this.validityEndDate = validityEndDate;
        this.registration_authority = registration_authority;
        this.ownership = ownership;
        this.service_object = service_object;
        this.rank = rank;
        this.type_of_business = type_of_business;
        this.bed_num = bed_num;
        this.dental_chairNum = dental_chairNum;
        this.remark1 = remark1;
        this.remark2 = remark2;
        this.good_reputation = good_reputation;
        this.bad_reputation = bad_reputation;
    }

    public String getMeid() {
        return meid;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }

    /**
     * Name and second_name are separate fields; nothing here combines them, so a display that
     * wants both joins them itself.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecond_name() {
        return second_name;
    }

    public void setSecond_name(String second_name) {
        this.second_name = second_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiagnosis_subjects() {
        return diagnosis_subjects;
    }

    public void setDiagnosis_subjects(String diagnosis_subjects) {
        this.diagnosis_subjects = diagnosis_subjects;
    }

    public String getRegionalism() {
        return regionalism;
    }

    public void setRegionalism(String regionalism) {
        this.regionalism = regionalism;
    }

    /**
     * Returns null when no grade is stored, so assigning it straight to an int throws
     * NullPointerException; compare against null before mapping the values 1 to 5 onto letters.
     */
    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    /**
     * Scoring is a Double that can be null or fractional; the text in scoringExplain is set
     * separately and is not kept in step by these setters.
     */
    public Double getScoring() {
        return scoring;
    }

    public void setScoring(Double scoring) {
        this.scoring = scoring;
    }

    public String getScoringExplain() {
        return scoringExplain;
    }

    public void setScoringExplain(String scoringExplain) {
        this.scoringExplain = scoringExplain;
    }

    /**
     * Latitude and longitude are separate nullable Doubles and nothing here ensures both are set
     * together, so a caller placing the institution on a map needs each one null-checked.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    /**
     * Returned exactly as stored; no date parsing happens here, so a caller comparing validity
     * against the current time must parse the string itself using the pattern noted on the field.
     */
    public String getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(String validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(String validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public String getRegistration_authority() {
        return registration_authority;
    }

    public void setRegistration_authority(String registration_authority) {
        this.registration_authority = registration_authority;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getService_object() {
        return service_object;
    }

    public void setService_object(String service_object) {
        this.service_object = service_object;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getType_of_business() {
        return type_of_business;
    }

    public void setType_of_business(String type_of_business) {
        this.type_of_business = type_of_business;
    }

    /**
     * Bed and dental chair counts are nullable Integers, so null (no count stored) and zero are
     * different values.
     */
    public Integer getBed_num() {
        return bed_num;
    }

    public void setBed_num(Integer bed_num) {
        this.bed_num = bed_num;
    }

    public Integer getDental_chairNum() {
        return dental_chairNum;
    }

    public void setDental_chairNum(Integer dental_chairNum) {
        this.dental_chairNum = dental_chairNum;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    /**
     * Reputation counters have only plain setters, so adding one vote means reading, adding and
     * setting back, and a null count must be handled before adding.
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
}

/*
 * Serializable result of a process query with twelve string fields, read and written through
 * getters and setters and built only by the default constructor.
 */
package com.talronex.detection.model;

import java.io.Serializable;

public class HandleProcessQueryResult implements Serializable {
    /**
     * The state accessors sit above the field block but work like the others, returning null until
     * the field is set.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * These fields have no access modifier, so any class in com.talronex.detection.model can read
     * and write them directly, bypassing the setters.
     */
    String state;
    String acceptanceNo;
    String applicant;
    String item;
    /**
     * Times and durations are all strings, so this class parses and checks no format or unit.
     */
    String acceptanceTime;
    String finishTime;
    String legalTime;
    String fdsxdw;
    String costTime;
    String specialProc;
    String certificateNo;
    String consultPhone;

    public String getAcceptanceNo() {
        return acceptanceNo;
    }

    public void setAcceptanceNo(String acceptanceNo) {
        this.acceptanceNo = acceptanceNo;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getAcceptanceTime() {
        return acceptanceTime;
    }

    public void setAcceptanceTime(String acceptanceTime) {
        this.acceptanceTime = acceptanceTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getLegalTime() {
        return legalTime;
    }

    public void setLegalTime(String legalTime) {
        this.legalTime = legalTime;
    }

    public String getFdsxdw() {
        return fdsxdw;
    }

    public void setFdsxdw(String fdsxdw) {
        this.fdsxdw = fdsxdw;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public String getSpecialProc() {
        return specialProc;
    }

    public void setSpecialProc(String specialProc) {
        this.specialProc = specialProc;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getConsultPhone() {
        return consultPhone;
    }

    public void setConsultPhone(String consultPhone) {
        this.consultPhone = consultPhone;
    }
}

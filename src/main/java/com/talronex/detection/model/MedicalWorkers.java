/*
 * Serializable holder for seven string fields of a medical worker entry, filled by the
 * seven-argument constructor or by setters.
 */
package com.talronex.detection.model;

import java.io.Serializable;

/**
 * Because every field is a String, instances can go through Java serialization without any extra
 * handling.
 */
public class MedicalWorkers implements Serializable {

    private String ISDR;
    private String MINKE_NURSE_ID;
    private String MINKE_ZYFW;
    private String NAME_OF_ORGANIZATION;
    private String PER_ID;
    private String SEX;
    private String USERNAME;

    /**
     * Arguments follow field declaration order and are stored as given, with no null or format
     * checks.
     */
    public MedicalWorkers(String ISDR,String MINKE_NURSE_ID,String MINKE_ZYFW,String NAME_OF_ORGANIZATION,String PER_ID,String SEX,String USERNAME){
        this.ISDR=ISDR;
        this.MINKE_NURSE_ID=MINKE_NURSE_ID;
        this.MINKE_ZYFW=MINKE_ZYFW;
        this.NAME_OF_ORGANIZATION=NAME_OF_ORGANIZATION;
        this.PER_ID=PER_ID;
        this.SEX=SEX;
        this.USERNAME=USERNAME;
    }

    /**
     * Leaves every field null until it is set.
     */
    public MedicalWorkers() {
    }

    public String getISDR() {
        return ISDR;
    }

    public void setISDR(String ISDR) {
        this.ISDR = ISDR;
    }

    public String getMINKE_NURSE_ID() {
        return MINKE_NURSE_ID;
    }

    public void setMINKE_NURSE_ID(String MINKE_NURSE_ID) {
        this.MINKE_NURSE_ID = MINKE_NURSE_ID;
    }

    public String getMINKE_ZYFW() {
        return MINKE_ZYFW;
    }

    public void setMINKE_ZYFW(String MINKE_ZYFW) {
        this.MINKE_ZYFW = MINKE_ZYFW;
    }

    public String getNAME_OF_ORGANIZATION() {
        return NAME_OF_ORGANIZATION;
    }

    public void setNAME_OF_ORGANIZATION(String NAME_OF_ORGANIZATION) {
        this.NAME_OF_ORGANIZATION = NAME_OF_ORGANIZATION;
    }

    public String getPER_ID() {
        return PER_ID;
    }

    public void setPER_ID(String PER_ID) {
        this.PER_ID = PER_ID;
    }

    /**
     * SEX is a string here, while MedicalWorkersTbl stores gender as an Integer, so moving a value
     * between the two needs a conversion.
     */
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

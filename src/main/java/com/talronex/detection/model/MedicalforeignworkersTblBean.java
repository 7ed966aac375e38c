/*
 * Wraps either a section header or a MedicalforeignworkersTbl for a sectioned list; type and
 * sectionName are public and mutable, while text is fixed at construction.
 */
package com.talronex.detection.model;

/**
 * 特殊资质医师列表项：分组标题（type为1）或医师（type为0）
 */
public class MedicalforeignworkersTblBean {
    // 1为分组标题，0为医师
    public int type;
    // 分组名称
    public String sectionName;
    // 医师，分组标题时为空
    private MedicalforeignworkersTbl text;

    public MedicalforeignworkersTblBean(int type, String sectionName, MedicalforeignworkersTbl text) {
        this.type = type;
        this.sectionName = sectionName;
        this.text = text;
    }

    public MedicalforeignworkersTbl getText() {
        return text;
    }
}

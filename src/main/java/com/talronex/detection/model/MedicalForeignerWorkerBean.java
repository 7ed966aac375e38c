/*
 * One row of a sectioned list: type and sectionName are public mutable fields, while the doctor in
 * text is set only through the constructor and read by getText.
 */
package com.talronex.detection.model;

/**
 * 在线查询的特殊资质医师列表项：分组标题（type为1）或医师（type为0）
 */
public class MedicalForeignerWorkerBean {
    // 1为分组标题，0为医师
    public int type;
    // 分组名称
    public String sectionName;
    // 医师，分组标题时为空
    private MedicalForeignerWorker text;

    public MedicalForeignerWorkerBean(int type, String sectionName, MedicalForeignerWorker text) {
        this.type = type;
        this.sectionName = sectionName;
        this.text = text;
    }

    public MedicalForeignerWorker getText() {
        return text;
    }
}

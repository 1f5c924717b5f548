/*
 * Mutable holder of one repair record, filled field by field; each setter stores its value as
 * given, with no checks. status is a number, which RecyclerAdapter reads as done only when it
 * equals 3. created_at stays text and is shown exactly as set. Unset strings stay null and unset
 * numbers 0, and RecyclerAdapter prints a null field as the text null.
 */
package com.cyvivex.repair.model;

/**
 * A repair record as the repair server lists it.
 */
public class RepairEntity {
    private int id;
    private String device_no;
    private int type;
    private String titled;
    private String address;
    private String tel;
    private String contents;
    private int status;
    private String created_at;

    public void setId(int id) {
        this.id = id;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitled() {
        return titled;
    }

    public void setTitled(String titled) {
        this.titled = titled;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}

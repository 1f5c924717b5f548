/*
 * Plain mutable holder: each getter returns exactly what its setter stored, with no checks or
 * conversion. Price, time and status are kept as text rather than numbers, so any parsing or
 * formatting happens in the code that uses them. Unset strings stay null and id stays 0.
 */
package com.cyvivex.repair.model;

/**
 * A notice: its category name, price, description, date and status.
 */
public class NoticeEntity {
    private int id;
    private String name;
    private String price;
    private String des;
    private String time;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

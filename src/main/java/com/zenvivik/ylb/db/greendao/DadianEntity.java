/*
 * Serializable record with a Long id and four string fields, d_name, d_result, d_time and d_other.
 * Its three constructors build an empty record, one that holds only the id, or a full record.
 */
package com.zenvivik.ylb.db.greendao;

import java.io.Serializable;

/**
 * 打点历史数据
 */
public class DadianEntity implements Serializable {

    /**
     * Boxed Long, so unlike a primitive long the id can be null, as it is after the no-argument
     * constructor.
     */
    private Long id;
    private String d_name;
    private String d_result;
    private String d_time;
    private String d_other;

    public DadianEntity() {
    }

    public DadianEntity(Long id) {
        this.id = id;
    }

    public DadianEntity(Long id, String d_name, String d_result, String d_time, String d_other) {
        this.id = id;
        this.d_name = d_name;
        this.d_result = d_result;
        this.d_time = d_time;
        this.d_other = d_other;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getD_result() {
        return d_result;
    }

    public void setD_result(String d_result) {
        this.d_result = d_result;
    }

    public String getD_time() {
        return d_time;
    }

    public void setD_time(String d_time) {
        this.d_time = d_time;
    }

    public String getD_other() {
        return d_other;
    }

    public void setD_other(String d_other) {
        this.d_other = d_other;
    }
}

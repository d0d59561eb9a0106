/*
 * Holds one search-history record: the searched text, its time as a Long, and a code that
 * SearchHistoryEntityDao uses as the table's primary key; Serializable lets instances go through
 * Java serialization.
 */
package com.zenvivik.ylb.db.greendao;

import java.io.Serializable;

public class SearchHistoryEntity implements Serializable{
    private String history_key;

    private Long history_time;

    private String code;

    public SearchHistoryEntity(String history_key, Long history_time,
            String code) {
        this.history_key = history_key;
        this.history_time = history_time;
        this.code = code;
    }

    public SearchHistoryEntity() {
    }

    /**
     * Sets only code, leaving history_key and history_time null.
     */
    public SearchHistoryEntity(String c){
        this.code = c;
    }

    public String getHistory_key() {
        return history_key;
    }

    public void setHistory_key(String history_key) {
        this.history_key = history_key;
    }

    public Long getHistory_time() {
        return history_time;
    }

    public void setHistory_time(Long history_time) {
        this.history_time = history_time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



}

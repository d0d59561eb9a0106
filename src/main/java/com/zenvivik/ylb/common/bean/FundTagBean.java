/*
 * Holds one fund tag as a plain serializable value: a short name for display and a longer
 * description, with toString handing the name to label views.
 */
package com.zenvivik.ylb.common.bean;

import java.io.Serializable;

/**
 * 基金标签：tag_name 显示在标签上，点击时弹出 tag_desc。
 */
public class FundTagBean implements Serializable {

    private String tag_name;
    private String tag_desc;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    /**
     * The label text, so a label view that shows toString() of its items shows the tag name.
     */
    @Override
    public String toString() {
        // Returns an empty string instead of null, so a tag with no name renders as a blank label
        // instead of the text "null".
        return tag_name == null ? "" : tag_name;
    }
}

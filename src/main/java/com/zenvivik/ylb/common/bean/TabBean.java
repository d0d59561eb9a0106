/*
 * Describes one tab: its title, a local icon id, color strings for the normal and checked states,
 * and icon URLs for the same two states. The only constructor takes all six values, so no empty
 * instance exists; setters can replace any value later.
 */
package com.zenvivik.ylb.common.bean;

public class TabBean {
    private String title;
    private int iconId;
    /**
     * Colors are plain strings; nothing here parses or checks them, so a malformed value only
     * fails wherever it is parsed.
     */
    private String normalColor;
    private String checkedColor;

    private String normalIconUrl;
    private String checkedIconUrl;

    public TabBean(String title, int iconId, String normalColor, String checkedColor, String normalIconUrl, String checkedIconUrl) {
        this.title = title;
        this.iconId = iconId;
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        this.normalIconUrl = normalIconUrl;
        this.checkedIconUrl = checkedIconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getCheckedColor() {
        return checkedColor;
    }

    public void setCheckedColor(String checkedColor) {
        this.checkedColor = checkedColor;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public void setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
    }

    public String getCheckedIconUrl() {
        return checkedIconUrl;
    }

    public void setCheckedIconUrl(String checkedIconUrl) {
        this.checkedIconUrl = checkedIconUrl;
    }
}

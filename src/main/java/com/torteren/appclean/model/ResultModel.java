/*
 * Carries the text and icon for one result entry: a title, body content, an int icon and a type
 * string.
 */
package com.torteren.appclean.model;

public class ResultModel {
    private String title;
    private String content;
    private int icon;
    private String type;

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ResultModel(String title, String content, int icon, String type) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.type = type;
    }

    /**
     * Leaves the strings null and the icon zero, so their values come only from later setter
     * calls.
     */
    public ResultModel() {
    }
}

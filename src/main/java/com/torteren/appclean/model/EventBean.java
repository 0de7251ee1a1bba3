/*
 * Holds a button type string, a tag string and a flag for whether an ad succeeded; all three start
 * as null, null and false until their setters run.
 */
package com.torteren.appclean.model;

public class EventBean {
    private boolean successAd;
    private String btnType;
    private String tag;

    public String getBtnType() {
        return btnType;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSuccessAd() {
        return successAd;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public void setSuccessAd(boolean successAd) {
        this.successAd = successAd;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

package com.torteren.appclean.utils;

/**
 * Button types carried by EventBean.
 */
public class EventTag {
    /** The ad shown when a new page opens. */
    public static final String NEW_PAGE_AD = "new_page_ad";
}

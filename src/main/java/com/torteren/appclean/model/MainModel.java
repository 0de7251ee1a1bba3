/*
 * Pairs a menu name with an int stored as drawable; the two-argument constructor fills both, while
 * the empty one leaves the name null and drawable zero.
 */
package com.torteren.appclean.model;

public class MainModel {
    private String menuName;
    private int drawable;

    public MainModel(String menuName, int drawable) {
        this.menuName = menuName;
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public MainModel() {
    }
}

/*
 * Bundles a display name, a package name and a Drawable into one item.
 */
package com.torteren.appclean.model;

import android.graphics.drawable.Drawable;

public class MyProcessModel {
    private String name;
    private String packName;
    /**
     * Holds the Drawable reference it was given, so later changes to that Drawable object show up
     * through getDrawable.
     */
    private Drawable drawable;

    public MyProcessModel(String name, String packName, Drawable drawable) {
        this.name = name;
        this.packName = packName;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public MyProcessModel() {
    }
}

/*
 * Describes one application package by name, file path and size, plus a selection flag, and lets
 * instances travel as a Parcel. Writing and reading go through writeToParcel and the Parcel
 * constructor, which must agree on field order.
 */
package com.torteren.appclean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppPackageInfo implements Parcelable {
    private String appName;
    private String appPath;
    private long apkSize;
    /**
     * Kept only in memory: writeToParcel leaves it out, so a copy rebuilt from a Parcel starts
     * unselected.
     */
    private boolean selectStatus = false;

    public long getApkSize() {
        return apkSize;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPath() {
        return appPath;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    /**
     * Takes an int that widens into the long field, so sizes beyond the int range can only be set
     * through a constructor.
     */
    public void setApkSize(int apkSize) {
        this.apkSize = apkSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is name, path, size; the Parcel constructor reads back in exactly this order, so
     * adding a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appName);
        dest.writeString(this.appPath);
        dest.writeLong(this.apkSize);
    }

    public AppPackageInfo() {
    }

    public AppPackageInfo(String appPath, long apkSize) {
        this.appPath = appPath;
        this.apkSize = apkSize;
    }

    public AppPackageInfo(String appName, String appPath, long apkSize) {
        this.appName = appName;
        this.appPath = appPath;
        this.apkSize = apkSize;
    }

    protected AppPackageInfo(Parcel in) {
        this.appName = in.readString();
        this.appPath = in.readString();
        this.apkSize = in.readLong();
    }

    public static final Creator<AppPackageInfo> CREATOR = new Creator<AppPackageInfo>() {
        @Override
        public AppPackageInfo createFromParcel(Parcel source) {
            return new AppPackageInfo(source);
        }

        @Override
        public AppPackageInfo[] newArray(int size) {
            return new AppPackageInfo[size];
        }
    };
}

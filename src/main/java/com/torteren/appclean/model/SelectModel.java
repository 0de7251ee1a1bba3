/*
 * Groups a named, selectable category with a byte total and an optional list of AppPackageInfo
 * entries, plus a flag for whether that list is shown. The three-, four- and five-argument
 * constructors fill successively more fields; any field a constructor skips keeps its default.
 */
package com.torteren.appclean.model;

import java.util.List;

public class SelectModel {
    private String name;
    /**
     * Not derived from list: nothing here sums the entries' apkSize values, so this total and the
     * list can differ.
     */
    private long byteCount = 0;
    private boolean selectStatus;
    private boolean showRecyclerView = false;
    /**
     * Null unless a four- or five-argument constructor or setList supplies it; getList returns
     * that same List, so edits through it change this model.
     */
    private List<AppPackageInfo> list;

    public long getByteCount() {
        return byteCount;
    }

    public List<AppPackageInfo> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public boolean isShowRecyclerView() {
        return showRecyclerView;
    }

    public void setByteCount(long byteCount) {
        this.byteCount = byteCount;
    }

    public void setList(List<AppPackageInfo> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setShowRecyclerView(boolean showRecyclerView) {
        this.showRecyclerView = showRecyclerView;
    }

    public SelectModel(String name, long byteCount, boolean selectStatus) {
        this.name = name;
        this.byteCount = byteCount;
        this.selectStatus = selectStatus;
    }

    public SelectModel(String name, long byteCount, boolean selectStatus, List<AppPackageInfo> list) {
        this.name = name;
        this.byteCount = byteCount;
        this.selectStatus = selectStatus;
        this.list = list;
    }

    public SelectModel(String name, long byteCount, boolean selectStatus, List<AppPackageInfo> list, boolean showRecyclerView) {
        this.name = name;
        this.byteCount = byteCount;
        this.selectStatus = selectStatus;
        this.list = list;
        this.showRecyclerView = showRecyclerView;
    }

    public SelectModel() {
    }
}

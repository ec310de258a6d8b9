/*
 * Serializable summary of one theme: its id, title, banner, add time and page URL. All five are
 * plain Strings set through the five-argument constructor or the setters, and toString lists all
 * five for logs.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * members makes earlier serialized copies unreadable.
 */
public class MainThemeInfo implements Serializable {


    /**
     * 主题h5URL
     */
    private String h5url;

    private String themeid;

    private String banner;

    private String addtime;

    private String themetitle;

    public MainThemeInfo() {
    }

    public MainThemeInfo(String h5url, String themeid, String banner, String addtime, String themetitle) {
        this.h5url = h5url;
        this.themeid = themeid;
        this.banner = banner;
        this.addtime = addtime;
        this.themetitle = themetitle;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getThemeid() {
        return themeid;
    }

    public void setThemeid(String themeid) {
        this.themeid = themeid;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getThemetitle() {
        return themetitle;
    }

    public void setThemetitle(String themetitle) {
        this.themetitle = themetitle;
    }

    @Override
    public String toString() {
        return "MainThemeInfo [h5url=" + h5url +
                ", themeid=" + themeid +
                ", banner=" + banner +
                ", addtime=" + addtime +
                ", themetitle=" + themetitle +
                "]";
    }
}

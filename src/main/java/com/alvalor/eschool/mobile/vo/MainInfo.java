/*
 * Holds the home-screen data for the whole process. getInstances creates one shared MainInfo on
 * first use and returns that same object afterwards, so the three lists one caller sets are the
 * ones every later caller reads. Each list stays null until its setter runs.
 */
package com.alvalor.eschool.mobile.vo;

import java.util.List;

/**
 * 首页信息
 */
public class MainInfo {

    private static MainInfo mInstances = null;
    private List<MainModleInfo> MainModleInfos = null;
    private List<QuickModelInfo> QuickModelInfos = null;
    private List<Banner> banners = null;
    public static final int ForSchoolStyle = 99;


    public static final int JXHD = 1;
    public static final int CJCX = 2;
    public static final int BJKJ = 3;
    public static final int TBJZQ = 4;
    public static final int  XYZX = 4;
    public static final int  FMPD = 5;
    public static final int  QJSQ = 6;
    public static final int  JKYZ = 7;

    public static final int jsfc = 3;
    public static final int hdzq = 1;
    public static final int jtjy = 2;


    /**
     * The instance lives in a static field, so it lasts as long as the loaded class and is never
     * reset here.
     */
    public static MainInfo getInstances() {
        if (mInstances == null)
            mInstances = new MainInfo();
        return mInstances;
    }

    public List<MainModleInfo> getMainModleInfos() {
        return MainModleInfos;
    }

    /**
     * Stores the given reference as is. Passing null makes the getter return null afterwards.
     */
    public void setMainModleInfos(List<MainModleInfo> mainModleInfos) {
        if (MainModleInfos != null)
            MainModleInfos = null;
        MainModleInfos = mainModleInfos;
    }

    public List<QuickModelInfo> getQuickModelInfos() {
        return QuickModelInfos;
    }

    public void setQuickModelInfos(List<QuickModelInfo> quickModelInfos) {
        if (QuickModelInfos != null)
            QuickModelInfos = null;
        QuickModelInfos = quickModelInfos;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        if (this.banners != null)
            this.banners = null;
        this.banners = banners;
    }

}

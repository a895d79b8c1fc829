/*
 * Holds per-module visibility switches as strings, and each module counts as shown unless its
 * value is exactly the OFF marker.
 */
package com.lanrenia.gamebox.data.bean;

/**
 * 后台控制什么模块是隐藏还是显示
 */
public class UserInfo {
    /**
     * Only rank starts equal to OFF, so before any setter runs isRank returns false and the other
     * three return true. A null value also counts as shown because OFF.equals(null) is false, and
     * the comparison is case-sensitive.
     */
    public String OFF = "fou", rank = "fou", recommend = "recommend", ad = "ad", download = "download";

    public String getAd() {
        return ad;
    }

    public String getDownload() {
        return download;
    }

    public String getRank() {
        return rank;
    }

    public String getRecommend() {
        return recommend;
    }

    public boolean isAd() {
        return !OFF.equals(ad);
    }

    public boolean isDownload() {
        return !OFF.equals(download);
    }

    public boolean isRank() {
        return !OFF.equals(rank);
    }

    public boolean isRecommend() {
        return !OFF.equals(recommend);
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}

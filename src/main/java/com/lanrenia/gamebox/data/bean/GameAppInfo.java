/*
 * Holds a game's app id together with an optional nested record of ad-network settings: that
 * network's app id plus separate unit ids for banner, interaction and reward-video ads. Both
 * classes are plain mutable holders whose public fields and getter/setter pairs read and write the
 * same values, so a change made one way is seen the other way.
 */
package com.lanrenia.gamebox.data.bean;

/**
 * 游戏信息增加三方对接信息
 */
public class GameAppInfo {
    public String appId;
    public TTAdInfo mTTAdInfo;

    public String getAppId() {
        return appId;
    }

    public TTAdInfo getTTAdInfo() {
        return mTTAdInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTTAdInfo(TTAdInfo TTAdInfo) {
        mTTAdInfo = TTAdInfo;
    }

    public static class TTAdInfo {
        /**
         * The accessors for this field are getTtAppId and setTtAppId, while the field name itself
         * begins with an upper-case T.
         */
        public String TtAppId;
        public String bannerAdId;
        public String interactionAdId;
        public String rewardVideoAdId;

        public String getBannerAdId() {
            return bannerAdId;
        }

        public String getInteractionAdId() {
            return interactionAdId;
        }

        public String getRewardVideoAdId() {
            return rewardVideoAdId;
        }

        public String getTtAppId() {
            return TtAppId;
        }

        public void setBannerAdId(String bannerAdId) {
            this.bannerAdId = bannerAdId;
        }

        public void setInteractionAdId(String interactionAdId) {
            this.interactionAdId = interactionAdId;
        }

        public void setRewardVideoAdId(String rewardVideoAdId) {
            this.rewardVideoAdId = rewardVideoAdId;
        }

        public void setTtAppId(String ttAppId) {
            TtAppId = ttAppId;
        }
    }
}

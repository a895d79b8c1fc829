/*
 * Receives the result of a reward-video load. A loaded ad replaces the owner's rewardVideoAd and
 * gets a RewardInteractionListener that reaches back to this object for the owner, WebView and
 * activity. Load errors are only logged, so rewardVideoAd keeps its earlier value, null or an
 * older ad.
 */
package app.ads;

import android.app.Activity;
import android.webkit.WebView;

import app.util.LogUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

//回调
public class RewardVideoListener implements TTAdNative.RewardVideoAdListener {

    public final AdManager owner;
    public final WebView webView;
    public final Activity activity;

    public RewardVideoListener(AdManager owner, WebView webView, Activity activity) {
        this.owner = owner;
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.error("code: " + code + "  message: " + msg);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        owner.rewardVideoAd = rewardVideoAd;
        //绑定监听
        owner.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.debugWithTag(AdManager.getTag(), "rewardVideoAd video cached");
    }

}

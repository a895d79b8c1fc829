/*
 * Reacts to playback events of a loaded reward video; all of them except close only log, and
 * reward verification is ignored, so the page hears success whether or not a reward was verified.
 * On close it reports through the AdManager and WebView that the creating RewardVideoListener
 * holds.
 */
package app.ads;

import app.util.LogUtils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

//互动视频回调
public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final RewardVideoListener listener;

    public RewardInteractionListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        LogUtils.debugWithTag(AdManager.getTag(), "RewardVideo onAdShow");
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.debugWithTag(AdManager.getTag(), "RewardVideo onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        LogUtils.debugWithTag(AdManager.getTag(), "RewardVideo onAdClose");
        this.listener.owner.notifyVideoSuccess(this.listener.webView);
        //下次使用的时候重新加载视频
        this.listener.owner.rewardVideoAd = null;
        // Reloads with orientation 1 using the creator's activity and WebView, so an ad is ready
        // for the next show.
        this.listener.owner.loadRewardVideoAd(this.listener.activity, 1, this.listener.webView);
    }

    @Override
    public void onVideoComplete() {
        LogUtils.debugWithTag(AdManager.getTag(), "RewardVideo onVideoComplete");
    }

    @Override
    public void onVideoError() {
        LogUtils.debugWithTag(AdManager.getTag(), "RewardVideo onVideoError");
    }

    @Override
    public void onRewardVerify(boolean verified, int amount, String name) {
    }

    @Override
    public void onSkippedVideo() {
        LogUtils.debugWithTag(AdManager.getTag(), "RewardVideo onSkippedVideo");
    }

}

/*
 * Loads and shows three kinds of ads through the ad SDK: an interstitial, a banner placed into a
 * given FrameLayout, and a reward video whose end is reported to a WebView page. Each load method
 * first reads its slot id from GameSdk's app info and stops early when that info or the id is
 * missing; for the reward video the page is told success in those cases, so it never waits on an
 * ad. Loaded ads live in fields of the single instance from getInstance, and a new banner or
 * interstitial load destroys the one it replaces. Express ads are bound to a listener, then
 * rendered, and appear in the render-success callback. The reward video is stored by
 * RewardVideoListener and only shown by a later showRewardVideoAd call. Clicks and reward-video
 * shows are recorded with the game server through postAdEvent.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.network.GameApi;
import app.util.DisplayUtils;
import app.util.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanrenia.gamebox.GameSdk;
import com.lanrenia.gamebox.net.HttpCallback;

import java.util.List;

public class AdManager {

    private static final String TAG = "AdManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile AdManager instance;

    public TTAdManager ttAdManager;
    /**
     * Used by all three load methods without a null check.
     */
    public TTAdNative nativeAdLoader;
    /**
     * Holds the banner currently bound to a container; a successful banner load destroys it before
     * replacing it.
     */
    public TTNativeExpressAd bannerAd;
    /**
     * Holds the interstitial that onRenderSuccess in bindInteractionAd shows.
     */
    public TTNativeExpressAd interactionAd;
    /**
     * Set by RewardVideoListener when a load completes and cleared in
     * RewardInteractionListener.onAdClose; while it is null, showRewardVideoAd reports success
     * without showing anything.
     */
    public TTRewardVideoAd rewardVideoAd;

    /**
     * Lets the listener classes log under the same tag as this class.
     */
    public static String getTag() {
        return AdManager.TAG;
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static AdManager getInstance() {
        if (AdManager.instance == null) {
            synchronized (AdManager.class) {
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
            }
        }
        return AdManager.instance;
    }

    /**
     * Only the banner and interstitial are destroyed here; rewardVideoAd is left as it is.
     */
    public void destroyAds() {
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        if (this.interactionAd != null) {
            this.interactionAd.destroy();
        }
    }

    /**
     * Requests one interstitial sized to the screen width. There is no request without ad info or
     * an interstitial slot id. Load errors are only logged, so nothing is shown in that case.
     */
    public void loadInteractionAd(Activity activity) {
        if (GameSdk.getInstance().isTTAdInfoNull()) {
            return;
        }
        String codeId = GameSdk.getInstance().getGameAppInfo()
                .getTTAdInfo().getInteractionAdId();
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DisplayUtils.getScreenWidth(activity), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告
        this.nativeAdLoader.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // No retry and no page callback; the interstitial is simply skipped.
                LogUtils.debug("code=" + code + "   message=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, and the one it replaces is destroyed. The listener is
                // bound before render() so the render-success callback, which shows the ad, is in
                // place.
                if (interactionAd != null) {
                    interactionAd.destroy();
                }
                interactionAd = ads.get(0);

                //绑定插屏广告
                bindInteractionAd(activity, interactionAd);

                //渲染广告
                interactionAd.render();
            }
        });
    }

    /**
     * 加载激励视频的广告
     * @param activity
     * @param orientation:横竖屏展示：TTAdConstant.VERTICAL   TTAdConstant.HORIZONTA
     */
    public void loadRewardVideoAd(final Activity activity, int orientation, final WebView webView) {
        // Without ad info or a reward slot id, the page gets h5AdCallBack at once, so it carries
        // on as if a video had played. Otherwise the request goes out, and RewardVideoListener
        // stores the result for a later show.
        if (GameSdk.getInstance().isTTAdInfoNull()) {
            LogUtils.debug("直接回调js视频播放成功");
            notifyVideoSuccess(webView);
            return;
        }
        String codeId = GameSdk.getInstance().getGameAppInfo().getTTAdInfo()
                .getRewardVideoAdId();
        if (TextUtils.isEmpty(codeId)) {
            notifyVideoSuccess(webView);
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                //支持DeepLink
                .setSupportDeepLink(true)
                //图片的期望大小
                .setImageAcceptedSize(1080, 1920)
                //激励的名字
                .setRewardName("金币")
                //激励的数量
                .setRewardAmount(3)
                //唯一标志这个用户
                .setUserID("user123")
                //额外数据
                .setMediaExtra("media_extra")
                //横竖屏展示：TTAdConstant.VERTICAL 、TTAdConstant.HORIZONTA
                .setOrientation(orientation)
                .build();

        //请求广告
        this.nativeAdLoader.loadRewardVideoAd(adSlot, new RewardVideoListener(this, webView, activity));
        // This runs right after the request is sent, before any callback, so it does not mean an
        // ad has loaded.
        Log.d("WebViewActivity", "mTTRewardVideoAd != null");
    }

    /**
     * 展示视频的广告
     * @param activity
     */
    public void showRewardVideoAd(Activity activity, WebView webView) {
        // Same fallbacks as loadRewardVideoAd, so a page that calls show without ad config still
        // gets its callback.
        if (GameSdk.getInstance().isTTAdInfoNull()) {
            LogUtils.debug("直接回调js视频播放成功");
            notifyVideoSuccess(webView);
            return;
        }
        String codeId = GameSdk.getInstance()
                .getGameAppInfo().getTTAdInfo().getRewardVideoAdId();
        if (TextUtils.isEmpty(codeId)) {
            notifyVideoSuccess(webView);
            return;
        }
        // If no ad has loaded yet, the page is told success at once, as without config. Otherwise
        // event "4" is posted before the ad is shown, and the page is notified from onAdClose.
        if (rewardVideoAd != null) {
            this.postAdEvent("4");
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            Log.d(TAG, "mTTRewardVideoAd=null");
            notifyVideoSuccess(webView);
        }
    }

    /**
     * 加载banner的广告
     * @param activity
     * @param container 放置广告的容器
     */
    public void loadBannerAd(Activity activity, final FrameLayout container) {
        // Without config or a banner slot id the container is left untouched. A load error, by
        // contrast, empties it.
        if (GameSdk.getInstance().isTTAdInfoNull()) {
            return;
        }
        String codeId = GameSdk.getInstance().getGameAppInfo().getTTAdInfo()
                .getBannerAdId();
        if (TextUtils.isEmpty(codeId)) {
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告
        this.nativeAdLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.debug(message + "  code=" + code);
                // Clears whatever the container held, such as an earlier banner, when a new load
                // fails.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    LogUtils.debug("ads banner isEmpty");
                    return;
                }
                // Only the first ad is used, and the one it replaces is destroyed. It is bound
                // before render() so onRenderSuccess can place its view.
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                bannerAd = ads.get(0);
                //绑定banner广告
                bindBannerAd(activity, bannerAd, container);

                //渲染广告
                bannerAd.render();
            }
        });
    }

    /**
     * 绑定插屏广告
     * @param activity
     * @param ttAd:插屏广告
     */
    public final void bindInteractionAd(final Activity activity, TTNativeExpressAd ttAd) {
        //绑定监听
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.debug("广告被点击");
                // Interstitial clicks are recorded with action "6".
                AdManager.this.postAdEvent("6");
            }

            @Override
            public void onAdDismiss() {
                LogUtils.debug("广告关闭");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.debug("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.debug(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.debug("渲染成功");
                // This shows the interstitialAd field rather than the ad this listener was bound
                // to. It is only correct because loadInteractionAd binds the ad held in that
                // field.
                interactionAd.showInteractionExpressAd(activity);
            }
        });
    }

    /**
     * 绑定banner广告
     * @param activity
     * @param ttAd:banner广告
     * @param container:banner的放置容器
     */
    public final void bindBannerAd(final Activity activity,
                              TTNativeExpressAd ttAd, final FrameLayout container) {

        //绑定监听
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.debug("banner广告被点击");
                // Banner clicks are recorded with action "5".
                AdManager.this.postAdEvent("5");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.debug("banner广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.debug(msg + "banner code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.debug("banner 渲染成功");
                // The earlier children are removed first, so the container ends up holding only
                // the newly rendered banner view.
                container.removeAllViews();
                container.addView(view);
            }
        });


        // This reads the bannerAd field, not ttAd; loadBannerAd passes that field, so both are the
        // same ad. Picking a dislike reason empties the container through DislikeCallback.
        bannerAd.setDislikeCallback(activity, new DislikeCallback(this, container));
    }

    /**
     * Used for every reward-video outcome: no config, no slot id, no loaded ad, or the ad closed.
     */
    public final void notifyVideoSuccess(final WebView webView) {
        LogUtils.debug("evaluateVideoSuccess");
        // Calls the page's h5AdCallBack function with '1'. The JavaScript result is only logged,
        // and WebView requires this call on the UI thread.
        webView.evaluateJavascript("h5AdCallBack('1')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtils.debug("js回调" + value);
            }
        });
    }

    /**
     * 上传 广告记录到web
     * @param action 广告事件编号
     */
    public final void postAdEvent(String action) {
        // No request is sent without game info, because the game id goes with the device id and
        // action code. The response or failure is only logged and never retried.
        if (GameSdk.getInstance().getGameInfo() == null) {
            return;
        }
        GameApi.getInstance().recordAdAction(GameSdk.getInstance().getDeviceId(),
                GameSdk.getInstance().getGameInfo().getGameId(), action, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.debug(data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.error(msg);
                    }
                });
    }

    /**
     * Only ttAdManager is set here. Every load method dereferences nativeAdLoader.
     */
    public void initAdSdk() {
        this.ttAdManager = TTAdSdk.getAdManager();
    }

}

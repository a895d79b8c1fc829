/*
 * Drives the game page's ad requests by calling the JavaScript bridge object directly, as the page
 * would. Each case re-initialises the SDK with or without ad ids, opens game 101 and fetches the
 * bridge registered under AndroidAndJSInterface. Every bridge call is followed by idling the main
 * looper so queued UI work runs before the assertions. Recorded ad events reach the server over
 * HTTP on another thread, so they are polled with waitFor.
 */
package com.lanrenia.gamebox;

import static com.lanrenia.gamebox.TestSupport.initSdk;
import static com.lanrenia.gamebox.TestSupport.openGame;
import static com.lanrenia.gamebox.TestSupport.server;
import static com.lanrenia.gamebox.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrenia.gamebox.data.bean.GameAppInfo;
import com.lanrenia.gamebox.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdManager;

/** The ads that the game page asks for through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Both fields are reassigned by each open call, so a test can open the game more than once.
     */
    private WebViewActivity screen;
    private WebViewActivity.JsInterface bridge;

    /**
     * A null adInfo stands for an app with no ad ids configured.
     */
    private void open(GameAppInfo.TTAdInfo adInfo) throws Exception {
        initSdk(adInfo);
        screen = openGame("101").get();
        // The bridge is read back from the WebView's shadow by the name the page uses, so these
        // calls reach the same object the page would get.
        bridge = (WebViewActivity.JsInterface) shadowOf(screen.webView).getJavascriptInterface("AndroidAndJSInterface");
    }

    private static GameAppInfo.TTAdInfo adInfo() {
        GameAppInfo.TTAdInfo info = new GameAppInfo.TTAdInfo();
        info.setRewardVideoAdId("reward");
        info.setBannerAdId("banner");
        info.setInteractionAdId("interaction");
        return info;
    }

    private static void waitForEvent(String action) {
        // Polls the server's recorded ad events until one of them carries the given action value.
        waitFor(() -> server.adEvents.stream().anyMatch(e -> action.equals(e.get("action"))));
    }

    @Test
    public void rewardVideoWithoutAdInfoOrLoadedAdCallsThePageBackAtOnce() throws Exception {
        open(null);
        bridge.showRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h5AdCallBack('1')", shadowOf(screen.webView).getLastEvaluatedJavascript());
        assertTrue(server.adEvents.isEmpty());

        open(adInfo());
        // Clearing the preloaded ad forces the no-ad path even though ad ids are set.
        AdManager.getInstance().rewardVideoAd = null;
        bridge.showRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h5AdCallBack('1')", shadowOf(screen.webView).getLastEvaluatedJavascript());
        assertTrue(server.adEvents.isEmpty());
    }

    @Test
    public void rewardVideoIsRecordedAndCallsBackWhenClosed() throws Exception {
        open(adInfo());
        // The preloaded ad is kept so the test can check that showing it replaces it with a new
        // instance.
        Object first = AdManager.getInstance().rewardVideoAd;
        bridge.showRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h5AdCallBack('1')", shadowOf(screen.webView).getLastEvaluatedJavascript());
        assertNotSame(first, AdManager.getInstance().rewardVideoAd);
        // The event with action 4 must carry the SDK's device id and the open game's id.
        waitForEvent("4");
        assertEquals(GameSdk.getInstance().getDeviceId(), server.adEvents.get(0).get("device_id"));
        assertEquals("101", server.adEvents.get(0).get("game_id"));
    }

    @Test
    public void bannerShowsClicksAndCloses() throws Exception {
        open(adInfo());
        bridge.showBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        // One child in bannerContainer means one banner view was added. Clicking it must record
        // action 5, and closing must empty the container.
        assertEquals(1, screen.bannerContainer.getChildCount());
        screen.bannerContainer.getChildAt(0).performClick();
        waitForEvent("5");
        bridge.closeBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.bannerContainer.getChildCount());

        bridge.showBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        // A long click on a fresh banner also removes it, without going through closeBannerAd.
        screen.bannerContainer.getChildAt(0).performLongClick();
        assertEquals(0, screen.bannerContainer.getChildCount());
    }

    @Test
    public void interstitialClickIsRecorded() throws Exception {
        open(adInfo());
        bridge.showInteractionAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The interstitial appears as a dialog. The first child of its content is the ad view, and
        // clicking it must record action 6.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0).performClick();
        waitForEvent("6");
    }
}

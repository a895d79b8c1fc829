/*
 * Exercises WebViewActivity end to end against the local server through TestSupport's initSdk and
 * openGame. It covers page loading and the bridge, play-time reporting, the menu's refresh and
 * desktop shortcut, the leave dialog with recommended games, and the float ball with its rank
 * dialog. Dialog clicks go through click, which drains the main looper so posted UI work finishes
 * before any assertion. Server answers arrive on other threads and are polled with waitFor.
 * RecyclerView rows exist only after a measure and layout pass, which layOut forces at 1000 by
 * 1000 pixels.
 */
package com.lanrenia.gamebox;

import static com.lanrenia.gamebox.TestSupport.initSdk;
import static com.lanrenia.gamebox.TestSupport.openGame;
import static com.lanrenia.gamebox.TestSupport.server;
import static com.lanrenia.gamebox.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrenia.gamebox.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.floatball.FloatManager;
import app.network.GameApi;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Drains the main looper after the click, so any dismiss or state change the click posted has
     * already run.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out a dialog's list so that its rows exist. */
    private static RecyclerView layOut(Dialog dialog) {
        RecyclerView list = dialog.findViewById(ResourceIds.recycleView);
        // The EXACTLY specs give the list a fixed size. RecyclerView creates its row views only
        // during layout, so getChildAt would return null without this pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void openGameLoadsThePageWithTheBridge() throws Exception {
        // initSdk returns the SDK so the test can compare values against its device id.
        GameSdk sdk = initSdk(null);
        WebViewActivity screen = openGame("101").get();
        // These values come from game 101 in the server's data: its name, its id and its APK URL.
        assertEquals("跳一跳", screen.gameName);
        assertEquals("101", screen.gameId);
        assertEquals(server.url() + "files/game.apk", screen.androidUrl);
        ShadowWebView web = shadowOf(screen.webView);
        assertEquals(server.url() + "files/game.html", web.getLastLoadedUrl());
        WebViewActivity.JsInterface bridge = (WebViewActivity.JsInterface) web.getJavascriptInterface("AndroidAndJSInterface");
        assertEquals(sdk.getDeviceId(), bridge.getDeviceId());
        // The spinner stays visible until the WebChromeClient reports 100 percent, which hides it.
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        screen.webView.getWebChromeClient().onProgressChanged(screen.webView, 100);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        // Opening a game must log in exactly once on the server, with the game id and the SDK's
        // device id.
        waitFor(() -> server.logins.size() == 1);
        assertEquals("101", server.logins.get(0).get("game_id"));
        assertEquals(sdk.getDeviceId(), server.logins.get(0).get("device_id"));

        // Opening a null game must start no activity.
        sdk.openGame(screen, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void playTimeReachesTheCallbackUntilRemoved() throws Exception {
        GameSdk sdk = initSdk(null);
        String[] played = new String[2];
        // The callback receives the game id and the number of whole seconds played.
        sdk.setOnGamePlayTimeCallback((gameId, seconds) -> {
            played[0] = gameId;
            played[1] = String.valueOf(seconds);
        });
        ActivityController<WebViewActivity> screen = openGame("102");
        // The touch comes before the wait. Under Robolectric, SystemClock.sleep advances the fake
        // clock instead of blocking, so the 7 000 ms pass at once and are reported as 7.
        screen.get().webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        SystemClock.sleep(7_000);
        // The time is reported while the screen shuts down through pause, stop and destroy.
        screen.pause().stop().destroy();
        assertEquals("102", played[0]);
        assertEquals("7", played[1]);

        played[0] = null;
        // After the callback is removed, a whole open-and-close cycle reports nothing.
        sdk.removeOnGamePlayTimeCallback();
        openGame("102").pause().stop().destroy();
        assertNull(played[0]);
    }

    @Test
    public void menuRefreshesAndAddsAShortcut() throws Exception {
        initSdk(null);
        WebViewActivity screen = openGame("101").get();
        // iv_more opens the menu. ll_refresh must reload the WebView exactly once and close the
        // menu, while tv_no only closes it.
        click(screen.getWindow().getDecorView(), ResourceIds.iv_more);
        assertTrue(screen.menuDialog.isShowing());
        click(screen.menuDialog.getWindow().getDecorView(), ResourceIds.ll_refresh);
        assertEquals(1, shadowOf(screen.webView).getReloadInvocations());
        assertFalse(screen.menuDialog.isShowing());
        click(screen.getWindow().getDecorView(), ResourceIds.iv_more);
        click(screen.menuDialog.getWindow().getDecorView(), ResourceIds.tv_no);
        assertFalse(screen.menuDialog.isShowing());

        // The shortcut icon becomes available asynchronously, so the test waits for it before
        // adding the game to the desktop.
        waitFor(() -> screen.shortcutIcon != null);
        ShortcutManager shortcuts = screen.getSystemService(ShortcutManager.class);
        // While pinning is supported, ll_add_desk pins a shortcut labelled with the game name and
        // shows a hint dialog.
        click(screen.menuDialog.getWindow().getDecorView(), ResourceIds.ll_add_desk);
        assertEquals("跳一跳", shortcuts.getPinnedShortcuts().get(0).getShortLabel());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("如果手机桌面看不见图标"));

        // Turning pin support off makes the pin request fail. The screen then shows a dialog whose
        // negative button opens this app's settings page.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        click(screen.menuDialog.getWindow().getDecorView(), ResourceIds.ll_add_desk);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The expected data is the package: URI that ShortcutDialogListener builds from the
        // package name.
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }

    @Test
    public void leavingShowsRecommendedGames() throws Exception {
        GameSdk sdk = initSdk(null);
        // Setting mDeviceId directly fixes this device's player name as player-a, which the later
        // assertions depend on.
        sdk.mDeviceId = "player-a";
        // Before game 101 opens, the server receives two logins: player-b on game 102 and player-a
        // on game 103. The screen is then expected to show two recommendations and a count of 2
        // players.
        new TestSupport.Answer<String>().of(cb -> GameApi.getInstance().login("player-b", "102", cb));
        new TestSupport.Answer<String>().of(cb -> GameApi.getInstance().login("player-a", "103", cb));
        WebViewActivity screen = openGame("101").get();
        waitFor(() -> screen.recommendList.size() == 2);
        assertEquals("已有 2 人在玩，确定要离开吗？", screen.userCountView.getText().toString());

        // iv_close shows the recommend dialog instead of finishing. tv_cancel closes the dialog
        // and keeps the screen open.
        click(screen.getWindow().getDecorView(), ResourceIds.iv_close);
        assertTrue(screen.recommendDialog.isShowing());
        click(screen.recommendDialog.getWindow().getDecorView(), ResourceIds.tv_cancel);
        assertFalse(screen.recommendDialog.isShowing());
        assertFalse(screen.isFinishing());

        // The back key, sent as a down event then an up event, opens the same dialog instead of
        // leaving.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.recommendDialog.isShowing());
        assertFalse(screen.isFinishing());
        RecyclerView list = layOut(screen.recommendDialog);
        // Row 1 is 飞机大战. Tapping it must start that game with id 103 and finish this screen.
        assertEquals("飞机大战", ((TextView) list.getChildAt(1).findViewById(ResourceIds.tv_game_name)).getText());
        list.getChildAt(1).performClick();
        assertEquals("103", shadowOf(screen).getNextStartedActivity().getStringExtra("game_id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingWithRecommendOffJustCloses() throws Exception {
        GameSdk sdk = initSdk(null);
        // With the recommend switch set to fou, iv_close finishes the screen at once without
        // showing a dialog.
        sdk.getUserInfo().setRecommend("fou");
        WebViewActivity screen = openGame("101").get();
        click(screen.getWindow().getDecorView(), ResourceIds.iv_close);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void floatBallTapOpensTheRank() throws Exception {
        initSdk(null).mDeviceId = "player-a";
        ActivityController<WebViewActivity> controller = openGame("101");
        WebViewActivity screen = controller.get();
        // The ball must use the decor view's window token, which exists only after the window is
        // attached.
        assertNotNull(FloatManager.getInstance().floatView.layoutParams.token);
        assertSame(screen.getWindow().getDecorView().getWindowToken(), FloatManager.getInstance().floatView.layoutParams.token);
        View ball = FloatManager.getInstance().floatView.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A drag from (10,10) to (60,60) sets the ball's moved flag, so the click that ends the
        // drag must not open the rank. A fresh DOWN with no MOVE clears the flag, and the next
        // click opens it.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 60, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 60, 0));
        ball.performClick();
        assertFalse(screen.rankDialog.isShowing());
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.performClick();
        assertTrue(screen.rankDialog.isShowing());

        // Rank data arrives from the server off the main thread. player-a is expected to be rank 4
        // with a score of 120.
        waitFor(() -> "4".equals(screen.myRankView.getText().toString()));
        assertEquals("player-a", screen.myNameView.getText().toString());
        assertEquals("120", screen.myScoreView.getText().toString());
        RecyclerView list = layOut(screen.rankDialog);
        View first = list.getChildAt(0);
        // The first row shows the rank icon. The fourth row hides the icon and shows its number in
        // tv_rank instead.
        assertEquals(View.VISIBLE, first.findViewById(ResourceIds.iv_rank).getVisibility());
        assertEquals("player-b", ((TextView) first.findViewById(ResourceIds.tv_name)).getText());
        View fourth = list.getChildAt(3);
        assertEquals(View.INVISIBLE, fourth.findViewById(ResourceIds.iv_rank).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(ResourceIds.tv_rank)).getText());

        // Pausing destroys the ball, and resuming makes this screen the owner again.
        controller.pause();
        assertNull(FloatManager.getInstance().floatView);
        controller.resume();
        assertSame(screen, FloatManager.getInstance().activity);

        // Paused before its window is attached: no ball once it is.
        Intent intent = screen.getIntent();
        // The new screen is paused before visible() attaches its window. The pause clears the
        // owner, so the deferred build in FloatManager drops itself and no ball appears.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(WebViewActivity.class, intent).create().start().resume().pause().visible();
        assertNull(FloatManager.getInstance().floatView);
    }

    @Test
    public void rankSwitchOffShowsNoBall() throws Exception {
        // With the rank switch set to fou, opening a game shows no ball.
        initSdk(null).getUserInfo().setRank("fou");
        openGame("101");
        assertNull(FloatManager.getInstance().floatView);
    }
}

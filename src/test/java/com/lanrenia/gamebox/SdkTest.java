/*
 * Robolectric tests that drive GameSdk against the local GameBoxServer through TestSupport,
 * covering its switches, device id, argument checks, game and rank queries, permission requests,
 * and the Base64Codec and ClickUtils helpers. Each network query passes an Answer as its
 * HttpCallback, and Answer blocks until the SDK calls back. Every test starts with initSdk, which
 * clears the static singletons and points GameApi.baseUrl at the shared server. A test that
 * changes static state, such as baseUrl or mDeviceId, therefore only affects itself.
 */
package com.lanrenia.gamebox;

import static com.lanrenia.gamebox.TestSupport.initSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanrenia.gamebox.TestSupport.Answer;
import com.lanrenia.gamebox.data.bean.GameAppInfo;
import com.lanrenia.gamebox.data.bean.GameBean;
import com.lanrenia.gamebox.data.bean.GameInfo;
import com.lanrenia.gamebox.data.bean.RankBean;
import com.lanrenia.gamebox.data.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.List;

import app.network.GameApi;
import app.util.Base64Codec;
import app.util.ClickUtils;
import gamebox.stub.GameBoxServer;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    @Test
    public void initSdkFetchesSwitchesAndKeepsOneDeviceId() throws Exception {
        // initSdk returns only once getUserInfo has changed, so isRank here comes from the
        // server's switches rather than from the defaults.
        GameSdk sdk = initSdk(null);
        assertTrue(sdk.getUserInfo().isRank());
        String deviceId = sdk.getDeviceId();
        assertEquals(32, deviceId.length());
        // The empty default means a missing preference entry fails this check instead of passing
        // with null.
        assertEquals(deviceId, RuntimeEnvironment.getApplication()
                .getSharedPreferences("11558小游戏", Context.MODE_PRIVATE).getString("deviceId", ""));
        // initSdk drops the singleton, so a second SDK built from scratch in the same process
        // keeps the stored id.
        assertEquals(deviceId, initSdk(null).getDeviceId());
    }

    @Test
    public void initSdkRejectsMissingArguments() {
        Application app = RuntimeEnvironment.getApplication();
        GameAppInfo noAppId = new GameAppInfo();
        // An empty app id is rejected just like a null one; each of the three calls below leaves
        // out one required argument.
        noAppId.setAppId("");
        GameAppInfo info = new GameAppInfo();
        info.setAppId("app");
        ImageLoader loader = (context, iv, url) -> { };
        assertThrows(IllegalArgumentException.class, () -> GameSdk.getInstance().initSdk(app, noAppId, loader, false));
        assertThrows(IllegalArgumentException.class, () -> GameSdk.getInstance().initSdk(null, info, loader, false));
        assertThrows(IllegalArgumentException.class, () -> GameSdk.getInstance().initSdk(app, info, null, false));
    }

    @Test
    public void switchesFallBackToDefaultsWithoutServer() throws Exception {
        // Starting on port 0 and stopping at once leaves a url with nothing listening, so every
        // switch request fails.
        GameBoxServer closed = new GameBoxServer(GameBoxServer.DEFAULT_DATA, 0);
        closed.stop();
        GameSdk sdk = initSdk(null);
        // Set after initSdk because initSdk points baseUrl back at the shared server.
        GameApi.baseUrl = closed.url();
        UserInfo before = sdk.getUserInfo();
        sdk.initSdk(RuntimeEnvironment.getApplication(), sdk.getGameAppInfo(), sdk.getImageLoader(), true);
        // Waiting for a new UserInfo object shows that a failed request still replaces the
        // switches.
        TestSupport.waitFor(() -> sdk.getUserInfo() != before);
        assertFalse(sdk.getUserInfo().isRank());
        assertTrue(sdk.getUserInfo().isRecommend());
    }

    @Test
    public void gameListIsGroupedByType() throws Exception {
        GameSdk sdk = initSdk(null);
        List<GameBean> groups = new Answer<List<GameBean>>().of(sdk::getGameList).data;
        // The server groups games by game_type in data-file order, which makes the group indexes
        // fixed.
        assertEquals(2, groups.size());
        assertEquals("休闲", groups.get(0).getGame_type());
        assertEquals("103", groups.get(0).getGame_list().get(1).getGameId());
        assertEquals("益智", groups.get(1).getGame_type());
        String json = new Answer<String>().of(sdk::getJsonGameList).data;
        // The JSON variant returns the raw body, so field order matters: each group starts with
        // game_type.
        assertTrue(json, json.startsWith("[{\"game_type\":\"休闲\""));
    }

    @Test
    public void singleGameAndUnknownId() throws Exception {
        GameSdk sdk = initSdk(null);
        GameInfo game = new Answer<GameInfo>().of(cb -> sdk.getSingleGame("102", cb)).data;
        assertEquals("消消乐", game.getGameName());
        // The server turns urls that begin with "/" into full addresses on itself, so the apk link
        // points at the running server's port.
        assertEquals(TestSupport.server.url() + "files/game.apk", game.getAndroidUrl());
        assertTrue(new Answer<String>().of(cb -> sdk.getJsonSingleGame("102", cb)).data.contains("\"game_id\":\"102\""));
        // For an unknown id the server answers 404; the SDK must call onFailure with that status
        // and never onSuccess.
        Answer<GameInfo> unknown = new Answer<GameInfo>().of(cb -> sdk.getSingleGame("999", cb));
        assertNull(unknown.data);
        assertTrue(unknown.failure, unknown.failure.contains("404"));
    }

    @Test
    public void rankListHasTheDevicesOwnRank() throws Exception {
        GameSdk sdk = initSdk(null);
        // Setting the id directly makes the rank request carry a device that has a score for game
        // 101.
        sdk.mDeviceId = "player-c";
        RankBean rank = new Answer<RankBean>().of(cb -> sdk.getRankList("101", cb)).data;
        assertEquals("player-b", rank.getList().get(0).getId());
        assertEquals("75", rank.getList().get(4).getScore());
        // player-c is second because the server sorts scores from highest to lowest before
        // numbering from 1.
        assertEquals("2", rank.getMy().getRank());
        assertEquals("430", rank.getMy().getScore());
        sdk.mDeviceId = "new-device";
        String json = new Answer<String>().of(cb -> sdk.getJsonRankList("101", cb)).data;
        // A device with no score still gets a "my" entry: the server's placeholder rank and its
        // own id echoed back.
        assertTrue(json, json.contains("\"my\":{\"rank\":\"未上榜\",\"id\":\"new-device\""));
    }

    @Test
    public void requestPermissionReachesTheAdSdkOnlyWithAdInfo() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        initSdk(null).requestPermission(activity);
        // Without TTAdInfo no permission is asked; with even an empty TTAdInfo the request reaches
        // the activity.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        initSdk(new GameAppInfo.TTAdInfo()).requestPermission(activity);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void base64MatchesTheStandardEncoding() {
        assertNull(Base64Codec.encode(null));
        // The five bytes include values with the high bit set; lengths 0 to 5 cover empty input
        // and all three remainders of length mod 3, that is, each padding case.
        byte[] data = {(byte) 0xFF, 0x10, (byte) 0x80, 0x7F, (byte) 0xC3};
        for (int length = 0; length <= data.length; length++) {
            byte[] part = java.util.Arrays.copyOf(data, length);
            assertEquals(Base64.getEncoder().encodeToString(part), Base64Codec.encode(part));
        }
    }

    @Test
    public void clickDebounceAndHidingTheKeyboard() {
        // Resetting the last click time makes the first call pass; the second call follows at
        // once, inside the debounce window, and is refused.
        ClickUtils.lastClickTime = 0;
        assertTrue(ClickUtils.allowClick());
        assertFalse(ClickUtils.allowClick());

        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText input = new EditText(activity);
        activity.setContentView(input);
        // The EditText is set as the activity's current focus before the keyboard is shown.
        shadowOf(activity).setCurrentFocus(input);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the final check proves hideKeyboard closed it.
        imm.showSoftInput(input, 0);
        ClickUtils.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}

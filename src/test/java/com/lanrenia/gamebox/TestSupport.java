/*
 * Shared helpers that give each test a fresh GameSdk set up the way a host app would, against one
 * local GameBoxServer reused for the whole run. initSdk must come first in a test: it clears the
 * static singletons, empties the server's logs, sets GameApi.baseUrl and waits for the switches.
 * waitFor polls a condition while idling the main looper, and Answer uses it to turn an
 * HttpCallback into a blocking call.
 */
package com.lanrenia.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanrenia.gamebox.data.bean.GameAppInfo;
import com.lanrenia.gamebox.data.bean.GameInfo;
import com.lanrenia.gamebox.data.bean.UserInfo;
import com.lanrenia.gamebox.net.HttpCallback;
import com.lanrenia.gamebox.ui.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.floatball.FloatManager;
import app.network.GameApi;
import gamebox.stub.GameBoxServer;

/** The stand-in server, a fresh SDK set up as a host does, and waiting for the HTTP threads. */
public final class TestSupport {

    /**
     * Created on the first initSdk and then kept, so every test in the JVM talks to the same port.
     */
    public static GameBoxServer server;

    /** Resets the SDK's singletons, points it at the stand-in and waits for the switches. */
    public static GameSdk initSdk(GameAppInfo.TTAdInfo adInfo) throws IOException {
        // Without clearing these, getInstance would return an SDK still configured by an earlier
        // test.
        GameSdk.INSTANCE = null;
        AdManager.instance = null;
        FloatManager.instance = null;
        if (server == null) {
            server = new GameBoxServer(GameBoxServer.DEFAULT_DATA, 0);
        }
        // Clearing the logs means a test only sees the logins and ad events its own calls made.
        server.logins.clear();
        server.adEvents.clear();
        GameApi.baseUrl = server.url();
        GameAppInfo info = new GameAppInfo();
        info.setAppId("test-app");
        info.setTTAdInfo(adInfo);
        GameSdk sdk = GameSdk.getInstance();
        // Captured before initSdk because the wait below compares object identity, not content.
        UserInfo defaults = sdk.getUserInfo();
        sdk.initSdk(RuntimeEnvironment.getApplication(), info, (context, iv, url) -> { }, true);
        waitFor(() -> sdk.getUserInfo() != defaults);
        return sdk;
    }

    /** Opens the game as a host activity would, and starts the screen that openGame asked for. */
    public static ActivityController<WebViewActivity> openGame(String gameId) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The game is fetched first so that openGame gets real data; the shadow records the intent
        // that openGame starts.
        GameSdk.getInstance().openGame(host, new Answer<GameInfo>().of(cb -> GameSdk.getInstance().getSingleGame(gameId, cb)).data);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Callbacks the SDK posts to the main looper only run when it is idled, so without
            // this the condition could never become true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything posted just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What an HttpCallback was given. */
    public static final class Answer<T> implements HttpCallback<T> {
        /**
         * Volatile because the callback thread writes these fields while the test thread reads
         * them.
         */
        public volatile T data;
        public volatile String failure;
        private volatile boolean done;

        /**
         * Returns once either callback has fired; if neither fires within ten seconds, waitFor
         * throws AssertionError.
         */
        public Answer<T> of(java.util.function.Consumer<HttpCallback<T>> call) {
            call.accept(this);
            waitFor(() -> done);
            return this;
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            // done is written last, so a reader that sees it true also sees data.
            done = true;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
            done = true;
        }
    }
}

/*
 * Runs a sample host app inside Robolectric and prints what the SDK returns. The static block
 * points GameApi.baseUrl at a freshly started local game-box server. HostApp initialises the SDK
 * with an appId and an OkHttp-based image loader. run then lists the games and opens the first
 * one. The game list arrives on the HTTP client's thread, so run blocks on a latch until onSuccess
 * or onFailure has stored its result. Opening a game starts WebViewActivity only as a recorded
 * intent, so run builds that activity from the intent itself before reading what it loaded.
 */
package gamebox.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.lanrenia.gamebox.GameSdk;
import com.lanrenia.gamebox.data.bean.GameAppInfo;
import com.lanrenia.gamebox.data.bean.GameBean;
import com.lanrenia.gamebox.data.bean.GameInfo;
import com.lanrenia.gamebox.net.HttpCallback;
import com.lanrenia.gamebox.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.network.GameApi;
import gamebox.stub.GameBoxServer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An example host app under Robolectric (not a test): starts the stand-in game-box server, lets
 * its Application set up the SDK, lists the games, opens the first and prints what came back.
 * Run: mvn test -Dtest=ExampleHost [-Dgamebox.data=path/to/games.json]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleHost.HostApp.class)
public class ExampleHost {

    static {
        // The gamebox.data system property picks the data file and falls back to
        // GameBoxServer.DEFAULT_DATA. The server's url() becomes the base of every GameApi request
        // that follows.
        try {
            String data = System.getProperty("gamebox.data", GameBoxServer.DEFAULT_DATA.getPath());
            GameApi.baseUrl = new GameBoxServer(new File(data), 0).url();
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so a failed server start is
            // wrapped. The class then fails to initialise and run never executes.
            throw new IllegalStateException(e);
        }
    }

    /** The host's Application: sets up the SDK with its appId and its own image loader. */
    public static class HostApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            GameAppInfo info = new GameAppInfo();
            info.setAppId("example-app");
            // A separate OkHttp client is used only for images; each load is one asynchronous GET.
            OkHttpClient images = new OkHttpClient();
            GameSdk.getInstance().initSdk(this, info, (context, iv, url) ->
                    images.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                        // A failed image load is ignored, and the view keeps whatever it already
                        // showed.
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The bytes are read here on OkHttp's thread. Decoding and setBitmap
                            // run in the runnable posted to the view, because views may only be
                            // touched on their own thread.
                            byte[] bytes = response.body().bytes();
                            iv.post(() -> iv.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
                        }
                    }), true);
        }
    }

    @Test
    public void run() throws InterruptedException {
        // The callbacks run on the HTTP client's thread, so the latch makes run wait for either
        // outcome. games[0] holds the List on success or the message String on failure.
        CountDownLatch listed = new CountDownLatch(1);
        Object[] games = new Object[1];
        GameSdk.getInstance().getGameList(new HttpCallback<List<GameBean>>() {
            @Override
            public void onSuccess(List<GameBean> data) {
                games[0] = data;
                listed.countDown();
            }

            @Override
            public void onFailure(String msg) {
                games[0] = msg;
                listed.countDown();
            }
        });
        // await gives up after 10 seconds even without an answer. games[0] is then still null and
        // fails the instanceof check, so a timeout is reported as "game list failed: null".
        listed.await(10, TimeUnit.SECONDS);
        if (!(games[0] instanceof List)) {
            throw new IllegalStateException("game list failed: " + games[0]);
        }
        // The unchecked cast holds because only onSuccess stores a List, and the check above has
        // already ruled out the failure message.
        @SuppressWarnings("unchecked")
        List<GameBean> groups = (List<GameBean>) games[0];
        for (GameBean group : groups) {
            System.out.println("[" + group.getGame_type() + "]");
            for (GameInfo game : group.getGame_list()) {
                System.out.println("  " + game.getGameId() + " " + game.getGameName() + " " + game.getGameUrl());
            }
        }

        // A bare Activity, created and resumed by setupActivity, is the host that openGame is
        // called with.
        Activity host = Robolectric.setupActivity(Activity.class);
        // groups.get(0) and get_list().get(0) throw if the server returned no groups or the first
        // group has no games.
        GameSdk.getInstance().openGame(host, groups.get(0).getGame_list().get(0));
        // Robolectric does not launch started activities by itself. The intent openGame sent is
        // taken from the host's shadow and used to build and set up the screen.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Idling runs the tasks queued on the main thread during setup, before the screen's fields
        // and last loaded URL are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("opened: " + screen.gameName + " at " + shadowOf(screen.webView).getLastLoadedUrl());
    }
}

/*
 * Each public method names a path, a type to parse into and its query pairs, and request builds
 * and sends the URL. GameSdk must already hold a GameAppInfo and HttpClient.getClient must already
 * have run, or request fails with a NullPointerException. Results arrive on OkHttp's callback
 * thread.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.gamebox.GameSdk;
import com.lanrenia.gamebox.data.bean.GameBean;
import com.lanrenia.gamebox.data.bean.GameInfo;
import com.lanrenia.gamebox.data.bean.RankBean;
import com.lanrenia.gamebox.data.bean.RecommendGameBean;
import com.lanrenia.gamebox.data.bean.UserInfo;
import com.lanrenia.gamebox.net.HttpCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * The game-box server's calls. Each sends a GET with the app's appId and its own arguments as
 * query parameters. A 200 body is parsed into the callback's type, or handed on as the raw
 * string where the type is null; anything else reaches onFailure.
 */
public class GameApi {

    /**
     * 游戏盒子服务器地址
     */
    public static String baseUrl = "http://127.0.0.1:8080/";
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile GameApi instance;
    /**
     * One Gson instance is shared by every response; Gson instances can be used from several
     * threads.
     */
    public final Gson gson = new Gson();

    public static GameApi getInstance() {
        if (instance == null) {
            synchronized (GameApi.class) {
                if (instance == null) {
                    instance = new GameApi();
                }
            }
        }
        return instance;
    }

    //后台开关
    public void getUserInfo(HttpCallback<UserInfo> callback) {
        request("api/switch", UserInfo.class, callback);
    }

    //按类型分组的游戏列表
    public void getGameList(HttpCallback<List<GameBean>> callback) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds GameBean
        // objects rather than maps.
        request("api/games", new TypeToken<List<GameBean>>() {
        }.getType(), callback);
    }

    public void getGameListJson(HttpCallback<String> callback) {
        request("api/games", null, callback);
    }

    //单个游戏
    public void getGameDetail(String gameId, HttpCallback<GameInfo> callback) {
        request("api/game", GameInfo.class, callback, "game_id", gameId);
    }

    public void getGameDetailJson(String gameId, HttpCallback<String> callback) {
        request("api/game", null, callback, "game_id", gameId);
    }

    //排行榜
    public void getRankList(String deviceId, String gameId, HttpCallback<RankBean> callback) {
        request("api/rank", RankBean.class, callback, "device_id", deviceId, "game_id", gameId);
    }

    public void getRankListJson(String deviceId, String gameId, HttpCallback<String> callback) {
        request("api/rank", null, callback, "device_id", deviceId, "game_id", gameId);
    }

    //登录
    public void login(String deviceId, String gameId, HttpCallback<String> callback) {
        request("api/login", null, callback, "device_id", deviceId, "game_id", gameId);
    }

    //推荐游戏
    public void getRecommendGameList(String gameId, HttpCallback<RecommendGameBean> callback) {
        request("api/recommend", RecommendGameBean.class, callback, "game_id", gameId);
    }

    //广告事件
    public void recordAdAction(String deviceId, String gameId, String action, HttpCallback<String> callback) {
        request("api/ad_action", null, callback, "device_id", deviceId, "game_id", gameId, "action", action);
    }

    /**
     * @param params name, value, name, value ...
     */
    public void request(String path, final Type type, final HttpCallback callback, String... params) {
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder().addPathSegments(path)
                .addQueryParameter("app_id", GameSdk.getInstance().getGameAppInfo().getAppId());
        // params must come in name and value pairs. An odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException before anything is sent.
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        // HttpClient.getInstance() stays null until HttpClient.getClient has run.
        HttpClient.getInstance().get(url.build().toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations arrive here, reported as the
                // exception's toString.
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that an error's text can go into the
                // message. string() also closes the body.
                String body = response.body().string();
                // Only an exact 200 counts as success. For example, a 404 with body "no such game"
                // reaches onFailure as "HTTP 404 no such game".
                if (response.code() != 200) {
                    callback.onFailure("HTTP " + response.code() + " " + body);
                    return;
                }
                if (type == null) {
                    callback.onSuccess(body);
                    return;
                }
                Object data;
                try {
                    // JsonParseException covers malformed JSON and type mismatches, because
                    // JsonSyntaxException is a subclass of it.
                    data = gson.fromJson(body, type);
                } catch (JsonParseException e) {
                    callback.onFailure(e.toString());
                    return;
                }
                // Gson returns null for an empty body or the literal null. That case is reported
                // as a failure, so onSuccess is never called with null.
                if (data == null) {
                    callback.onFailure("empty body");
                } else {
                    callback.onSuccess(data);
                }
            }
        });
    }
}

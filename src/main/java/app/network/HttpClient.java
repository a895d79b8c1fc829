package app.network;

import android.content.Context;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the SDK's one OkHttp client. getClient must run first (initSdk calls it); until then
 * getInstance returns null.
 */
public class HttpClient {

    public static volatile HttpClient instance;
    public final OkHttpClient okHttpClient = new OkHttpClient();

    //初始化网络框架
    public static HttpClient getClient(Context context) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public static HttpClient getInstance() {
        return instance;
    }

    //异步GET请求
    public void get(String url, Callback callback) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}

package com.lanrenia.gamebox.net;

/**
 * 网络请求的回调
 * Called on the HTTP client's thread, not the main thread.
 */
public interface HttpCallback<T> {

    void onSuccess(T data);

    void onFailure(String msg);
}

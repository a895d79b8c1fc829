/*
 * Decodes an HTTP response body into a bitmap and stores it in the activity's shortcutIcon field;
 * request failures are only logged.
 */
package app.webview;

import android.graphics.BitmapFactory;

import app.util.LogUtils;

import com.lanrenia.gamebox.ui.WebViewActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class BitmapCallback implements Callback {
    
    public final WebViewActivity activity;
    
    public BitmapCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.error(e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.body() == null) {
            return;
        }
        byte[] bytes = response.body().bytes();
        // Runs on OkHttp's callback thread; undecodable bytes make decodeByteArray return null,
        // which then replaces any earlier icon.
        activity.shortcutIcon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}

package app.webview;

import app.util.LogUtils;

import com.lanrenia.gamebox.net.HttpCallback;
import com.lanrenia.gamebox.ui.WebViewActivity;

public class LogHttpCallback implements HttpCallback {
    
    public LogHttpCallback(WebViewActivity activity) {
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a String here; another type throws ClassCastException.
        LogUtils.debug((String) result);
    }

    @Override
    public void onFailure(String msg) {
        LogUtils.error(msg);
    }
}

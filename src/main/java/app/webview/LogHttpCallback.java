/*
 * Reports HTTP results only through LogUtils: results as debug output and failures as errors.
 */
package app.webview;

import app.util.LogUtils;

import com.lanrenia.gamebox.net.HttpCallback;
import com.lanrenia.gamebox.ui.WebViewActivity;

public class LogHttpCallback implements HttpCallback<String> {
    
    /**
     * The activity argument is not stored.
     */
    public LogHttpCallback(WebViewActivity activity) {
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.debug(result);
    }

    @Override
    public void onFailure(String msg) {
        LogUtils.error(msg);
    }
}

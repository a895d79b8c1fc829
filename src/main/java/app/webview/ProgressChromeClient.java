package app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.LogUtils;

import com.lanrenia.gamebox.ui.WebViewActivity;

public class ProgressChromeClient extends WebChromeClient {
    
    public final WebViewActivity activity;
    
    public ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtils.debug("onProgressChanged newProgress=" + newProgress);
        // The loading indicator is dismissed only when progress reaches 100; every other progress
        // value is only logged.
        if (newProgress == 100) {
            WebViewActivity.dismissLoading(activity);
        }
    }
}

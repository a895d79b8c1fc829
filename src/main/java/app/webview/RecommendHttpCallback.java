/*
 * Receives recommended-game data and posts a GameListUpdate to the activity's main thread, which
 * refreshes the list and count. A failure only writes an error log.
 */
package app.webview;

import com.lanrenia.gamebox.data.bean.RecommendGameBean;
import com.lanrenia.gamebox.net.HttpCallback;
import com.lanrenia.gamebox.ui.WebViewActivity;

import app.util.LogUtils;

public class RecommendHttpCallback implements HttpCallback<RecommendGameBean> {
    
    public final WebViewActivity activity;
    
    public RecommendHttpCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RecommendGameBean bean) {
        // View changes are posted with runOnUiThread so they run on the main thread.
        activity.runOnUiThread(new GameListUpdate(this, bean));
    }

    @Override
    public void onFailure(String msg) {
        // On failure the recommended list and count text stay as they were.
        LogUtils.error(msg);
    }
}

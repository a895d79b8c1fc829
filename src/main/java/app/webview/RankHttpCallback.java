/*
 * Receives ranking data and posts a RankUpdate to the activity's main thread; failures are only
 * logged.
 */
package app.webview;

import app.util.LogUtils;

import com.lanrenia.gamebox.data.bean.RankBean;
import com.lanrenia.gamebox.net.HttpCallback;
import com.lanrenia.gamebox.ui.WebViewActivity;

public class RankHttpCallback implements HttpCallback<RankBean> {
    
    public final WebViewActivity activity;
    
    public RankHttpCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RankBean bean) {
        // View updates are posted to the main thread.
        activity.runOnUiThread(new RankUpdate(this, bean));
    }

    @Override
    public void onFailure(String msg) {
        // On failure the ranking views keep their current contents.
        LogUtils.error(msg);
    }
}

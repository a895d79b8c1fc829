/*
 * Wraps a WebViewActivity in a CloseGameAdapter.GameClickListener; the class body only stores the
 * activity.
 */
package app.webview;

import app.ui.CloseGameAdapter;

import com.lanrenia.gamebox.ui.WebViewActivity;

public class ActivityHolder implements CloseGameAdapter.GameClickListener {
    
    public final WebViewActivity activity;
    
    public ActivityHolder(WebViewActivity activity) {
        this.activity = activity;
    }
}

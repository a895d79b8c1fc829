/*
 * A click flips the activity's allowDownload flag and updates the checkbox to match.
 */
package app.webview;

import android.view.View;

import com.lanrenia.gamebox.ui.WebViewActivity;

public class CheckClickListener implements View.OnClickListener {
    public final WebViewActivity activity;
    
    public CheckClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.setAllowDownload(activity, !activity.allowDownload);
        // Reads the flag back after the setter, so the checkbox shows whatever value was stored.
        activity.downloadCheckBox.setChecked(activity.allowDownload);
    }
}

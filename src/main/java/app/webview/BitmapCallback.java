package app.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.LogUtils;

import com.lanrenia.gamebox.ui.WebViewActivity;

import d.a0;

import java.io.IOException;

public class BitmapCallback implements d.f {
    
    public final WebViewActivity activity;
    
    public BitmapCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.e_2 call, IOException e) {
        LogUtils.error(e.toString());
    }

    @Override
    public void a(d.e_2 call, a0 response) throws IOException {
        // A response without a body leaves the current shortcut icon unchanged.
        if (response.l() == null) {
            return;
        }
        byte[] bytes = response.l().m();
        // decodeByteArray returns null for bytes it cannot decode, so shortcutIcon can become
        // null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        activity.shortcutIcon = bitmap;
    }

}

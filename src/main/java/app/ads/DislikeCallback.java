/*
 * Empties the banner container when the user picks a dislike reason, so the banner view
 * disappears; cancelling changes nothing.
 */
package app.ads;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final FrameLayout layout;

    public DislikeCallback(AdManager owner, FrameLayout container) {
        this.layout = container;
    }

    @Override
    public void onSelected(int position, String value) {
        layout.removeAllViews();
    }

    @Override
    public void onCancel() {
    }

}

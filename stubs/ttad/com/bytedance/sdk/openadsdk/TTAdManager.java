/*
 * Stand-in for the TT ad SDK, which can't be had here (see README, "Stand-ins"): only the members
 * the SDK calls, with plain behaviour that lets its code run. No ad is ever fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Asks an activity for the phone-state permission that ads use. */
    public void requestPermissionIfNecessary(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }
}

/*
 * Stand-in for the TT ad SDK, which can't be had here (see README, "Stand-ins"): only the members
 * the SDK calls, with plain behaviour that lets its code run. No ad is ever fetched.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
